/*
 * Binds the float-actions screen layout, a LinearLayout root holding an app bar, a scrolling
 * content area, a bottom toolbar, a nested navigation bar and a set of header, tab, footer and
 * popup overlay containers. The inflate overloads build R.layout.float_actions_fm and pass the
 * root to bind. Bind looks up every required child under that root, in a fixed order, and fails
 * fast on the first one it cannot find. Two fields are not found by id the same way.
 * floatActionRoots is the root itself, and modelDetailNavbar is a nested
 * SimpleNavigationViewBinding built from the view found for its id. Callers get one object whose
 * final fields stay tied to that single view tree.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsToolBar;

/**
 * Only bind calls the private constructor, so every instance has all twenty references set.
 */
public final class FloatActionsFmBinding implements ViewBinding {
  /**
   * Refers to the same object as floatActionRoots; bind passes the cast root into both parameters.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsToolBar baseModelDetailBottomBar;

  @NonNull
  public final LinearLayout extraFooterContainer;

  @NonNull
  public final LinearLayout extraHeaderContainer;

  @NonNull
  public final AppBarLayout floatActionAppBar;

  @NonNull
  public final LinearLayout floatActionContentView;

  /**
   * A NestedScrollView, so content placed under it scrolls and can take part in nested scrolling
   * with the coordinator layout and app bar.
   */
  @NonNull
  public final NestedScrollView floatActionContentWrapper;

  @NonNull
  public final CoordinatorLayout floatActionCoordinatorLayout;

  /**
   * Points at the root view itself rather than at a child found by id, so getRoot() and this field
   * return the same object.
   */
  @NonNull
  public final LinearLayout floatActionRoots;

  @NonNull
  public final LinearLayout floatHeaderContainer;

  /**
   * Holds a nested binding rather than the view itself, so the navigation bar's own children are
   * reached through this object's fields.
   */
  @NonNull
  public final SimpleNavigationViewBinding modelDetailNavbar;

  /**
   * The five popup overlay containers are separate LinearLayouts, each looked up by its own id, so
   * each one must exist in the layout even if it is never shown.
   */
  @NonNull
  public final LinearLayout popupAppBarHeaderOverlayView;

  @NonNull
  public final LinearLayout popupNavOverlayView;

  @NonNull
  public final LinearLayout popupOverlayView;

  @NonNull
  public final LinearLayout popupTabOverlayView;

  @NonNull
  public final LinearLayout popupToolbarOverlayView;

  @NonNull
  public final LinearLayout screenFooterPane;

  @NonNull
  public final LinearLayout subHeaderContainer;

  @NonNull
  public final LinearLayout subTabContainer;

  @NonNull
  public final LinearLayout tabContainer;

  private FloatActionsFmBinding(@NonNull LinearLayout rootView,
      @NonNull MsToolBar baseModelDetailBottomBar, @NonNull LinearLayout extraFooterContainer,
      @NonNull LinearLayout extraHeaderContainer, @NonNull AppBarLayout floatActionAppBar,
      @NonNull LinearLayout floatActionContentView,
      @NonNull NestedScrollView floatActionContentWrapper,
      @NonNull CoordinatorLayout floatActionCoordinatorLayout,
      @NonNull LinearLayout floatActionRoots, @NonNull LinearLayout floatHeaderContainer,
      @NonNull SimpleNavigationViewBinding modelDetailNavbar,
      @NonNull LinearLayout popupAppBarHeaderOverlayView,
      @NonNull LinearLayout popupNavOverlayView, @NonNull LinearLayout popupOverlayView,
      @NonNull LinearLayout popupTabOverlayView,
      @NonNull LinearLayout popupToolbarOverlayView, @NonNull LinearLayout screenFooterPane,
      @NonNull LinearLayout subHeaderContainer, @NonNull LinearLayout subTabContainer,
      @NonNull LinearLayout tabContainer) {
    this.rootView = rootView;
    this.baseModelDetailBottomBar = baseModelDetailBottomBar;
    this.extraFooterContainer = extraFooterContainer;
    this.extraHeaderContainer = extraHeaderContainer;
    this.floatActionAppBar = floatActionAppBar;
    this.floatActionContentView = floatActionContentView;
    this.floatActionContentWrapper = floatActionContentWrapper;
    this.floatActionCoordinatorLayout = floatActionCoordinatorLayout;
    this.floatActionRoots = floatActionRoots;
    this.floatHeaderContainer = floatHeaderContainer;
    this.modelDetailNavbar = modelDetailNavbar;
    this.popupAppBarHeaderOverlayView = popupAppBarHeaderOverlayView;
    this.popupNavOverlayView = popupNavOverlayView;
    this.popupOverlayView = popupOverlayView;
    this.popupTabOverlayView = popupTabOverlayView;
    this.popupToolbarOverlayView = popupToolbarOverlayView;
    this.screenFooterPane = screenFooterPane;
    this.subHeaderContainer = subHeaderContainer;
    this.subTabContainer = subTabContainer;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatActionsFmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root has no container layout params until the caller
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatActionsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for that container, while attach
    // stays false so the root is added only in the branch below, after inflation and before bind.
    View root = inflater.inflate(R.layout.float_actions_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatActionsFmBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The checks run in the order shown, so when several ids are absent, the id reported is the
    // earliest in this sequence. For example, if extraHeaderContainer and tabContainer are both
    // absent, the break after the third lookup fires first, and only extraHeaderContainer is
    // named.
    missingId: {
      id = R.id.baseModelDetail_bottomBar;
      MsToolBar baseModelDetailBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (baseModelDetailBottomBar == null) {
        break missingId;
      }

      id = R.id.extraFooterContainer;
      LinearLayout extraFooterContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraFooterContainer == null) {
        break missingId;
      }

      id = R.id.extraHeaderContainer;
      LinearLayout extraHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraHeaderContainer == null) {
        break missingId;
      }

      id = R.id.floatActionAppBar;
      AppBarLayout floatActionAppBar = ViewBindings.findChildViewById(rootView, id);
      if (floatActionAppBar == null) {
        break missingId;
      }

      id = R.id.floatActionContentView;
      LinearLayout floatActionContentView = ViewBindings.findChildViewById(rootView, id);
      if (floatActionContentView == null) {
        break missingId;
      }

      id = R.id.floatActionContentWrapper;
      NestedScrollView floatActionContentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (floatActionContentWrapper == null) {
        break missingId;
      }

      id = R.id.floatActionCoordinatorLayout;
      CoordinatorLayout floatActionCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatActionCoordinatorLayout == null) {
        break missingId;
      }

