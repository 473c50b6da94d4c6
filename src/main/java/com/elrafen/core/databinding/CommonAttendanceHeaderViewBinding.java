/*
 * Gives typed access to the common_attendance_header_view layout: a LinearLayout root, a location
 * GMButton, three ImageViews, an instructors LinearLayout and four GMTextViews for date, class
 * name, instructors and program. inflate loads the layout, optionally attaches it to a parent, and
 * hands the root to bind. bind resolves all nine children, in order, and throws on the first that
 * is missing.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class CommonAttendanceHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnLocation;

  @NonNull
  public final ImageView icAttendanceType;

  @NonNull
  public final ImageView icMoreInstructors;

  @NonNull
  public final ImageView ivConflict;

  @NonNull
  public final LinearLayout ltInstructors;

  @NonNull
  public final GMTextView txtClassDate;

  @NonNull
  public final GMTextView txtClassName;

  @NonNull
  public final GMTextView txtInstructors;

  @NonNull
  public final GMTextView txtProgram;

  private CommonAttendanceHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnLocation, @NonNull ImageView icAttendanceType,
      @NonNull ImageView icMoreInstructors, @NonNull ImageView ivConflict,
      @NonNull LinearLayout ltInstructors, @NonNull GMTextView txtClassDate,
      @NonNull GMTextView txtClassName, @NonNull GMTextView txtInstructors,
      @NonNull GMTextView txtProgram) {
    this.rootView = rootView;
    this.btnLocation = btnLocation;
    this.icAttendanceType = icAttendanceType;
    this.icMoreInstructors = icMoreInstructors;
    this.ivConflict = ivConflict;
    this.ltInstructors = ltInstructors;
    this.txtClassDate = txtClassDate;
    this.txtClassName = txtClassName;
    this.txtInstructors = txtInstructors;
    this.txtProgram = txtProgram;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonAttendanceHeaderViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonAttendanceHeaderViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the new root rather than the parent, while still
    // giving it the parent's layout params.
    View root = inflater.inflate(R.layout.common_attendance_header_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonAttendanceHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it holds the ID of the view that was not
    // found.
    missingId: {
      // Lookups run in field order, so with several views missing the earliest one is reported.
      // For example, if btnLocation and txtProgram are both absent, the message names btnLocation.
      id = R.id.btnLocation;
      GMButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.icAttendanceType;
      // A view with this ID but of a different class fails with ClassCastException at the
      // assignment, because the generic lookup casts to the declared type.
      ImageView icAttendanceType = ViewBindings.findChildViewById(rootView, id);
      if (icAttendanceType == null) {
        break missingId;
      }

      id = R.id.icMoreInstructors;
      ImageView icMoreInstructors = ViewBindings.findChildViewById(rootView, id);
      if (icMoreInstructors == null) {
        break missingId;
      }

      id = R.id.ivConflict;
      ImageView ivConflict = ViewBindings.findChildViewById(rootView, id);
      if (ivConflict == null) {
        break missingId;
      }

      id = R.id.ltInstructors;
      LinearLayout ltInstructors = ViewBindings.findChildViewById(rootView, id);
      if (ltInstructors == null) {
        break missingId;
      }

      id = R.id.txtClassDate;
      GMTextView txtClassDate = ViewBindings.findChildViewById(rootView, id);
      if (txtClassDate == null) {
        break missingId;
      }

      id = R.id.txtClassName;
      GMTextView txtClassName = ViewBindings.findChildViewById(rootView, id);
      if (txtClassName == null) {
        break missingId;
      }

      id = R.id.txtInstructors;
      GMTextView txtInstructors = ViewBindings.findChildViewById(rootView, id);
      if (txtInstructors == null) {
        break missingId;
      }

      id = R.id.txtProgram;
      GMTextView txtProgram = ViewBindings.findChildViewById(rootView, id);
      if (txtProgram == null) {
        break missingId;
      }

      // The root of the layout must be a LinearLayout for this cast to succeed.
      return new CommonAttendanceHeaderViewBinding((LinearLayout) rootView, btnLocation,
          icAttendanceType, icMoreInstructors, ivConflict, ltInstructors, txtClassDate,
          txtClassName, txtInstructors, txtProgram);
    }
    // The integer ID is converted to its resource name so the exception message names the missing
    // view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
