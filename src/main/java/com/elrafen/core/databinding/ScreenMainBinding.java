/*
 * Holds typed references to the main screen's views, rooted at a DrawerLayout. Either inflate
 * overload builds the tree from screen_main and hands its root to bind. bind looks up eight
 * children by id and throws NullPointerException naming the first one missing. The nav footer and
 * nav header are wrapped in their own binding objects rather than stored as raw views.
 * mainDrawerLayout is the root itself, so it and getRoot return the same object.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.elrafen.core.R;

public final class ScreenMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  @NonNull
  public final DrawerLayout mainDrawerLayout;

  @NonNull
  public final FrameLayout mainFragmentContainer;

  @NonNull
  public final NavFooterMainBinding mainNavFooter;

  @NonNull
  public final NavHeaderMainBinding mainNavHeader;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final LinearLayout navMenuMainContainer;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  private ScreenMainBinding(@NonNull DrawerLayout rootView,
      @NonNull AppBarLayout mainAppBarLayout, @NonNull DrawerLayout mainDrawerLayout,
      @NonNull FrameLayout mainFragmentContainer, @NonNull NavFooterMainBinding mainNavFooter,
      @NonNull NavHeaderMainBinding mainNavHeader, @NonNull Toolbar mainToolbar,
      @NonNull LinearLayout navMenuMainContainer, @NonNull NavigationView navView,
      @NonNull LinearLayout topTabLayoutContainer) {
    this.rootView = rootView;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainDrawerLayout = mainDrawerLayout;
    this.mainFragmentContainer = mainFragmentContainer;
    this.mainNavFooter = mainNavFooter;
    this.mainNavHeader = mainNavHeader;
    this.mainToolbar = mainToolbar;
    this.navMenuMainContainer = navMenuMainContainer;
    this.navView = navView;
    this.topTabLayoutContainer = topTabLayoutContainer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the drawer root gets no container layout params and is attached
   * nowhere.
   */
  @NonNull
  public static ScreenMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screen_main, parent, false);
    // Requires a non-null parent when attachToParent is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id and is reported below.
    int id;
    missingId: {
      id = R.id.mainAppBarLayout;
      AppBarLayout mainAppBarLayout = rootView.findViewById(id);
      if (mainAppBarLayout == null) {
        break missingId;
      }

      // No lookup here, because this field is the root itself and cannot be missing. A root that
      // is not a DrawerLayout fails here with ClassCastException after only mainAppBarLayout has
      // been checked.
      DrawerLayout mainDrawerLayout = (DrawerLayout) rootView;

      id = R.id.mainFragmentContainer;
      FrameLayout mainFragmentContainer = rootView.findViewById(id);
      if (mainFragmentContainer == null) {
        break missingId;
      }

      id = R.id.main_nav_footer;
      View mainNavFooter = rootView.findViewById(id);
      if (mainNavFooter == null) {
        break missingId;
      }
      // The footer view is handed to NavFooterMainBinding.bind right after it is found, so
      // anything thrown inside that call surfaces before the remaining ids are checked.
      NavFooterMainBinding binding_mainNavFooter = NavFooterMainBinding.bind(mainNavFooter);

      id = R.id.main_nav_header;
      View mainNavHeader = rootView.findViewById(id);
      if (mainNavHeader == null) {
        break missingId;
      }
      // Same pattern as the footer: main_nav_header must exist and is wrapped before main_toolbar
      // is looked up.
      NavHeaderMainBinding binding_mainNavHeader = NavHeaderMainBinding.bind(mainNavHeader);

      id = R.id.main_toolbar;
      Toolbar mainToolbar = rootView.findViewById(id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.nav_menu_main_container;
      LinearLayout navMenuMainContainer = rootView.findViewById(id);
      if (navMenuMainContainer == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.topTabLayoutContainer;
      LinearLayout topTabLayoutContainer = rootView.findViewById(id);
      if (topTabLayoutContainer == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it is the same object already held as
      // mainDrawerLayout.
      return new ScreenMainBinding((DrawerLayout) rootView, mainAppBarLayout, mainDrawerLayout,
          mainFragmentContainer, binding_mainNavFooter, binding_mainNavHeader, mainToolbar,
          navMenuMainContainer, navView, topTabLayoutContainer);
    }
    // id still names the failed lookup; mainDrawerLayout never sets id, so it can never be the
    // view reported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
