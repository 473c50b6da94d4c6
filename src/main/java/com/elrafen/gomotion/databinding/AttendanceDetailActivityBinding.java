/*
 * Binds the attendance detail screen layout to a holder with one final field per view. The layout
 * is a RelativeLayout root with an app bar, a toolbar, navigation and attendance sections, a
 * fragment container, a no-internet label, a title and a WaitingLayer. inflate creates the tree
 * and passes its root to bind, which searches for twelve children in a fixed order and throws on
 * the first one absent. The toolbar breaks the plain field pattern: its view is wrapped in its own
 * ToolbarBinding, so callers reach the toolbar's children through mainToolbar's fields.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.databinding.ToolbarBinding;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.WaitingLayer;

public final class AttendanceDetailActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final GMTextView lblNoInternet;

  @NonNull
  public final LinearLayout ltAppointmentAttendance;

  @NonNull
  public final LinearLayout ltClassAttendance;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final LinearLayout ltPracticeAttendance;

  @NonNull
  public final LinearLayout ltTop;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  @NonNull
  public final GMTextView txtTitle;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  private AttendanceDetailActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull GMTextView lblNoInternet,
      @NonNull LinearLayout ltAppointmentAttendance, @NonNull LinearLayout ltClassAttendance,
      @NonNull LinearLayout ltNavigation, @NonNull LinearLayout ltPracticeAttendance,
      @NonNull LinearLayout ltTop, @NonNull AppBarLayout mainAppBarLayout,
      @NonNull ToolbarBinding mainToolbar, @NonNull LinearLayout topTabLayoutContainer,
      @NonNull GMTextView txtTitle, @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.lblNoInternet = lblNoInternet;
    this.ltAppointmentAttendance = ltAppointmentAttendance;
    this.ltClassAttendance = ltClassAttendance;
    this.ltNavigation = ltNavigation;
    this.ltPracticeAttendance = ltPracticeAttendance;
    this.ltTop = ltTop;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
    this.topTabLayoutContainer = topTabLayoutContainer;
    this.txtTitle = txtTitle;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the RelativeLayout that bind casts. A caller that
    // attaches must pass a non-null parent, because addView below is called on it directly.
    View root = inflater.inflate(R.layout.attendance_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceDetailActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below.
    int id;
    // Because id is assigned just before every search, a break leaves the failed view's ID in it.
    // For example, if only topTabLayoutContainer were absent, the nine searches before it succeed,
    // the toolbar is already bound, and the message names topTabLayoutContainer.
    missingId: {
      // The resource ID uses the name fragment_container while the field is fragmentContainer, and
      // main_toolbar likewise maps to mainToolbar, so a search for one spelling misses the other.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.lblNoInternet;
      GMTextView lblNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (lblNoInternet == null) {
        break missingId;
      }

      id = R.id.ltAppointmentAttendance;
      LinearLayout ltAppointmentAttendance = ViewBindings.findChildViewById(rootView, id);
      if (ltAppointmentAttendance == null) {
        break missingId;
      }

      id = R.id.ltClassAttendance;
      LinearLayout ltClassAttendance = ViewBindings.findChildViewById(rootView, id);
      if (ltClassAttendance == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.ltPracticeAttendance;
      LinearLayout ltPracticeAttendance = ViewBindings.findChildViewById(rootView, id);
      if (ltPracticeAttendance == null) {
        break missingId;
      }

      id = R.id.ltTop;
      LinearLayout ltTop = ViewBindings.findChildViewById(rootView, id);
      if (ltTop == null) {
        break missingId;
      }

      id = R.id.mainAppBarLayout;
      AppBarLayout mainAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBarLayout == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      // The toolbar is looked up as a plain View because it is only passed to ToolbarBinding.bind.
      // A null result ends the search like any other child.
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs inside the block before the later lookups, so any exception it
      // raises propagates as is rather than through the missing-view message below.
      ToolbarBinding binding_mainToolbar = ToolbarBinding.bind(mainToolbar);

      id = R.id.topTabLayoutContainer;
      LinearLayout topTabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      WaitingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type fails with
      // ClassCastException, and only after all twelve children were found.
      return new AttendanceDetailActivityBinding((RelativeLayout) rootView, fragmentContainer,
          lblNoInternet, ltAppointmentAttendance, ltClassAttendance, ltNavigation,
          ltPracticeAttendance, ltTop, mainAppBarLayout, binding_mainToolbar, topTabLayoutContainer,
          txtTitle, waitingBackgroundView);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
