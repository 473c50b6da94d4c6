/*
 * Binds the home_dashboard_usa_swimming_item layout: a ConstraintLayout root holding a register
 * button, a registration-info container, a RecyclerView and a registration label. Inflating goes
 * through the inflate overloads, which delegate to bind. bind resolves the four children in order
 * and builds the binding only if all four exist. It throws NullPointerException naming the first
 * missing ID otherwise.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class HomeDashboardUsaSwimmingItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMButton btnUSARegister;

  @NonNull
  public final LinearLayout llRegistrationInfo;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final GMTextView tvRegistration;

  /**
   * Called only by bind after four successful lookups, so none of the fields is ever null.
   */
  private HomeDashboardUsaSwimmingItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMButton btnUSARegister, @NonNull LinearLayout llRegistrationInfo,
      @NonNull RecyclerView recycleView, @NonNull GMTextView tvRegistration) {
    this.rootView = rootView;
    this.btnUSARegister = btnUSARegister;
    this.llRegistrationInfo = llRegistrationInfo;
    this.recycleView = recycleView;
    this.tvRegistration = tvRegistration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, the ancestor of all four bound views.
    return rootView;
  }

  @NonNull
  public static HomeDashboardUsaSwimmingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the root is not attached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardUsaSwimmingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent while not attaching lets the inflater compute layout params and still
    // return the new root; attaching is a separate step below.
    View root = inflater.inflate(R.layout.home_dashboard_usa_swimming_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardUsaSwimmingItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // btnUSARegister is checked first, so a layout missing every child reports this ID.
      id = R.id.btnUSARegister;
      GMButton btnUSARegister = ViewBindings.findChildViewById(rootView, id);
      if (btnUSARegister == null) {
        break missingId;
      }

      id = R.id.llRegistrationInfo;
      LinearLayout llRegistrationInfo = ViewBindings.findChildViewById(rootView, id);
      if (llRegistrationInfo == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tvRegistration;
      GMTextView tvRegistration = ViewBindings.findChildViewById(rootView, id);
      if (tvRegistration == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new HomeDashboardUsaSwimmingItemBinding((ConstraintLayout) rootView, btnUSARegister,
          llRegistrationInfo, recycleView, tvRegistration);
    }
    // Only a break reaches here, with id still naming the failed lookup, for example recycleView
    // if the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
