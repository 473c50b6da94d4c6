/*
 * Binds one member's attendance card: an avatar, a name, an info header, an embedded attendance
 * list and a view-all control. The layout is inflated through inflate and handed to bind, or an
 * existing root is passed to bind directly. bind resolves each child by id, including the custom
 * list and header view classes, and returns a binding only when all are found. Otherwise it throws
 * naming the first missing id. The card root is kept both as rootView and as ctlContainer.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.widgets.AvatarView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.sestudio.dashboard.ui.view.HomeDashboardAttendanceListView;
import com.elrafen.sestudio.ui.views.GomoStudentAttendanceInfoHeaderViewV2;

public final class HomedashboardMemberAttendanceItemBinding implements ViewBinding {
  /**
   * Same instance as ctlContainer; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlContainer;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final ImageView ivViewAll;

  /**
   * The assignment from the generic lookup casts the found view, so a view of another class at
   * this id fails with a ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final HomeDashboardAttendanceListView listAttendance;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llViewAll;

  @NonNull
  public final GMTextView memberDetailName;

  @NonNull
  public final GMTextView tvMostRecent;

  @NonNull
  public final GMTextView tvViewAll;

  @NonNull
  public final GomoStudentAttendanceInfoHeaderViewV2 vInfoHeader;

  private HomedashboardMemberAttendanceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlContainer, @NonNull AvatarView ivAvatar,
      @NonNull ImageView ivViewAll, @NonNull HomeDashboardAttendanceListView listAttendance,
      @NonNull LinearLayout llHeader, @NonNull LinearLayout llViewAll,
      @NonNull GMTextView memberDetailName, @NonNull GMTextView tvMostRecent,
      @NonNull GMTextView tvViewAll,
      @NonNull GomoStudentAttendanceInfoHeaderViewV2 vInfoHeader) {
    this.rootView = rootView;
    this.ctlContainer = ctlContainer;
    this.ivAvatar = ivAvatar;
    this.ivViewAll = ivViewAll;
    this.listAttendance = listAttendance;
    this.llHeader = llHeader;
    this.llViewAll = llViewAll;
    this.memberDetailName = memberDetailName;
    this.tvMostRecent = tvMostRecent;
    this.tvViewAll = tvViewAll;
    this.vInfoHeader = vInfoHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomedashboardMemberAttendanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomedashboardMemberAttendanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below so bind always receives
    // the card root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.homedashboard_member_attendance_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomedashboardMemberAttendanceItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Every lookup writes id first, so breaking out leaves id on the view that was not found;
    // returning from inside skips the throw.
    missingId: {
      // The root is the container itself, so it is cast rather than looked up; a root of another
      // class throws ClassCastException before any search.
      ConstraintLayout ctlContainer = (ConstraintLayout) rootView;

      id = R.id.ivAvatar;
      AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivViewAll;
      ImageView ivViewAll = ViewBindings.findChildViewById(rootView, id);
      if (ivViewAll == null) {
        break missingId;
      }

      id = R.id.listAttendance;
      HomeDashboardAttendanceListView listAttendance = ViewBindings.findChildViewById(rootView, id);
      if (listAttendance == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.llViewAll;
      LinearLayout llViewAll = ViewBindings.findChildViewById(rootView, id);
      if (llViewAll == null) {
        break missingId;
      }

      // The resource id name differs from the field name, so a failure here is reported as
      // member_detail_name, not memberDetailName.
      id = R.id.member_detail_name;
      GMTextView memberDetailName = ViewBindings.findChildViewById(rootView, id);
      if (memberDetailName == null) {
        break missingId;
      }

      id = R.id.tvMostRecent;
      GMTextView tvMostRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvMostRecent == null) {
        break missingId;
      }

      id = R.id.tvViewAll;
      GMTextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      id = R.id.vInfoHeader;
      GomoStudentAttendanceInfoHeaderViewV2 vInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (vInfoHeader == null) {
        break missingId;
      }

      return new HomedashboardMemberAttendanceItemBinding((ConstraintLayout) rootView, ctlContainer,
          ivAvatar, ivViewAll, listAttendance, llHeader, llViewAll, memberDetailName, tvMostRecent,
          tvViewAll, vInfoHeader);
    }
    // Reached only via a break; the message carries the package:type/name form of the first
    // missing id, such as tvMostRecent when that lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
