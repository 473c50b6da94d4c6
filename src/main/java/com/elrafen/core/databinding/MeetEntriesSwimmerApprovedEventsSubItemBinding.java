/*
 * Binds one approved-event row for a swimmer, made of text fields for number, name, age group,
 * gender, handedness, day and session, entry time and best time. It also holds bonus and
 * exhibition button layouts with their icons, a swim-up icon, three inner layouts and a bottom
 * line. inflate creates the row and delegates to bind, which resolves all seventeen children
 * before it builds the object. The root must be a RelativeLayout. Because every field is final and
 * checked in bind, code that fills the row can read any field without a null check.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MeetEntriesSwimmerApprovedEventsSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * Declared as RelativeLayout, so the layout element with this id must be that class or a
   * subclass, or the cast in bind fails.
   */
  @NonNull
  public final RelativeLayout btnBonus;

  @NonNull
  public final RelativeLayout btnExhibition;

  @NonNull
  public final View icnBonus;

  @NonNull
  public final View icnExhibition;

  @NonNull
  public final View icnSwimup;

  @NonNull
  public final LinearLayout ltEntryTime;

  @NonNull
  public final LinearLayout ltSwimmer;

  @NonNull
  public final LinearLayout ltTime;

  @NonNull
  public final GMTextView txtAgeGroup;

  @NonNull
  public final GMTextView txtBestTime;

  @NonNull
  public final GMTextView txtDaySession;

  @NonNull
  public final GMTextView txtEntryTime;

  @NonNull
  public final GMTextView txtGender;

  @NonNull
  public final GMTextView txtHanded;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtNumber;

  /**
   * Private: instances come only from bind, and only after every argument has passed its null
   * check.
   */
  private MeetEntriesSwimmerApprovedEventsSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnBonus,
      @NonNull RelativeLayout btnExhibition, @NonNull View icnBonus, @NonNull View icnExhibition,
      @NonNull View icnSwimup, @NonNull LinearLayout ltEntryTime, @NonNull LinearLayout ltSwimmer,
      @NonNull LinearLayout ltTime, @NonNull GMTextView txtAgeGroup,
      @NonNull GMTextView txtBestTime, @NonNull GMTextView txtDaySession,
      @NonNull GMTextView txtEntryTime, @NonNull GMTextView txtGender, @NonNull GMTextView txtHanded,
      @NonNull GMTextView txtName, @NonNull GMTextView txtNumber) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnBonus = btnBonus;
    this.btnExhibition = btnExhibition;
    this.icnBonus = icnBonus;
    this.icnExhibition = icnExhibition;
    this.icnSwimup = icnSwimup;
    this.ltEntryTime = ltEntryTime;
    this.ltSwimmer = ltSwimmer;
    this.ltTime = ltTime;
    this.txtAgeGroup = txtAgeGroup;
    this.txtBestTime = txtBestTime;
    this.txtDaySession = txtDaySession;
    this.txtEntryTime = txtEntryTime;
    this.txtGender = txtGender;
    this.txtHanded = txtHanded;
    this.txtName = txtName;
    this.txtNumber = txtNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsSubItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent. The row comes back detached, and its root layout
    // attributes are not built for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsSubItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent instead of
    // the row. The row is added below instead, so bind still sees the row as rootView.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_approved_events_sub_item, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetEntriesSwimmerApprovedEventsSubItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookups run in field order. If both txtGender and txtName were absent, the error would
      // name only txtGender, since the first failure breaks out.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnBonus;
      RelativeLayout btnBonus = ViewBindings.findChildViewById(rootView, id);
      if (btnBonus == null) {
        break missingId;
      }

      id = R.id.btnExhibition;
      RelativeLayout btnExhibition = ViewBindings.findChildViewById(rootView, id);
      if (btnExhibition == null) {
        break missingId;
      }

      id = R.id.icnBonus;
      View icnBonus = ViewBindings.findChildViewById(rootView, id);
      if (icnBonus == null) {
        break missingId;
      }

      id = R.id.icnExhibition;
      View icnExhibition = ViewBindings.findChildViewById(rootView, id);
      if (icnExhibition == null) {
        break missingId;
      }

      id = R.id.icnSwimup;
      View icnSwimup = ViewBindings.findChildViewById(rootView, id);
      if (icnSwimup == null) {
        break missingId;
      }

      id = R.id.ltEntryTime;
      LinearLayout ltEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (ltEntryTime == null) {
        break missingId;
      }

      id = R.id.ltSwimmer;
      LinearLayout ltSwimmer = ViewBindings.findChildViewById(rootView, id);
      if (ltSwimmer == null) {
        break missingId;
      }

      id = R.id.ltTime;
      LinearLayout ltTime = ViewBindings.findChildViewById(rootView, id);
      if (ltTime == null) {
        break missingId;
      }

      id = R.id.txtAgeGroup;
      GMTextView txtAgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtAgeGroup == null) {
        break missingId;
      }

      id = R.id.txtBestTime;
      GMTextView txtBestTime = ViewBindings.findChildViewById(rootView, id);
      if (txtBestTime == null) {
        break missingId;
      }

      id = R.id.txtDaySession;
      GMTextView txtDaySession = ViewBindings.findChildViewById(rootView, id);
      if (txtDaySession == null) {
        break missingId;
      }

      id = R.id.txtEntryTime;
      GMTextView txtEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryTime == null) {
        break missingId;
      }

      id = R.id.txtGender;
      GMTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtHanded;
      GMTextView txtHanded = ViewBindings.findChildViewById(rootView, id);
      if (txtHanded == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      GMTextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many share the type View or
      // GMTextView, so swapping two of them would still compile but bind the wrong views.
      return new MeetEntriesSwimmerApprovedEventsSubItemBinding((RelativeLayout) rootView,
          bottomLine, btnBonus, btnExhibition, icnBonus, icnExhibition, icnSwimup, ltEntryTime,
          ltSwimmer, ltTime, txtAgeGroup, txtBestTime, txtDaySession, txtEntryTime, txtGender,
          txtHanded, txtName, txtNumber);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
