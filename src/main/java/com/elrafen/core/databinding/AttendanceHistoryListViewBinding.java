/*
 * Binds the attendance_history_list_view layout, a RelativeLayout holding a data view toolbar, two
 * member filter buttons, a list toggle button, a members filters layout and an attendances
 * container. inflate passes the inflated root to bind, which fetches six children by id. If one is
 * missing, bind throws with the resource name of the first missing child, so a binding exists only
 * when all six are present.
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
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class AttendanceHistoryListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundCenterButton btnClassMembers;

  @NonNull
  public final ODCompoundCenterButton btnCompMembers;

  /**
   * Typed as ODIconButton, while the two member buttons are ODCompoundCenterButton. The layout's
   * widget for this id must match the declared class.
   */
  @NonNull
  public final ODIconButton btnToggleList;

  @NonNull
  public final LinearLayout ltAttendances;

  /**
   * A RelativeLayout nested under the root RelativeLayout. It is found by id like the others, not
   * taken from the root.
   */
  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final LinearLayout ltMembersFilters;

  private AttendanceHistoryListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ODCompoundCenterButton btnClassMembers,
      @NonNull ODCompoundCenterButton btnCompMembers, @NonNull ODIconButton btnToggleList,
      @NonNull LinearLayout ltAttendances, @NonNull RelativeLayout ltDataViewToolbar,
      @NonNull LinearLayout ltMembersFilters) {
    this.rootView = rootView;
    this.btnClassMembers = btnClassMembers;
    this.btnCompMembers = btnCompMembers;
    this.btnToggleList = btnToggleList;
    this.ltAttendances = ltAttendances;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.ltMembersFilters = ltMembersFilters;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceHistoryListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceHistoryListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate without attaching, then attach by hand only when asked. parent may be null only if
    // attachToParent is false, since addView is called on it.
    View root = inflater.inflate(R.layout.attendance_history_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceHistoryListViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.btnClassMembers;
      // Each findChildViewById result is cast to the declared type on assignment, so a widget of
      // the wrong class fails here with ClassCastException rather than later.
      ODCompoundCenterButton btnClassMembers = ViewBindings.findChildViewById(rootView, id);
      if (btnClassMembers == null) {
        break missingId;
      }

      id = R.id.btnCompMembers;
      ODCompoundCenterButton btnCompMembers = ViewBindings.findChildViewById(rootView, id);
      if (btnCompMembers == null) {
        break missingId;
      }

      id = R.id.btnToggleList;
      ODIconButton btnToggleList = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleList == null) {
        break missingId;
      }

      id = R.id.ltAttendances;
      LinearLayout ltAttendances = ViewBindings.findChildViewById(rootView, id);
      if (ltAttendances == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.ltMembersFilters;
      LinearLayout ltMembersFilters = ViewBindings.findChildViewById(rootView, id);
      if (ltMembersFilters == null) {
        break missingId;
      }

      // Reached only when all six lookups have succeeded. The root itself must be a RelativeLayout
      // for the cast to pass.
      return new AttendanceHistoryListViewBinding((RelativeLayout) rootView, btnClassMembers,
          btnCompMembers, btnToggleList, ltAttendances, ltDataViewToolbar, ltMembersFilters);
    }
    // id holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
