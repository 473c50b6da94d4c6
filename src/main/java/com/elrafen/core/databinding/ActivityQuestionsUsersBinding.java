/*
 * Binds the activity_questions_users layout: a ConstraintLayout root with a FrameLayout fragment
 * container, an AppBarLayout and an included toolbar. Calls flow from inflate to bind. bind
 * verifies each id in order and wraps the toolbar view in a nested ToolbarBinding before building
 * the result.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;

public final class ActivityQuestionsUsersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FrameLayout here, while the same fragment_container id is bound as a LinearLayout in
   * ActivityContainerFragmentsBinding. Each binding follows its own layout.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  @NonNull
  public final ToolbarBinding mainToolbar;

  private ActivityQuestionsUsersBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull AppBarLayout mainAppBarLayout,
      @NonNull ToolbarBinding mainToolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainToolbar = mainToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionsUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionsUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the optional addView below does, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_questions_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionsUsersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Must resolve to a FrameLayout in this layout, matching the field's declared type.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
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
      // Reached only when main_toolbar exists. Errors from ToolbarBinding.bind pass straight out
      // of this method.
      ToolbarBinding mainToolbar = ToolbarBinding.bind(main_toolbar);

      // The root has to be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ActivityQuestionsUsersBinding((ConstraintLayout) rootView, fragmentContainer,
          mainAppBarLayout, mainToolbar);
    }
    // id names the first of the three checked views that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
