/*
 * Gives typed access to the views of the ondeck_practice_editor layout, so callers reach each
 * field, spinner and panel without their own lookups. Creation starts either in inflate, which
 * builds the view tree from the layout resource, or directly in bind, which takes an existing
 * tree. bind finds every child by its ID and passes them all to the private constructor. If any
 * one of the listed IDs is absent, bind throws instead of returning a partial object, so each
 * public field on a returned instance is non-null. The references are final and never reassigned
 * after construction.
 */
package com.elrafen.ondeck.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.elrafen.mainset.ui.widget.DateInputView;
import com.elrafen.mainset.ui.widget.MsBaseOptionSpinner;
import com.elrafen.mainset.ui.widget.MsButton;
import com.elrafen.mainset.ui.widget.MsCheckBox;
import com.elrafen.mainset.ui.widget.MsEditText;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.MsTimeInputView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.R;

/**
 * Implements the AndroidX ViewBinding contract, whose single method getRoot hands back the top
 * view of the bound tree; instances come only from bind, since the constructor is private.
 */
public final class OndeckPracticeEditorBinding implements ViewBinding {
  /**
   * The same object passed to bind, narrowed to LinearLayout there; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.addWorkoutButton; like every public field it is assigned once in the
   * constructor and never replaced.
   */
  @NonNull
  public final MsButton addWorkoutButton;

  @NonNull
  public final MsEditText aliasEditView;

  /**
   * Looked up under R.id.alias_helper, so the field name and the resource ID differ in spelling;
   * searching the layout for one will not find the other.
   */
  @NonNull
  public final ImageButton aliasHelper;

  @NonNull
  public final MsTextView aliasTextView;

  @NonNull
  public final MsToolBar applyForToolbar;

  @NonNull
  public final LinearLayout coachesContainer;

  @NonNull
  public final ImageButton coachesSelectButton;

  @NonNull
  public final MsTextView coachesTextView;

  /**
   * One of three MsBaseOptionSpinner fields, with locationSpinner and rosterSpinner; the
   * constructor tells them apart only by argument position.
   */
  @NonNull
  public final MsBaseOptionSpinner courseSpinner;

  @NonNull
  public final MsTextView courseTextView;

  /**
   * Looked up under R.id.distance_container.
   */
  @NonNull
  public final LinearLayout distanceContainer;

  /**
   * Typed as MsNumberEditText, a different class from the MsEditText fields such as aliasEditView
   * and titleEditView.
   */
  @NonNull
  public final MsNumberEditText distanceInputView;

  @NonNull
  public final MsTextView distanceTextView;

  /**
   * Typed as MsTimeInputView, whereas startTimeInputView is a DateInputView; the two are not
   * interchangeable without a cast.
   */
  @NonNull
  public final MsTimeInputView durationInputView;

  @NonNull
  public final MsTextView durationTextView;

  @NonNull
  public final MsTextView excludeTextView;

  /**
   * Looked up under R.id.exclued_group and kept with that spelling, so callers must write the name
   * exactly as shown.
   */
  @NonNull
  public final LinearLayout excluedGroup;

  @NonNull
  public final MsTextView fieldRequiredTextView;

  /**
   * Looked up under R.id.from_group.
   */
  @NonNull
  public final LinearLayout fromGroup;

  @NonNull
  public final MsTextView fromTextView;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View hideWorkoutDivider;

  /**
   * Looked up under R.id.hideWorkout_panel, which mixes camel case and an underscore.
   */
  @NonNull
  public final LinearLayout hideWorkoutPanel;

  /**
   * The AndroidX appcompat SwitchCompat, not the framework Switch class.
   */
  @NonNull
  public final SwitchCompat hideWorkoutSwitcher;

  @NonNull
  public final MsBaseOptionSpinner locationSpinner;

  @NonNull
  public final MsTextView locationTextView;

  @NonNull
  public final LinearLayout ltTimeZone;

  @NonNull
  public final MsEditText noteEditView;

  @NonNull
  public final MsTextView practiceEditDescription;

