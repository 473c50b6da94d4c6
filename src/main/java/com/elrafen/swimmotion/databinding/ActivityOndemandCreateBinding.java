/*
 * View binding for the activity_ondemand_create layout. It holds typed references to the
 * LinearLayout root, the fragment container, the no-internet label, the app bar, the top tab
 * container and the toolbar, the toolbar wrapped in its own ToolbarBinding. inflate() always
 * inflates without attaching, adds the root to the parent itself when asked, and then calls
 * bind(). bind() looks up each required child by ID in a fixed order and throws on the first one
 * that is missing.
 */
package com.elrafen.swimmotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.databinding.ToolbarBinding;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.swimmotion.R;

public final class ActivityOndemandCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final GMTextView lblNoInternet;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  @NonNull
  public final ToolbarBinding mainToolbar;

  @NonNull
  public final LinearLayout topTabLayoutContainer;

  private ActivityOndemandCreateBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull GMTextView lblNoInternet,
      @NonNull AppBarLayout mainAppBarLayout, @NonNull ToolbarBinding mainToolbar,
      @NonNull LinearLayout topTabLayoutContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.lblNoInternet = lblNoInternet;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
    this.topTabLayoutContainer = topTabLayoutContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOndemandCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOndemandCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets it supply layout params, while the attach
    // step is done separately below.
    View root = inflater.inflate(R.layout.activity_ondemand_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOndemandCreateBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding that view's ID,
    // so the code after the block runs only on failure.
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.lblNoInternet;
      GMTextView lblNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (lblNoInternet == null) {
        break missingId;
      }

      id = R.id.mainAppBarLayout;
      AppBarLayout mainAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBarLayout == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      // The toolbar is fetched as a plain View because it is then wrapped by ToolbarBinding.bind,
      // which resolves the toolbar's own children.
      View main_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (main_toolbar == null) {
        break missingId;
      }
      ToolbarBinding mainToolbar = ToolbarBinding.bind(main_toolbar);

      id = R.id.topTabLayoutContainer;
      LinearLayout topTabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayoutContainer == null) {
        break missingId;
      }

      // The cast relies on the root of activity_ondemand_create being a LinearLayout; any other
      // root type throws ClassCastException here.
      return new ActivityOndemandCreateBinding((LinearLayout) rootView, fragmentContainer,
          lblNoInternet, mainAppBarLayout, mainToolbar, topTabLayoutContainer);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
