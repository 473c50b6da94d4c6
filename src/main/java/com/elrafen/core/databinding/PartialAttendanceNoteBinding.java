/*
 * Wraps the partial_attendance_note layout, exposing its root LinearLayout and four GMTextView
 * children as final fields. Both inflate overloads end in bind, which looks up the four ids in a
 * fixed order and builds the binding only when every one resolves. Otherwise bind throws a
 * NullPointerException naming the first missing id. Callers can also pass bind an already inflated
 * tree from the same layout.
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

public final class PartialAttendanceNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView tvClassRoomLabel;

  @NonNull
  public final GMTextView tvClassRoomValue;

  @NonNull
  public final GMTextView tvGroupLabel;

  @NonNull
  public final GMTextView tvGroupValue;

  private PartialAttendanceNoteBinding(@NonNull LinearLayout rootView,
      @NonNull GMTextView tvClassRoomLabel, @NonNull GMTextView tvClassRoomValue,
      @NonNull GMTextView tvGroupLabel, @NonNull GMTextView tvGroupValue) {
    this.rootView = rootView;
    this.tvClassRoomLabel = tvClassRoomLabel;
    this.tvClassRoomValue = tvClassRoomValue;
    this.tvGroupLabel = tvGroupLabel;
    this.tvGroupValue = tvGroupValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialAttendanceNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialAttendanceNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater hands back this layout's root rather than parent,
    // which bind then takes apart. When attachToParent is true, parent must be non-null for the
    // manual add.
    View root = inflater.inflate(R.layout.partial_attendance_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialAttendanceNoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups stop at the first null. If tvClassRoomLabel and tvClassRoomValue exist but
      // tvGroupLabel does not, id equals R.id.tvGroupLabel at the break and tvGroupValue is not
      // checked.
      id = R.id.tvClassRoomLabel;
      GMTextView tvClassRoomLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvClassRoomLabel == null) {
        break missingId;
      }

      id = R.id.tvClassRoomValue;
      GMTextView tvClassRoomValue = ViewBindings.findChildViewById(rootView, id);
      if (tvClassRoomValue == null) {
        break missingId;
      }

      id = R.id.tvGroupLabel;
      GMTextView tvGroupLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupLabel == null) {
        break missingId;
      }

      id = R.id.tvGroupValue;
      GMTextView tvGroupValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupValue == null) {
        break missingId;
      }

      // All four children resolved. The cast requires the layout root to be a LinearLayout and
      // throws ClassCastException otherwise.
      return new PartialAttendanceNoteBinding((LinearLayout) rootView, tvClassRoomLabel,
          tvClassRoomValue, tvGroupLabel, tvGroupValue);
    }
    // Resolves the id left by the break into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