  /**
   * Looked up under R.id.repeat_group.
   */
  @NonNull
  public final LinearLayout repeatGroup;

  @NonNull
  public final ImageButton repeatSelectButton;

  @NonNull
  public final MsTextView repeatTextView;

  @NonNull
  public final MsCheckBox repeaterCheckBox;

  @NonNull
  public final MsBaseOptionSpinner rosterSpinner;

  @NonNull
  public final MsTextView rosterTextView;

  @NonNull
  public final MsTextView startDateLabel;

  /**
   * Typed as DateInputView from the mainset widget package; the lookup in bind fails with a
   * ClassCastException if the layout puts another class at this ID.
   */
  @NonNull
  public final DateInputView startTimeInputView;

  @NonNull
  public final MsTextView startTimeTextView;

  @NonNull
  public final MsTextView timeZoneTextView;

  @NonNull
  public final MsEditText titleEditView;

  @NonNull
  public final MsTextView titleTextView;

  /**
   * Looked up under R.id.util_group.
   */
  @NonNull
  public final LinearLayout utilGroup;

  @NonNull
  public final MsTextView utilTextView;

  /**
   * Looked up under R.id.workout_container_panel; a RelativeLayout, unlike workoutsContainer,
   * which is a LinearLayout with its own ID.
   */
  @NonNull
  public final RelativeLayout workoutContainerPanel;

  /**
   * Looked up under R.id.workout_control_panel.
   */
  @NonNull
  public final RelativeLayout workoutControlPanel;

  @NonNull
  public final LinearLayout workoutsContainer;

