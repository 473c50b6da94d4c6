/*
 * Binds the gm_swimmer_detail_view layout to typed fields, so callers reach its child views
 * without repeated id lookups. Both inflate overloads build the view hierarchy from the layout and
 * pass its root to bind. bind looks up each required child by id and hands them all to the private
 * constructor, and getRoot later returns that root. bind can also be called directly on a view
 * that was inflated elsewhere, as long as its root is a RelativeLayout and every listed child is
 * present.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.views.MemberDetailInfoView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.SwimmerAttendancesSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterTextIconButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.sestudio.ui.views.GomoStudentAttendanceInfoHeaderViewV2;

/**
 * Each field is final and is set once in the constructor, so a binding always refers to the views
 * found when bind ran.
 */
public final class GmSwimmerDetailViewBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, which is the accessor the ViewBinding
   * interface defines.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GomoStudentAttendanceInfoHeaderViewV2 attendanceHeaderInfo;

  @NonNull
  public final ImageButton btnNextMember;

  @NonNull
  public final ImageButton btnPreviousMember;

  @NonNull
  public final ODSortButton btnSort;

  @NonNull
  public final ODCompoundCenterTextIconButton btnViewClasses;

  @NonNull
  public final ODCompoundCenterTextIconButton btnViewPractices;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llFilterButtons;

  @NonNull
  public final ListView lstPractices;

  @NonNull
  public final SwimmerAttendancesSortPopupView ltSortAction;

  @NonNull
  public final MemberDetailInfoView memberDetailInfoView;

  @NonNull
  public final GMTextView txtNoAttendance;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every view argument is non-null.
   */
  private GmSwimmerDetailViewBinding(@NonNull RelativeLayout rootView,
      @NonNull GomoStudentAttendanceInfoHeaderViewV2 attendanceHeaderInfo,
      @NonNull ImageButton btnNextMember, @NonNull ImageButton btnPreviousMember,
      @NonNull ODSortButton btnSort, @NonNull ODCompoundCenterTextIconButton btnViewClasses,
      @NonNull ODCompoundCenterTextIconButton btnViewPractices, @NonNull View line,
      @NonNull LinearLayout llFilterButtons, @NonNull ListView lstPractices,
      @NonNull SwimmerAttendancesSortPopupView ltSortAction,
      @NonNull MemberDetailInfoView memberDetailInfoView, @NonNull GMTextView txtNoAttendance) {
    this.rootView = rootView;
    this.attendanceHeaderInfo = attendanceHeaderInfo;
    this.btnNextMember = btnNextMember;
    this.btnPreviousMember = btnPreviousMember;
    this.btnSort = btnSort;
    this.btnViewClasses = btnViewClasses;
    this.btnViewPractices = btnViewPractices;
    this.line = line;
    this.llFilterButtons = llFilterButtons;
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

  @NonNull
  public static GmSwimmerDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build layout params from, so layout attributes
    // on the layout's root element are not applied until the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmSwimmerDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards. With attach set to true,
    // LayoutInflater would return the parent rather than the layout's root, and bind needs the
    // layout's root. The parent is still passed so that layout params are built for it.
    View root = inflater.inflate(R.layout.gm_swimmer_detail_view, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent, because it is dereferenced
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GmSwimmerDetailViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block runs the lookups in order, and the constructor call at its end is reached
    // only when every view was found.
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the first missing id in
      // this order. If both btnSort and line are absent, only btnSort is reported.
      id = R.id.attendance_header_info;
      GomoStudentAttendanceInfoHeaderViewV2 attendanceHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (attendanceHeaderInfo == null) {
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

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llFilterButtons;
      LinearLayout llFilterButtons = ViewBindings.findChildViewById(rootView, id);
      if (llFilterButtons == null) {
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
      GMTextView txtNoAttendance = ViewBindings.findChildViewById(rootView, id);
      if (txtNoAttendance == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout, even when
      // all children are found.
      return new GmSwimmerDetailViewBinding((RelativeLayout) rootView, attendanceHeaderInfo,
          btnNextMember, btnPreviousMember, btnSort, btnViewClasses, btnViewPractices, line,
          llFilterButtons, lstPractices, ltSortAction, memberDetailInfoView, txtNoAttendance);
    }
    // getResourceName returns the full "package:type/entry" form, so the message names the exact
    // missing id entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps bind's non-null return contract, so callers
    // never have to check the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
