/*
 * Holds typed references to the views of one attendance list row, so callers read them as fields
 * instead of searching the tree each time. A caller either inflates the row through inflate, which
 * ends in bind, or hands an already inflated root straight to bind. bind looks up each required
 * child by id in a fixed order and either returns a fully populated binding or throws, so no
 * instance is built with a null view field.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class HomedashboardAttendanceListviewItemBinding implements ViewBinding {
  /**
   * Same object as ctlMain: bind passes the one root view into both parameters, and getRoot hands
   * it out.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlMain;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final LinearLayout llAttenInfo;

  @NonNull
  public final GMTextView tvHaveMakeups;

  @NonNull
  public final GMTextView tvName;

  @NonNull
  public final GMTextView tvNoAttInfo;

  @NonNull
  public final GMTextView tvNoCurrentData;

  @NonNull
  public final GMTextView tvSkills;

  @NonNull
  public final GMTextView tvSlotDate;

  @NonNull
  public final GMTextView tvStatus;

  private HomedashboardAttendanceListviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlMain, @NonNull ImageView ivIcon, @NonNull ImageView ivNote,
      @NonNull ImageView ivRecord, @NonNull LinearLayout llAttenInfo,
      @NonNull GMTextView tvHaveMakeups, @NonNull GMTextView tvName, @NonNull GMTextView tvNoAttInfo,
      @NonNull GMTextView tvNoCurrentData, @NonNull GMTextView tvSkills,
      @NonNull GMTextView tvSlotDate, @NonNull GMTextView tvStatus) {
    this.rootView = rootView;
    this.ctlMain = ctlMain;
    this.ivIcon = ivIcon;
    this.ivNote = ivNote;
    this.ivRecord = ivRecord;
    this.llAttenInfo = llAttenInfo;
    this.tvHaveMakeups = tvHaveMakeups;
    this.tvName = tvName;
    this.tvNoAttInfo = tvNoAttInfo;
    this.tvNoCurrentData = tvNoCurrentData;
    this.tvSkills = tvSkills;
    this.tvSlotDate = tvSlotDate;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until the caller
   * adds it somewhere.
   */
  @NonNull
  public static HomedashboardAttendanceListviewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomedashboardAttendanceListviewItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params for the root from it.
    // Attaching is left false here and done by hand below, so bind always receives the row itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.homedashboard_attendance_listview_item, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomedashboardAttendanceListviewItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Each lookup sets id before searching, so when a check breaks out of this block, id still
    // names the view that was not found. The success path returns from inside the block and never
    // reaches the throw.
    missingId: {
      // The root itself serves as ctlMain, so it is cast rather than looked up among its children.
      // A root that is not a ConstraintLayout fails here with a ClassCastException before any
      // lookup.
      ConstraintLayout ctlMain = (ConstraintLayout) rootView;

      // Only the first missing view is reported: if both ivNote and tvStatus were absent, the
      // checks stop at ivNote and the message names it.
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivNote;
      ImageView ivNote = ViewBindings.findChildViewById(rootView, id);
      if (ivNote == null) {
        break missingId;
      }

      id = R.id.ivRecord;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.llAttenInfo;
      LinearLayout llAttenInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAttenInfo == null) {
        break missingId;
      }

      id = R.id.tvHaveMakeups;
      GMTextView tvHaveMakeups = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveMakeups == null) {
        break missingId;
      }

      id = R.id.tvName;
      GMTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNoAttInfo;
      GMTextView tvNoAttInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAttInfo == null) {
        break missingId;
      }

      id = R.id.tvNoCurrentData;
      GMTextView tvNoCurrentData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCurrentData == null) {
        break missingId;
      }

      id = R.id.tvSkills;
      GMTextView tvSkills = ViewBindings.findChildViewById(rootView, id);
      if (tvSkills == null) {
        break missingId;
      }

      id = R.id.tvSlotDate;
      GMTextView tvSlotDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSlotDate == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      GMTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new HomedashboardAttendanceListviewItemBinding((ConstraintLayout) rootView, ctlMain,
          ivIcon, ivNote, ivRecord, llAttenInfo, tvHaveMakeups, tvName, tvNoAttInfo,
          tvNoCurrentData, tvSkills, tvSlotDate, tvStatus);
    }
    // getResourceName turns the numeric id back into its package:type/name form, so the message
    // names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
