/*
 * Binds the activity_edit_instructor_hours_acitivty layout: a RelativeLayout root holding a
 * LinearLayout content area, an AppBarLayout and an included toolbar. Both inflate overloads end
 * in bind, which checks ltContent, mainAppBarLayout and main_toolbar in that order. It then
 * composes a nested ToolbarBinding and returns the finished binding. A missing id ends in an
 * exception that names it.
 */
package com.elrafen.core.databinding;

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
import com.elrafen.core.R;

public final class ActivityEditInstructorHoursAcitivtyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ltContent;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  /**
   * Exposes the toolbar through its own binding, built from the view found under main_toolbar.
   */
  @NonNull
  public final ToolbarBinding mainToolbar;

  private ActivityEditInstructorHoursAcitivtyBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityEditInstructorHoursAcitivtyBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means no layout params are derived for the root, and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditInstructorHoursAcitivtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource name keeps its spelling, acitivty, and must match the resource file
    // exactly. Attaching, when requested, happens only through the addView below.
    View root = inflater.inflate(R.layout.activity_edit_instructor_hours_acitivty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditInstructorHoursAcitivtyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out with id still set. For example, if ltContent
    // and mainAppBarLayout are found but main_toolbar is not, the message names main_toolbar.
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
      View main_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (main_toolbar == null) {
        break missingId;
      }
      // Runs only after main_toolbar is confirmed present. Anything thrown inside
      // ToolbarBinding.bind escapes directly rather than through the error path below.
      ToolbarBinding mainToolbar = ToolbarBinding.bind(main_toolbar);

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityEditInstructorHoursAcitivtyBinding((RelativeLayout) rootView, ltContent,
          mainAppBarLayout, mainToolbar);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
