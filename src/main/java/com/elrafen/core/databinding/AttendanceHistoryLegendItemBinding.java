/*
 * Binds the attendance_history_legend_item layout, a LinearLayout row that pairs a name text with
 * a legend seek bar. Either inflate overload inflates the layout and passes its root to bind. bind
 * finds the two children by id and, if either is absent, throws an exception naming that id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.AttendanceLegendsSeekbar;

public final class AttendanceHistoryLegendItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AttendanceLegendsSeekbar seekBar;

  @NonNull
  public final GMTextView txtName;

  private AttendanceHistoryLegendItemBinding(@NonNull LinearLayout rootView,
      @NonNull AttendanceLegendsSeekbar seekBar, @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceHistoryLegendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceHistoryLegendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. Attaching happens below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.attendance_history_legend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceHistoryLegendItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing required view.
    int id;
    missingId: {
      // seekBar is checked before txtName, so when both are missing only seekBar's id appears in
      // the exception.
      id = R.id.seekBar;
      AttendanceLegendsSeekbar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new AttendanceHistoryLegendItemBinding((LinearLayout) rootView, seekBar, txtName);
    }
    // id still holds the value from the failed lookup, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
