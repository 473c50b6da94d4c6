/*
 * Binds the screen_webview layout: a ConstraintLayout root with an AppBarLayout, a FrameLayout, a
 * WebView and an included toolbar. bind resolves the first three as plain views and wraps the
 * fourth with ToolbarBinding.bind, so webViewToolbar exposes a nested binding rather than a raw
 * view. inflate creates the tree and delegates to bind. Every field is set once, in the private
 * constructor.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;

public final class ScreenWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final WebView webViewContainer;

  @NonNull
  public final ToolbarBinding webViewToolbar;

  private ScreenWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout container,
      @NonNull WebView webViewContainer, @NonNull ToolbarBinding webViewToolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.container = container;
    this.webViewContainer = webViewContainer;
    this.webViewToolbar = webViewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation; attaching happens by hand, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.screen_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenWebviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.webView_container;
      WebView webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      id = R.id.webView_toolbar;
      // The toolbar is fetched as a plain View because its typed children are reached through the
      // nested binding, not through this class.
      View webViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (webViewToolbar == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it always receives a found view;
      // whatever it checks inside that view is left to ToolbarBinding.
      ToolbarBinding binding_webViewToolbar = ToolbarBinding.bind(webViewToolbar);

      return new ScreenWebviewBinding((ConstraintLayout) rootView, appBarLayout, container,
          webViewContainer, binding_webViewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
