/*
 * Wraps the bulk attendance status item layout, a LinearLayout row holding a bottom line view, an
 * indicator text, a GMRadioButton and a title text. Inflating produces the row, and bind resolves
 * the four children by id in declaration order. It returns a holder of final references only if
 * each child is present; otherwise it throws a NullPointerException naming the first id not found.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;

public final class BulkAttendanceStatusItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final GMTextView indicator;

  @NonNull
  public final GMRadioButton radio;

  @NonNull
  public final GMTextView title;

  private BulkAttendanceStatusItemBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull GMTextView indicator, @NonNull GMRadioButton radio, @NonNull GMTextView title) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.indicator = indicator;
    this.radio = radio;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulkAttendanceStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is built detached; the caller must add getRoot() to a container for it to show.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulkAttendanceStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bulk_attendance_status_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkAttendanceStatusItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomLine;
      // findChildViewById searches the root's descendants rather than the root itself, so the
      // root's own id never matches.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.indicator;
      GMTextView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.radio;
      GMRadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.title;
      GMTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting assumes the layout root is a LinearLayout, matching getRoot's return type.
      return new BulkAttendanceStatusItemBinding((LinearLayout) rootView, bottomLine, indicator,
          radio, title);
    }
    // getResourceName gives the full package:type/entry name, for example ending in id/radio when
    // the radio button is absent after bottomLine and indicator were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
