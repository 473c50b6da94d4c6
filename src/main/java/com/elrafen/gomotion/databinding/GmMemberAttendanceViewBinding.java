/*
 * Holds typed references to the views of the gm_member_attendance_view layout, so callers can
 * reach them without doing their own lookups. The inflate overloads create the layout from a
 * LayoutInflater and hand its root to bind. bind finds each child by its ID and stops at the first
 * one that is absent, throwing a NullPointerException that names it; otherwise it passes every
 * view to the private constructor. Instances therefore come only from bind, and each public field
 * is non-null and fixed for the life of the binding. The root is a RelativeLayout that also serves
 * as the container field.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMLeftRightIconButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterTextIconButton;
import com.elrafen.sestudio.ui.views.GomoStudentAttendanceInfoHeaderViewV2;

/**
 * Implements ViewBinding, so code that works with any binding can call getRoot to get the inflated
 * top-level view.
 */
public final class GmMemberAttendanceViewBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind passes the same cast root for this field and for container,
   * so both refer to one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowattendance;

  @NonNull
  public final ImageView arrowprandcl;

  @NonNull
  public final GomoStudentAttendanceInfoHeaderViewV2 attendanceHeaderInfo;

  @NonNull
  public final RelativeLayout btnAttendanceDisplaySettings;

  @NonNull
  public final GMLeftRightIconButton btnDateRange;

  @NonNull
  public final RelativeLayout btnDistance;

  @NonNull
  public final RelativeLayout btnPractices;

  @NonNull
  public final ODCompoundCenterTextIconButton btnViewClasses;

  @NonNull
  public final ODCompoundCenterTextIconButton btnViewPractices;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView icnAttendanceDisplaySettings;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llattendance;

  @NonNull
  public final LinearLayout llprandcl;

  @NonNull
  public final ListView lstPractices;

  @NonNull
  public final LinearLayout ltButtons;

  @NonNull
  public final LinearLayout ltHeaderInfo;

  @NonNull
  public final GMTextView noData;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final GMTextView txtAttendancePercentage;

  @NonNull
  public final GMTextView txtDistance;

  @NonNull
  public final GMTextView txtDistanceUnit;

  @NonNull
  public final GMTextView txtPractices;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores them.
   */
  private GmMemberAttendanceViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowattendance, @NonNull ImageView arrowprandcl,
      @NonNull GomoStudentAttendanceInfoHeaderViewV2 attendanceHeaderInfo,
      @NonNull RelativeLayout btnAttendanceDisplaySettings,
      @NonNull GMLeftRightIconButton btnDateRange, @NonNull RelativeLayout btnDistance,
      @NonNull RelativeLayout btnPractices,
      @NonNull ODCompoundCenterTextIconButton btnViewClasses,
      @NonNull ODCompoundCenterTextIconButton btnViewPractices, @NonNull RelativeLayout container,
      @NonNull ImageView icnAttendanceDisplaySettings, @NonNull View line,
      @NonNull LinearLayout llattendance, @NonNull LinearLayout llprandcl,
      @NonNull ListView lstPractices, @NonNull LinearLayout ltButtons,
      @NonNull LinearLayout ltHeaderInfo, @NonNull GMTextView noData, @NonNull View separator1,
      @NonNull View separator2, @NonNull GMTextView txtAttendancePercentage,
      @NonNull GMTextView txtDistance, @NonNull GMTextView txtDistanceUnit,
      @NonNull GMTextView txtPractices) {
    this.rootView = rootView;
    this.arrowattendance = arrowattendance;
    this.arrowprandcl = arrowprandcl;
    this.attendanceHeaderInfo = attendanceHeaderInfo;
    this.btnAttendanceDisplaySettings = btnAttendanceDisplaySettings;
    this.btnDateRange = btnDateRange;
    this.btnDistance = btnDistance;
    this.btnPractices = btnPractices;
    this.btnViewClasses = btnViewClasses;
    this.btnViewPractices = btnViewPractices;
    this.container = container;
    this.icnAttendanceDisplaySettings = icnAttendanceDisplaySettings;
    this.line = line;
    this.llattendance = llattendance;
    this.llprandcl = llprandcl;
    this.lstPractices = lstPractices;
    this.ltButtons = ltButtons;
    this.ltHeaderInfo = ltHeaderInfo;
    this.noData = noData;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.txtAttendancePercentage = txtAttendancePercentage;
    this.txtDistance = txtDistance;
    this.txtDistanceUnit = txtDistanceUnit;
    this.txtPractices = txtPractices;
  }

  /**
   * Returns the view to place in a parent or show on screen; for this layout it is the
   * RelativeLayout root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container; same as the
   * three-argument form called with null and false.
   */
  @NonNull
  public static GmMemberAttendanceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and then adds the root by hand. This lets the parent
   * supply layout parameters during inflation while bind still receives the layout's own root
   * rather than the parent that the inflater would otherwise return. When attachToParent is true,
   * parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static GmMemberAttendanceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gm_member_attendance_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required IDs in a fixed order. Each successful lookup falls through to the next, and
   * the first null result leaves the labeled block with id still holding that view's ID. For
   * example, if both noData and txtPractices were absent, only noData would be reported, since it
   * is checked first. rootView must be a RelativeLayout, or the casts below throw
   * ClassCastException.
   */
  @NonNull
  public static GmMemberAttendanceViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported below.
    int id;
    // Breaking out of this block is the only way to reach the error path; a complete set of views
    // returns from inside it.
    missingId: {
      id = R.id.arrowattendance;
      ImageView arrowattendance = ViewBindings.findChildViewById(rootView, id);
      if (arrowattendance == null) {
        break missingId;
      }

      id = R.id.arrowprandcl;
      ImageView arrowprandcl = ViewBindings.findChildViewById(rootView, id);
      if (arrowprandcl == null) {
        break missingId;
      }

      id = R.id.attendance_header_info;
      GomoStudentAttendanceInfoHeaderViewV2 attendanceHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (attendanceHeaderInfo == null) {
        break missingId;
      }

      id = R.id.btnAttendanceDisplaySettings;
      RelativeLayout btnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (btnAttendanceDisplaySettings == null) {
        break missingId;
      }

      id = R.id.btnDateRange;
      GMLeftRightIconButton btnDateRange = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRange == null) {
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

      id = R.id.btnViewClasses;
      ODCompoundCenterTextIconButton btnViewClasses = ViewBindings.findChildViewById(rootView, id);
      if (btnViewClasses == null) {
        break missingId;
      }

      id = R.id.btnViewPractices;
      ODCompoundCenterTextIconButton btnViewPractices = ViewBindings.findChildViewById(rootView, id);
      if (btnViewPractices == null) {
        break missingId;
      }

      // The container is the root itself, taken by cast instead of looked up. It therefore sets no
      // id and can never be the view reported as missing.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.icnAttendanceDisplaySettings;
      ImageView icnAttendanceDisplaySettings = ViewBindings.findChildViewById(rootView, id);
      if (icnAttendanceDisplaySettings == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llattendance;
      LinearLayout llattendance = ViewBindings.findChildViewById(rootView, id);
      if (llattendance == null) {
        break missingId;
      }

      id = R.id.llprandcl;
      LinearLayout llprandcl = ViewBindings.findChildViewById(rootView, id);
      if (llprandcl == null) {
        break missingId;
      }

      id = R.id.lstPractices;
      ListView lstPractices = ViewBindings.findChildViewById(rootView, id);
      if (lstPractices == null) {
        break missingId;
      }

      id = R.id.ltButtons;
      LinearLayout ltButtons = ViewBindings.findChildViewById(rootView, id);
      if (ltButtons == null) {
        break missingId;
      }

      id = R.id.ltHeaderInfo;
      LinearLayout ltHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltHeaderInfo == null) {
        break missingId;
      }

      id = R.id.noData;
      GMTextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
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

      // The root is cast again here for the rootView field, so rootView and container are the same
      // RelativeLayout.
      return new GmMemberAttendanceViewBinding((RelativeLayout) rootView, arrowattendance,
          arrowprandcl, attendanceHeaderInfo, btnAttendanceDisplaySettings, btnDateRange,
          btnDistance, btnPractices, btnViewClasses, btnViewPractices, container,
          icnAttendanceDisplaySettings, line, llattendance, llprandcl, lstPractices, ltButtons,
          ltHeaderInfo, noData, separator1, separator2, txtAttendancePercentage, txtDistance,
          txtDistanceUnit, txtPractices);
    }
    // Turns the numeric ID into its resource name, so the exception message identifies the missing
    // view readably instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout variant that lacks any of these views fails here at bind time instead of leaving a
    // null field for later code to hit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
