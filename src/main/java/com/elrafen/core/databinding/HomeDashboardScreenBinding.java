/*
 * Wraps one inflated screen layout, rooted at a CoordinatorLayout, in an object holding typed
 * references to eight of its child views, found by ID. Callers either inflate the layout through
 * one of the two inflate overloads or pass an already inflated tree to bind. Both paths end in
 * bind, which looks up each child in a fixed order and builds the instance only when every lookup
 * succeeds. The toolbar child is handed to ToolbarBinding.bind rather than kept as a raw view.
 * Once built, the object keeps no other state and does no further lookups.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODBottomNavigationView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances come only from bind, since the constructor is private, so every public field is
 * non-null for the life of the object.
 */
public final class HomeDashboardScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout appToolbarOverlayView;

  @NonNull
  public final ODBottomNavigationView bottomNavigationView;

  @NonNull
  public final FrameLayout frameSettingsNotification;

  @NonNull
  public final ImageView imgArrowTip;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  /**
   * Holds what ToolbarBinding.bind returned for the view under the toolbar ID, not that view
   * itself.
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final ODTextView noteReceiveNotification;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  /**
   * Only stores references; it is called solely from bind, after each argument has been checked
   * against null.
   */
  private HomeDashboardScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout appToolbarOverlayView,
      @NonNull ODBottomNavigationView bottomNavigationView,
      @NonNull FrameLayout frameSettingsNotification, @NonNull ImageView imgArrowTip,
      @NonNull AppBarLayout mainAppBarLayout, @NonNull ToolbarBinding mainToolbar,
      @NonNull ODTextView noteReceiveNotification,
      @NonNull LinearLayout topTabLayoutContainer) {
    this.rootView = rootView;
    this.appToolbarOverlayView = appToolbarOverlayView;
    this.bottomNavigationView = bottomNavigationView;
    this.frameSettingsNotification = frameSettingsNotification;
    this.imgArrowTip = imgArrowTip;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
    this.noteReceiveNotification = noteReceiveNotification;
    this.topTabLayoutContainer = topTabLayoutContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, nothing is attached and no container supplies LayoutParams for the layout's
   * root.
   */
  @NonNull
  public static HomeDashboardScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching by hand below keeps root as the inflated layout's own root,
    // which bind needs; with true the inflater would return the parent instead, and bind would
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.home_dashboard_screen, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardScreenBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    // Any failed lookup leaves this labelled block and skips the constructor call, with id still
    // holding the ID that failed; later views are never checked, so only the first missing one is
    // reported.
    missingId: {
      id = R.id.appToolbarOverlayView;
      LinearLayout appToolbarOverlayView = rootView.findViewById(id);
      if (appToolbarOverlayView == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_view;
      ODBottomNavigationView bottomNavigationView = rootView.findViewById(id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.frameSettingsNotification;
      FrameLayout frameSettingsNotification = rootView.findViewById(id);
      if (frameSettingsNotification == null) {
        break missingId;
      }

      id = R.id.imgArrowTip;
      ImageView imgArrowTip = rootView.findViewById(id);
      if (imgArrowTip == null) {
        break missingId;
      }

      id = R.id.mainAppBarLayout;
      AppBarLayout mainAppBarLayout = rootView.findViewById(id);
      if (mainAppBarLayout == null) {
        break missingId;
      }

      // The toolbar is found as a plain View and handed to ToolbarBinding.bind; nothing here
      // catches a failure inside that call.
      id = R.id.main_toolbar;
      View main_toolbar = rootView.findViewById(id);
      if (main_toolbar == null) {
        break missingId;
      }
      ToolbarBinding mainToolbar = ToolbarBinding.bind(main_toolbar);

      id = R.id.noteReceiveNotification;
      ODTextView noteReceiveNotification = rootView.findViewById(id);
      if (noteReceiveNotification == null) {
        break missingId;
      }

      id = R.id.topTabLayoutContainer;
      LinearLayout topTabLayoutContainer = rootView.findViewById(id);
      if (topTabLayoutContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree passed to bind has a root that is not a
      // CoordinatorLayout.
      return new HomeDashboardScreenBinding((CoordinatorLayout) rootView, appToolbarOverlayView,
          bottomNavigationView, frameSettingsNotification, imgArrowTip, mainAppBarLayout,
          mainToolbar, noteReceiveNotification, topTabLayoutContainer);
    }
    // Turns the failing integer into its full resource name, so if the frameSettingsNotification
    // lookup failed the message would end in that ID's name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
