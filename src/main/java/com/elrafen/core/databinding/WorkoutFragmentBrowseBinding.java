/*
 * Binds the workout_fragment_browse layout, exposing only its LinearLayout root because no child
 * views are looked up. inflate creates the tree and bind wraps it after a null check.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;

public final class WorkoutFragmentBrowseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WorkoutFragmentBrowseBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutFragmentBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutFragmentBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout parameters. Attaching happens below and
    // needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.workout_fragment_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutFragmentBrowseBinding bind(@NonNull View rootView) {
    // This null test is the only validation, since no child IDs are checked. A root that is not a
    // LinearLayout still fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WorkoutFragmentBrowseBinding((LinearLayout) rootView);
  }
}
