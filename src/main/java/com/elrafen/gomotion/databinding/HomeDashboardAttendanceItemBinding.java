/*
 * Gives typed access to the six required child views of the home_dashboard_attendance_item layout,
 * which sit under its LinearLayout root. Both inflate overloads end in bind. bind finds each child
 * by id in declaration order and builds the binding only when all six are present; otherwise the
 * first missing id becomes the message of a NullPointerException.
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

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.sestudio.dashboard.ui.view.HomeDashboardMemberAttendanceListView;

public final class HomeDashboardAttendanceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnRegister;

  @NonNull
  public final LinearLayout btnViewMore;

  /**
   * Typed as the attendance list view class. A view of another class at this id fails in bind with
   * a ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final HomeDashboardMemberAttendanceListView listMember;

  @NonNull
  public final LinearLayout llViewMore;

  @NonNull
  public final LinearLayout llWelcome;

  @NonNull
  public final GMTextView tvTitle;

  /**
   * Private, so only bind creates instances. btnViewMore, llViewMore and llWelcome are all
   * LinearLayouts, so the argument order in bind is what keeps each one in its own field.
   */
  private HomeDashboardAttendanceItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnRegister, @NonNull LinearLayout btnViewMore,
      @NonNull HomeDashboardMemberAttendanceListView listMember, @NonNull LinearLayout llViewMore,
      @NonNull LinearLayout llWelcome, @NonNull GMTextView tvTitle) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.btnViewMore = btnViewMore;
    this.listMember = listMember;
    this.llViewMore = llViewMore;
    this.llWelcome = llWelcome;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDashboardAttendanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDashboardAttendanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so bind receives the item's own root and not the
    // parent. A true attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.home_dashboard_attendance_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDashboardAttendanceItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // For example, if btnRegister is found but btnViewMore is not, id still holds R.id.btnViewMore
    // when the block is left, and the lookups from listMember onward never run.
    missingId: {
      id = R.id.btnRegister;
      GMButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btnViewMore;
      LinearLayout btnViewMore = ViewBindings.findChildViewById(rootView, id);
      if (btnViewMore == null) {
        break missingId;
      }

      id = R.id.listMember;
      HomeDashboardMemberAttendanceListView listMember = ViewBindings.findChildViewById(rootView, id);
      if (listMember == null) {
        break missingId;
      }

      id = R.id.llViewMore;
      LinearLayout llViewMore = ViewBindings.findChildViewById(rootView, id);
      if (llViewMore == null) {
        break missingId;
      }

      id = R.id.llWelcome;
      LinearLayout llWelcome = ViewBindings.findChildViewById(rootView, id);
      if (llWelcome == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast is the only check on the root, so a root that is not a LinearLayout fails here
      // with a ClassCastException.
      return new HomeDashboardAttendanceItemBinding((LinearLayout) rootView, btnRegister,
          btnViewMore, listMember, llViewMore, llWelcome, tvTitle);
    }
    // Converted to the resource's name so the message identifies the missing view rather than
    // showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
