/*
 * Holds direct references to the views of the workout_listview_item_librarywo layout so callers do
 * not have to look them up again. A caller either inflates the layout through one of the inflate
 * overloads, which both end in bind, or passes an already inflated root straight to bind. bind
 * looks up each required child by id in a fixed order and builds the binding only when all
 * seventeen are present; otherwise it throws and names the first absent id. Once built, the object
 * does not change, because every field is final and set once in the private constructor.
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

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsCheckBox;
import com.elrafen.mainset.ui.widget.MsTextView;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot; the typed child
 * fields are reachable only through this class type.
 */
public final class WorkoutListviewItemLibrarywoBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the inflated root to it, so the layout's top-level
   * element must be a FrameLayout or a subclass of it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field is non-null once the object exists, because bind refuses to build it if any
   * lookup returns null, so callers can use these without null checks.
   */
  @NonNull
  public final LinearLayout checkBoxPanel;

  @NonNull
  public final View menuDivider;

  @NonNull
  public final LinearLayout workoutListCreateDateGroup;

  @NonNull
  public final MsCheckBox workoutListItemCheckbox;

  @NonNull
  public final MsTextView workoutListItemCourse;

  @NonNull
  public final MsTextView workoutListItemCreatedTime;

  @NonNull
  public final MsTextView workoutListItemCreatedTimeLabel;

  @NonNull
  public final MsTextView workoutListItemDistance;

  @NonNull
  public final MsTextView workoutListItemDuration;

  @NonNull
  public final LinearLayout workoutListItemImportedContainer;

  @NonNull
  public final MsTextView workoutListItemName;

  @NonNull
  public final RadioButton workoutListItemRadio;

  @NonNull
  public final LinearLayout workoutListItemSharedContainer;

  @NonNull
  public final MsTextView workoutListItemShares;

  @NonNull
  public final MsTextView workoutListItemStateImported;

  @NonNull
  public final MsTextView workoutListItemStateShared;

  @NonNull
  public final MsTextView workoutListItemStress;

  /**
   * Private, so instances come only from bind, which ensures every argument was found in one view
   * tree; the parameter order must match the call at the end of bind.
   */
  private WorkoutListviewItemLibrarywoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout checkBoxPanel, @NonNull View menuDivider,
      @NonNull LinearLayout workoutListCreateDateGroup, @NonNull MsCheckBox workoutListItemCheckbox,
      @NonNull MsTextView workoutListItemCourse, @NonNull MsTextView workoutListItemCreatedTime,
      @NonNull MsTextView workoutListItemCreatedTimeLabel,
      @NonNull MsTextView workoutListItemDistance, @NonNull MsTextView workoutListItemDuration,
      @NonNull LinearLayout workoutListItemImportedContainer, @NonNull MsTextView workoutListItemName,
      @NonNull RadioButton workoutListItemRadio,
      @NonNull LinearLayout workoutListItemSharedContainer, @NonNull MsTextView workoutListItemShares,
      @NonNull MsTextView workoutListItemStateImported, @NonNull MsTextView workoutListItemStateShared,
      @NonNull MsTextView workoutListItemStress) {
    this.rootView = rootView;
    this.checkBoxPanel = checkBoxPanel;
    this.menuDivider = menuDivider;
    this.workoutListCreateDateGroup = workoutListCreateDateGroup;
    this.workoutListItemCheckbox = workoutListItemCheckbox;
    this.workoutListItemCourse = workoutListItemCourse;
    this.workoutListItemCreatedTime = workoutListItemCreatedTime;
    this.workoutListItemCreatedTimeLabel = workoutListItemCreatedTimeLabel;
    this.workoutListItemDistance = workoutListItemDistance;
    this.workoutListItemDuration = workoutListItemDuration;
    this.workoutListItemImportedContainer = workoutListItemImportedContainer;
    this.workoutListItemName = workoutListItemName;
    this.workoutListItemRadio = workoutListItemRadio;
    this.workoutListItemSharedContainer = workoutListItemSharedContainer;
    this.workoutListItemShares = workoutListItemShares;
    this.workoutListItemStateImported = workoutListItemStateImported;
    this.workoutListItemStateShared = workoutListItemStateShared;
    this.workoutListItemStress = workoutListItemStress;
  }

  /**
   * Returns the same FrameLayout that bind received, which is the view to hand to a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_* attributes of the root element get no layout params
   * from a container; use the three-argument overload when the container is known.
   */
  @NonNull
  public static WorkoutListviewItemLibrarywoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent because parent.addView is called directly; with a
   * null parent and false it behaves like the one-argument overload.
   */
  @NonNull
  public static WorkoutListviewItemLibrarywoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but always false lets the inflater build layout params for the parent's type
    // while still returning the inflated item rather than the parent, so bind receives the item
    // root; attaching happens afterwards if requested.
    View root = inflater.inflate(R.layout.workout_listview_item_librarywo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the required ids, whether just inflated or reused.
   * findViewById searches rootView and its descendants. Throws NullPointerException for an absent
   * id, and ClassCastException if a found view or the root has a different type than its field.
   */
  @NonNull
  public static WorkoutListviewItemLibrarywoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // just failed.
    int id;
    // Each check leaves this block on the first null and skips the constructor. For example, if
    // checkBoxPanel is found but menu_divider is not, id equals R.id.menu_divider on reaching the
    // error path, and the later ids are never looked up.
    missingId: {
      id = R.id.checkBoxPanel;
      LinearLayout checkBoxPanel = rootView.findViewById(id);
      if (checkBoxPanel == null) {
        break missingId;
      }

      id = R.id.menu_divider;
      View menuDivider = rootView.findViewById(id);
      if (menuDivider == null) {
        break missingId;
      }

      id = R.id.workoutList_create_date_group;
      LinearLayout workoutListCreateDateGroup = rootView.findViewById(id);
      if (workoutListCreateDateGroup == null) {
        break missingId;
      }

      id = R.id.workoutList_item_checkbox;
      MsCheckBox workoutListItemCheckbox = rootView.findViewById(id);
      if (workoutListItemCheckbox == null) {
        break missingId;
      }

      id = R.id.workoutList_item_course;
      MsTextView workoutListItemCourse = rootView.findViewById(id);
      if (workoutListItemCourse == null) {
        break missingId;
      }

      id = R.id.workoutList_item_createdTime;
      MsTextView workoutListItemCreatedTime = rootView.findViewById(id);
      if (workoutListItemCreatedTime == null) {
        break missingId;
      }

      id = R.id.workoutList_item_createdTime_label;
      MsTextView workoutListItemCreatedTimeLabel = rootView.findViewById(id);
      if (workoutListItemCreatedTimeLabel == null) {
        break missingId;
      }

      id = R.id.workoutList_item_distance;
      MsTextView workoutListItemDistance = rootView.findViewById(id);
      if (workoutListItemDistance == null) {
        break missingId;
      }

      id = R.id.workoutList_item_duration;
      MsTextView workoutListItemDuration = rootView.findViewById(id);
      if (workoutListItemDuration == null) {
        break missingId;
      }

      id = R.id.workoutList_item_importedContainer;
      LinearLayout workoutListItemImportedContainer = rootView.findViewById(id);
      if (workoutListItemImportedContainer == null) {
        break missingId;
      }

      id = R.id.workoutList_item_name;
      MsTextView workoutListItemName = rootView.findViewById(id);
      if (workoutListItemName == null) {
        break missingId;
      }

      id = R.id.workoutList_item_radio;
      RadioButton workoutListItemRadio = rootView.findViewById(id);
      if (workoutListItemRadio == null) {
        break missingId;
      }

      id = R.id.workoutList_item_sharedContainer;
      LinearLayout workoutListItemSharedContainer = rootView.findViewById(id);
      if (workoutListItemSharedContainer == null) {
        break missingId;
      }

      id = R.id.workoutList_item_shares;
      MsTextView workoutListItemShares = rootView.findViewById(id);
      if (workoutListItemShares == null) {
        break missingId;
      }

      id = R.id.workoutList_item_state_imported;
      MsTextView workoutListItemStateImported = rootView.findViewById(id);
      if (workoutListItemStateImported == null) {
        break missingId;
      }

      id = R.id.workoutList_item_state_shared;
      MsTextView workoutListItemStateShared = rootView.findViewById(id);
      if (workoutListItemStateShared == null) {
        break missingId;
      }

      id = R.id.workoutList_item_stress;
      MsTextView workoutListItemStress = rootView.findViewById(id);
      if (workoutListItemStress == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast relies on the layout's root
      // element being a FrameLayout.
      return new WorkoutListviewItemLibrarywoBinding((FrameLayout) rootView, checkBoxPanel,
          menuDivider, workoutListCreateDateGroup, workoutListItemCheckbox, workoutListItemCourse,
          workoutListItemCreatedTime, workoutListItemCreatedTimeLabel, workoutListItemDistance,
          workoutListItemDuration, workoutListItemImportedContainer, workoutListItemName,
          workoutListItemRadio, workoutListItemSharedContainer, workoutListItemShares,
          workoutListItemStateImported, workoutListItemStateShared, workoutListItemStress);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind and both inflate overloads never return a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
