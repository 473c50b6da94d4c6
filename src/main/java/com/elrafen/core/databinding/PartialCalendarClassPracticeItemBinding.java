/*
 * Holds direct references to the views of one calendar class or practice list item, whose root is
 * a LinearLayout. Callers either inflate the item layout through one of the two inflate methods or
 * hand an existing root to bind. Both paths end in bind, which looks up all 38 child views by id
 * and passes them to the private constructor. The lookups run in a fixed order and stop at the
 * first id that cannot be found, and that id is reported by resource name in a
 * NullPointerException. Once built, a binding never changes: every field is final and holds the
 * non-null view found at bind time.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.RosterTextView;

public final class PartialCalendarClassPracticeItemBinding implements ViewBinding {
  /**
   * The item's top-level LinearLayout, the same object that was passed to bind. It is kept private
   * and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCheckBox checkBox;

  @NonNull
  public final RelativeLayout classRegLayout;

  @NonNull
  public final LinearLayout classSlotsLayout;

  @NonNull
  public final LinearLayout coachContainer;

  @NonNull
  public final LinearLayout conflictContainer;

  @NonNull
  public final ImageView hasScrapBookIcon;

  @NonNull
  public final ImageView icClassToken;

  @NonNull
  public final ImageView icOffRefresh;

  /**
   * Declared as plain View, so bind only checks that some view carries this id, whatever its
   * class.
   */
  @NonNull
  public final View itemDividerView;

  @NonNull
  public final ImageView ivConflict;

  @NonNull
  public final ImageView ivReplace;

  @NonNull
  public final GMTextView lblStudents;

  @NonNull
  public final FrameLayout llHeaderInstructor;

  @NonNull
  public final LinearLayout locationContainer;

  @NonNull
  public final GMTextView locationTextView;

  @NonNull
  public final ImageView moreFlag;

  @NonNull
  public final GMTextView noCoach;

  @NonNull
  public final LinearLayout noCoachContainer;

  @NonNull
  public final LinearLayout numberWOLayout;

  @NonNull
  public final FrameLayout pendingTestSetResultContainer;

  @NonNull
  public final GMTextView practiceCoachTextView;

  /**
   * Also a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View practiceColorIndicatorView;

  @NonNull
  public final GMTextView practiceCreatorTextView;

  @NonNull
  public final GMTextView practiceDuration;

  @NonNull
  public final GMTextView practiceMoreCoachTextView;

  @NonNull
  public final GMTextView practiceNameTextView;

  @NonNull
  public final GMTextView practiceStartTimeTextView;

  @NonNull
  public final GMTextView practiceType;

  @NonNull
  public final GMRadioButton radioButton;

  @NonNull
  public final RosterTextView rosterNameTextView;

  @NonNull
  public final FrameLayout testsetNoWOContainer;

  @NonNull
  public final GMTextView tvEventStatus1;

  @NonNull
  public final GMTextView tvEventStatus2;

  @NonNull
  public final GMTextView tvMemberTitle;

  @NonNull
  public final GMTextView tvWONumber;

  @NonNull
  public final GMTextView txtDate;

  @NonNull
  public final GMTextView txtStudents;

  @NonNull
  public final GMTextView txtTotalSlots;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so the non-null annotations
   * hold by construction. The argument order in bind must match this list exactly, because many
   * neighbouring parameters share a type and a swap would still compile.
   */
  private PartialCalendarClassPracticeItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMCheckBox checkBox, @NonNull RelativeLayout classRegLayout,
      @NonNull LinearLayout classSlotsLayout, @NonNull LinearLayout coachContainer,
      @NonNull LinearLayout conflictContainer, @NonNull ImageView hasScrapBookIcon,
      @NonNull ImageView icClassToken, @NonNull ImageView icOffRefresh,
      @NonNull View itemDividerView, @NonNull ImageView ivConflict, @NonNull ImageView ivReplace,
      @NonNull GMTextView lblStudents, @NonNull FrameLayout llHeaderInstructor,
      @NonNull LinearLayout locationContainer, @NonNull GMTextView locationTextView,
      @NonNull ImageView moreFlag, @NonNull GMTextView noCoach,
      @NonNull LinearLayout noCoachContainer, @NonNull LinearLayout numberWOLayout,
      @NonNull FrameLayout pendingTestSetResultContainer,
      @NonNull GMTextView practiceCoachTextView, @NonNull View practiceColorIndicatorView,
      @NonNull GMTextView practiceCreatorTextView, @NonNull GMTextView practiceDuration,
      @NonNull GMTextView practiceMoreCoachTextView, @NonNull GMTextView practiceNameTextView,
      @NonNull GMTextView practiceStartTimeTextView, @NonNull GMTextView practiceType,
      @NonNull GMRadioButton radioButton, @NonNull RosterTextView rosterNameTextView,
      @NonNull FrameLayout testsetNoWOContainer, @NonNull GMTextView tvEventStatus1,
      @NonNull GMTextView tvEventStatus2, @NonNull GMTextView tvMemberTitle,
      @NonNull GMTextView tvWONumber, @NonNull GMTextView txtDate, @NonNull GMTextView txtStudents,
      @NonNull GMTextView txtTotalSlots) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.classRegLayout = classRegLayout;
    this.classSlotsLayout = classSlotsLayout;
    this.coachContainer = coachContainer;
    this.conflictContainer = conflictContainer;
    this.hasScrapBookIcon = hasScrapBookIcon;
    this.icClassToken = icClassToken;
    this.icOffRefresh = icOffRefresh;
    this.itemDividerView = itemDividerView;
    this.ivConflict = ivConflict;
    this.ivReplace = ivReplace;
    this.lblStudents = lblStudents;
    this.llHeaderInstructor = llHeaderInstructor;
    this.locationContainer = locationContainer;
    this.locationTextView = locationTextView;
    this.moreFlag = moreFlag;
    this.noCoach = noCoach;
    this.noCoachContainer = noCoachContainer;
    this.numberWOLayout = numberWOLayout;
    this.pendingTestSetResultContainer = pendingTestSetResultContainer;
    this.practiceCoachTextView = practiceCoachTextView;
    this.practiceColorIndicatorView = practiceColorIndicatorView;
    this.practiceCreatorTextView = practiceCreatorTextView;
    this.practiceDuration = practiceDuration;
    this.practiceMoreCoachTextView = practiceMoreCoachTextView;
    this.practiceNameTextView = practiceNameTextView;
    this.practiceStartTimeTextView = practiceStartTimeTextView;
    this.practiceType = practiceType;
    this.radioButton = radioButton;
    this.rosterNameTextView = rosterNameTextView;
    this.testsetNoWOContainer = testsetNoWOContainer;
    this.tvEventStatus1 = tvEventStatus1;
    this.tvEventStatus2 = tvEventStatus2;
    this.tvMemberTitle = tvMemberTitle;
    this.tvWONumber = tvWONumber;
    this.txtDate = txtDate;
    this.txtStudents = txtStudents;
    this.txtTotalSlots = txtTotalSlots;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use layout methods without
   * a cast. It returns the same instance on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent, LayoutInflater does not turn the
   * root element's layout_ attributes into layout params, so the root gets its size from whatever
   * container it is later added to.
   */
  @NonNull
  public static PartialCalendarClassPracticeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialCalendarClassPracticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. Parent is passed only so the inflater can build
    // layout params from the root's layout_ attributes. Inflating with attach set to true would
    // return the parent instead of the item root, and bind would then search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.partial_calendar_class_practice_item, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a failed lookup throws while the new root is already
    // inside parent.
    return bind(root);
  }

  /**
   * Works on any already inflated root, not only one made by inflate. rootView must be a
   * LinearLayout from this item layout, or the final cast throws ClassCastException. Each id is
   * searched for among the views below rootView, not at rootView itself.
   */
  @NonNull
  public static PartialCalendarClassPracticeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // id is reassigned before every lookup, so when a break leaves the block it still holds the id
    // that failed. For example, if checkBox and classRegLayout are found but classSlotsLayout is
    // not, id equals R.id.classSlotsLayout when control reaches the lines after the block.
    missingId: {
      id = R.id.checkBox;
      // The generic result is cast to the variable's type at this assignment. A view that has this
      // id but a different class throws ClassCastException here, not a null.
      GMCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.classRegLayout;
      RelativeLayout classRegLayout = ViewBindings.findChildViewById(rootView, id);
      if (classRegLayout == null) {
        break missingId;
      }

      id = R.id.classSlotsLayout;
      LinearLayout classSlotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (classSlotsLayout == null) {
        break missingId;
      }

      id = R.id.coachContainer;
      LinearLayout coachContainer = ViewBindings.findChildViewById(rootView, id);
      if (coachContainer == null) {
        break missingId;
      }

      id = R.id.conflictContainer;
      LinearLayout conflictContainer = ViewBindings.findChildViewById(rootView, id);
      if (conflictContainer == null) {
        break missingId;
      }

      id = R.id.hasScrapBookIcon;
      ImageView hasScrapBookIcon = ViewBindings.findChildViewById(rootView, id);
      if (hasScrapBookIcon == null) {
        break missingId;
      }

      id = R.id.icClassToken;
      ImageView icClassToken = ViewBindings.findChildViewById(rootView, id);
      if (icClassToken == null) {
        break missingId;
      }

      id = R.id.icOffRefresh;
      ImageView icOffRefresh = ViewBindings.findChildViewById(rootView, id);
      if (icOffRefresh == null) {
        break missingId;
      }

      id = R.id.itemDividerView;
      View itemDividerView = ViewBindings.findChildViewById(rootView, id);
      if (itemDividerView == null) {
        break missingId;
      }

      id = R.id.ivConflict;
      ImageView ivConflict = ViewBindings.findChildViewById(rootView, id);
      if (ivConflict == null) {
        break missingId;
      }

      id = R.id.ivReplace;
      ImageView ivReplace = ViewBindings.findChildViewById(rootView, id);
      if (ivReplace == null) {
        break missingId;
      }

      id = R.id.lblStudents;
      GMTextView lblStudents = ViewBindings.findChildViewById(rootView, id);
      if (lblStudents == null) {
        break missingId;
      }

      id = R.id.llHeaderInstructor;
      FrameLayout llHeaderInstructor = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderInstructor == null) {
        break missingId;
      }

      id = R.id.locationContainer;
      LinearLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      GMTextView locationTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      // The layout id is more_flag, while the field is moreFlag. A search for the field name in
      // the layout XML will not find this view.
      id = R.id.more_flag;
      ImageView moreFlag = ViewBindings.findChildViewById(rootView, id);
      if (moreFlag == null) {
        break missingId;
      }

      id = R.id.noCoach;
      GMTextView noCoach = ViewBindings.findChildViewById(rootView, id);
      if (noCoach == null) {
        break missingId;
      }

      id = R.id.noCoachContainer;
      LinearLayout noCoachContainer = ViewBindings.findChildViewById(rootView, id);
      if (noCoachContainer == null) {
        break missingId;
      }

      id = R.id.numberWOLayout;
      LinearLayout numberWOLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberWOLayout == null) {
        break missingId;
      }

      id = R.id.pendingTestSetResultContainer;
      FrameLayout pendingTestSetResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (pendingTestSetResultContainer == null) {
        break missingId;
      }

      // Same split: the layout id practice_coach_text_view fills the field practiceCoachTextView.
      id = R.id.practice_coach_text_view;
      GMTextView practiceCoachTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceCoachTextView == null) {
        break missingId;
      }

      id = R.id.practiceColorIndicatorView;
      View practiceColorIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (practiceColorIndicatorView == null) {
        break missingId;
      }

      id = R.id.practiceCreatorTextView;
      GMTextView practiceCreatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceCreatorTextView == null) {
        break missingId;
      }

      id = R.id.practiceDuration;
      GMTextView practiceDuration = ViewBindings.findChildViewById(rootView, id);
      if (practiceDuration == null) {
        break missingId;
      }

      id = R.id.practiceMoreCoachTextView;
      GMTextView practiceMoreCoachTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceMoreCoachTextView == null) {
        break missingId;
      }

      id = R.id.practiceNameTextView;
      GMTextView practiceNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceNameTextView == null) {
        break missingId;
      }

      id = R.id.practiceStartTimeTextView;
      GMTextView practiceStartTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (practiceStartTimeTextView == null) {
        break missingId;
      }

      // The layout id practice_type fills the field practiceType.
      id = R.id.practice_type;
      GMTextView practiceType = ViewBindings.findChildViewById(rootView, id);
      if (practiceType == null) {
        break missingId;
      }

      id = R.id.radioButton;
      GMRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.rosterNameTextView;
      RosterTextView rosterNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (rosterNameTextView == null) {
        break missingId;
      }

      id = R.id.testsetNoWOContainer;
      FrameLayout testsetNoWOContainer = ViewBindings.findChildViewById(rootView, id);
      if (testsetNoWOContainer == null) {
        break missingId;
      }

      id = R.id.tvEventStatus1;
      GMTextView tvEventStatus1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEventStatus1 == null) {
        break missingId;
      }

      id = R.id.tvEventStatus2;
      GMTextView tvEventStatus2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEventStatus2 == null) {
        break missingId;
      }

      id = R.id.tvMemberTitle;
      GMTextView tvMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberTitle == null) {
        break missingId;
      }

      id = R.id.tvWONumber;
      GMTextView tvWONumber = ViewBindings.findChildViewById(rootView, id);
      if (tvWONumber == null) {
        break missingId;
      }

      id = R.id.txtDate;
      GMTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtStudents;
      GMTextView txtStudents = ViewBindings.findChildViewById(rootView, id);
      if (txtStudents == null) {
        break missingId;
      }

      id = R.id.txtTotalSlots;
      GMTextView txtTotalSlots = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalSlots == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast of rootView is the last
      // check and throws ClassCastException if the root is not a LinearLayout.
      return new PartialCalendarClassPracticeItemBinding((LinearLayout) rootView, checkBox,
          classRegLayout, classSlotsLayout, coachContainer, conflictContainer, hasScrapBookIcon,
          icClassToken, icOffRefresh, itemDividerView, ivConflict, ivReplace, lblStudents,
          llHeaderInstructor, locationContainer, locationTextView, moreFlag, noCoach,
          noCoachContainer, numberWOLayout, pendingTestSetResultContainer, practiceCoachTextView,
          practiceColorIndicatorView, practiceCreatorTextView, practiceDuration,
          practiceMoreCoachTextView, practiceNameTextView, practiceStartTimeTextView, practiceType,
          radioButton, rosterNameTextView, testsetNoWOContainer, tvEventStatus1, tvEventStatus2,
          tvMemberTitle, tvWONumber, txtDate, txtStudents, txtTotalSlots);
    }
    // Runs only after a break. getResourceName turns the failing integer id into its full
    // package:type/name form, so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null makes a layout that lacks a view fail at bind time,
    // not later on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
