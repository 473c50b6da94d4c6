/*
 * Binds the row layout workout_listview_item_myset to fourteen typed child references, held
 * alongside its FrameLayout root. It has the same shape as the workout row binding above but lacks
 * the course, imported and shared views and adds owner-name and swims text views. inflate builds
 * the layout and always goes through bind. bind finds each child by ID and either constructs a
 * fully populated instance or throws, naming the first missing ID. Instances hold no state beyond
 * these final references.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class WorkoutListviewItemMysetBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the given root to that type before storing it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout checkBoxPanel;

  @NonNull
  public final View menuDivider;

  @NonNull
  public final LinearLayout workoutListCreateDateGroup;

  @NonNull
  public final GMCheckBox workoutListItemCheckbox;

  @NonNull
  public final GMTextView workoutListItemCounts;

  @NonNull
  public final GMTextView workoutListItemCreatedTime;

  @NonNull
  public final GMTextView workoutListItemCreatedTimeLabel;

  @NonNull
  public final GMTextView workoutListItemDistance;

  @NonNull
  public final GMTextView workoutListItemDuration;

  @NonNull
  public final GMTextView workoutListItemName;

  /**
   * workoutList_item_ownerName and workoutList_item_swims are the two IDs this row requires that
   * the workout row binding above does not; a layout lacking either one fails in bind.
   */
  @NonNull
  public final GMTextView workoutListItemOwnerName;

  @NonNull
  public final RadioButton workoutListItemRadio;

  @NonNull
  public final GMTextView workoutListItemStress;

  @NonNull
  public final GMTextView workoutListItemSwims;

  /**
   * Private, so every instance comes from bind with all fourteen children already checked against
   * null.
   */
  private WorkoutListviewItemMysetBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout checkBoxPanel, @NonNull View menuDivider,
      @NonNull LinearLayout workoutListCreateDateGroup,
      @NonNull GMCheckBox workoutListItemCheckbox, @NonNull GMTextView workoutListItemCounts,
      @NonNull GMTextView workoutListItemCreatedTime,
      @NonNull GMTextView workoutListItemCreatedTimeLabel,
      @NonNull GMTextView workoutListItemDistance, @NonNull GMTextView workoutListItemDuration,
      @NonNull GMTextView workoutListItemName, @NonNull GMTextView workoutListItemOwnerName,
      @NonNull RadioButton workoutListItemRadio, @NonNull GMTextView workoutListItemStress,
      @NonNull GMTextView workoutListItemSwims) {
    this.rootView = rootView;
    this.checkBoxPanel = checkBoxPanel;
    this.menuDivider = menuDivider;
    this.workoutListCreateDateGroup = workoutListCreateDateGroup;
    this.workoutListItemCheckbox = workoutListItemCheckbox;
    this.workoutListItemCounts = workoutListItemCounts;
    this.workoutListItemCreatedTime = workoutListItemCreatedTime;
    this.workoutListItemCreatedTimeLabel = workoutListItemCreatedTimeLabel;
    this.workoutListItemDistance = workoutListItemDistance;
    this.workoutListItemDuration = workoutListItemDuration;
    this.workoutListItemName = workoutListItemName;
    this.workoutListItemOwnerName = workoutListItemOwnerName;
    this.workoutListItemRadio = workoutListItemRadio;
    this.workoutListItemStress = workoutListItemStress;
    this.workoutListItemSwims = workoutListItemSwims;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root passed to bind, which contains every bound child.
    return rootView;
  }

  @NonNull
  public static WorkoutListviewItemMysetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutListviewItemMysetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so it always returns this row's root; a non-null
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.workout_listview_item_myset, parent, false);
    // A true value with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutListviewItemMysetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // id is updated before each lookup so that a break leaves it naming the failed view. If only
      // workoutList_item_swims is missing, the first thirteen lookups pass and the exception names
      // that last ID.
      id = R.id.checkBoxPanel;
      LinearLayout checkBoxPanel = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxPanel == null) {
        break missingId;
      }

      id = R.id.menu_divider;
      View menuDivider = ViewBindings.findChildViewById(rootView, id);
      if (menuDivider == null) {
        break missingId;
      }

      id = R.id.workoutList_create_date_group;
      LinearLayout workoutListCreateDateGroup = ViewBindings.findChildViewById(rootView, id);
      if (workoutListCreateDateGroup == null) {
        break missingId;
      }

      id = R.id.workoutList_item_checkbox;
      GMCheckBox workoutListItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemCheckbox == null) {
        break missingId;
      }

      id = R.id.workoutList_item_counts;
      GMTextView workoutListItemCounts = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemCounts == null) {
        break missingId;
      }

      id = R.id.workoutList_item_createdTime;
      GMTextView workoutListItemCreatedTime = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemCreatedTime == null) {
        break missingId;
      }

      id = R.id.workoutList_item_createdTime_label;
      GMTextView workoutListItemCreatedTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemCreatedTimeLabel == null) {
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

      // Required here as well; a row without an owner-name view cannot be bound.
      id = R.id.workoutList_item_ownerName;
      GMTextView workoutListItemOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemOwnerName == null) {
        break missingId;
      }

      id = R.id.workoutList_item_radio;
      RadioButton workoutListItemRadio = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemRadio == null) {
        break missingId;
      }

      id = R.id.workoutList_item_stress;
      GMTextView workoutListItemStress = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemStress == null) {
        break missingId;
      }

      id = R.id.workoutList_item_swims;
      GMTextView workoutListItemSwims = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemSwims == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new WorkoutListviewItemMysetBinding((FrameLayout) rootView, checkBoxPanel,
          menuDivider, workoutListCreateDateGroup, workoutListItemCheckbox, workoutListItemCounts,
          workoutListItemCreatedTime, workoutListItemCreatedTimeLabel, workoutListItemDistance,
          workoutListItemDuration, workoutListItemName, workoutListItemOwnerName,
          workoutListItemRadio, workoutListItemStress, workoutListItemSwims);
    }
    // Only reached through a break; the numeric id is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
