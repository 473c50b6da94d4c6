/*
 * Holds typed references to the views of the workout_listview_item row layout, so callers can
 * reach its seventeen child views without repeated lookups. A caller either inflates the layout
 * through inflate, which passes the new root to bind, or passes an already inflated root straight
 * to bind. bind looks up every child by ID under the root and calls the private constructor only
 * when all are found, so every public field of a returned instance is non-null. The instance keeps
 * no other state; its fields are final and point at views inside the root FrameLayout.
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

public final class WorkoutListviewItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed as FrameLayout because bind casts the
   * given root view to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is assigned once, in the constructor, from a lookup that bind has
   * already checked against null.
   */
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
  public final GMTextView workoutListItemCourse;

  @NonNull
  public final GMTextView workoutListItemCreatedTime;

  @NonNull
  public final GMTextView workoutListItemCreatedTimeLabel;

  @NonNull
  public final GMTextView workoutListItemDistance;

  @NonNull
  public final GMTextView workoutListItemDuration;

  @NonNull
  public final LinearLayout workoutListItemImportedContainer;

  @NonNull
  public final GMTextView workoutListItemName;

  @NonNull
  public final RadioButton workoutListItemRadio;

  @NonNull
  public final LinearLayout workoutListItemSharedContainer;

  @NonNull
  public final GMTextView workoutListItemStateImported;

  @NonNull
  public final GMTextView workoutListItemStateShared;

  @NonNull
  public final GMTextView workoutListItemStress;

  /**
   * Private so that instances only come from bind, which has already ensured that no argument is
   * null; the constructor just stores the references and checks nothing itself.
   */
  private WorkoutListviewItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout checkBoxPanel, @NonNull View menuDivider,
      @NonNull LinearLayout workoutListCreateDateGroup,
      @NonNull GMCheckBox workoutListItemCheckbox, @NonNull GMTextView workoutListItemCounts,
      @NonNull GMTextView workoutListItemCourse, @NonNull GMTextView workoutListItemCreatedTime,
      @NonNull GMTextView workoutListItemCreatedTimeLabel,
      @NonNull GMTextView workoutListItemDistance, @NonNull GMTextView workoutListItemDuration,
      @NonNull LinearLayout workoutListItemImportedContainer,
      @NonNull GMTextView workoutListItemName, @NonNull RadioButton workoutListItemRadio,
      @NonNull LinearLayout workoutListItemSharedContainer,
      @NonNull GMTextView workoutListItemStateImported,
      @NonNull GMTextView workoutListItemStateShared, @NonNull GMTextView workoutListItemStress) {
    this.rootView = rootView;
    this.checkBoxPanel = checkBoxPanel;
    this.menuDivider = menuDivider;
    this.workoutListCreateDateGroup = workoutListCreateDateGroup;
    this.workoutListItemCheckbox = workoutListItemCheckbox;
    this.workoutListItemCounts = workoutListItemCounts;
    this.workoutListItemCourse = workoutListItemCourse;
    this.workoutListItemCreatedTime = workoutListItemCreatedTime;
    this.workoutListItemCreatedTimeLabel = workoutListItemCreatedTimeLabel;
    this.workoutListItemDistance = workoutListItemDistance;
    this.workoutListItemDuration = workoutListItemDuration;
    this.workoutListItemImportedContainer = workoutListItemImportedContainer;
    this.workoutListItemName = workoutListItemName;
    this.workoutListItemRadio = workoutListItemRadio;
    this.workoutListItemSharedContainer = workoutListItemSharedContainer;
    this.workoutListItemStateImported = workoutListItemStateImported;
    this.workoutListItemStateShared = workoutListItemStateShared;
    this.workoutListItemStress = workoutListItemStress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that was passed to bind, so adding it to a container shows every bound
    // child with it.
    return rootView;
  }

  @NonNull
  public static WorkoutListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add it to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the row root rather than the
    // parent. A non-null parent only supplies layout params for the root, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.workout_listview_item, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent, addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutListviewItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still names the view that was not
      // found. For example, if checkBoxPanel exists but menu_divider does not, the second lookup
      // breaks with id equal to R.id.menu_divider, and the exception names that ID.
      id = R.id.checkBoxPanel;
      // findChildViewById searches below rootView, so a match on the root view itself does not
      // satisfy the lookup.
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

      id = R.id.workoutList_item_course;
      GMTextView workoutListItemCourse = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemCourse == null) {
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

      id = R.id.workoutList_item_importedContainer;
      LinearLayout workoutListItemImportedContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemImportedContainer == null) {
        break missingId;
      }

      id = R.id.workoutList_item_name;
      GMTextView workoutListItemName = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemName == null) {
        break missingId;
      }

      id = R.id.workoutList_item_radio;
      RadioButton workoutListItemRadio = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemRadio == null) {
        break missingId;
      }

      id = R.id.workoutList_item_sharedContainer;
      LinearLayout workoutListItemSharedContainer = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemSharedContainer == null) {
        break missingId;
      }

      id = R.id.workoutList_item_state_imported;
      GMTextView workoutListItemStateImported = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemStateImported == null) {
        break missingId;
      }

      id = R.id.workoutList_item_state_shared;
      GMTextView workoutListItemStateShared = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemStateShared == null) {
        break missingId;
      }

      // This is the last required child; getting past this check means all seventeen lookups
      // succeeded.
      id = R.id.workoutList_item_stress;
      GMTextView workoutListItemStress = ViewBindings.findChildViewById(rootView, id);
      if (workoutListItemStress == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The cast throws ClassCastException if the root is
      // not a FrameLayout, even when every child was found.
      return new WorkoutListviewItemBinding((FrameLayout) rootView, checkBoxPanel, menuDivider,
          workoutListCreateDateGroup, workoutListItemCheckbox, workoutListItemCounts,
          workoutListItemCourse, workoutListItemCreatedTime, workoutListItemCreatedTimeLabel,
          workoutListItemDistance, workoutListItemDuration, workoutListItemImportedContainer,
          workoutListItemName, workoutListItemRadio, workoutListItemSharedContainer,
          workoutListItemStateImported, workoutListItemStateShared, workoutListItemStress);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name, so the message identifies the missing layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported by throwing rather than by returning null, so callers never
    // receive a partly bound row.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
