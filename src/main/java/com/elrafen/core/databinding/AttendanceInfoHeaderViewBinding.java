/*
 * Wraps the attendance_info_header_view layout, a LinearLayout root with eight required children,
 * so callers can reach them through typed fields. The inflate overloads create the layout and
 * delegate to bind. bind resolves each child by ID in declaration order and returns an instance
 * only if none is missing. The three btn fields are RelativeLayout containers, and the four
 * GMTextView fields sit beside them. Both the bind ordering and the exception for a missing child
 * are the same as in the sibling binding classes.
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

public final class AttendanceInfoHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three btn fields are RelativeLayout, so bind requires that class or a subclass at these
   * IDs; any other widget type causes a ClassCastException in bind.
   */
  @NonNull
  public final RelativeLayout btnAttendanceDisplaySettings;

  @NonNull
  public final RelativeLayout btnDistance;

  @NonNull
  public final RelativeLayout btnPractices;

  /**
   * Typed as View, so it accepts any widget with this ID.
   */
  @NonNull
  public final View icnAttendanceDisplaySettings;

  @NonNull
  public final GMTextView txtAttendancePercentage;

  @NonNull
  public final GMTextView txtDistance;

  @NonNull
  public final GMTextView txtDistanceUnit;

  @NonNull
  public final GMTextView txtPractices;

  private AttendanceInfoHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnAttendanceDisplaySettings,
      @NonNull RelativeLayout btnDistance, @NonNull RelativeLayout btnPractices,
      @NonNull View icnAttendanceDisplaySettings,
      @NonNull GMTextView txtAttendancePercentage, @NonNull GMTextView txtDistance,
      @NonNull GMTextView txtDistanceUnit, @NonNull GMTextView txtPractices) {
    this.rootView = rootView;
    this.btnAttendanceDisplaySettings = btnAttendanceDisplaySettings;
    this.btnDistance = btnDistance;
    this.btnPractices = btnPractices;
    this.icnAttendanceDisplaySettings = icnAttendanceDisplaySettings;
    this.txtAttendancePercentage = txtAttendancePercentage;
    this.txtDistance = txtDistance;
    this.txtDistanceUnit = txtDistanceUnit;
    this.txtPractices = txtPractices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceInfoHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is involved, so the root's layout_ attributes have no container to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceInfoHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root itself, which bind needs. The parent still
    // shapes the root's LayoutParams when one is given.
    View root = inflater.inflate(R.layout.attendance_info_header_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; a null parent with attachToParent true throws
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceInfoHeaderViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so the break leaves id on the first absent
      // view. For example, with btnDistance present but btnPractices missing, id is
      // R.id.btnPractices and the icn and txt lookups are skipped.
      id = R.id.btnAttendanceDisplaySettings;
      // The generic lookup casts to RelativeLayout at this assignment; a view of a different class
      // with this ID throws here instead of breaking out.
      RelativeLayout btnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (btnAttendanceDisplaySettings == null) {
        break missingId;
      }

      id = R.id.btnDistance;
      RelativeLayout btnDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnDistance == null) {
        break missingId;
      }

      id = R.id.btnPractices;
      RelativeLayout btnPractices = ViewBindings.findChildViewById(rootView, id);
      if (btnPractices == null) {
        break missingId;
      }

      id = R.id.icnAttendanceDisplaySettings;
      View icnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (icnAttendanceDisplaySettings == null) {
        break missingId;
      }

      id = R.id.txtAttendancePercentage;
      GMTextView txtAttendancePercentage = ViewBindings.findChildViewById(rootView, id);
      if (txtAttendancePercentage == null) {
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

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new AttendanceInfoHeaderViewBinding((LinearLayout) rootView,
          btnAttendanceDisplaySettings, btnDistance, btnPractices, icnAttendanceDisplaySettings,
          txtAttendancePercentage, txtDistance, txtDistanceUnit, txtPractices);
    }
    // Converts the int ID to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
