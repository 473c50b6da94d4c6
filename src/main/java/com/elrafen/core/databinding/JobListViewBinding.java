/*
 * Gives typed access to fifteen child views of a layout whose root is a LinearLayout, after
 * checking that each one exists. Both inflate overloads inflate the layout resource and call bind
 * on its root, and bind may also be called directly on a tree inflated elsewhere. bind searches
 * for the children one by one in a fixed order. It stops at the first ID it cannot find and
 * reports it, and only otherwise calls the private constructor. The resulting object is a set of
 * final references with no behaviour beyond getRoot.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import eu.erikw.PullToRefreshListView;

/**
 * Since only bind calls the constructor, a JobListViewBinding never exists with a missing child;
 * every field below is set once and is never null.
 */
public final class JobListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODActionButtonView btnAssign;

  @NonNull
  public final ODCompoundCenterButton btnJobs;

  @NonNull
  public final ODActionButtonView btnMessage;

  @NonNull
  public final ODCompoundCenterButton btnPeople;

  @NonNull
  public final ODCompoundCenterButton btnTime;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final ODTextView lblDeadline;

  /**
   * bind only checks that a view under this ID exists and assigns it to this list type; nothing in
   * this class configures it.
   */
  @NonNull
  public final PullToRefreshListView lstJobs;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final ODSearchView searchView;

  /**
   * Typed as plain View, so only View methods are available without a cast, and bind accepts any
   * view class under this ID.
   */
  @NonNull
  public final View sepDeadline;

  @NonNull
  public final ODTextView txtEventName;

  @NonNull
  public final ODTextView txtUnfilledSlots;

  private JobListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODActionButtonView btnAssign, @NonNull ODCompoundCenterButton btnJobs,
      @NonNull ODActionButtonView btnMessage, @NonNull ODCompoundCenterButton btnPeople,
      @NonNull ODCompoundCenterButton btnTime, @NonNull ODIconButton btnToggle,
      @NonNull TextView emptyTextView, @NonNull ODTextView lblDeadline,
      @NonNull PullToRefreshListView lstJobs, @NonNull LinearLayout ltAction,
      @NonNull LinearLayout ltHeader, @NonNull ODSearchView searchView, @NonNull View sepDeadline,
      @NonNull ODTextView txtEventName, @NonNull ODTextView txtUnfilledSlots) {
    this.rootView = rootView;
    this.btnAssign = btnAssign;
    this.btnJobs = btnJobs;
    this.btnMessage = btnMessage;
    this.btnPeople = btnPeople;
    this.btnTime = btnTime;
    this.btnToggle = btnToggle;
    this.emptyTextView = emptyTextView;
    this.lblDeadline = lblDeadline;
    this.lstJobs = lstJobs;
    this.ltAction = ltAction;
    this.ltHeader = ltHeader;
    this.searchView = searchView;
    this.sepDeadline = sepDeadline;
    this.txtEventName = txtEventName;
    this.txtUnfilledSlots = txtUnfilledSlots;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and no parent LayoutParams are generated for
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root itself even when parent
    // is given; parent here only provides LayoutParams for that root.
    View root = inflater.inflate(R.layout.job_list_view, parent, false);
    // Attaching happens here instead, after inflation; this needs a non-null parent when
    // attachToParent is true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both paths converge here, so the missing-view check is the same whether the tree was just
    // inflated or passed in by the caller.
    return bind(root);
  }

  @NonNull
  public static JobListViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    // Each findViewById result is assigned to a specific type; a view found under the right ID but
    // of another class fails with ClassCastException at that assignment, not with the missing-view
    // error below.
    missingId: {
      id = R.id.btnAssign;
      ODActionButtonView btnAssign = rootView.findViewById(id);
      if (btnAssign == null) {
        break missingId;
      }

      id = R.id.btnJobs;
      ODCompoundCenterButton btnJobs = rootView.findViewById(id);
      if (btnJobs == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      ODActionButtonView btnMessage = rootView.findViewById(id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnPeople;
      ODCompoundCenterButton btnPeople = rootView.findViewById(id);
      if (btnPeople == null) {
        break missingId;
      }

      id = R.id.btnTime;
      ODCompoundCenterButton btnTime = rootView.findViewById(id);
      if (btnTime == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = rootView.findViewById(id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.emptyTextView;
      TextView emptyTextView = rootView.findViewById(id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.lblDeadline;
      ODTextView lblDeadline = rootView.findViewById(id);
      if (lblDeadline == null) {
        break missingId;
      }

      id = R.id.lstJobs;
      PullToRefreshListView lstJobs = rootView.findViewById(id);
      if (lstJobs == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = rootView.findViewById(id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = rootView.findViewById(id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.searchView;
      ODSearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.sepDeadline;
      View sepDeadline = rootView.findViewById(id);
      if (sepDeadline == null) {
        break missingId;
      }

      id = R.id.txtEventName;
      ODTextView txtEventName = rootView.findViewById(id);
      if (txtEventName == null) {
        break missingId;
      }

      id = R.id.txtUnfilledSlots;
      ODTextView txtUnfilledSlots = rootView.findViewById(id);
      if (txtUnfilledSlots == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so passing bind a tree whose root is some other type
      // throws ClassCastException, and only after all fifteen lookups have succeeded.
      return new JobListViewBinding((LinearLayout) rootView, btnAssign, btnJobs, btnMessage,
          btnPeople, btnTime, btnToggle, emptyTextView, lblDeadline, lstJobs, ltAction, ltHeader,
          searchView, sepDeadline, txtEventName, txtUnfilledSlots);
    }
    // Reached only through a break, so id is the first ID not found; it is turned into its
    // resource name so the message names the ID resource rather than printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
