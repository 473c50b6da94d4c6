/*
 * Binds the workout_detail_header layout, exposing only its LinearLayout root because no child
 * views are looked up. inflate creates the tree and bind wraps it, with no ID checks.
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

public final class WorkoutDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WorkoutDetailHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout parameters; attaching happens below when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.workout_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDetailHeaderBinding bind(@NonNull View rootView) {
    // This null test is the only validation, since no IDs are checked. The cast below still throws
    // ClassCastException if the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WorkoutDetailHeaderBinding((LinearLayout) rootView);
  }
}
