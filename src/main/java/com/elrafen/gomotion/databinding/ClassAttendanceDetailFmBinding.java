/*
 * Binds the class_attendance_detail_fm layout to typed fields. inflate builds the view tree, bind
 * looks up both required children by id, and the private constructor stores them with the
 * RelativeLayout root. Callers use inflate or bind, so every instance holds views that have
 * already been found.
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
import com.elrafen.sestudio.ui.views.ClassAttendanceView;

public final class ClassAttendanceDetailFmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClassAttendanceView classAttendanceView;

  @NonNull
  public final LinearLayout headerNavigation;

  /**
   * This constructor is private, so instances come only from bind, after both lookups have
   * succeeded.
   */
  private ClassAttendanceDetailFmBinding(@NonNull RelativeLayout rootView,
      @NonNull ClassAttendanceView classAttendanceView, @NonNull LinearLayout headerNavigation) {
    this.rootView = rootView;
    this.classAttendanceView = classAttendanceView;
    this.headerNavigation = headerNavigation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassAttendanceDetailFmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the root is inflated without a parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassAttendanceDetailFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and then adds the root by hand when asked. With attachToParent
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.class_attendance_detail_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassAttendanceDetailFmBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labeled block to the shared error path. Lookups run in
    // order, so only the first missing id is reported.
    missingId: {
      id = R.id.classAttendanceView;
      ClassAttendanceView classAttendanceView = (ClassAttendanceView) rootView.findViewById(id);
      if (classAttendanceView == null) {
        break missingId;
      }

      id = R.id.header_navigation;
      LinearLayout headerNavigation = (LinearLayout) rootView.findViewById(id);
      if (headerNavigation == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other type throws ClassCastException.
      return new ClassAttendanceDetailFmBinding((RelativeLayout) rootView, classAttendanceView,
          headerNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
