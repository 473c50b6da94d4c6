/*
 * Binds the attendance_notes_dlg layout, whose root is a RelativeLayout rather than the
 * LinearLayout used by the sibling bindings. inflate builds the layout and passes it to bind. bind
 * resolves four children by ID and constructs the object only when all four exist. getRoot returns
 * the RelativeLayout type, so callers can use it without casting.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.AttendanceNotesView;

public final class AttendanceNotesDlgBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, which matches the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AttendanceNotesView attendanceNotesView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMTextView lblHeaderTitle;

  private AttendanceNotesDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull AttendanceNotesView attendanceNotesView, @NonNull GMButton btnCancel,
      @NonNull LinearLayout content, @NonNull GMTextView lblHeaderTitle) {
    this.rootView = rootView;
    this.attendanceNotesView = attendanceNotesView;
    this.btnCancel = btnCancel;
    this.content = content;
    this.lblHeaderTitle = lblHeaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceNotesDlgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceNotesDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the root because attach is false; if attachToParent is set, the root is added to
    // parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.attendance_notes_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceNotesDlgBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // Lookups run in field order, and id tracks the current one; for example, a missing content
      // view ends binding with id equal to R.id.content, before lblHeaderTitle is checked.
      id = R.id.attendanceNotesView;
      AttendanceNotesView attendanceNotesView = ViewBindings.findChildViewById(rootView, id);
      if (attendanceNotesView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblHeaderTitle;
      GMTextView lblHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblHeaderTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new AttendanceNotesDlgBinding((RelativeLayout) rootView, attendanceNotesView,
          btnCancel, content, lblHeaderTitle);
    }
    // getResourceName gives the readable package:type/name of the missing ID for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
