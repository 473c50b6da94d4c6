/*
 * Binds the attendance_reschedule_error_state_list_item layout, which has a ConstraintLayout root
 * with one required child, a RescheduleAttendanceErrorStateView. inflate builds the tree and calls
 * bind. bind looks up that child and throws if it is absent, so vErrorState is always set on a
 * returned instance.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.attendance.dialog.RescheduleAttendanceErrorStateView;
import com.elrafen.core.R;

public final class AttendanceRescheduleErrorStateListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RescheduleAttendanceErrorStateView vErrorState;

  private AttendanceRescheduleErrorStateListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RescheduleAttendanceErrorStateView vErrorState) {
    this.rootView = rootView;
    this.vErrorState = vErrorState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceRescheduleErrorStateListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceRescheduleErrorStateListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from that parent while
    // leaving it detached; the next step attaches it only when asked.
    View root = inflater.inflate(R.layout.attendance_reschedule_error_state_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceRescheduleErrorStateListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.vErrorState;
      RescheduleAttendanceErrorStateView vErrorState = ViewBindings.findChildViewById(rootView, id);
      if (vErrorState == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast, even though vErrorState was found.
      return new AttendanceRescheduleErrorStateListItemBinding((ConstraintLayout) rootView,
          vErrorState);
    }
    // Only one lookup can fail in this method, so the message always names the vErrorState id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
