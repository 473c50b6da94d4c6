/*
 * Gives typed access to the common_bulk_attendance_status_item layout: a LinearLayout root, a
 * divider View, a GMRadioButton, a status RelativeLayout and two GMTextViews. inflate loads the
 * layout, optionally adds it to a parent, and hands the root to bind. bind finds the five children
 * by ID in a fixed order and throws on the first one that is missing, so no partially filled
 * binding is ever returned.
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
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class CommonBulkAttendanceStatusItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final GMRadioButton radio;

  @NonNull
  public final RelativeLayout statusContainer;

  @NonNull
  public final GMTextView title;

  @NonNull
  public final GMTextView txtStatus;

  private CommonBulkAttendanceStatusItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull GMRadioButton radio,
      @NonNull RelativeLayout statusContainer, @NonNull GMTextView title,
      @NonNull GMTextView txtStatus) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.radio = radio;
    this.statusContainer = statusContainer;
    this.title = title;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBulkAttendanceStatusItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBulkAttendanceStatusItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root rather than the parent, while the parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.common_bulk_attendance_status_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, because addView is called without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBulkAttendanceStatusItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block with id set to the failing ID. Reaching the
    // return means all five views exist.
    missingId: {
      // With several views absent, the first in this order is the one reported. For example, if
      // radio and title are both missing, the message names radio.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.radio;
      // A view with this ID of another class fails with ClassCastException at this assignment, not
      // with the missing-view message.
      GMRadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      RelativeLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.title;
      GMTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      GMTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CommonBulkAttendanceStatusItemBinding((LinearLayout) rootView, bottomLine, radio,
          statusContainer, title, txtStatus);
    }
    // The message uses the resource name of the ID rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
