/*
 * Holds typed references to the views of the student attendance header layout, so callers reach
 * them without repeated lookups. A caller either inflates the layout through one of the inflate
 * methods or binds an already inflated root with bind. Both paths end in bind, which finds each
 * child by id and passes them all to the private constructor. The root must be a LinearLayout,
 * because bind casts it to one. If any of the eleven child views is absent, bind throws instead of
 * returning a partial binding, so every public field is non-null once an instance exists.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class StudentAttendanceHeaderInfoViewV2Binding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which is what the ViewBinding interface
   * exposes to callers.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnAttendanceDisplaySettings;

  @NonNull
  public final LinearLayout btnClasses;

  /**
   * Unlike the other buttons this one is typed as a RelativeLayout. If the layout's view with this
   * id is another type, the typed lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout btnDistance;

  @NonNull
  public final LinearLayout btnPractices;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View icnAttendanceDisplaySettings;

  @NonNull
  public final View line;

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

  /**
   * Private, so instances come only from bind, which checks every view for null before calling it.
   */
  private StudentAttendanceHeaderInfoViewV2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAttendanceDisplaySettings, @NonNull LinearLayout btnClasses,
      @NonNull RelativeLayout btnDistance, @NonNull LinearLayout btnPractices,
      @NonNull View icnAttendanceDisplaySettings, @NonNull View line,
      @NonNull GMTextView txtAttendancePercentage, @NonNull GMTextView txtClasses,
      @NonNull GMTextView txtDistance, @NonNull GMTextView txtDistanceUnit,
      @NonNull GMTextView txtPractices) {
    this.rootView = rootView;
    this.btnAttendanceDisplaySettings = btnAttendanceDisplaySettings;
    this.btnClasses = btnClasses;
    this.btnDistance = btnDistance;
    this.btnPractices = btnPractices;
    this.icnAttendanceDisplaySettings = icnAttendanceDisplaySettings;
    this.line = line;
    this.txtAttendancePercentage = txtAttendancePercentage;
    this.txtClasses = txtClasses;
    this.txtDistance = txtDistance;
    this.txtDistanceUnit = txtDistanceUnit;
    this.txtPractices = txtPractices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot turn the root's layout attributes into layout params, so
   * they are left unresolved until the view is added somewhere.
   */
  @NonNull
  public static StudentAttendanceHeaderInfoViewV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentAttendanceHeaderInfoViewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; the parent only
    // supplies layout params here. Attaching is done by hand below, and attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.student_attendance_header_info_view_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so the returned binding's root is already in the
    // parent when requested.
    return bind(root);
  }

  @NonNull
  public static StudentAttendanceHeaderInfoViewV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Any break skips the return and falls through to the throw, with id still holding the lookup
    // that failed. The lookups run in declaration order, so only the first missing view is
    // reported: if txtClasses and txtPractices are both absent, the message names txtClasses.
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
      RelativeLayout btnDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.btnPractices;
      LinearLayout btnPractices = ViewBindings.findChildViewById(rootView, id);
      if (btnPractices == null) {
        break missingId;
      }

      id = R.id.icnAttendanceDisplaySettings;
      View icnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (icnAttendanceDisplaySettings == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      // The cast happens only after every child is found, so a root that is not a LinearLayout
      // throws a ClassCastException here even when all children exist.
      return new StudentAttendanceHeaderInfoViewV2Binding((LinearLayout) rootView,
          btnAttendanceDisplaySettings, btnClasses, btnDistance, btnPractices,
          icnAttendanceDisplaySettings, line, txtAttendancePercentage, txtClasses, txtDistance,
          txtDistanceUnit, txtPractices);
    }
    // getResourceName gives the full package:type/entry name, so the message names the exact
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
