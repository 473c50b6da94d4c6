/*
 * Exposes the three named child views of the attendance_workout_list_view layout, under a
 * FrameLayout root, as typed fields. inflate builds the tree and hands its root to bind, which
 * looks up the toolbar layout, the location layout and the WorkoutSortPopupView by id. It throws
 * for the first one that is missing, so every field of an instance is non-null.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.views.WorkoutSortPopupView;

public final class AttendanceWorkoutListViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout ltDataViewToolbar;

  @NonNull
  public final LinearLayout ltRosterLocation;

  @NonNull
  public final WorkoutSortPopupView ltSortContainer;

  /**
   * Private, so only bind creates instances, after its three null checks.
   */
  private AttendanceWorkoutListViewBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout ltDataViewToolbar, @NonNull LinearLayout ltRosterLocation,
      @NonNull WorkoutSortPopupView ltSortContainer) {
    this.rootView = rootView;
    this.ltDataViewToolbar = ltDataViewToolbar;
    this.ltRosterLocation = ltRosterLocation;
    this.ltSortContainer = ltSortContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceWorkoutListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceWorkoutListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root rather than parent. If attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.attendance_workout_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceWorkoutListViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // A null lookup breaks out of this block and skips the return. Only the first missing id is
    // reported, and later ids are not looked up.
    missingId: {
      id = R.id.ltDataViewToolbar;
      RelativeLayout ltDataViewToolbar = (RelativeLayout) rootView.findViewById(id);
      if (ltDataViewToolbar == null) {
        break missingId;
      }

      id = R.id.ltRosterLocation;
      LinearLayout ltRosterLocation = (LinearLayout) rootView.findViewById(id);
      if (ltRosterLocation == null) {
        break missingId;
      }

      id = R.id.ltSortContainer;
      WorkoutSortPopupView ltSortContainer = (WorkoutSortPopupView) rootView.findViewById(id);
      if (ltSortContainer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails with ClassCastException here, after the children
      // were found.
      return new AttendanceWorkoutListViewBinding((FrameLayout) rootView, ltDataViewToolbar,
          ltRosterLocation, ltSortContainer);
    }
    // getResourceName gives the id's readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