      // No lookup or null check is done here; the root is cast directly. A root that is not a
      // LinearLayout fails with ClassCastException rather than the missing-view message.
      LinearLayout floatActionRoots = (LinearLayout) rootView;

      id = R.id.floatHeaderContainer;
      LinearLayout floatHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatHeaderContainer == null) {
        break missingId;
      }

      id = R.id.modelDetail_navbar;
      // Typed as a plain View because only its presence is checked here; its typed children are
      // resolved by the nested binding below.
      View modelDetailNavbar = ViewBindings.findChildViewById(rootView, id);
      if (modelDetailNavbar == null) {
        break missingId;
      }
      // The nested binding is built right after the null check, so any failure inside
      // SimpleNavigationViewBinding.bind surfaces before the popup containers are looked up.
      SimpleNavigationViewBinding binding_modelDetailNavbar = SimpleNavigationViewBinding.bind(modelDetailNavbar);

      id = R.id.popupAppBarHeaderOverlayView;
      LinearLayout popupAppBarHeaderOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (popupAppBarHeaderOverlayView == null) {
        break missingId;
      }

      id = R.id.popupNavOverlayView;
      LinearLayout popupNavOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (popupNavOverlayView == null) {
        break missingId;
      }

      id = R.id.popupOverlayView;
      LinearLayout popupOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (popupOverlayView == null) {
        break missingId;
      }

      id = R.id.popupTabOverlayView;
      LinearLayout popupTabOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (popupTabOverlayView == null) {
        break missingId;
      }

      id = R.id.popupToolbarOverlayView;
      LinearLayout popupToolbarOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (popupToolbarOverlayView == null) {
        break missingId;
      }

      id = R.id.screenFooterPane;
      LinearLayout screenFooterPane = ViewBindings.findChildViewById(rootView, id);
      if (screenFooterPane == null) {
        break missingId;
      }

      id = R.id.subHeaderContainer;
      LinearLayout subHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderContainer == null) {
        break missingId;
      }

      id = R.id.subTabContainer;
      LinearLayout subTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (subTabContainer == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, and floatActionRoots carries that same
      // object, so the two stay identical.
      return new FloatActionsFmBinding((LinearLayout) rootView, baseModelDetailBottomBar,
          extraFooterContainer, extraHeaderContainer, floatActionAppBar, floatActionContentView,
          floatActionContentWrapper, floatActionCoordinatorLayout, floatActionRoots,
          floatHeaderContainer, binding_modelDetailNavbar, popupAppBarHeaderOverlayView,
          popupNavOverlayView, popupOverlayView, popupTabOverlayView, popupToolbarOverlayView,
          screenFooterPane, subHeaderContainer, subTabContainer, tabContainer);
    }
    // id still holds the last id assigned before the break, which is always the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
