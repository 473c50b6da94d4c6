/*
 * Wraps the sizing-wizard activity layout so callers get typed references instead of id lookups: a
 * RelativeLayout root, a content LinearLayout, an app bar and an included toolbar. Either inflate
 * overload inflates the layout and hands its root to bind. bind finds every required child and
 * builds the instance, and it can also be called on a view inflated elsewhere.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.databinding.ToolbarBinding;
import com.elrafen.gomotion.R;

public final class ActivitySizingWizardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  /**
   * A nested binding for the included toolbar layout, not a View; the toolbar's own views are
   * reached through this object.
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  private ActivitySizingWizardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ltContent, @NonNull AppBarLayout mainAppBarLayout,
      @NonNull ToolbarBinding mainToolbar) {
    this.rootView = rootView;
    this.ltContent = ltContent;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySizingWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySizingWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps root pointing at the
    // inflated layout; with attach set to true the inflater would return the parent. parent must
    // be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_sizing_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySizingWizardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before it searches. A break out of this block therefore leaves id
    // naming the first child not found, and the code after the block turns that id into the error
    // message.
    missingId: {
      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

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
      // The toolbar child is bound through ToolbarBinding.bind, which checks that layout's own
      // required views.
      ToolbarBinding binding_mainToolbar = ToolbarBinding.bind(mainToolbar);

      // The cast requires rootView to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivitySizingWizardBinding((RelativeLayout) rootView, ltContent, mainAppBarLayout,
          binding_mainToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
