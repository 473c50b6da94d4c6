/*
 * Binds the additional_detail_practice layout: a LinearLayout root plus 22 required child views,
 * among them key-value rows, text labels, groups, buttons and an attendance view. The inflate
 * overloads create the view tree and pass it to bind, while bind alone accepts a tree that already
 * exists. bind looks up each child in a fixed order and either returns a fully filled binding
 * through the private constructor or throws a NullPointerException naming the first ID it could
 * not find. No field can be null once an instance exists.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.views.AttendanceInPercentView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMKeyValueView;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AdditionalDetailPracticeBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view handed to bind, cast to LinearLayout, and not any parent
   * passed to inflate.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addCoachButton;

  @NonNull
  public final GMKeyValueView aliasView;

  @NonNull
  public final AttendanceInPercentView attdInPercentView;

  @NonNull
  public final GMKeyValueView authorView;

  @NonNull
  public final GMButton btnTakeAttendance;

  @NonNull
  public final LinearLayout coachesContainer;

  @NonNull
  public final GMKeyValueView durationView;

  @NonNull
  public final LinearLayout editIconGroup;

  @NonNull
  public final GMTextView lblAttendances;

  @NonNull
  public final GMKeyValueView locationView;

  @NonNull
  public final LinearLayout repeatGroup;

  @NonNull
  public final GMKeyValueView rosterView;

  @NonNull
  public final FrameLayout specificSportMoreInfoGroup;

  @NonNull
  public final GMKeyValueView startDateView;

  @NonNull
  public final LinearLayout takenAttendanceInfo;

  @NonNull
  public final GMTextView tvCoaches;

  @NonNull
  public final GMTextView tvNote;

  @NonNull
  public final GMTextView tvNumberAttendances;

  @NonNull
  public final GMTextView tvRepeatExclude;

  @NonNull
  public final GMTextView tvRepeatFreq;

  @NonNull
  public final GMTextView tvRepeatUntil;

  @NonNull
  public final LinearLayout viewAttendanceGroup;

  /**
   * Private, so instances come only from bind, after all 22 views have been found. The argument
   * order must match the order of the public fields that are assigned below.
   */
  private AdditionalDetailPracticeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addCoachButton, @NonNull GMKeyValueView aliasView,
      @NonNull AttendanceInPercentView attdInPercentView, @NonNull GMKeyValueView authorView,
      @NonNull GMButton btnTakeAttendance, @NonNull LinearLayout coachesContainer,
      @NonNull GMKeyValueView durationView, @NonNull LinearLayout editIconGroup,
      @NonNull GMTextView lblAttendances, @NonNull GMKeyValueView locationView,
      @NonNull LinearLayout repeatGroup, @NonNull GMKeyValueView rosterView,
      @NonNull FrameLayout specificSportMoreInfoGroup, @NonNull GMKeyValueView startDateView,
      @NonNull LinearLayout takenAttendanceInfo, @NonNull GMTextView tvCoaches,
      @NonNull GMTextView tvNote, @NonNull GMTextView tvNumberAttendances,
      @NonNull GMTextView tvRepeatExclude, @NonNull GMTextView tvRepeatFreq,
      @NonNull GMTextView tvRepeatUntil, @NonNull LinearLayout viewAttendanceGroup) {
    this.rootView = rootView;
    this.addCoachButton = addCoachButton;
    this.aliasView = aliasView;
    this.attdInPercentView = attdInPercentView;
    this.authorView = authorView;
    this.btnTakeAttendance = btnTakeAttendance;
    this.coachesContainer = coachesContainer;
    this.durationView = durationView;
    this.editIconGroup = editIconGroup;
    this.lblAttendances = lblAttendances;
    this.locationView = locationView;
    this.repeatGroup = repeatGroup;
    this.rosterView = rosterView;
    this.specificSportMoreInfoGroup = specificSportMoreInfoGroup;
    this.startDateView = startDateView;
    this.takenAttendanceInfo = takenAttendanceInfo;
    this.tvCoaches = tvCoaches;
    this.tvNote = tvNote;
    this.tvNumberAttendances = tvNumberAttendances;
    this.tvRepeatExclude = tvRepeatExclude;
    this.tvRepeatFreq = tvRepeatFreq;
    this.tvRepeatUntil = tvRepeatUntil;
    this.viewAttendanceGroup = viewAttendanceGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalDetailPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching. The root therefore gets no
    // layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdditionalDetailPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than parent. parent, when
    // given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.additional_detail_practice, parent, false);
    // Attaching by hand happens after inflation. A true flag with a null parent throws a
    // NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalDetailPracticeBinding bind(@NonNull View rootView) {
    // Shared by every lookup below. It is overwritten just before each search, so when a break
    // leaves the labeled block it still holds the ID that failed.
    int id;
    // Each break jumps past the return to the error code after this block. The only other way out
    // is the return at the end.
    missingId: {
      // Lookups run in the order listed here, so the error reports only the first missing view in
      // this sequence. Example: if both tvNote and viewAttendanceGroup are absent, the lookup
      // stops at tvNote, the message names only tvNote, and viewAttendanceGroup is never searched.
      id = R.id.add_coach_button;
      ImageButton addCoachButton = ViewBindings.findChildViewById(rootView, id);
      if (addCoachButton == null) {
        break missingId;
      }

      id = R.id.aliasView;
      GMKeyValueView aliasView = ViewBindings.findChildViewById(rootView, id);
      if (aliasView == null) {
        break missingId;
      }

      id = R.id.attdInPercentView;
      AttendanceInPercentView attdInPercentView = ViewBindings.findChildViewById(rootView, id);
      if (attdInPercentView == null) {
        break missingId;
      }

      id = R.id.authorView;
      GMKeyValueView authorView = ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.btnTakeAttendance;
      GMButton btnTakeAttendance = ViewBindings.findChildViewById(rootView, id);
      if (btnTakeAttendance == null) {
        break missingId;
      }

      id = R.id.coachesContainer;
      LinearLayout coachesContainer = ViewBindings.findChildViewById(rootView, id);
      if (coachesContainer == null) {
        break missingId;
      }

      id = R.id.durationView;
      GMKeyValueView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.editIconGroup;
      LinearLayout editIconGroup = ViewBindings.findChildViewById(rootView, id);
      if (editIconGroup == null) {
        break missingId;
      }

      id = R.id.lblAttendances;
      GMTextView lblAttendances = ViewBindings.findChildViewById(rootView, id);
      if (lblAttendances == null) {
        break missingId;
      }

      id = R.id.locationView;
      GMKeyValueView locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.repeatGroup;
      LinearLayout repeatGroup = ViewBindings.findChildViewById(rootView, id);
      if (repeatGroup == null) {
        break missingId;
      }

      id = R.id.rosterView;
      GMKeyValueView rosterView = ViewBindings.findChildViewById(rootView, id);
      if (rosterView == null) {
        break missingId;
      }

      id = R.id.specificSportMoreInfoGroup;
      FrameLayout specificSportMoreInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (specificSportMoreInfoGroup == null) {
        break missingId;
      }

      id = R.id.startDateView;
      GMKeyValueView startDateView = ViewBindings.findChildViewById(rootView, id);
      if (startDateView == null) {
        break missingId;
      }

      id = R.id.takenAttendanceInfo;
      LinearLayout takenAttendanceInfo = ViewBindings.findChildViewById(rootView, id);
      if (takenAttendanceInfo == null) {
        break missingId;
      }

      id = R.id.tvCoaches;
      GMTextView tvCoaches = ViewBindings.findChildViewById(rootView, id);
      if (tvCoaches == null) {
        break missingId;
      }

      id = R.id.tvNote;
      GMTextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tvNumberAttendances;
      GMTextView tvNumberAttendances = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberAttendances == null) {
        break missingId;
      }

      id = R.id.tvRepeatExclude;
      GMTextView tvRepeatExclude = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatExclude == null) {
        break missingId;
      }

      id = R.id.tvRepeatFreq;
      GMTextView tvRepeatFreq = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatFreq == null) {
        break missingId;
      }

      id = R.id.tvRepeatUntil;
      GMTextView tvRepeatUntil = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeatUntil == null) {
        break missingId;
      }

      // Last lookup. Only when it succeeds, with all 21 before it, is the constructor reached.
      id = R.id.viewAttendanceGroup;
      LinearLayout viewAttendanceGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewAttendanceGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout, even
      // when every child was found.
      return new AdditionalDetailPracticeBinding((LinearLayout) rootView, addCoachButton, aliasView,
          attdInPercentView, authorView, btnTakeAttendance, coachesContainer, durationView,
          editIconGroup, lblAttendances, locationView, repeatGroup, rosterView,
          specificSportMoreInfoGroup, startDateView, takenAttendanceInfo, tvCoaches, tvNote,
          tvNumberAttendances, tvRepeatExclude, tvRepeatFreq, tvRepeatUntil, viewAttendanceGroup);
    }
    // getResourceName converts the failed numeric ID back to its resource name, so the message
    // reads as a layout ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
