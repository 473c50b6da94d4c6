/*
 * Holds typed references to the views of the gm_attendance_history_list_view layout, whose root is
 * a RelativeLayout. inflate inflates the layout, optionally attaches it, and hands the root to
 * bind. bind finds each child by ID and throws naming the first one missing, so a built instance
 * holds no null view.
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

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;

public final class GmAttendanceHistoryListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ODCompoundCenterButton btnClassMembers;

  @NonNull
  public final ODCompoundCenterButton btnCompMembers;

  @NonNull
  public final ODIconButton btnToggleList;

  @NonNull
  public final LinearLayout ltAttendances;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final LinearLayout ltMembersFilters;

  /**
   * Called only from bind once all six lookups have returned non-null views.
   */
  private GmAttendanceHistoryListViewBinding(@NonNull RelativeLayout rootView,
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
  public static GmAttendanceHistoryListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GmAttendanceHistoryListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size LayoutParams for parent while
    // attaching happens below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.gm_attendance_history_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike a cast made first, the RelativeLayout cast here happens only in the return. A root of
   * the wrong class therefore passes every lookup and then fails with a ClassCastException.
   */
  @NonNull
  public static GmAttendanceHistoryListViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this block leaves id set to the lookup that failed, which the code after the
    // block turns into its name.
    missingId: {
      // Searches rootView and its whole subtree; a view with this ID but of another class throws a
      // ClassCastException here instead of reaching the missing-ID path.
      id = R.id.btnClassMembers;
      ODCompoundCenterButton btnClassMembers = rootView.findViewById(id);
      if (btnClassMembers == null) {
        break missingId;
      }

      id = R.id.btnCompMembers;
      ODCompoundCenterButton btnCompMembers = rootView.findViewById(id);
      if (btnCompMembers == null) {
        break missingId;
      }

      id = R.id.btnToggleList;
      ODIconButton btnToggleList = rootView.findViewById(id);
      if (btnToggleList == null) {
        break missingId;
      }

      id = R.id.ltAttendances;
      LinearLayout ltAttendances = rootView.findViewById(id);
      if (ltAttendances == null) {
        break missingId;
      }

      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = rootView.findViewById(id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.ltMembersFilters;
      LinearLayout ltMembersFilters = rootView.findViewById(id);
      if (ltMembersFilters == null) {
        break missingId;
      }

      return new GmAttendanceHistoryListViewBinding((RelativeLayout) rootView, btnClassMembers,
          btnCompMembers, btnToggleList, ltAttendances, ltDataViewToolbar, ltMembersFilters);
    }
    // getResourceName gives package:type/entry, for example com.elrafen.gomotion:id/btnToggleList
    // when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
