/*
 * Binds the gm_swimmer_attendance_history_fm layout, whose root is a LinearLayout, to typed
 * references to fifteen of its child views. Both inflate overloads end in bind, and a caller
 * holding an already inflated root can call bind directly. bind resolves every child by id in a
 * fixed order and only then calls the private constructor, so an instance exists only when all
 * fifteen views were found. The fields are public and final, so callers read views straight off
 * the binding, while getRoot hands back the top view for placing on screen.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.ui.views.StudentAttendanceInfoHeaderView;
import com.vn.daltenor.widget.EAppBarLayout;

public final class GmSwimmerAttendanceHistoryFmBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; typed LinearLayout because bind casts the root
   * to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EAppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout attendanceDetailPanel;

  @NonNull
  public final StudentAttendanceInfoHeaderView attendanceHeaderInfoPanel;

  @NonNull
  public final LinearLayout bodyContainer;

  @NonNull
  public final ODCompoundButton btnDateRange;

  @NonNull
  public final ODIconButton btnMenu;

  @NonNull
  public final ODCompoundButton btnViewAll;

  @NonNull
  public final ODCompoundButton btnViewClasses;

  @NonNull
  public final ODCompoundButton btnViewPractices;

  @NonNull
  public final LinearLayout ltHeader;

  @NonNull
  public final LinearLayout navigationPanel;

  @NonNull
  public final LinearLayout toolbarContainer;

  @NonNull
  public final ODTextView tvHeaderMemberAttendance;

  @NonNull
  public final ImageButton viewChartMode;

  @NonNull
  public final ImageButton viewListMode;

  /**
   * Private, so bind is the only way to build an instance; it stores views that bind has already
   * checked, so no field is ever null.
   */
  private GmSwimmerAttendanceHistoryFmBinding(@NonNull LinearLayout rootView,
      @NonNull EAppBarLayout appBarLayout, @NonNull LinearLayout attendanceDetailPanel,
      @NonNull StudentAttendanceInfoHeaderView attendanceHeaderInfoPanel,
      @NonNull LinearLayout bodyContainer, @NonNull ODCompoundButton btnDateRange,
      @NonNull ODIconButton btnMenu, @NonNull ODCompoundButton btnViewAll,
      @NonNull ODCompoundButton btnViewClasses, @NonNull ODCompoundButton btnViewPractices,
      @NonNull LinearLayout ltHeader, @NonNull LinearLayout navigationPanel,
      @NonNull LinearLayout toolbarContainer, @NonNull ODTextView tvHeaderMemberAttendance,
      @NonNull ImageButton viewChartMode, @NonNull ImageButton viewListMode) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.attendanceDetailPanel = attendanceDetailPanel;
    this.attendanceHeaderInfoPanel = attendanceHeaderInfoPanel;
    this.bodyContainer = bodyContainer;
    this.btnDateRange = btnDateRange;
    this.btnMenu = btnMenu;
    this.btnViewAll = btnViewAll;
    this.btnViewClasses = btnViewClasses;
    this.btnViewPractices = btnViewPractices;
    this.ltHeader = ltHeader;
    this.navigationPanel = navigationPanel;
    this.toolbarContainer = toolbarContainer;
    this.tvHeaderMemberAttendance = tvHeaderMemberAttendance;
    this.viewChartMode = viewChartMode;
    this.viewListMode = viewListMode;
  }

  /**
   * Returns the same view that was passed to bind, so a binding made by inflate returns the
   * freshly inflated root, not the parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params for the root, and nothing
   * is attached; the caller must add getRoot to a container.
   */
  @NonNull
  public static GmSwimmerAttendanceHistoryFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static GmSwimmerAttendanceHistoryFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent,
    // which bind needs; parent only shapes the root's layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.gm_swimmer_attendance_history_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be this layout's LinearLayout root, otherwise the cast before the
   * constructor call throws ClassCastException.
   */
  @NonNull
  public static GmSwimmerAttendanceHistoryFmBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each break leaves this labeled block with id still holding the id that failed, and the lines
    // after the block turn it into the error. The return inside is reached only when every lookup
    // succeeded.
    missingId: {
      // Order decides only which view is reported: if both appBarLayout and viewListMode are
      // absent, the error names appBarLayout because it is tried first.
      id = R.id.appBarLayout;
      // The lookup's type comes from the variable it is assigned to, so a child of a different
      // class under this id fails here with ClassCastException rather than returning null.
      EAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.attendanceDetailPanel;
      LinearLayout attendanceDetailPanel = ViewBindings.findChildViewById(rootView, id);
      if (attendanceDetailPanel == null) {
        break missingId;
      }

      // The id is spelled with underscores while the field is camelCase, so searching the layout
      // for the field name will not find this view.
      id = R.id.attendance_header_info_panel;
      StudentAttendanceInfoHeaderView attendanceHeaderInfoPanel = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.btnViewAll;
      ODCompoundButton btnViewAll = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAll == null) {
        break missingId;
      }

      id = R.id.btnViewClasses;
      ODCompoundButton btnViewClasses = ViewBindings.findChildViewById(rootView, id);
      if (btnViewClasses == null) {
        break missingId;
      }

      id = R.id.btnViewPractices;
      ODCompoundButton btnViewPractices = ViewBindings.findChildViewById(rootView, id);
      if (btnViewPractices == null) {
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

      id = R.id.toolbarContainer;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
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

      // Reached only after all fifteen lookups succeed.
      return new GmSwimmerAttendanceHistoryFmBinding((LinearLayout) rootView, appBarLayout,
          attendanceDetailPanel, attendanceHeaderInfoPanel, bodyContainer, btnDateRange, btnMenu,
          btnViewAll, btnViewClasses, btnViewPractices, ltHeader, navigationPanel, toolbarContainer,
          tvHeaderMemberAttendance, viewChartMode, viewListMode);
    }
    // getResourceName gives the full package, type and entry name, so the message pinpoints which
    // id the inflated layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
