/*
 * Wraps one inflated list-item layout and exposes each of its required child views as a typed,
 * non-null field, so callers skip repeated findViewById lookups. A caller either inflates the
 * layout through one of the two inflate overloads or hands an already inflated view to bind; both
 * paths end in bind. bind looks up every child id in a fixed order and, only if all are found,
 * passes them to the private constructor, which copies them into final fields. The object holds no
 * other state, and its views stay owned by the hierarchy rooted at getRoot().
 */
package com.elrafen.swimmotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.mainset.ui.widget.MsCheckBox;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.swimmotion.R;

/**
 * Instances come only from bind, so a binding that exists always has all of its fields filled with
 * views from one hierarchy; nothing in the class changes them afterwards.
 */
public final class SwClassPracticeSimpleItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(), which also fixes the root type to LinearLayout;
   * bind casts the supplied view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once in the constructor, so callers may read it from
   * anywhere the binding is held without null checks.
   */
  @NonNull
  public final ODTextView authorAndTextView;

  /**
   * The checkBox and radioButton fields are separate required views, and bind fails if either one
   * is absent from the layout.
   */
  @NonNull
  public final MsCheckBox checkBox;

  @NonNull
  public final RelativeLayout classRegLayout;

  /**
   * Declared as plain View, not a subclass, so only View methods such as visibility or background
   * are available without a cast.
   */
  @NonNull
  public final View classRegSeparator;

  @NonNull
  public final LinearLayout classSlotsLayout;

  @NonNull
  public final LinearLayout coachContainer;

  @NonNull
  public final ImageView hasNoWorkoutIcon;

  @NonNull
  public final ImageView hasPendingTestSetResultIcon;

  @NonNull
  public final ImageView hasScrapBookIcon;

  @NonNull
  public final ImageView hasSwimmersInPracticeImageView;

  @NonNull
  public final ImageView hasTestSetIcon;

  @NonNull
  public final ImageView icClassToken;

  @NonNull
  public final ImageView icOffRefresh;

  @NonNull
  public final View itemDividerView;

  @NonNull
  public final ODTextView lblStudents;

  @NonNull
  public final FrameLayout llHeaderInstructor;

  @NonNull
  public final LinearLayout locationContainer;

  @NonNull
  public final MsTextView locationTextView;

  /**
   * Its resource id is more_flag, not moreFlag; a missing-view error for this field reports the
   * snake_case resource name.
   */
  @NonNull
  public final ImageView moreFlag;

  @NonNull
  public final ODTextView noCoach;

  @NonNull
  public final LinearLayout noCoachContainer;

  @NonNull
  public final LinearLayout numberWOLayout;

  /**
   * Looked up by R.id.practice_coach_text_view, so renaming the id in the layout must keep this
   * lookup in step.
   */
  @NonNull
  public final ODTextView practiceCoachTextView;

  @NonNull
  public final View practiceColorIndicatorView;

  @NonNull
  public final ODTextView practiceCreatorTextView;

  /**
   * Declared as MsTextView while most text fields are ODTextView; changing the widget class in the
   * layout would make the typed lookup in bind throw ClassCastException.
   */
  @NonNull
  public final MsTextView practiceMoreCoachTextView;

  @NonNull
  public final ODTextView practiceNameTextView;

  @NonNull
  public final ODTextView practiceStartTimeTextView;

  /**
   * Its id is practice_type; like more_flag and the two coach text views, the field name is the
   * camelCase form of a snake_case id.
   */
  @NonNull
  public final ODTextView practiceType;

  @NonNull
  public final ODTextView praticeDuration;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final RosterTextView rosterNameTextView;

  @NonNull
  public final ODTextView tvMemberTitle;

  @NonNull
  public final ODTextView tvWONumber;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtStudents;

  @NonNull
  public final ODTextView txtTotalSlots;

  /**
   * Private and takes every view in the same order as the fields, so adding a view means changing
   * the field list, this signature and the call in bind together.
   */
  private SwClassPracticeSimpleItemBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView authorAndTextView, @NonNull MsCheckBox checkBox,
      @NonNull RelativeLayout classRegLayout, @NonNull View classRegSeparator,
      @NonNull LinearLayout classSlotsLayout, @NonNull LinearLayout coachContainer,
      @NonNull ImageView hasNoWorkoutIcon, @NonNull ImageView hasPendingTestSetResultIcon,
      @NonNull ImageView hasScrapBookIcon, @NonNull ImageView hasSwimmersInPracticeImageView,
      @NonNull ImageView hasTestSetIcon, @NonNull ImageView icClassToken,
      @NonNull ImageView icOffRefresh, @NonNull View itemDividerView, @NonNull ODTextView lblStudents,
      @NonNull FrameLayout llHeaderInstructor, @NonNull LinearLayout locationContainer,
      @NonNull MsTextView locationTextView, @NonNull ImageView moreFlag, @NonNull ODTextView noCoach,
      @NonNull LinearLayout noCoachContainer, @NonNull LinearLayout numberWOLayout,
      @NonNull ODTextView practiceCoachTextView, @NonNull View practiceColorIndicatorView,
      @NonNull ODTextView practiceCreatorTextView, @NonNull MsTextView practiceMoreCoachTextView,
      @NonNull ODTextView practiceNameTextView, @NonNull ODTextView practiceStartTimeTextView,
      @NonNull ODTextView practiceType, @NonNull ODTextView praticeDuration,
      @NonNull RadioButton radioButton, @NonNull RosterTextView rosterNameTextView,
      @NonNull ODTextView tvMemberTitle, @NonNull ODTextView tvWONumber, @NonNull ODTextView txtDate,
      @NonNull ODTextView txtStudents, @NonNull ODTextView txtTotalSlots) {
    // Plain assignments with no checks; non-null is guaranteed only because bind returns early for
    // any missing view.
    this.rootView = rootView;
    this.authorAndTextView = authorAndTextView;
    this.checkBox = checkBox;
    this.classRegLayout = classRegLayout;
    this.classRegSeparator = classRegSeparator;
    this.classSlotsLayout = classSlotsLayout;
    this.coachContainer = coachContainer;
    this.hasNoWorkoutIcon = hasNoWorkoutIcon;
    this.hasPendingTestSetResultIcon = hasPendingTestSetResultIcon;
    this.hasScrapBookIcon = hasScrapBookIcon;
    this.hasSwimmersInPracticeImageView = hasSwimmersInPracticeImageView;
    this.hasTestSetIcon = hasTestSetIcon;
    this.icClassToken = icClassToken;
    this.icOffRefresh = icOffRefresh;
    this.itemDividerView = itemDividerView;
    this.lblStudents = lblStudents;
    this.llHeaderInstructor = llHeaderInstructor;
    this.locationContainer = locationContainer;
    this.locationTextView = locationTextView;
    this.moreFlag = moreFlag;
    this.noCoach = noCoach;
    this.noCoachContainer = noCoachContainer;
    this.numberWOLayout = numberWOLayout;
    this.practiceCoachTextView = practiceCoachTextView;
    this.practiceColorIndicatorView = practiceColorIndicatorView;
    this.practiceCreatorTextView = practiceCreatorTextView;
    this.practiceMoreCoachTextView = practiceMoreCoachTextView;
    this.practiceNameTextView = practiceNameTextView;
    this.practiceStartTimeTextView = practiceStartTimeTextView;
    this.practiceType = practiceType;
    this.praticeDuration = praticeDuration;
    this.radioButton = radioButton;
    this.rosterNameTextView = rosterNameTextView;
    this.tvMemberTitle = tvMemberTitle;
    this.tvWONumber = tvWONumber;
    this.txtDate = txtDate;
    this.txtStudents = txtStudents;
    this.txtTotalSlots = txtTotalSlots;
  }

  /**
   * Satisfies the ViewBinding contract, letting generic code such as adapters or fragments attach
   * or return the item's root view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment, so the root gets no layout parameters
   * from a container until someone adds it.
   */
  @NonNull
  public static SwClassPracticeSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly and a null parent fails with a NullPointerException before bind runs.
   */
  @NonNull
  public static SwClassPracticeSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false even when attaching is requested: parent is passed only
    // so the root's layout parameters are built for that container, and attachment is done
    // separately below.
    View root = inflater.inflate(R.layout.sw_class_practice_simple_item, parent, false);
    // Adding manually keeps root as the inflated item view itself; inflating with attach true
    // would return the parent instead, which bind could not cast to LinearLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whichever overload is used, the child lookup and null checks all happen in bind.
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a LinearLayout, and a NullPointerException
   * carrying the resource name if any required child cannot be found under it.
   */
  @NonNull
  public static SwClassPracticeSimpleItemBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path; id always holds
    // the id of the lookup that just ran, so after a break it names the view that was missing.
    missingId: {
      // findViewById is generic, so each assignment also casts to the declared type; a view found
      // with the right id but a different class throws ClassCastException here instead of being
      // reported as missing.
      id = R.id.authorAndTextView;
      ODTextView authorAndTextView = rootView.findViewById(id);
      if (authorAndTextView == null) {
        break missingId;
      }

      id = R.id.checkBox;
      MsCheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.classRegLayout;
      RelativeLayout classRegLayout = rootView.findViewById(id);
      if (classRegLayout == null) {
        break missingId;
      }

      id = R.id.classRegSeparator;
      View classRegSeparator = rootView.findViewById(id);
      if (classRegSeparator == null) {
        break missingId;
      }

      id = R.id.classSlotsLayout;
      LinearLayout classSlotsLayout = rootView.findViewById(id);
      if (classSlotsLayout == null) {
        break missingId;
      }

      id = R.id.coachContainer;
      LinearLayout coachContainer = rootView.findViewById(id);
      if (coachContainer == null) {
        break missingId;
      }

      id = R.id.hasNoWorkoutIcon;
      ImageView hasNoWorkoutIcon = rootView.findViewById(id);
      if (hasNoWorkoutIcon == null) {
        break missingId;
      }

      id = R.id.hasPendingTestSetResultIcon;
      ImageView hasPendingTestSetResultIcon = rootView.findViewById(id);
      if (hasPendingTestSetResultIcon == null) {
        break missingId;
      }

      id = R.id.hasScrapBookIcon;
      ImageView hasScrapBookIcon = rootView.findViewById(id);
      if (hasScrapBookIcon == null) {
        break missingId;
      }

      id = R.id.hasSwimmersInPracticeImageView;
      ImageView hasSwimmersInPracticeImageView = rootView.findViewById(id);
      if (hasSwimmersInPracticeImageView == null) {
        break missingId;
      }

      id = R.id.hasTestSetIcon;
      ImageView hasTestSetIcon = rootView.findViewById(id);
      if (hasTestSetIcon == null) {
        break missingId;
      }

      id = R.id.icClassToken;
      ImageView icClassToken = rootView.findViewById(id);
      if (icClassToken == null) {
        break missingId;
      }

      id = R.id.icOffRefresh;
      ImageView icOffRefresh = rootView.findViewById(id);
      if (icOffRefresh == null) {
        break missingId;
      }

      id = R.id.itemDividerView;
      View itemDividerView = rootView.findViewById(id);
      if (itemDividerView == null) {
        break missingId;
      }

      id = R.id.lblStudents;
      ODTextView lblStudents = rootView.findViewById(id);
      if (lblStudents == null) {
        break missingId;
      }

      id = R.id.llHeaderInstructor;
      FrameLayout llHeaderInstructor = rootView.findViewById(id);
      if (llHeaderInstructor == null) {
        break missingId;
      }

      id = R.id.locationContainer;
      LinearLayout locationContainer = rootView.findViewById(id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      MsTextView locationTextView = rootView.findViewById(id);
      if (locationTextView == null) {
        break missingId;
      }

      // Example: if the layout drops more_flag, lookups up to locationTextView succeed, id is left
      // at R.id.more_flag, and the break sends control to the error path below.
      id = R.id.more_flag;
      ImageView moreFlag = rootView.findViewById(id);
      if (moreFlag == null) {
        break missingId;
      }

      id = R.id.noCoach;
      ODTextView noCoach = rootView.findViewById(id);
      if (noCoach == null) {
        break missingId;
      }

      id = R.id.noCoachContainer;
      LinearLayout noCoachContainer = rootView.findViewById(id);
      if (noCoachContainer == null) {
        break missingId;
      }

      id = R.id.numberWOLayout;
      LinearLayout numberWOLayout = rootView.findViewById(id);
      if (numberWOLayout == null) {
        break missingId;
      }

      // Lookup order only decides which missing view gets reported first; when two views are
      // absent, only the earlier one in this sequence appears in the message.
      id = R.id.practice_coach_text_view;
      ODTextView practiceCoachTextView = rootView.findViewById(id);
      if (practiceCoachTextView == null) {
        break missingId;
      }

      id = R.id.practiceColorIndicatorView;
      View practiceColorIndicatorView = rootView.findViewById(id);
      if (practiceColorIndicatorView == null) {
        break missingId;
      }

      id = R.id.practiceCreatorTextView;
      ODTextView practiceCreatorTextView = rootView.findViewById(id);
      if (practiceCreatorTextView == null) {
        break missingId;
      }

      id = R.id.practice_more_coach_text_view;
      MsTextView practiceMoreCoachTextView = rootView.findViewById(id);
      if (practiceMoreCoachTextView == null) {
        break missingId;
      }

      id = R.id.practiceNameTextView;
      ODTextView practiceNameTextView = rootView.findViewById(id);
      if (practiceNameTextView == null) {
        break missingId;
      }

      id = R.id.practiceStartTimeTextView;
      ODTextView practiceStartTimeTextView = rootView.findViewById(id);
      if (practiceStartTimeTextView == null) {
        break missingId;
      }

      id = R.id.practice_type;
      ODTextView practiceType = rootView.findViewById(id);
      if (practiceType == null) {
        break missingId;
      }

      id = R.id.praticeDuration;
      ODTextView praticeDuration = rootView.findViewById(id);
      if (praticeDuration == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.rosterNameTextView;
      RosterTextView rosterNameTextView = rootView.findViewById(id);
      if (rosterNameTextView == null) {
        break missingId;
      }

      id = R.id.tvMemberTitle;
      ODTextView tvMemberTitle = rootView.findViewById(id);
      if (tvMemberTitle == null) {
        break missingId;
      }

      id = R.id.tvWONumber;
      ODTextView tvWONumber = rootView.findViewById(id);
      if (tvWONumber == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = rootView.findViewById(id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtStudents;
      ODTextView txtStudents = rootView.findViewById(id);
      if (txtStudents == null) {
        break missingId;
      }

      id = R.id.txtTotalSlots;
      ODTextView txtTotalSlots = rootView.findViewById(id);
      if (txtTotalSlots == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view; the root is cast once here, after all
      // children are confirmed.
      return new SwClassPracticeSimpleItemBinding((LinearLayout) rootView, authorAndTextView,
          checkBox, classRegLayout, classRegSeparator, classSlotsLayout, coachContainer,
          hasNoWorkoutIcon, hasPendingTestSetResultIcon, hasScrapBookIcon,
          hasSwimmersInPracticeImageView, hasTestSetIcon, icClassToken, icOffRefresh,
          itemDividerView, lblStudents, llHeaderInstructor, locationContainer, locationTextView,
          moreFlag, noCoach, noCoachContainer, numberWOLayout, practiceCoachTextView,
          practiceColorIndicatorView, practiceCreatorTextView, practiceMoreCoachTextView,
          practiceNameTextView, practiceStartTimeTextView, practiceType, praticeDuration,
          radioButton, rosterNameTextView, tvMemberTitle, tvWONumber, txtDate, txtStudents,
          txtTotalSlots);
    }
    // getResourceName gives the full package:type/entry form, e.g. for a missing checkBox the text
    // ends in ":id/checkBox", pointing straight at the layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown rather than returning null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
