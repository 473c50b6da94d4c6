/*
 * Connects the swimmer_attendance_history_fm layout to typed references, all under a LinearLayout
 * root: an EAppBarLayout, LinearLayout containers, an ODCompoundButton, an ODIconButton, an
 * AttendanceInfoHeaderView, an ODTextView and two ImageButtons. inflate loads the layout and
 * forwards the root to bind. Bind checks eleven required ids in order and returns the binding only
 * when every view is found. Otherwise it throws, naming the first missing one.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.AttendanceInfoHeaderView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.widget.EAppBarLayout;

/**
 * The fields point at views of one inflated hierarchy and are never reassigned, so each inflated
 * layout needs its own instance.
 */
public final class SwimmerAttendanceHistoryFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EAppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout attendanceDetailPanel;

  /**
   * Its id in the layout is attendance_header_info_panel; only the field name is camel case.
   */
  @NonNull
  public final AttendanceInfoHeaderView attendanceHeaderInfoPanel;

  @NonNull
  public final LinearLayout bodyContainer;

  @NonNull
  public final ODCompoundButton btnDateRange;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout navigationPanel;

  @NonNull
  public final ODTextView tvHeaderMemberAttendance;

  @NonNull
  public final ImageButton viewChartMode;

  @NonNull
  public final ImageButton viewListMode;

  private SwimmerAttendanceHistoryFmBinding(@NonNull LinearLayout rootView,
      @NonNull EAppBarLayout appBarLayout, @NonNull LinearLayout attendanceDetailPanel,
      @NonNull AttendanceInfoHeaderView attendanceHeaderInfoPanel,
      @NonNull LinearLayout bodyContainer, @NonNull ODCompoundButton btnDateRange,
      @NonNull ODIconButton btnMenu, @NonNull LinearLayout ltHeader,
      @NonNull LinearLayout navigationPanel, @NonNull ODTextView tvHeaderMemberAttendance,
      @NonNull ImageButton viewChartMode, @NonNull ImageButton viewListMode) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.attendanceDetailPanel = attendanceDetailPanel;
    this.attendanceHeaderInfoPanel = attendanceHeaderInfoPanel;
    this.bodyContainer = bodyContainer;
    this.btnDateRange = btnDateRange;
    this.btnMenu = btnMenu;
    this.ltHeader = ltHeader;
    this.navigationPanel = navigationPanel;
    this.tvHeaderMemberAttendance = tvHeaderMemberAttendance;
    this.viewChartMode = viewChartMode;
    this.viewListMode = viewListMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwimmerAttendanceHistoryFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout parameters; the caller places
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwimmerAttendanceHistoryFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters from the root's layout_
    // attributes while returning the inflated root instead of the parent.
    View root = inflater.inflate(R.layout.swimmer_attendance_history_fm, parent, false);
    // parent is dereferenced only on this branch, so null is accepted as long as attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwimmerAttendanceHistoryFmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is stored before searching so that, at a break, it holds exactly the view that was
      // not found. The order of these lookups decides which id is reported when several are
      // missing.
      id = R.id.appBarLayout;
      EAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.attendanceDetailPanel;
      LinearLayout attendanceDetailPanel = ViewBindings.findChildViewById(rootView, id);
      if (attendanceDetailPanel == null) {
        break missingId;
      }

      // Snake-case id: if this view is missing, the message shows attendance_header_info_panel
      // rather than the field name.
      id = R.id.attendance_header_info_panel;
      AttendanceInfoHeaderView attendanceHeaderInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (attendanceHeaderInfoPanel == null) {
        break missingId;
      }

      id = R.id.bodyContainer;
      LinearLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainer == null) {
        break missingId;
      }

      id = R.id.btnDateRange;
      ODCompoundButton btnDateRange = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRange == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ODIconButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.ltHeader;
      LinearLayout ltHeader = ViewBindings.findChildViewById(rootView, id);
      if (ltHeader == null) {
        break missingId;
      }

      id = R.id.navigationPanel;
      LinearLayout navigationPanel = ViewBindings.findChildViewById(rootView, id);
      if (navigationPanel == null) {
        break missingId;
      }

      id = R.id.tvHeaderMemberAttendance;
      ODTextView tvHeaderMemberAttendance = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderMemberAttendance == null) {
        break missingId;
      }

      id = R.id.viewChartMode;
      ImageButton viewChartMode = ViewBindings.findChildViewById(rootView, id);
      if (viewChartMode == null) {
        break missingId;
      }

      id = R.id.viewListMode;
      ImageButton viewListMode = ViewBindings.findChildViewById(rootView, id);
      if (viewListMode == null) {
        break missingId;
      }

      // Only reached when all eleven views were found; rootView must be a LinearLayout or this
      // cast throws ClassCastException.
      return new SwimmerAttendanceHistoryFmBinding((LinearLayout) rootView, appBarLayout,
          attendanceDetailPanel, attendanceHeaderInfoPanel, bodyContainer, btnDateRange, btnMenu,
          ltHeader, navigationPanel, tvHeaderMemberAttendance, viewChartMode, viewListMode);
    }
    // Resolved only on failure, so the resource name lookup costs nothing on the normal path.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, when btnMenu is the first missing view, the text is the prefix followed by
    // btnMenu's resolved name in package:id/btnMenu form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
