/*
 * Holds typed references to the views that the gm_class_practice_simple_item layout must provide,
 * so callers reach its text views, icons, check box and radio button without looking each one up
 * again. The two inflate methods turn the layout resource into a view tree and pass it to bind.
 * bind finds each required view under the root in a fixed order. It then either builds the holder
 * through the private constructor or throws, naming the first ID it could not find. The layout
 * root must be a LinearLayout, because bind casts it to one and getRoot returns it as one.
 */
package com.elrafen.gomotion.databinding;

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

import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.MsCheckBox;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances never change: every field is final and set once in the private constructor, so a
 * binding stays tied to the one view tree it was made from. To bind another tree, call bind or
 * inflate again.
 */
public final class GmClassPracticeSimpleItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which meets the ViewBinding contract with the
   * narrower LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView authorAndTextView;

  /**
   * Typed as MsCheckBox rather than the platform CheckBox, so the view under R.id.checkBox must be
   * of that class for bind to succeed.
   */
  @NonNull
  public final MsCheckBox checkBox;

  @NonNull
  public final RelativeLayout classRegLayout;

  /**
   * Typed as plain View, so any view class under R.id.classRegSeparator is accepted.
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
  public final ImageView hasScrapBookIcon;

  @NonNull
  public final ImageView hasSwimmersInPracticeImageView;

  @NonNull
  public final ImageView hasTestSetIcon;

  @NonNull
  public final ImageView icClassToken;

  @NonNull
  public final ImageView icOffRefresh;

  /**
   * Also typed as plain View, so bind accepts any view class under this ID.
   */
  @NonNull
  public final View itemDividerView;

  @NonNull
  public final ODTextView lblStudents;

  /**
   * A FrameLayout despite the ll prefix in its name; bind casts to FrameLayout, so the layout must
   * use that class under this ID.
   */
  @NonNull
  public final FrameLayout llHeaderInstructor;

  @NonNull
  public final LinearLayout locationContainer;

  @NonNull
  public final MsTextView locationTextView;

  /**
   * Filled from the resource ID more_flag; the field uses the camel-case form of that ID.
   */
  @NonNull
  public final ImageView moreFlag;

  @NonNull
  public final ODTextView noCoach;

  @NonNull
  public final LinearLayout noCoachContainer;

  /**
   * Filled from the resource ID practice_coach_text_view, while practiceCreatorTextView and
   * practiceNameTextView use camel-case IDs.
   */
  @NonNull
  public final ODTextView practiceCoachTextView;

  @NonNull
  public final View practiceColorIndicatorView;

  @NonNull
  public final ODTextView practiceCreatorTextView;

  /**
   * An MsTextView, unlike the ODTextView fields around it, filled from the resource ID
   * practice_more_coach_text_view.
   */
  @NonNull
  public final MsTextView practiceMoreCoachTextView;

  @NonNull
  public final ODTextView practiceNameTextView;

  @NonNull
  public final ODTextView practiceStartTimeTextView;

  /**
   * Filled from the resource ID practice_type.
   */
  @NonNull
  public final ODTextView practiceType;

  /**
   * Matches the resource ID R.id.praticeDuration used in bind, so the field name and the ID must
   * change together.
   */
  @NonNull
  public final ODTextView praticeDuration;

  @NonNull
  public final RadioButton radioButton;

  /**
   * Typed as RosterTextView, the only field of that class; a view of another class under this ID
   * fails in bind.
   */
  @NonNull
  public final RosterTextView rosterNameTextView;

  @NonNull
  public final ODTextView tvMemberTitle;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtStudents;

  @NonNull
  public final ODTextView txtTotalSlots;

  /**
   * Private, so bind is the only way to get an instance, and bind passes it only non-null views.
   * The arguments follow the same order as the lookups in bind. Swapping two arguments of the same
   * type would compile yet bind the wrong view to a field.
   */
  private GmClassPracticeSimpleItemBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView authorAndTextView, @NonNull MsCheckBox checkBox,
      @NonNull RelativeLayout classRegLayout, @NonNull View classRegSeparator,
      @NonNull LinearLayout classSlotsLayout, @NonNull LinearLayout coachContainer,
      @NonNull ImageView hasNoWorkoutIcon, @NonNull ImageView hasScrapBookIcon,
      @NonNull ImageView hasSwimmersInPracticeImageView, @NonNull ImageView hasTestSetIcon,
      @NonNull ImageView icClassToken, @NonNull ImageView icOffRefresh, @NonNull View itemDividerView,
      @NonNull ODTextView lblStudents, @NonNull FrameLayout llHeaderInstructor,
      @NonNull LinearLayout locationContainer, @NonNull MsTextView locationTextView,
      @NonNull ImageView moreFlag, @NonNull ODTextView noCoach,
      @NonNull LinearLayout noCoachContainer, @NonNull ODTextView practiceCoachTextView,
      @NonNull View practiceColorIndicatorView, @NonNull ODTextView practiceCreatorTextView,
      @NonNull MsTextView practiceMoreCoachTextView, @NonNull ODTextView practiceNameTextView,
      @NonNull ODTextView practiceStartTimeTextView, @NonNull ODTextView practiceType,
      @NonNull ODTextView praticeDuration, @NonNull RadioButton radioButton,
      @NonNull RosterTextView rosterNameTextView, @NonNull ODTextView tvMemberTitle,
      @NonNull ODTextView txtDate, @NonNull ODTextView txtStudents,
      @NonNull ODTextView txtTotalSlots) {
    // Only stores references; no view is changed, measured or attached here.
    this.rootView = rootView;
    this.authorAndTextView = authorAndTextView;
    this.checkBox = checkBox;
    this.classRegLayout = classRegLayout;
    this.classRegSeparator = classRegSeparator;
    this.classSlotsLayout = classSlotsLayout;
    this.coachContainer = coachContainer;
    this.hasNoWorkoutIcon = hasNoWorkoutIcon;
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
    this.txtDate = txtDate;
    this.txtStudents = txtStudents;
    this.txtTotalSlots = txtTotalSlots;
  }

  /**
   * Returns the same view object that was passed to bind, so adding it to a parent acts on the
   * bound tree itself.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater cannot turn the root's layout attributes into
   * layout params. Use the three-argument form when the destination container is known.
   */
  @NonNull
  public static GmClassPracticeSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given it only supplies layout params; attaching is left to attachToParent.
   */
  @NonNull
  public static GmClassPracticeSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than the
    // parent, and bind receives the view it expects.
    View root = inflater.inflate(R.layout.gm_class_practice_simple_item, parent, false);
    // Setting attachToParent to true requires a non-null parent; with a null parent, addView is
    // called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout. It does one findViewById per field, 34 in all, so
   * keep the result rather than calling bind again for the same view.
   */
  @NonNull
  public static GmClassPracticeSimpleItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    // Each break jumps past the return to the throw below, with id still holding the ID that
    // failed. Example: if classRegLayout is absent, id was last set to R.id.classRegLayout, so the
    // message names that entry and the remaining lookups never run.
    missingId: {
      // id is set before every lookup so it is current whenever a break happens.
      id = R.id.authorAndTextView;
      // findViewById searches rootView and its descendants. Its generic result is cast to the
      // declared type at assignment, so a view of another class under this ID throws
      // ClassCastException instead of reaching the null check.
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

      // Lookups use the resource names as written in the layout, here with underscores, while the
      // field keeps camel case.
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

      // Reached only when all 34 lookups succeeded. The cast requires the passed view to be the
      // LinearLayout root, so a child view or a root of another class throws ClassCastException
      // here.
      return new GmClassPracticeSimpleItemBinding((LinearLayout) rootView, authorAndTextView,
          checkBox, classRegLayout, classRegSeparator, classSlotsLayout, coachContainer,
          hasNoWorkoutIcon, hasScrapBookIcon, hasSwimmersInPracticeImageView, hasTestSetIcon,
          icClassToken, icOffRefresh, itemDividerView, lblStudents, llHeaderInstructor,
          locationContainer, locationTextView, moreFlag, noCoach, noCoachContainer,
          practiceCoachTextView, practiceColorIndicatorView, practiceCreatorTextView,
          practiceMoreCoachTextView, practiceNameTextView, practiceStartTimeTextView, practiceType,
          praticeDuration, radioButton, rosterNameTextView, tvMemberTitle, txtDate, txtStudents,
          txtTotalSlots);
    }
    // getResourceName gives the full package:type/entry name, so the message points to the exact
    // ID in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with the ID named surfaces a layout mismatch at bind time, not later when a
    // missing view would be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
