/*
 * Gives typed access to the common_bulk_attendance_status_dlg layout: a RelativeLayout root, a
 * content LinearLayout, a CommonBulkAttendanceStateList, an ODTextView title and a nested binding
 * for the dialog's action buttons. inflate loads the layout, optionally attaches it, and calls
 * bind. bind resolves the children in order, wraps the bottomButtons view in its own binding, and
 * throws on the first required view that is missing.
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
import com.elrafen.core.views.CommonBulkAttendanceStateList;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class CommonBulkAttendanceStatusDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field holds a binding for an included layout, not a view. Reach its views through the
   * binding, and its root through getRoot.
   */
  @NonNull
  public final PartialDlgActionButtons2Binding bottomButtons;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CommonBulkAttendanceStateList statusList;

  @NonNull
  public final ODTextView txtTitle;

  private CommonBulkAttendanceStatusDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull PartialDlgActionButtons2Binding bottomButtons, @NonNull LinearLayout content,
      @NonNull CommonBulkAttendanceStateList statusList, @NonNull ODTextView txtTitle) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.content = content;
    this.statusList = statusList;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBulkAttendanceStatusDlgBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBulkAttendanceStatusDlgBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_bulk_attendance_status_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBulkAttendanceStatusDlgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomButtons;
      // Looked up as a plain View because only the included layout's root is needed here. The next
      // line builds the typed binding from it.
      View bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }
      // This call runs before content, statusList and txtTitle are looked up. Any exception it
      // raises therefore appears before a missing view later in this method is reported.
      PartialDlgActionButtons2Binding bindingbottomButtons = PartialDlgActionButtons2Binding.bind(bottomButtons);

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.statusList;
      CommonBulkAttendanceStateList statusList = ViewBindings.findChildViewById(rootView, id);
      if (statusList == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      ODTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new CommonBulkAttendanceStatusDlgBinding((RelativeLayout) rootView,
          bindingbottomButtons, content, statusList, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
