/*
 * Wraps one inflated row of the qualifying item layout, rooted in a RelativeLayout, and exposes
 * eleven child views. These are a checkbox, the bottomLine and icnQualified views, two
 * LinearLayout groups and six text views. Its ids match those of
 * RunMeetAssignHeatQualifyingSubItemBinding, but it inflates a different layout resource, and it
 * has none of the action containers or scroll views of the expanded sub item binding. Both inflate
 * methods end in bind, which throws a NullPointerException naming the first id it cannot find.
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

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class RunMeetAssignHeatQualifyingItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Plain View fields, here and icnQualified, expose only View methods without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final View icnQualified;

  @NonNull
  public final LinearLayout ltHeat;

  @NonNull
  public final LinearLayout ltSwimmer;

  @NonNull
  public final ODTextView txtEntryTime;

  @NonNull
  public final ODTextView txtFinalTime;

  @NonNull
  public final ODTextView txtHeatLane;

  @NonNull
  public final ODTextView txtPrelimTime;

  @NonNull
  public final ODTextView txtSwimmerName;

  @NonNull
  public final ODTextView txtTitle;

  /**
   * Stores the views only; bind performs every null check before calling this.
   */
  private RunMeetAssignHeatQualifyingItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull CheckBox chkSelect, @NonNull View icnQualified,
      @NonNull LinearLayout ltHeat, @NonNull LinearLayout ltSwimmer,
      @NonNull ODTextView txtEntryTime, @NonNull ODTextView txtFinalTime,
      @NonNull ODTextView txtHeatLane, @NonNull ODTextView txtPrelimTime,
      @NonNull ODTextView txtSwimmerName, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.icnQualified = icnQualified;
    this.ltHeat = ltHeat;
    this.ltSwimmer = ltSwimmer;
    this.txtEntryTime = txtEntryTime;
    this.txtFinalTime = txtFinalTime;
    this.txtHeatLane = txtHeatLane;
    this.txtPrelimTime = txtPrelimTime;
    this.txtSwimmerName = txtSwimmerName;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RunMeetAssignHeatQualifyingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RunMeetAssignHeatQualifyingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the false flag keeps the inflater from attaching, so
    // attachment is left to the check below.
    View root = inflater.inflate(R.layout.run_meet_assign_heat_qualifying_item, parent, false);
    if (attachToParent) {
      // A true flag requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RunMeetAssignHeatQualifyingItemBinding bind(@NonNull View rootView) {
    // Lives outside the labelled block so the failing id survives the break and can be named in
    // the exception.
    int id;
    // Eleven lookups in declaration order; the first null breaks out, e.g. a missing ltHeat leaves
    // id as R.id.ltHeat and the views after it are not searched.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = rootView.findViewById(id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.icnQualified;
      View icnQualified = rootView.findViewById(id);
      if (icnQualified == null) {
        break missingId;
      }

      id = R.id.ltHeat;
      LinearLayout ltHeat = rootView.findViewById(id);
      if (ltHeat == null) {
        break missingId;
      }

      id = R.id.ltSwimmer;
      LinearLayout ltSwimmer = rootView.findViewById(id);
      if (ltSwimmer == null) {
        break missingId;
      }

      id = R.id.txtEntryTime;
      ODTextView txtEntryTime = rootView.findViewById(id);
      if (txtEntryTime == null) {
        break missingId;
      }

      id = R.id.txtFinalTime;
      ODTextView txtFinalTime = rootView.findViewById(id);
      if (txtFinalTime == null) {
        break missingId;
      }

      id = R.id.txtHeatLane;
      ODTextView txtHeatLane = rootView.findViewById(id);
      if (txtHeatLane == null) {
        break missingId;
      }

      id = R.id.txtPrelimTime;
      ODTextView txtPrelimTime = rootView.findViewById(id);
      if (txtPrelimTime == null) {
        break missingId;
      }

      id = R.id.txtSwimmerName;
      ODTextView txtSwimmerName = rootView.findViewById(id);
      if (txtSwimmerName == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast only once all lookups pass, so a root of another type throws a
      // ClassCastException here rather than the missing-id error.
      return new RunMeetAssignHeatQualifyingItemBinding((RelativeLayout) rootView, bottomLine,
          chkSelect, icnQualified, ltHeat, ltSwimmer, txtEntryTime, txtFinalTime, txtHeatLane,
          txtPrelimTime, txtSwimmerName, txtTitle);
    }
    // Only reached by a break; the id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
