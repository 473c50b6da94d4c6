/*
 * Binds the activity_container_fragments layout: a FrameLayout root with a LinearLayout fragment
 * container, an AppBarLayout, and an included toolbar. The toolbar's own views are exposed through
 * a nested ToolbarBinding. inflate produces the view and hands it to bind. bind checks the three
 * ids in order, then wraps the toolbar view in its own binding before constructing the result.
 */
package com.elrafen.core.databinding;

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
import com.elrafen.core.R;

public final class ActivityContainerFragmentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  /**
   * Holds the binding of the included toolbar, not the View found under main_toolbar.
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  private ActivityContainerFragmentsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout fragmentContainer, @NonNull AppBarLayout mainAppBarLayout,
      @NonNull ToolbarBinding mainToolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContainerFragmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContainerFragmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_container_fragments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContainerFragmentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The snake_case id fragment_container maps to the field fragmentContainer. The id here must
      // match the layout's name exactly.
      id = R.id.fragment_container;
      LinearLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.mainAppBarLayout;
      AppBarLayout mainAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainAppBarLayout == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      View main_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (main_toolbar == null) {
        break missingId;
      }
      // This method only checks that the main_toolbar view exists. Anything ToolbarBinding.bind
      // throws propagates straight out of this method, not through the missingId path below.
      ToolbarBinding mainToolbar = ToolbarBinding.bind(main_toolbar);

      // Requires the layout root to be a FrameLayout; any other type fails with
      // ClassCastException.
      return new ActivityContainerFragmentsBinding((FrameLayout) rootView, fragmentContainer,
          mainAppBarLayout, mainToolbar);
    }
    // id holds whichever of fragment_container, mainAppBarLayout or main_toolbar was missing
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
