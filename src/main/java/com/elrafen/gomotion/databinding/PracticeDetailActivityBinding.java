/*
 * Binds the practice detail activity layout: a RelativeLayout root containing a coordinator
 * layout, an app bar, an included toolbar, a tab container, a fragment container and a waiting
 * overlay. bind looks up each view by id, wraps the toolbar view in its own ToolbarBinding and
 * throws naming the first id not found. The inflate overloads inflate the layout and delegate to
 * bind.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.databinding.ToolbarBinding;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.WaitingLayer;

public final class PracticeDetailActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  @NonNull
  public final CoordinatorLayout mainCoordinatorLayout;

  /**
   * Held as a nested binding rather than a view, so callers reach the toolbar's contents through
   * it; it is built from the view found under R.id.main_toolbar.
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  private PracticeDetailActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull AppBarLayout mainAppBarLayout,
      @NonNull CoordinatorLayout mainCoordinatorLayout, @NonNull ToolbarBinding mainToolbar,
      @NonNull LinearLayout topTabLayoutContainer, @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainCoordinatorLayout = mainCoordinatorLayout;
    this.mainToolbar = mainToolbar;
    this.topTabLayoutContainer = topTabLayoutContainer;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.practice_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids here mix snake_case (fragment_container, main_coordinatorLayout, main_toolbar)
      // with camelCase, while the Java fields are all camelCase; renaming a view in the layout
      // means matching the id exactly as written here.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.mainAppBarLayout;
      AppBarLayout mainAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBarLayout == null) {
        break missingId;
      }

      id = R.id.main_coordinatorLayout;
      CoordinatorLayout mainCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      // Found as a plain View and null-checked here, so ToolbarBinding.bind below is only given an
      // existing view; anything it throws comes from that class rather than from this block's
      // missing-id path.
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so a missing tab container or
      // overlay still fails after the toolbar has already been bound.
      ToolbarBinding binding_mainToolbar = ToolbarBinding.bind(mainToolbar);

      id = R.id.topTabLayoutContainer;
      LinearLayout topTabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      WaitingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all six lookups succeed; a different
      // root type throws ClassCastException at this point.
      return new PracticeDetailActivityBinding((RelativeLayout) rootView, fragmentContainer,
          mainAppBarLayout, mainCoordinatorLayout, binding_mainToolbar, topTabLayoutContainer,
          waitingBackgroundView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
