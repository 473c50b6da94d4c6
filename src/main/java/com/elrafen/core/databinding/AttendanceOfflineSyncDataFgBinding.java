/*
 * Wraps the attendance_offline_sync_data_fg layout, whose LinearLayout root must contain the
 * tvLater and vListItemContainer children. inflate creates the view tree and delegates to bind.
 * bind checks that both children exist before it builds the object, so a returned instance never
 * holds a null field.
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
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AttendanceOfflineSyncDataFgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODTextView tvLater;

  @NonNull
  public final RelativeLayout vListItemContainer;

  /**
   * Reached only through bind, after both lookups have succeeded.
   */
  private AttendanceOfflineSyncDataFgBinding(@NonNull LinearLayout rootView,
      @NonNull ODTextView tvLater, @NonNull RelativeLayout vListItemContainer) {
    this.rootView = rootView;
    this.tvLater = tvLater;
    this.vListItemContainer = vListItemContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceOfflineSyncDataFgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceOfflineSyncDataFgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the step below, so the view returned here is the inflated root, not
    // the parent.
    View root = inflater.inflate(R.layout.attendance_offline_sync_data_fg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceOfflineSyncDataFgBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // tvLater is checked first, so if both children are absent the exception names tvLater.
    missingId: {
      id = R.id.tvLater;
      ODTextView tvLater = ViewBindings.findChildViewById(rootView, id);
      if (tvLater == null) {
        break missingId;
      }

      id = R.id.vListItemContainer;
      RelativeLayout vListItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (vListItemContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast with ClassCastException.
      return new AttendanceOfflineSyncDataFgBinding((LinearLayout) rootView, tvLater,
          vListItemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
