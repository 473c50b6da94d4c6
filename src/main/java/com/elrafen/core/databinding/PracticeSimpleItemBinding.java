/*
 * Holds typed references to the views of the practice_simple_item layout, whose root is a
 * LinearLayout, so callers can reach each child without their own lookups. Either inflate overload
 * produces the root view and passes it to bind, which finds every required child by id in a fixed
 * order and hands them all to the private constructor. A caller that already has an inflated view
 * can call bind directly. Every field is final and assigned once, so an instance reflects exactly
 * the views found at bind time. If any child is absent, bind throws instead of returning a partial
 * binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsCheckBox;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.ui.widget.RosterTextView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Instances come only from bind, since the constructor is private; each public field is a non-null
 * child of the root, found by id.
 */
public final class PracticeSimpleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView authorAndTextView;

  @NonNull
  public final MsCheckBox checkBox;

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
  public final ImageView icOffRefresh;

  @NonNull
  public final View itemDividerView;

  @NonNull
  public final LinearLayout locationContainer;

  @NonNull
  public final MsTextView locationTextView;

  @NonNull
  public final ImageView moreFlag;

  @NonNull
  public final ODTextView noCoach;

  @NonNull
  public final LinearLayout noCoachContainer;

  @NonNull
  public final ODTextView practiceCoachTextView;

  @NonNull
  public final View practiceColorIndicatorView;

  @NonNull
  public final ODTextView practiceCreatorTextView;

  @NonNull
  public final MsTextView practiceMoreCoachTextView;

  @NonNull
  public final ODTextView practiceNameTextView;

  @NonNull
  public final ODTextView practiceStartTimeTextView;

  @NonNull
  public final ODTextView praticeDuration;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final RosterTextView rosterNameTextView;

  /**
   * Receives views that bind has already checked for null. The argument order must match bind's
   * constructor call exactly: several parameters share a type, such as the six ImageViews and the
   * many ODTextViews, so a swap would still compile and silently point fields at the wrong views.
   */
  private PracticeSimpleItemBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView authorAndTextView, @NonNull MsCheckBox checkBox,
      @NonNull LinearLayout coachContainer, @NonNull ImageView hasNoWorkoutIcon,
      @NonNull ImageView hasPendingTestSetResultIcon, @NonNull ImageView hasScrapBookIcon,
      @NonNull ImageView hasSwimmersInPracticeImageView, @NonNull ImageView hasTestSetIcon,
      @NonNull ImageView icOffRefresh, @NonNull View itemDividerView,
      @NonNull LinearLayout locationContainer, @NonNull MsTextView locationTextView,
      @NonNull ImageView moreFlag, @NonNull ODTextView noCoach,
      @NonNull LinearLayout noCoachContainer, @NonNull ODTextView practiceCoachTextView,
      @NonNull View practiceColorIndicatorView, @NonNull ODTextView practiceCreatorTextView,
      @NonNull MsTextView practiceMoreCoachTextView, @NonNull ODTextView practiceNameTextView,
      @NonNull ODTextView practiceStartTimeTextView, @NonNull ODTextView praticeDuration,
      @NonNull RadioButton radioButton, @NonNull RosterTextView rosterNameTextView) {
    this.rootView = rootView;
    this.authorAndTextView = authorAndTextView;
    this.checkBox = checkBox;
    this.coachContainer = coachContainer;
    this.hasNoWorkoutIcon = hasNoWorkoutIcon;
    this.hasPendingTestSetResultIcon = hasPendingTestSetResultIcon;
    this.hasScrapBookIcon = hasScrapBookIcon;
    this.hasSwimmersInPracticeImageView = hasSwimmersInPracticeImageView;
    this.hasTestSetIcon = hasTestSetIcon;
    this.icOffRefresh = icOffRefresh;
    this.itemDividerView = itemDividerView;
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
    this.praticeDuration = praticeDuration;
    this.radioButton = radioButton;
    this.rosterNameTextView = rosterNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeSimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeSimpleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attachment it would return the parent rather
    // than the inflated view, and bind needs the layout's own root. Passing parent still lets the
    // root's layout parameters be built for that container.
    View root = inflater.inflate(R.layout.practice_simple_item, parent, false);
    // Attachment is done by hand instead, so when attachToParent is true, parent must be non-null
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeSimpleItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // The labelled block lets any failed lookup jump straight past the return to the throw below,
    // with id still holding the id that was being looked up.
    missingId: {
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

      // Reached only when all 24 child lookups succeeded. The cast requires the root passed in to
      // be a LinearLayout and throws ClassCastException otherwise.
      return new PracticeSimpleItemBinding((LinearLayout) rootView, authorAndTextView, checkBox,
          coachContainer, hasNoWorkoutIcon, hasPendingTestSetResultIcon, hasScrapBookIcon,
          hasSwimmersInPracticeImageView, hasTestSetIcon, icOffRefresh, itemDividerView,
          locationContainer, locationTextView, moreFlag, noCoach, noCoachContainer,
          practiceCoachTextView, practiceColorIndicatorView, practiceCreatorTextView,
          practiceMoreCoachTextView, practiceNameTextView, practiceStartTimeTextView,
          praticeDuration, radioButton, rosterNameTextView);
    }
    // Only the first missing id is reported. For example, if authorAndTextView is found but
    // checkBox is not, id is R.id.checkBox and the message ends with its resource name, of the
    // form package:id/checkBox. A later missing view shows up only once this one is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
