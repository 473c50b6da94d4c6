/*
 * Binds the workout_toolbar_view layout into a holder with its root LinearLayout, a title
 * GMTextView and an MsToolBar. inflate builds the tree and passes it to bind. bind finds the title
 * first and the toolbar second, and constructs the holder only when both exist; otherwise it
 * throws a NullPointerException that names the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.MsToolBar;

public final class WorkoutToolbarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView workoutTitleTextView;

  @NonNull
  public final MsToolBar workoutToolbar;

  private WorkoutToolbarViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView workoutTitleTextView, @NonNull MsToolBar workoutToolbar) {
    this.rootView = rootView;
    this.workoutTitleTextView = workoutTitleTextView;
    this.workoutToolbar = workoutToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutToolbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view detached and without container layout params, as inflate(inflater, null,
    // false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the root is added below when attachToParent is true,
    // which throws at addView if parent is null.
    View root = inflater.inflate(R.layout.workout_toolbar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutToolbarViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.workoutTitleTextView;
      GMTextView workoutTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (workoutTitleTextView == null) {
        break missingId;
      }

      id = R.id.workoutToolbar;
      MsToolBar workoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (workoutToolbar == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast throws ClassCastException when the root is not a
      // LinearLayout.
      return new WorkoutToolbarViewBinding((LinearLayout) rootView, workoutTitleTextView,
          workoutToolbar);
    }
    // If the title lookup fails, the toolbar is never looked up, so the message names
    // workoutTitleTextView even when both views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
