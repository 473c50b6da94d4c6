/*
 * Binds the swimmer_detail_view layout. Its RelativeLayout root holds a MemberDetailInfoView, an
 * attendance header, previous and next member buttons, date-range and sort buttons, a sort popup
 * view, a practices ListView and a no-attendance text view. Both inflate overloads delegate to
 * bind. bind resolves the nine children by id in order and either returns a binding with every
 * field set or throws, naming the first absent view. The binding stores references only and sets
 * no listeners or adapters itself.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.views.MemberDetailInfoView;
import com.elrafen.mainset.ui.widget.AttendanceInfoHeaderView;
import com.elrafen.ondeck.ui.views.SwimmerAttendancesSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class SwimmerDetailViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind reads this view from R.id.attendance_header_info, whose spelling differs from the field
   * name.
   */
  @NonNull
  public final AttendanceInfoHeaderView attendanceHeaderInfo;

  @NonNull
  public final ODCompoundButton btnDateRange;

  @NonNull
  public final ImageButton btnNextMember;

  @NonNull
  public final ImageButton btnPreviousMember;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ListView lstPractices;

  /**
   * Typed as SwimmerAttendancesSortPopupView, so the view under ltSortAction must be that class or
   * a subclass, or bind fails with ClassCastException at the lookup.
   */
  @NonNull
  public final SwimmerAttendancesSortPopupView ltSortAction;

  @NonNull
  public final MemberDetailInfoView memberDetailInfoView;

  @NonNull
  public final ODTextView txtNoAttendance;

  private SwimmerDetailViewBinding(@NonNull RelativeLayout rootView,
      @NonNull AttendanceInfoHeaderView attendanceHeaderInfo,
      @NonNull ODCompoundButton btnDateRange, @NonNull ImageButton btnNextMember,
      @NonNull ImageButton btnPreviousMember, @NonNull ODSortButton btnSort,
      @NonNull ListView lstPractices, @NonNull SwimmerAttendancesSortPopupView ltSortAction,
      @NonNull MemberDetailInfoView memberDetailInfoView, @NonNull ODTextView txtNoAttendance) {
    this.rootView = rootView;
    this.attendanceHeaderInfo = attendanceHeaderInfo;
    this.btnDateRange = btnDateRange;
    this.btnNextMember = btnNextMember;
    this.btnPreviousMember = btnPreviousMember;
    this.btnSort = btnSort;
    this.lstPractices = lstPractices;
    this.ltSortAction = ltSortAction;
    this.memberDetailInfoView = memberDetailInfoView;
    this.txtNoAttendance = txtNoAttendance;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root stays detached, with no parent to
   * supply layout params.
   */
  @NonNull
  public static SwimmerDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent controls only the addView call. The inflater's own attach flag stays false, so
   * the returned root, not the parent, reaches bind.
   */
  @NonNull
  public static SwimmerDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.swimmer_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nine lookups run in a fixed order starting at attendance_header_info, and the RelativeLayout
   * cast at the return runs last.
   */
  @NonNull
  public static SwimmerDetailViewBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.attendance_header_info;
      AttendanceInfoHeaderView attendanceHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (attendanceHeaderInfo == null) {
        break missingId;
      }

      id = R.id.btnDateRange;
      ODCompoundButton btnDateRange = ViewBindings.findChildViewById(rootView, id);
      if (btnDateRange == null) {
        break missingId;
      }

      id = R.id.btnNextMember;
      ImageButton btnNextMember = ViewBindings.findChildViewById(rootView, id);
      if (btnNextMember == null) {
        break missingId;
      }

      id = R.id.btnPreviousMember;
      ImageButton btnPreviousMember = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousMember == null) {
        break missingId;
      }

      id = R.id.btnSort;
      ODSortButton btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.lstPractices;
      ListView lstPractices = ViewBindings.findChildViewById(rootView, id);
      if (lstPractices == null) {
        break missingId;
      }

      id = R.id.ltSortAction;
      SwimmerAttendancesSortPopupView ltSortAction = ViewBindings.findChildViewById(rootView, id);
      if (ltSortAction == null) {
        break missingId;
      }

      id = R.id.memberDetailInfoView;
      MemberDetailInfoView memberDetailInfoView = ViewBindings.findChildViewById(rootView, id);
      if (memberDetailInfoView == null) {
        break missingId;
      }

      id = R.id.txtNoAttendance;
      ODTextView txtNoAttendance = ViewBindings.findChildViewById(rootView, id);
      if (txtNoAttendance == null) {
        break missingId;
      }

      return new SwimmerDetailViewBinding((RelativeLayout) rootView, attendanceHeaderInfo,
          btnDateRange, btnNextMember, btnPreviousMember, btnSort, lstPractices, ltSortAction,
          memberDetailInfoView, txtNoAttendance);
    }
    // For example, if btnSort is absent, id still equals R.id.btnSort, and getResourceName yields
    // its full package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
