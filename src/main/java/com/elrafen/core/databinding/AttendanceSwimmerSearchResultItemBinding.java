/*
 * Binds the attendance_swimmer_search_result_item layout, holding its root LinearLayout, a
 * bottomLine view and an ODTextView title. bind fails with the name of the first absent view.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AttendanceSwimmerSearchResultItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ODTextView txtTitle;

  private AttendanceSwimmerSearchResultItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    // Both child fields are final and non-null once bind has built the binding.
    this.bottomLine = bottomLine;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceSwimmerSearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceSwimmerSearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is always the inflated item; attaching, if asked,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.attendance_swimmer_search_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceSwimmerSearchResultItemBinding bind(@NonNull View rootView) {
    int id;
    // bottomLine is checked first, so if both views are absent the message names bottomLine.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new AttendanceSwimmerSearchResultItemBinding((LinearLayout) rootView, bottomLine,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
