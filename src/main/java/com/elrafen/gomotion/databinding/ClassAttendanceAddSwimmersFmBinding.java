/*
 * Wraps the class_attendance_add_swimmers_fm layout so callers reach its student list through a
 * typed field. inflate builds the view tree and passes it to bind, which looks up the required
 * view and either returns a binding or throws, naming the absent id.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomotion.R;
import com.elrafen.sestudio.ui.views.ClassAddStudentsListView;

public final class ClassAttendanceAddSwimmersFmBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ClassAddStudentsListView studentsListView;

  private ClassAttendanceAddSwimmersFmBinding(RelativeLayout rootView,
      ClassAddStudentsListView studentsListView) {
    this.rootView = rootView;
    this.studentsListView = studentsListView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ClassAttendanceAddSwimmersFmBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  public static ClassAttendanceAddSwimmersFmBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; parent only supplies layout params. Adding
    // happens below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.class_attendance_add_swimmers_fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ClassAttendanceAddSwimmersFmBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.studentsListView;
      ClassAddStudentsListView studentsListView = ViewBindings.findChildViewById(rootView, id);
      if (studentsListView == null) {
        break missingId;
      }

      // The cast assumes the given root is a RelativeLayout; any other view type fails with
      // ClassCastException.
      return new ClassAttendanceAddSwimmersFmBinding((RelativeLayout) rootView, studentsListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
