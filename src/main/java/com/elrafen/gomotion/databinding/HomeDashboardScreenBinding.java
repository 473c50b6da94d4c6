/*
 * Wraps a view tree inflated from R.layout.home_dashboard_screen in an object whose final fields
 * hold eight required child views, with the toolbar held as a nested ToolbarBinding. The inflate
 * overloads build the tree and pass its root to bind. bind resolves each child by id in a fixed
 * order and either constructs the instance or throws, naming the first id it could not find. Every
 * field is set once in the private constructor, so an instance comes only from inflate or bind and
 * its fields never change afterwards.
 */
package com.elrafen.gomotion.databinding;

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
import com.elrafen.core.databinding.ToolbarBinding;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODBottomNavigationView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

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
   * Nested binding for the view with id main_toolbar rather than that view itself; callers reach
   * its children through this object.
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final ODTextView noteReceiveNotification;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  private HomeDashboardScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout appToolbarOverlayView,
      @NonNull ODBottomNavigationView bottomNavigationView,
      @NonNull FrameLayout frameSettingsNotification, @NonNull ImageView imgArrowTip,
      @NonNull AppBarLayout mainAppBarLayout, @NonNull ToolbarBinding mainToolbar,
      @NonNull ODTextView noteReceiveNotification, @NonNull LinearLayout topTabLayoutContainer) {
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

  @NonNull
  public static HomeDashboardScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is wanted, so the parent only supplies layout params and
    // the inflater returns the layout root itself, which bind needs.
    View root = inflater.inflate(R.layout.home_dashboard_screen, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardScreenBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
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

      id = R.id.main_toolbar;
      // Looked up as a plain View because only the nested binding built from it is kept.
      View mainToolbar = rootView.findViewById(id);
      if (mainToolbar == null) {
        break missingId;
      }
      // Built before the later lookups, so this nested bind runs even when a later view turns out
      // to be missing and the method ends in the throw.
      ToolbarBinding binding_mainToolbar = ToolbarBinding.bind(mainToolbar);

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

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // passed root is not a CoordinatorLayout.
      return new HomeDashboardScreenBinding((CoordinatorLayout) rootView, appToolbarOverlayView,
          bottomNavigationView, frameSettingsNotification, imgArrowTip, mainAppBarLayout,
          binding_mainToolbar, noteReceiveNotification, topTabLayoutContainer);
    }
    // getResourceName turns id into its full package:type/entry name. For example, if the first
    // four views are found and mainAppBarLayout is not, id still holds R.id.mainAppBarLayout and
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
