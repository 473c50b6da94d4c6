/*
 * Binds the workout_content_simple_item layout, a FrameLayout root with four required MsTextView
 * descendants held in final fields. inflate creates the tree and forwards it to bind. bind finds
 * each view by ID among the root's descendants and builds the object only when all four are
 * present; otherwise it throws with the name of the first missing ID.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsTextView;

public final class WorkoutContentSimpleItemBinding implements ViewBinding {
  /**
   * Unlike most bindings here, the root is a FrameLayout, so getRoot returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MsTextView distance;

  @NonNull
  public final MsTextView duration;

  @NonNull
  public final MsTextView stress;

  @NonNull
  public final MsTextView workoutName;

  private WorkoutContentSimpleItemBinding(@NonNull FrameLayout rootView,
      @NonNull MsTextView distance, @NonNull MsTextView duration, @NonNull MsTextView stress,
      @NonNull MsTextView workoutName) {
    this.rootView = rootView;
    this.distance = distance;
    this.duration = duration;
    this.stress = stress;
    this.workoutName = workoutName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutContentSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutContentSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted only for layout parameters; attaching is done separately below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.workout_content_simple_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutContentSimpleItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one is reported by its ID.
    int id;
    // Checks run distance, duration, stress, then workout_name. With both duration and
    // workout_name absent, only duration is reported.
    missingId: {
      id = R.id.distance;
      // Assigning to MsTextView means a view of another class under R.id.distance throws
      // ClassCastException here, during bind.
      MsTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.duration;
      MsTextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.stress;
      MsTextView stress = ViewBindings.findChildViewById(rootView, id);
      if (stress == null) {
        break missingId;
      }

      id = R.id.workout_name;
      MsTextView workoutName = ViewBindings.findChildViewById(rootView, id);
      if (workoutName == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the tree passed to bind has a
      // different root type.
      return new WorkoutContentSimpleItemBinding((FrameLayout) rootView, distance, duration,
          stress, workoutName);
    }
    // Only a break reaches here, so id holds the ID that failed, turned into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
