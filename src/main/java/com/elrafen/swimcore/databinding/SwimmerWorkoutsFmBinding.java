/*
 * Binds the swimmer_workouts_fm layout to its LinearLayout root and four child views: two
 * GMTextViews, a DistanceSwitchTextView and a SwimmerWorkoutsListView. inflate passes the inflated
 * root to bind, which finds the four children by ID in a fixed order and constructs the binding.
 * The first child not found ends binding with a NullPointerException carrying its resource name.
 */
package com.elrafen.swimcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.reports.intensity.workouts.SwimmerWorkoutsListView;

/**
 * View references for swimmer_workouts_fm.
 */
public final class SwimmerWorkoutsFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView txtDateRange;

  /**
   * This field is a DistanceSwitchTextView, not a GMTextView, so the layout must declare that
   * class for this ID or bind throws ClassCastException.
   */
  @NonNull
  public final DistanceSwitchTextView txtTotalDistances;

  @NonNull
  public final GMTextView txtTotalWorkouts;

  @NonNull
  public final SwimmerWorkoutsListView workoutsListView;

  /**
   * txtDateRange and txtTotalWorkouts are both GMTextView, so their argument positions in bind's
   * call are not type-checked against each other.
   */
  private SwimmerWorkoutsFmBinding(@NonNull LinearLayout rootView, @NonNull GMTextView txtDateRange, @NonNull DistanceSwitchTextView txtTotalDistances, @NonNull GMTextView txtTotalWorkouts, @NonNull SwimmerWorkoutsListView workoutsListView) {
    this.rootView = rootView;
    this.txtDateRange = txtDateRange;
    this.txtTotalDistances = txtTotalDistances;
    this.txtTotalWorkouts = txtTotalWorkouts;
    this.workoutsListView = workoutsListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerWorkoutsFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerWorkoutsFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for addView; with false, a parent only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.swimmer_workouts_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerWorkoutsFmBinding bind(@NonNull View rootView) {
    int id;
    // Checks run txtDateRange, txtTotalDistances, txtTotalWorkouts, then workoutsListView; if the
    // last two are both missing, the message names txtTotalWorkouts.
    missingId: {
      id = R.id.txtDateRange;
      GMTextView txtDateRange = ViewBindings.findChildViewById(rootView, id);
      if (txtDateRange == null) {
        break missingId;
      }

      id = R.id.txtTotalDistances;
      DistanceSwitchTextView txtTotalDistances = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalDistances == null) {
        break missingId;
      }

      id = R.id.txtTotalWorkouts;
      GMTextView txtTotalWorkouts = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalWorkouts == null) {
        break missingId;
      }

      id = R.id.workoutsListView;
      SwimmerWorkoutsListView workoutsListView = ViewBindings.findChildViewById(rootView, id);
      if (workoutsListView == null) {
        break missingId;
      }

      return new SwimmerWorkoutsFmBinding((LinearLayout) rootView, txtDateRange, txtTotalDistances, txtTotalWorkouts, workoutsListView);
    }
    // getResourceName turns the failed numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
