/*
 * Wraps a row inflated from the meet_entries_swimmer_scheduler_sub_meet_qualifying_item layout and
 * exposes its seventeen child views as final fields, so callers skip repeated findViewById
 * lookups. Both inflate overloads lead into bind. bind looks up each id in a fixed order and calls
 * the private constructor only after every lookup succeeds, so each instance it returns has all
 * fields set. An absent id makes bind throw a NullPointerException naming that id, while a view of
 * the wrong class fails its cast with ClassCastException instead.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class MeetEntriesSwimmerSchedulerSubMeetQualifyingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout btnStatus;

  @NonNull
  public final CheckBox chkSelect;

  /**
   * The six icn fields and bottomLine are typed as plain View, so bind performs no cast on them
   * and accepts any widget class that carries these ids.
   */
  @NonNull
  public final View icnBonus;

  @NonNull
  public final View icnExhibition;

  @NonNull
  public final View icnQualified;

  @NonNull
  public final View icnStatus;

  @NonNull
  public final View icnSwimup;

  @NonNull
  public final View icnTime;

  @NonNull
  public final LinearLayout ltEntryTime;

  @NonNull
  public final ODTextView txtAgeGroup;

  @NonNull
  public final ODTextView txtBestTime;

  @NonNull
  public final ODTextView txtEntryTime;

  @NonNull
  public final ODTextView txtGender;

  @NonNull
  public final ODTextView txtHanded;

  @NonNull
  public final ODTextView txtName;

  @NonNull
  public final ODTextView txtNumber;

  /**
   * Private, so instances come only from bind, which passes views it has already found and
   * null-checked; the constructor itself checks nothing.
   */
  private MeetEntriesSwimmerSchedulerSubMeetQualifyingItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout btnStatus, @NonNull CheckBox chkSelect,
      @NonNull View icnBonus, @NonNull View icnExhibition, @NonNull View icnQualified,
      @NonNull View icnStatus, @NonNull View icnSwimup, @NonNull View icnTime,
      @NonNull LinearLayout ltEntryTime, @NonNull ODTextView txtAgeGroup,
      @NonNull ODTextView txtBestTime, @NonNull ODTextView txtEntryTime,
      @NonNull ODTextView txtGender, @NonNull ODTextView txtHanded, @NonNull ODTextView txtName,
      @NonNull ODTextView txtNumber) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnStatus = btnStatus;
    this.chkSelect = chkSelect;
    this.icnBonus = icnBonus;
    this.icnExhibition = icnExhibition;
    this.icnQualified = icnQualified;
    this.icnStatus = icnStatus;
    this.icnSwimup = icnSwimup;
    this.icnTime = icnTime;
    this.ltEntryTime = ltEntryTime;
    this.txtAgeGroup = txtAgeGroup;
    this.txtBestTime = txtBestTime;
    this.txtEntryTime = txtEntryTime;
    this.txtGender = txtGender;
    this.txtHanded = txtHanded;
    this.txtName = txtName;
    this.txtNumber = txtNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Calls inflate(inflater, null, false): with no parent the root gets no layout params from a
   * container and stays detached.
   */
  @NonNull
  public static MeetEntriesSwimmerSchedulerSubMeetQualifyingItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerSubMeetQualifyingItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false and attaching is done by hand below, so the returned View is the row root itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_scheduler_sub_meet_qualifying_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing id throws with the row already added to parent.
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerSubMeetQualifyingItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Lookups run in field order, so if several ids are missing the message names the first: with
    // both txtName and txtNumber absent, id still holds R.id.txtName when the break happens.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      LinearLayout btnStatus = (LinearLayout) rootView.findViewById(id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = (CheckBox) rootView.findViewById(id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnBonus;
      View icnBonus = rootView.findViewById(id);
      if (icnBonus == null) {
        break missingId;
      }

      id = R.id.icnExhibition;
      View icnExhibition = rootView.findViewById(id);
      if (icnExhibition == null) {
        break missingId;
      }

      id = R.id.icnQualified;
      View icnQualified = rootView.findViewById(id);
      if (icnQualified == null) {
        break missingId;
      }

      id = R.id.icnStatus;
      View icnStatus = rootView.findViewById(id);
      if (icnStatus == null) {
        break missingId;
      }

      id = R.id.icnSwimup;
      View icnSwimup = rootView.findViewById(id);
      if (icnSwimup == null) {
        break missingId;
      }

      id = R.id.icnTime;
      View icnTime = rootView.findViewById(id);
      if (icnTime == null) {
        break missingId;
      }

      id = R.id.ltEntryTime;
      LinearLayout ltEntryTime = (LinearLayout) rootView.findViewById(id);
      if (ltEntryTime == null) {
        break missingId;
      }

      id = R.id.txtAgeGroup;
      ODTextView txtAgeGroup = (ODTextView) rootView.findViewById(id);
      if (txtAgeGroup == null) {
        break missingId;
      }

      id = R.id.txtBestTime;
      ODTextView txtBestTime = (ODTextView) rootView.findViewById(id);
      if (txtBestTime == null) {
        break missingId;
      }

      id = R.id.txtEntryTime;
      ODTextView txtEntryTime = (ODTextView) rootView.findViewById(id);
      if (txtEntryTime == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = (ODTextView) rootView.findViewById(id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtHanded;
      ODTextView txtHanded = (ODTextView) rootView.findViewById(id);
      if (txtHanded == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = (ODTextView) rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      ODTextView txtNumber = (ODTextView) rootView.findViewById(id);
      if (txtNumber == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned views; casting rootView to LinearLayout
      // throws ClassCastException if the layout's root is another class.
      return new MeetEntriesSwimmerSchedulerSubMeetQualifyingItemBinding((LinearLayout) rootView,
          bottomLine, btnStatus, chkSelect, icnBonus, icnExhibition, icnQualified, icnStatus,
          icnSwimup, icnTime, ltEntryTime, txtAgeGroup, txtBestTime, txtEntryTime, txtGender,
          txtHanded, txtName, txtNumber);
    }
    // getResourceName gives the full package:type/entry name, so the message ends with, for
    // example, :id/chkSelect rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
