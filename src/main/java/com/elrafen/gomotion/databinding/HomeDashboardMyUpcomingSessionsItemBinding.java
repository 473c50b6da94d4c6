/*
 * Binds the home_dashboard_my_upcoming_sessions_item layout: a LinearLayout root holding two
 * GMButtons, a welcome container, a RecyclerView list and a title. The inflate overloads create
 * the view tree, optionally attach it to a parent, and pass it to bind. bind fills five locals in
 * a fixed order and creates the binding only when none of them is null. Otherwise it throws,
 * naming the first ID that could not be found.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class HomeDashboardMyUpcomingSessionsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnBookAppointment;

  @NonNull
  public final GMButton btnRegister;

  @NonNull
  public final LinearLayout llClassWelcome;

  @NonNull
  public final RecyclerView rcvList;

  @NonNull
  public final GMTextView tvTitle;

  /**
   * bind is the only caller, so each argument has already passed a null check.
   */
  private HomeDashboardMyUpcomingSessionsItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnBookAppointment, @NonNull GMButton btnRegister,
      @NonNull LinearLayout llClassWelcome, @NonNull RecyclerView rcvList,
      @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.btnBookAppointment = btnBookAppointment;
    this.btnRegister = btnRegister;
    this.llClassWelcome = llClassWelcome;
    this.rcvList = rcvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root; the five public fields are views found beneath it.
    return rootView;
  }

  @NonNull
  public static HomeDashboardMyUpcomingSessionsItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the root has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardMyUpcomingSessionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded, so inflate returns the new root instead of the
    // parent; the parent only contributes layout params.
    View root = inflater.inflate(R.layout.home_dashboard_my_upcoming_sessions_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardMyUpcomingSessionsItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookup order decides which ID is reported: if both buttons were missing, the message names
      // btnBookAppointment.
      id = R.id.btnBookAppointment;
      GMButton btnBookAppointment = ViewBindings.findChildViewById(rootView, id);
      if (btnBookAppointment == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      GMButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.llClassWelcome;
      LinearLayout llClassWelcome = ViewBindings.findChildViewById(rootView, id);
      if (llClassWelcome == null) {
        break missingId;
      }

      id = R.id.rcvList;
      RecyclerView rcvList = ViewBindings.findChildViewById(rootView, id);
      if (rcvList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new HomeDashboardMyUpcomingSessionsItemBinding((LinearLayout) rootView,
          btnBookAppointment, btnRegister, llClassWelcome, rcvList, tvTitle);
    }
    // After any break, id still equals the ID whose lookup returned null, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
