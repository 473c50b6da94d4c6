/*
 * Binds a RelativeLayout screen root holding an AppBarLayout, an included toolbar, a WebView, a
 * WaitingLayer, several LinearLayout containers and two plain View children, exposing each as a
 * final field. bind resolves the twelve children in a fixed order and throws on the first one
 * absent. The toolbar differs from the rest: its view is found by ID and then passed to
 * ToolbarBinding.bind, so the field holds a nested binding rather than a View. Instances come only
 * from bind, called directly or through an inflate overload.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.WaitingLayer;
import com.elrafen.ondeck.ui.widgets.ODActionButtonView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class PdfjsViewerScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODActionButtonView btnMessage;

  /**
   * btnNextPage and btnPrevPage are typed as plain View, so any view class carrying these IDs
   * satisfies bind.
   */
  @NonNull
  public final View btnNextPage;

  @NonNull
  public final View btnPrevPage;

  @NonNull
  public final LinearLayout ltAction;

  @NonNull
  public final LinearLayout ltNavigation;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  /**
   * Holds the nested binding built from the view found under R.id.main_toolbar, not that view
   * itself.
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  @NonNull
  public final ODTextView txtPager;

  @NonNull
  public final ODTextView txtTitle;

  @NonNull
  public final WaitingLayer waitingBackgroundView;

  @NonNull
  public final WebView webView;

  private PdfjsViewerScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull ODActionButtonView btnMessage, @NonNull View btnNextPage, @NonNull View btnPrevPage,
      @NonNull LinearLayout ltAction, @NonNull LinearLayout ltNavigation,
      @NonNull AppBarLayout mainAppBarLayout, @NonNull ToolbarBinding mainToolbar,
      @NonNull LinearLayout topTabLayoutContainer, @NonNull ODTextView txtPager,
      @NonNull ODTextView txtTitle, @NonNull WaitingLayer waitingBackgroundView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnMessage = btnMessage;
    this.btnNextPage = btnNextPage;
    this.btnPrevPage = btnPrevPage;
    this.ltAction = ltAction;
    this.ltNavigation = ltNavigation;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
    this.topTabLayoutContainer = topTabLayoutContainer;
    this.txtPager = txtPager;
    this.txtTitle = txtTitle;
    this.waitingBackgroundView = waitingBackgroundView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfjsViewerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfjsViewerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment is manual so bind gets the new
    // RelativeLayout root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.pdfjs_viewer_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfjsViewerScreenBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress so the error path below can report which view was missing.
    int id;
    missingId: {
      id = R.id.btnMessage;
      ODActionButtonView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnNextPage;
      View btnNextPage = ViewBindings.findChildViewById(rootView, id);
      if (btnNextPage == null) {
        break missingId;
      }

      id = R.id.btnPrevPage;
      View btnPrevPage = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevPage == null) {
        break missingId;
      }

      id = R.id.ltAction;
      LinearLayout ltAction = ViewBindings.findChildViewById(rootView, id);
      if (ltAction == null) {
        break missingId;
      }

      id = R.id.ltNavigation;
      LinearLayout ltNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ltNavigation == null) {
        break missingId;
      }

      id = R.id.mainAppBarLayout;
      AppBarLayout mainAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBarLayout == null) {
        break missingId;
      }

      // The resource ID is main_toolbar while the field is mainToolbar, so a text search for one
      // name will not find the other.
      id = R.id.main_toolbar;
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      // Any failure inside ToolbarBinding.bind surfaces here, before topTabLayoutContainer and the
      // later views are looked up.
      ToolbarBinding binding_mainToolbar = ToolbarBinding.bind(mainToolbar);

      id = R.id.topTabLayoutContainer;
      LinearLayout topTabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.txtPager;
      ODTextView txtPager = ViewBindings.findChildViewById(rootView, id);
      if (txtPager == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.waitingBackgroundView;
      WaitingLayer waitingBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (waitingBackgroundView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after all lookups, so a root of another type passes them and
      // then throws a ClassCastException.
      return new PdfjsViewerScreenBinding((RelativeLayout) rootView, btnMessage, btnNextPage,
          btnPrevPage, ltAction, ltNavigation, mainAppBarLayout, binding_mainToolbar,
          topTabLayoutContainer, txtPager, txtTitle, waitingBackgroundView, webView);
    }
    // Example: if btnMessage through mainAppBarLayout resolve but main_toolbar does not, id is
    // R.id.main_toolbar, ToolbarBinding.bind is never called, and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
