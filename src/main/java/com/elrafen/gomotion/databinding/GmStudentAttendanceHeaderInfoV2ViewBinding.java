/*
 * Binds the gm_student_attendance_header_info_v2_view layout, whose root is a LinearLayout, to
 * fourteen typed child references. Each inflate overload inflates the layout and then calls bind.
 * bind resolves every child by ID, aborts on the first one it cannot find, and otherwise builds
 * the binding through the private constructor. An already inflated view can be passed straight to
 * bind, which applies the same checks.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

/**
 * Holds final references fixed at construction, so one instance always reflects one inflated tree;
 * the root stays private behind getRoot.
 */
public final class GmStudentAttendanceHeaderInfoV2ViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAttendanceDisplaySettings;

  @NonNull
  public final LinearLayout btnClasses;

  @NonNull
  public final LinearLayout btnDistance;

  @NonNull
  public final LinearLayout btnPractices;

  @NonNull
  public final View icnAttendanceDisplaySettings;

  @NonNull
  public final View line;

  @NonNull
  public final GMTextView tvDistance;

  @NonNull
  public final GMTextView txtAttendancePercentage;

  @NonNull
  public final GMTextView txtClasses;

  @NonNull
  public final GMTextView txtDistance;

  @NonNull
  public final GMTextView txtDistanceUnit;

  @NonNull
  public final GMTextView txtPractices;

  @NonNull
  public final View vAttendanceLine;

  @NonNull
  public final View vDistanceLine;

  /**
   * Reachable only from bind, which guarantees that none of the fifteen arguments is null.
   */
  private GmStudentAttendanceHeaderInfoV2ViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAttendanceDisplaySettings, @NonNull LinearLayout btnClasses,
      @NonNull LinearLayout btnDistance, @NonNull LinearLayout btnPractices,
      @NonNull View icnAttendanceDisplaySettings, @NonNull View line, @NonNull GMTextView tvDistance,
      @NonNull GMTextView txtAttendancePercentage, @NonNull GMTextView txtClasses,
      @NonNull GMTextView txtDistance, @NonNull GMTextView txtDistanceUnit,
      @NonNull GMTextView txtPractices, @NonNull View vAttendanceLine,
      @NonNull View vDistanceLine) {
    this.rootView = rootView;
    this.btnAttendanceDisplaySettings = btnAttendanceDisplaySettings;
    this.btnClasses = btnClasses;
    this.btnDistance = btnDistance;
    this.btnPractices = btnPractices;
    this.icnAttendanceDisplaySettings = icnAttendanceDisplaySettings;
    this.line = line;
    this.tvDistance = tvDistance;
    this.txtAttendancePercentage = txtAttendancePercentage;
    this.txtClasses = txtClasses;
    this.txtDistance = txtDistance;
    this.txtDistanceUnit = txtDistanceUnit;
    this.txtPractices = txtPractices;
    this.vAttendanceLine = vAttendanceLine;
    this.vDistanceLine = vDistanceLine;
  }

  /**
   * Returns the LinearLayout that bind cast from the view it received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent, so the result is detached and the caller attaches getRoot()
   * wherever it belongs.
   */
  @NonNull
  public static GmStudentAttendanceHeaderInfoV2ViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static GmStudentAttendanceHeaderInfoV2ViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent with attachment off, so layout params can come from the parent
    // while addView below controls whether the root is added.
    View root = inflater.inflate(R.layout.gm_student_attendance_header_info_v2_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmStudentAttendanceHeaderInfoV2ViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID so it can be reported.
    int id;
    // Each lookup stores its ID in id before searching. A null result breaks out of this block,
    // which skips the return and leaves id pointing at the view that was not found.
    missingId: {
      id = R.id.btnAttendanceDisplaySettings;
      LinearLayout btnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (btnAttendanceDisplaySettings == null) {
        break missingId;
      }

      id = R.id.btnClasses;
      LinearLayout btnClasses = ViewBindings.findChildViewById(rootView, id);
      if (btnClasses == null) {
        break missingId;
      }

      id = R.id.btnDistance;
      LinearLayout btnDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.btnPractices;
      LinearLayout btnPractices = ViewBindings.findChildViewById(rootView, id);
      if (btnPractices == null) {
        break missingId;
      }

      id = R.id.icnAttendanceDisplaySettings;
      // Declared as plain View, so whatever widget class carries this ID is accepted; the same
      // holds for line, vAttendanceLine and vDistanceLine.
      View icnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (icnAttendanceDisplaySettings == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      // For the GMTextView fields, the generic lookup casts the found view to the field's type, so
      // a view of another class under this ID throws ClassCastException rather than reaching the
      // null check.
      GMTextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.txtAttendancePercentage;
      GMTextView txtAttendancePercentage = ViewBindings.findChildViewById(rootView, id);
      if (txtAttendancePercentage == null) {
        break missingId;
      }

      id = R.id.txtClasses;
      GMTextView txtClasses = ViewBindings.findChildViewById(rootView, id);
      if (txtClasses == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      GMTextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtDistanceUnit;
      GMTextView txtDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtDistanceUnit == null) {
        break missingId;
      }

      id = R.id.txtPractices;
      GMTextView txtPractices = ViewBindings.findChildViewById(rootView, id);
      if (txtPractices == null) {
        break missingId;
      }

      id = R.id.vAttendanceLine;
      View vAttendanceLine = ViewBindings.findChildViewById(rootView, id);
      if (vAttendanceLine == null) {
        break missingId;
      }

      id = R.id.vDistanceLine;
      View vDistanceLine = ViewBindings.findChildViewById(rootView, id);
      if (vDistanceLine == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException here, after all children have been found.
      return new GmStudentAttendanceHeaderInfoV2ViewBinding((LinearLayout) rootView,
          btnAttendanceDisplaySettings, btnClasses, btnDistance, btnPractices,
          icnAttendanceDisplaySettings, line, tvDistance, txtAttendancePercentage, txtClasses,
          txtDistance, txtDistanceUnit, txtPractices, vAttendanceLine, vDistanceLine);
    }
    // Converts the stored ID into its package:id/name resource name, so the message can name the
    // view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the absence with NullPointerException rather than returning null, so no caller ever
    // receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