  /**
   * Parameters come in the same order as the fields, and many share a type (over twenty are
   * MsTextView), so swapping two arguments of the same type still compiles but silently binds the
   * wrong views.
   */
  private OndeckPracticeEditorBinding(@NonNull LinearLayout rootView,
      @NonNull MsButton addWorkoutButton, @NonNull MsEditText aliasEditView,
      @NonNull ImageButton aliasHelper, @NonNull MsTextView aliasTextView,
      @NonNull MsToolBar applyForToolbar, @NonNull LinearLayout coachesContainer,
      @NonNull ImageButton coachesSelectButton, @NonNull MsTextView coachesTextView,
      @NonNull MsBaseOptionSpinner courseSpinner, @NonNull MsTextView courseTextView,
      @NonNull LinearLayout distanceContainer, @NonNull MsNumberEditText distanceInputView,
      @NonNull MsTextView distanceTextView, @NonNull MsTimeInputView durationInputView,
      @NonNull MsTextView durationTextView, @NonNull MsTextView excludeTextView,
      @NonNull LinearLayout excluedGroup, @NonNull MsTextView fieldRequiredTextView,
      @NonNull LinearLayout fromGroup, @NonNull MsTextView fromTextView,
      @NonNull View hideWorkoutDivider, @NonNull LinearLayout hideWorkoutPanel,
      @NonNull SwitchCompat hideWorkoutSwitcher, @NonNull MsBaseOptionSpinner locationSpinner,
      @NonNull MsTextView locationTextView, @NonNull LinearLayout ltTimeZone,
      @NonNull MsEditText noteEditView, @NonNull MsTextView practiceEditDescription,
      @NonNull LinearLayout repeatGroup, @NonNull ImageButton repeatSelectButton,
      @NonNull MsTextView repeatTextView, @NonNull MsCheckBox repeaterCheckBox,
      @NonNull MsBaseOptionSpinner rosterSpinner, @NonNull MsTextView rosterTextView,
      @NonNull MsTextView startDateLabel, @NonNull DateInputView startTimeInputView,
      @NonNull MsTextView startTimeTextView, @NonNull MsTextView timeZoneTextView,
      @NonNull MsEditText titleEditView, @NonNull MsTextView titleTextView,
      @NonNull LinearLayout utilGroup, @NonNull MsTextView utilTextView,
      @NonNull RelativeLayout workoutContainerPanel, @NonNull RelativeLayout workoutControlPanel,
      @NonNull LinearLayout workoutsContainer) {
    // Only stores references; no view is looked up, copied or changed here.
    this.rootView = rootView;
    this.addWorkoutButton = addWorkoutButton;
    this.aliasEditView = aliasEditView;
    this.aliasHelper = aliasHelper;
    this.aliasTextView = aliasTextView;
    this.applyForToolbar = applyForToolbar;
    this.coachesContainer = coachesContainer;
    this.coachesSelectButton = coachesSelectButton;
    this.coachesTextView = coachesTextView;
    this.courseSpinner = courseSpinner;
    this.courseTextView = courseTextView;
    this.distanceContainer = distanceContainer;
    this.distanceInputView = distanceInputView;
    this.distanceTextView = distanceTextView;
    this.durationInputView = durationInputView;
    this.durationTextView = durationTextView;
    this.excludeTextView = excludeTextView;
    this.excluedGroup = excluedGroup;
    this.fieldRequiredTextView = fieldRequiredTextView;
    this.fromGroup = fromGroup;
    this.fromTextView = fromTextView;
    this.hideWorkoutDivider = hideWorkoutDivider;
    this.hideWorkoutPanel = hideWorkoutPanel;
    this.hideWorkoutSwitcher = hideWorkoutSwitcher;
    this.locationSpinner = locationSpinner;
    this.locationTextView = locationTextView;
    this.ltTimeZone = ltTimeZone;
    this.noteEditView = noteEditView;
    this.practiceEditDescription = practiceEditDescription;
    this.repeatGroup = repeatGroup;
    this.repeatSelectButton = repeatSelectButton;
    this.repeatTextView = repeatTextView;
    this.repeaterCheckBox = repeaterCheckBox;
    this.rosterSpinner = rosterSpinner;
    this.rosterTextView = rosterTextView;
    this.startDateLabel = startDateLabel;
    this.startTimeInputView = startTimeInputView;
    this.startTimeTextView = startTimeTextView;
    this.timeZoneTextView = timeZoneTextView;
    this.titleEditView = titleEditView;
    this.titleTextView = titleTextView;
    this.utilGroup = utilGroup;
    this.utilTextView = utilTextView;
    this.workoutContainerPanel = workoutContainerPanel;
    this.workoutControlPanel = workoutControlPanel;
    this.workoutsContainer = workoutsContainer;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers need no cast
   * to use layout-specific methods.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's XML layout params have no parent
   * to resolve against and the caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static OndeckPracticeEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added to it
   * directly; with attachToParent false, parent may be null and only serves to build layout
   * params.
   */
  @NonNull
  public static OndeckPracticeEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the layout's own root rather than the parent,
    // so bind always receives the editor's LinearLayout; attaching is done by hand on the next
    // lines.
    View root = inflater.inflate(R.layout.ondeck_practice_editor, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, after inflation has already applied layout
      // params derived from that parent.
      parent.addView(root);
    }
    // Every view lookup and the missing-view check happen in bind, so inflating and binding an
    // existing tree behave the same.
    return bind(root);
  }

