/*
 * Binds the compare_attendance_title_view layout, a LinearLayout root with two ODCheckBox views,
 * cbAttendanceMe and cbAttendanceServer. Both inflate overloads pass the inflated root to bind.
 * bind fails with a NullPointerException naming whichever checkbox is missing first, checking
 * cbAttendanceMe before cbAttendanceServer.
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
import com.elrafen.ondeck.ui.widgets.ODCheckBox;

public final class CompareAttendanceTitleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODCheckBox cbAttendanceMe;

  @NonNull
  public final ODCheckBox cbAttendanceServer;

  private CompareAttendanceTitleViewBinding(@NonNull LinearLayout rootView,
      @NonNull ODCheckBox cbAttendanceMe, @NonNull ODCheckBox cbAttendanceServer) {
    this.rootView = rootView;
    this.cbAttendanceMe = cbAttendanceMe;
    this.cbAttendanceServer = cbAttendanceServer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompareAttendanceTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompareAttendanceTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only; attaching happens below, so bind always receives
    // the layout's own root.
    View root = inflater.inflate(R.layout.compare_attendance_title_view, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompareAttendanceTitleViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    // Breaking out skips the return and reaches the throw with id still holding the checkbox that
    // was not found.
    missingId: {
      id = R.id.cbAttendanceMe;
      ODCheckBox cbAttendanceMe = ViewBindings.findChildViewById(rootView, id);
      if (cbAttendanceMe == null) {
        break missingId;
      }

      id = R.id.cbAttendanceServer;
      ODCheckBox cbAttendanceServer = ViewBindings.findChildViewById(rootView, id);
      if (cbAttendanceServer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new CompareAttendanceTitleViewBinding((LinearLayout) rootView, cbAttendanceMe,
          cbAttendanceServer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
