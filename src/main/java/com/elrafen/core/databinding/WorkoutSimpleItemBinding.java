/*
 * Binds the workout_simple_item layout into a holder that exposes its root LinearLayout, a
 * toolbar, an info panel LinearLayout and five GMTextViews for course, distance, duration, name
 * and stress. inflate produces the tree and forwards it to bind. bind looks up the seven children
 * in a fixed order and constructs the holder only after each one is found. Callers then use the
 * public final fields, which never change after construction, so one holder stays tied to one
 * inflated tree.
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

public final class WorkoutSimpleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsToolBar toolBar;

  /**
   * Held as its own reference next to the text views, so callers can reach the panel container
   * itself as well as the individual fields.
   */
  @NonNull
  public final LinearLayout workoutInfoPanel;

  @NonNull
  public final GMTextView workoutListItemCourse;

  @NonNull
  public final GMTextView workoutListItemDistance;

  @NonNull
  public final GMTextView workoutListItemDuration;

  @NonNull
  public final GMTextView workoutListItemName;

  @NonNull
  public final GMTextView workoutListItemStress;

  private WorkoutSimpleItemBinding(@NonNull LinearLayout rootView, @NonNull MsToolBar toolBar,
      @NonNull LinearLayout workoutInfoPanel, @NonNull GMTextView workoutListItemCourse,
      @NonNull GMTextView workoutListItemDistance, @NonNull GMTextView workoutListItemDuration,
      @NonNull GMTextView workoutListItemName, @NonNull GMTextView workoutListItemStress) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.workoutInfoPanel = workoutInfoPanel;
    this.workoutListItemCourse = workoutListItemCourse;
    this.workoutListItemDistance = workoutListItemDistance;
    this.workoutListItemDuration = workoutListItemDuration;
    this.workoutListItemName = workoutListItemName;
    this.workoutListItemStress = workoutListItemStress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the item is created detached and without
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the root afterwards lets parent provide layout
    // params even when the caller does not want it attached; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.workout_simple_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutSimpleItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow the order in which the fields are declared, so if both the toolbar and a
      // text view are missing, the exception names the toolbar.
      id = R.id.toolBar;
      MsToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.workout_info_panel;
      LinearLayout workoutInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (workoutInfoPanel == null) {
        break missingId;
      }

      id = R.id.workoutList_item_course;
      GMTextView workoutListItemCourse = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemCourse == null) {
        break missingId;
      }

      id = R.id.workoutList_item_distance;
      GMTextView workoutListItemDistance = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemDistance == null) {
        break missingId;
      }

      id = R.id.workoutList_item_duration;
      GMTextView workoutListItemDuration = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemDuration == null) {
        break missingId;
      }

      id = R.id.workoutList_item_name;
      GMTextView workoutListItemName = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemName == null) {
        break missingId;
      }

      id = R.id.workoutList_item_stress;
      GMTextView workoutListItemStress = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemStress == null) {
        break missingId;
      }

      // All seven references are non-null here, as the constructor's @NonNull parameters require;
      // a root that is not a LinearLayout makes the cast throw ClassCastException.
      return new WorkoutSimpleItemBinding((LinearLayout) rootView, toolBar, workoutInfoPanel,
          workoutListItemCourse, workoutListItemDistance, workoutListItemDuration,
          workoutListItemName, workoutListItemStress);
    }
    // id holds the first id that was not found, e.g. workoutList_item_duration when course and
    // distance exist but duration does not; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