  /**
   * rootView must be the layout's top LinearLayout; any other root type passes the lookups but
   * fails with a ClassCastException at the final cast. findViewById searches the root and all its
   * descendants.
   */
  @NonNull
  public static OndeckPracticeEditorBinding bind(@NonNull View rootView) {
    // Looks up every required view in turn; the first missing one ends in an exception.
    int id;
    // A labeled block: each break skips the return and falls through to the throw, with id still
    // holding the ID that failed. For example, if only repeatSelectButton is absent, the lookups
    // before it succeed, id equals R.id.repeatSelectButton at the break, and the views already
    // found are dropped.
    missingId: {
      // id is set before each lookup so that the throw below reports the exact ID that failed; the
      // lookups run in field order, so with several absent views only the first one is reported.
      id = R.id.addWorkoutButton;
      // findViewById is generic, so the result is cast to the declared type on assignment; a view
      // of the wrong class here raises a ClassCastException, not the missing-view error.
      MsButton addWorkoutButton = rootView.findViewById(id);
      if (addWorkoutButton == null) {
        break missingId;
      }

      id = R.id.aliasEditView;
      MsEditText aliasEditView = rootView.findViewById(id);
      if (aliasEditView == null) {
        break missingId;
      }

      id = R.id.alias_helper;
      ImageButton aliasHelper = rootView.findViewById(id);
      if (aliasHelper == null) {
        break missingId;
      }

      id = R.id.aliasTextView;
      MsTextView aliasTextView = rootView.findViewById(id);
      if (aliasTextView == null) {
        break missingId;
      }

      id = R.id.applyForToolbar;
      MsToolBar applyForToolbar = rootView.findViewById(id);
      if (applyForToolbar == null) {
        break missingId;
      }

      id = R.id.coachesContainer;
      LinearLayout coachesContainer = rootView.findViewById(id);
      if (coachesContainer == null) {
        break missingId;
      }

      id = R.id.coachesSelectButton;
      ImageButton coachesSelectButton = rootView.findViewById(id);
      if (coachesSelectButton == null) {
        break missingId;
      }

      id = R.id.coachesTextView;
      MsTextView coachesTextView = rootView.findViewById(id);
      if (coachesTextView == null) {
        break missingId;
      }

      id = R.id.courseSpinner;
      MsBaseOptionSpinner courseSpinner = rootView.findViewById(id);
      if (courseSpinner == null) {
        break missingId;
      }

      id = R.id.courseTextView;
      MsTextView courseTextView = rootView.findViewById(id);
      if (courseTextView == null) {
        break missingId;
      }

      id = R.id.distance_container;
      LinearLayout distanceContainer = rootView.findViewById(id);
      if (distanceContainer == null) {
        break missingId;
      }

      id = R.id.distanceInputView;
      MsNumberEditText distanceInputView = rootView.findViewById(id);
      if (distanceInputView == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      MsTextView distanceTextView = rootView.findViewById(id);
      if (distanceTextView == null) {
        break missingId;
      }

      id = R.id.durationInputView;
      MsTimeInputView durationInputView = rootView.findViewById(id);
      if (durationInputView == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      MsTextView durationTextView = rootView.findViewById(id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.excludeTextView;
      MsTextView excludeTextView = rootView.findViewById(id);
      if (excludeTextView == null) {
        break missingId;
      }

      id = R.id.exclued_group;
      LinearLayout excluedGroup = rootView.findViewById(id);
      if (excluedGroup == null) {
        break missingId;
      }

      id = R.id.fieldRequiredTextView;
      MsTextView fieldRequiredTextView = rootView.findViewById(id);
      if (fieldRequiredTextView == null) {
        break missingId;
      }

      id = R.id.from_group;
      LinearLayout fromGroup = rootView.findViewById(id);
      if (fromGroup == null) {
        break missingId;
      }

      id = R.id.fromTextView;
      MsTextView fromTextView = rootView.findViewById(id);
      if (fromTextView == null) {
        break missingId;
      }

      id = R.id.hideWorkout_divider;
      View hideWorkoutDivider = rootView.findViewById(id);
      if (hideWorkoutDivider == null) {
        break missingId;
      }

      id = R.id.hideWorkout_panel;
      LinearLayout hideWorkoutPanel = rootView.findViewById(id);
      if (hideWorkoutPanel == null) {
        break missingId;
      }

      id = R.id.hideWorkoutSwitcher;
      SwitchCompat hideWorkoutSwitcher = rootView.findViewById(id);
      if (hideWorkoutSwitcher == null) {
        break missingId;
      }

      id = R.id.locationSpinner;
      MsBaseOptionSpinner locationSpinner = rootView.findViewById(id);
      if (locationSpinner == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      MsTextView locationTextView = rootView.findViewById(id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.ltTimeZone;
      LinearLayout ltTimeZone = rootView.findViewById(id);
      if (ltTimeZone == null) {
        break missingId;
      }

      id = R.id.noteEditView;
      MsEditText noteEditView = rootView.findViewById(id);
      if (noteEditView == null) {
        break missingId;
      }

      id = R.id.practiceEditDescription;
      MsTextView practiceEditDescription = rootView.findViewById(id);
      if (practiceEditDescription == null) {
        break missingId;
      }

      id = R.id.repeat_group;
      LinearLayout repeatGroup = rootView.findViewById(id);
      if (repeatGroup == null) {
        break missingId;
      }

      id = R.id.repeatSelectButton;
      ImageButton repeatSelectButton = rootView.findViewById(id);
      if (repeatSelectButton == null) {
        break missingId;
      }

      id = R.id.repeatTextView;
      MsTextView repeatTextView = rootView.findViewById(id);
      if (repeatTextView == null) {
        break missingId;
      }

      id = R.id.repeaterCheckBox;
      MsCheckBox repeaterCheckBox = rootView.findViewById(id);
      if (repeaterCheckBox == null) {
        break missingId;
      }

      id = R.id.rosterSpinner;
      MsBaseOptionSpinner rosterSpinner = rootView.findViewById(id);
      if (rosterSpinner == null) {
        break missingId;
      }

      id = R.id.rosterTextView;
      MsTextView rosterTextView = rootView.findViewById(id);
      if (rosterTextView == null) {
        break missingId;
      }

      id = R.id.startDateLabel;
      MsTextView startDateLabel = rootView.findViewById(id);
      if (startDateLabel == null) {
        break missingId;
      }

      id = R.id.startTimeInputView;
      DateInputView startTimeInputView = rootView.findViewById(id);
      if (startTimeInputView == null) {
        break missingId;
      }

      id = R.id.startTimeTextView;
      MsTextView startTimeTextView = rootView.findViewById(id);
      if (startTimeTextView == null) {
        break missingId;
      }

      id = R.id.timeZoneTextView;
      MsTextView timeZoneTextView = rootView.findViewById(id);
      if (timeZoneTextView == null) {
        break missingId;
      }

      id = R.id.titleEditView;
      MsEditText titleEditView = rootView.findViewById(id);
      if (titleEditView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MsTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.util_group;
      LinearLayout utilGroup = rootView.findViewById(id);
      if (utilGroup == null) {
        break missingId;
      }

      id = R.id.utilTextView;
      MsTextView utilTextView = rootView.findViewById(id);
      if (utilTextView == null) {
        break missingId;
      }

      id = R.id.workout_container_panel;
      RelativeLayout workoutContainerPanel = rootView.findViewById(id);
      if (workoutContainerPanel == null) {
        break missingId;
      }

      id = R.id.workout_control_panel;
      RelativeLayout workoutControlPanel = rootView.findViewById(id);
      if (workoutControlPanel == null) {
        break missingId;
      }

      id = R.id.workoutsContainer;
      LinearLayout workoutsContainer = rootView.findViewById(id);
      if (workoutsContainer == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; the cast of rootView to
      // LinearLayout is the only check on the root's type.
      return new OndeckPracticeEditorBinding((LinearLayout) rootView, addWorkoutButton,
          aliasEditView, aliasHelper, aliasTextView, applyForToolbar, coachesContainer,
          coachesSelectButton, coachesTextView, courseSpinner, courseTextView, distanceContainer,
          distanceInputView, distanceTextView, durationInputView, durationTextView, excludeTextView,
          excluedGroup, fieldRequiredTextView, fromGroup, fromTextView, hideWorkoutDivider,
          hideWorkoutPanel, hideWorkoutSwitcher, locationSpinner, locationTextView, ltTimeZone,
          noteEditView, practiceEditDescription, repeatGroup, repeatSelectButton, repeatTextView,
          repeaterCheckBox, rosterSpinner, rosterTextView, startDateLabel, startTimeInputView,
          startTimeTextView, timeZoneTextView, titleEditView, titleTextView, utilGroup,
          utilTextView, workoutContainerPanel, workoutControlPanel, workoutsContainer);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message, and
    // throws Resources.NotFoundException if the ID has no resource behind it.
    String missingId = rootView.getResources().getResourceName(id);
    // Ends every failed bind, so callers get either a fully bound instance or this exception,
    // never null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
