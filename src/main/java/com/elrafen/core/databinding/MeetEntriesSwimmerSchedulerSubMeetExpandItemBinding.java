/*
 * Binds the views of one inflated item layout to typed public fields, so callers can read them
 * without repeated lookups. Both inflate overloads end in bind, which looks up each required child
 * by id in a fixed order. Once every lookup succeeds, bind passes all the views to the private
 * constructor. If any child is missing, bind stops and throws a NullPointerException that names
 * it. The root must be a LinearLayout because bind casts it, and since every field is final an
 * instance stays tied to the one view tree it was bound from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

/**
 * Holds the root plus one reference per required child; the constructor is private, so bind is the
 * only way to get an instance.
 */
public final class MeetEntriesSwimmerSchedulerSubMeetExpandItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RelativeLayout btnBonus;

  @NonNull
  public final RelativeLayout btnExhibition;

  @NonNull
  public final RelativeLayout btnQualified;

  @NonNull
  public final LinearLayout btnStatus;

  @NonNull
  public final CheckBox chkSelect;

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
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout ltContent;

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

  private MeetEntriesSwimmerSchedulerSubMeetExpandItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull RelativeLayout btnBonus,
      @NonNull RelativeLayout btnExhibition, @NonNull RelativeLayout btnQualified,
      @NonNull LinearLayout btnStatus, @NonNull CheckBox chkSelect, @NonNull View icnBonus,
      @NonNull View icnExhibition, @NonNull View icnQualified, @NonNull View icnStatus,
      @NonNull View icnSwimup, @NonNull LinearLayout llMain, @NonNull LinearLayout ltContent,
      @NonNull LinearLayout ltEntryTime, @NonNull ODTextView txtAgeGroup,
      @NonNull ODTextView txtBestTime, @NonNull ODTextView txtEntryTime,
      @NonNull ODTextView txtGender, @NonNull ODTextView txtHanded, @NonNull ODTextView txtName,
      @NonNull ODTextView txtNumber) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnBonus = btnBonus;
    this.btnExhibition = btnExhibition;
    this.btnQualified = btnQualified;
    this.btnStatus = btnStatus;
    this.chkSelect = chkSelect;
    this.icnBonus = icnBonus;
    this.icnExhibition = icnExhibition;
    this.icnQualified = icnQualified;
    this.icnStatus = icnStatus;
    this.icnSwimup = icnSwimup;
    this.llMain = llMain;
    this.ltContent = ltContent;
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

  @NonNull
  public static MeetEntriesSwimmerSchedulerSubMeetExpandItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the inflated root is left detached and gets no layout
    // params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetEntriesSwimmerSchedulerSubMeetExpandItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent only
    // supplies layout params here, and returning the inflated root rather than the parent is what
    // lets bind receive the layout's own top view.
    View root = inflater.inflate(R.layout.meet_entries_swimmer_scheduler_sub_meet_expand_item, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the addView above, so if a lookup fails the root has already been added
    // to parent when the exception escapes.
    return bind(root);
  }

  /**
   * The lookups run in the order the fields are declared. For example, if chkSelect is absent, the
   * block is left while id still holds R.id.chkSelect, and the lookups from icnBonus onward are
   * skipped. The resulting message is "Missing required view with ID: " followed by that id's
   * resource name.
   */
  @NonNull
  public static MeetEntriesSwimmerSchedulerSubMeetExpandItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bottomLine;
      // ViewBindings.findChildViewById searches the views beneath rootView and returns null when
      // nothing carries the id, which is what each check below tests.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnBonus;
      // The generic result is cast on assignment, so a view that has this id but is not a
      // RelativeLayout throws ClassCastException here rather than reaching the null check.
      RelativeLayout btnBonus = ViewBindings.findChildViewById(rootView, id);
      if (btnBonus == null) {
        break missingId;
      }

      id = R.id.btnExhibition;
      RelativeLayout btnExhibition = ViewBindings.findChildViewById(rootView, id);
      if (btnExhibition == null) {
        break missingId;
      }

      id = R.id.btnQualified;
      RelativeLayout btnQualified = ViewBindings.findChildViewById(rootView, id);
      if (btnQualified == null) {
        break missingId;
      }

      id = R.id.btnStatus;
      LinearLayout btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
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

      id = R.id.icnQualified;
      View icnQualified = ViewBindings.findChildViewById(rootView, id);
      if (icnQualified == null) {
        break missingId;
      }

      id = R.id.icnStatus;
      View icnStatus = ViewBindings.findChildViewById(rootView, id);
      if (icnStatus == null) {
        break missingId;
      }

      id = R.id.icnSwimup;
      View icnSwimup = ViewBindings.findChildViewById(rootView, id);
      if (icnSwimup == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ltContent;
      LinearLayout ltContent = ViewBindings.findChildViewById(rootView, id);
      if (ltContent == null) {
        break missingId;
      }

      id = R.id.ltEntryTime;
      LinearLayout ltEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (ltEntryTime == null) {
        break missingId;
      }

      id = R.id.txtAgeGroup;
      ODTextView txtAgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (txtAgeGroup == null) {
        break missingId;
      }

      id = R.id.txtBestTime;
      ODTextView txtBestTime = ViewBindings.findChildViewById(rootView, id);
      if (txtBestTime == null) {
        break missingId;
      }

      id = R.id.txtEntryTime;
      ODTextView txtEntryTime = ViewBindings.findChildViewById(rootView, id);
      if (txtEntryTime == null) {
        break missingId;
      }

      id = R.id.txtGender;
      ODTextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtHanded;
      ODTextView txtHanded = ViewBindings.findChildViewById(rootView, id);
      if (txtHanded == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      ODTextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      // The cast needs rootView to be a LinearLayout; any other root fails here even after all
      // twenty-one child lookups succeeded.
      return new MeetEntriesSwimmerSchedulerSubMeetExpandItemBinding((LinearLayout) rootView,
          bottomLine, btnBonus, btnExhibition, btnQualified, btnStatus, chkSelect, icnBonus,
          icnExhibition, icnQualified, icnStatus, icnSwimup, llMain, ltContent, ltEntryTime,
          txtAgeGroup, txtBestTime, txtEntryTime, txtGender, txtHanded, txtName, txtNumber);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name so the message
    // identifies the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Because both inflate overloads return bind's result, this exception also propagates out of
    // inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
