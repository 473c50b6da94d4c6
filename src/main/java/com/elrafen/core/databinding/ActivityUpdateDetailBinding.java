/*
 * Ties the update-detail layout to typed references: an app bar, a nested toolbar binding, a
 * container layout and a WebView, all under a LinearLayout root. The inflate overloads build the
 * tree and end in bind, which checks each id in order and throws naming the first one absent, so a
 * returned binding has every field set.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;

public final class ActivityUpdateDetailBinding implements ViewBinding {
  /**
   * Root passed to bind, narrowed to LinearLayout rather than the RelativeLayout used by the other
   * bindings here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  @NonNull
  public final WebView webContent;

  private ActivityUpdateDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout mainAppBarLayout, @NonNull ToolbarBinding mainToolbar,
      @NonNull LinearLayout topTabLayoutContainer, @NonNull WebView webContent) {
    this.rootView = rootView;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
    this.topTabLayoutContainer = topTabLayoutContainer;
    this.webContent = webContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_update_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateDetailBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.mainAppBarLayout;
      AppBarLayout mainAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBarLayout == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      // The view under main_toolbar is replaced by a ToolbarBinding built from it, and that
      // binding is what the field stores; this call runs before topTabLayoutContainer and
      // webContent are checked.
      ToolbarBinding binding_mainToolbar = ToolbarBinding.bind(mainToolbar);

      id = R.id.topTabLayoutContainer;
      LinearLayout topTabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.webContent;
      WebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ActivityUpdateDetailBinding((LinearLayout) rootView, mainAppBarLayout,
          binding_mainToolbar, topTabLayoutContainer, webContent);
    }
    // Example: with the app bar and toolbar found but webContent absent, id holds R.id.webContent,
    // whose full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
