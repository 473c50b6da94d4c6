/*
 * Gives typed, ready-made references to the views of the main_screen layout, so callers never look
 * them up by id themselves. Both inflate overloads build the view tree from R.layout.main_screen
 * and pass its root to bind, and a root that was inflated elsewhere can go to bind directly. bind
 * resolves 25 ids in a fixed order, stops at the first one that is absent, and otherwise hands
 * every view to the private constructor. The toolbar is the one exception: it is stored as a
 * nested ToolbarBinding built from the view under main_toolbar. getRoot returns the root already
 * cast to RelativeLayout.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.TouchListView;
import com.elrafen.ondeck.ui.views.WaitingLayer;
import com.elrafen.ondeck.ui.widgets.MenuButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances do not change after construction: every field is final and is assigned exactly once in
 * the constructor, so a binding always describes the one view tree it was bound to.
 */
public final class MainScreenBinding implements ViewBinding {
  /**
   * Only the root is private; getRoot exposes it with its narrower RelativeLayout type, so callers
   * need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout appToolbarOverlayView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final ODIconButton btnToggle;

  @NonNull
  public final GMButton btnYes;

  @NonNull
  public final MenuButton buttonProfile;

  @NonNull
  public final RelativeLayout contentFrame;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout frameSettingsNotification;

  @NonNull
  public final ImageView imgArrowTip;

  @NonNull
  public final GMTextView lblNoInternet;

  @NonNull
  public final LinearLayout leftDrawer;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  @NonNull
  public final CoordinatorLayout mainCoordinatorLayout;

  /**
   * Unlike the other fields, this one holds a binding rather than a view, and the toolbar's own
   * children are reached through it.
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final TouchListView menu;

  @NonNull
  public final LinearLayout menuContainer;

  @NonNull
  public final ODTextView noteReceiveNotification;

  @NonNull
  public final GMTextView toasterMsg;

  @NonNull
  public final GMTextView toasterTitle;

  @NonNull
  public final LinearLayout toasterView;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  @NonNull
  public final LinearLayout touchOutside;

  @NonNull
  public final GMTextView txtUserFirstName;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  private MainScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout appToolbarOverlayView, @NonNull GMButton btnCancel,
      @NonNull ODIconButton btnToggle, @NonNull GMButton btnYes, @NonNull MenuButton buttonProfile,
      @NonNull RelativeLayout contentFrame, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout frameSettingsNotification,
      @NonNull ImageView imgArrowTip, @NonNull GMTextView lblNoInternet,
      @NonNull LinearLayout leftDrawer, @NonNull AppBarLayout mainAppBarLayout,
      @NonNull CoordinatorLayout mainCoordinatorLayout, @NonNull ToolbarBinding mainToolbar,
      @NonNull TouchListView menu, @NonNull LinearLayout menuContainer,
      @NonNull ODTextView noteReceiveNotification, @NonNull GMTextView toasterMsg,
      @NonNull GMTextView toasterTitle, @NonNull LinearLayout toasterView,
      @NonNull LinearLayout topTabLayoutContainer, @NonNull LinearLayout touchOutside,
      @NonNull GMTextView txtUserFirstName, @NonNull WaitingLayer waitingBackgroundView) {
    this.rootView = rootView;
    this.appToolbarOverlayView = appToolbarOverlayView;
    this.btnCancel = btnCancel;
    this.btnToggle = btnToggle;
    this.btnYes = btnYes;
    this.buttonProfile = buttonProfile;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.frameSettingsNotification = frameSettingsNotification;
    this.imgArrowTip = imgArrowTip;
    this.lblNoInternet = lblNoInternet;
    this.leftDrawer = leftDrawer;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainCoordinatorLayout = mainCoordinatorLayout;
    this.mainToolbar = mainToolbar;
    this.menu = menu;
    this.menuContainer = menuContainer;
    this.noteReceiveNotification = noteReceiveNotification;
    this.toasterMsg = toasterMsg;
    this.toasterTitle = toasterTitle;
    this.toasterView = toasterView;
    this.topTabLayoutContainer = topTabLayoutContainer;
    this.touchOutside = touchOutside;
    this.txtUserFirstName = txtUserFirstName;
    this.waitingBackgroundView = waitingBackgroundView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller wants attaching, because
    // inflate would otherwise return parent instead of the layout's own root, and bind needs that
    // root; parent is still used to generate the root's layout params, and the attach step is done
    // by hand below.
    View root = inflater.inflate(R.layout.main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // lookup that failed, and the error message below can name it.
    int id;
    // Each check breaks out of this block at the first null, so later ids are never looked up; for
    // example, with btnCancel absent only two lookups run and id is left at R.id.btnCancel.
    missingId: {
      id = R.id.appToolbarOverlayView;
      // findChildViewById is generic, and the declared variable type supplies the cast, so a view
      // of a different class under this id throws ClassCastException here rather than producing
      // null.
      LinearLayout appToolbarOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (appToolbarOverlayView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnToggle;
      ODIconButton btnToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnToggle == null) {
        break missingId;
      }

      id = R.id.btnYes;
      GMButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.buttonProfile;
      MenuButton buttonProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfile == null) {
        break missingId;
      }

      id = R.id.content_frame;
      RelativeLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.frameSettingsNotification;
      FrameLayout frameSettingsNotification = ViewBindings.findChildViewById(rootView, id);
      if (frameSettingsNotification == null) {
        break missingId;
      }

      id = R.id.imgArrowTip;
      ImageView imgArrowTip = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowTip == null) {
        break missingId;
      }

      id = R.id.lblNoInternet;
      GMTextView lblNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (lblNoInternet == null) {
        break missingId;
      }

      id = R.id.left_drawer;
      LinearLayout leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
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
      // Fetched as a plain View because it is not stored itself; only the binding made from it is
      // kept.
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      // The toolbar's children are bound here, before menu and the remaining ids are checked, so
      // any failure inside ToolbarBinding.bind surfaces ahead of those later lookups.
      ToolbarBinding binding_mainToolbar = ToolbarBinding.bind(mainToolbar);

      id = R.id.menu;
      TouchListView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menuContainer;
      LinearLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.noteReceiveNotification;
      ODTextView noteReceiveNotification = ViewBindings.findChildViewById(rootView, id);
      if (noteReceiveNotification == null) {
        break missingId;
      }

      id = R.id.toasterMsg;
      GMTextView toasterMsg = ViewBindings.findChildViewById(rootView, id);
      if (toasterMsg == null) {
        break missingId;
      }

      id = R.id.toasterTitle;
      GMTextView toasterTitle = ViewBindings.findChildViewById(rootView, id);
      if (toasterTitle == null) {
        break missingId;
      }

      id = R.id.toasterView;
      LinearLayout toasterView = ViewBindings.findChildViewById(rootView, id);
      if (toasterView == null) {
        break missingId;
      }

      id = R.id.topTabLayoutContainer;
      LinearLayout topTabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.touch_outside;
      LinearLayout touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      id = R.id.txtUserFirstName;
      GMTextView txtUserFirstName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserFirstName == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      WaitingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned a view; the unchecked cast of rootView is where
      // a non-RelativeLayout root fails.
      return new MainScreenBinding((RelativeLayout) rootView, appToolbarOverlayView, btnCancel,
          btnToggle, btnYes, buttonProfile, contentFrame, drawerLayout, fragmentContainer,
          frameSettingsNotification, imgArrowTip, lblNoInternet, leftDrawer, mainAppBarLayout,
          mainCoordinatorLayout, binding_mainToolbar, menu, menuContainer, noteReceiveNotification,
          toasterMsg, toasterTitle, toasterView, topTabLayoutContainer, touchOutside,
          txtUserFirstName, waitingBackgroundView);
    }
    // getResourceName gives the full package:type/entry form, so a missing drawer layout is
    // reported by its XML name ending in id/drawer_layout, not by the field name drawerLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a partly filled binding is never returned; the message combines the
    // fixed prefix with the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
