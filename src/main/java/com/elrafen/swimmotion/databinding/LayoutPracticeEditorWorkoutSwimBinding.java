/*
 * View binding for the layout_practice_editor_workout_swim layout. It exposes the add-workout
 * button, the hide checkbox, the workout container panel and the workouts container. inflate()
 * inflates without attaching, adds the root to the parent when asked, and then calls bind().
 * bind() looks up the children in order and throws on the first missing ID.
 */
package com.elrafen.swimmotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.swimmotion.R;

public final class LayoutPracticeEditorWorkoutSwimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton addWorkoutButton;

  @NonNull
  public final GMCheckBox cbHideWO;

  @NonNull
  public final RelativeLayout workoutContainerPanel;

  @NonNull
  public final LinearLayout workoutControlPanel;

  @NonNull
  public final LinearLayout workoutsContainer;

  private LayoutPracticeEditorWorkoutSwimBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton addWorkoutButton, @NonNull GMCheckBox cbHideWO,
      @NonNull RelativeLayout workoutContainerPanel, @NonNull LinearLayout workoutControlPanel,
      @NonNull LinearLayout workoutsContainer) {
    this.rootView = rootView;
    this.addWorkoutButton = addWorkoutButton;
    this.cbHideWO = cbHideWO;
    this.workoutContainerPanel = workoutContainerPanel;
    this.workoutControlPanel = workoutControlPanel;
    this.workoutsContainer = workoutsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPracticeEditorWorkoutSwimBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPracticeEditorWorkoutSwimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_practice_editor_workout_swim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPracticeEditorWorkoutSwimBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup, break exits with id set to the failing view's ID; the final return is
    // reached only when every lookup succeeded.
    missingId: {
      id = R.id.addWorkoutButton;
      GMButton addWorkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (addWorkoutButton == null) {
        break missingId;
      }

      id = R.id.cbHideWO;
      GMCheckBox cbHideWO = ViewBindings.findChildViewById(rootView, id);
      if (cbHideWO == null) {
        break missingId;
      }

      // The layout ID is workout_container_panel in snake case, mapped to the
      // workoutContainerPanel field.
      id = R.id.workout_container_panel;
      RelativeLayout workoutContainerPanel = ViewBindings.findChildViewById(rootView, id);
      if (workoutContainerPanel == null) {
        break missingId;
      }

      // the root layout itself is the workout control panel
      LinearLayout workoutControlPanel = (LinearLayout) rootView;

      // This lookup runs after the control panel assignment, but the order only decides which
      // missing ID is reported first.
      id = R.id.workoutsContainer;
      LinearLayout workoutsContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutsContainer == null) {
        break missingId;
      }

      // rootView is passed twice, once as the binding's root and once as workoutControlPanel, so
      // both fields refer to the same LinearLayout.
      return new LayoutPracticeEditorWorkoutSwimBinding((LinearLayout) rootView, addWorkoutButton,
          cbHideWO, workoutContainerPanel, workoutControlPanel, workoutsContainer);
    }
    // getResourceName produces the full resource name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
