/*
 * Holds typed references to the views of the bulk attendance status dialog layout, whose root is a
 * RelativeLayout. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up the four required children by id in a fixed order and constructs the holder only when all are
 * found. The first missing id ends the lookup with a NullPointerException naming that resource.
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
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.databinding.PartialDlgActionButtons2Binding;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.sestudio.ui.views.KBulkAttendanceStateList;

public final class BulkAttendanceStatusDlgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PartialDlgActionButtons2Binding bottomButtons;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final KBulkAttendanceStateList statusList;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private, so every instance comes from bind, which has already checked each reference for null.
   */
  private BulkAttendanceStatusDlgBinding(@NonNull RelativeLayout rootView,
      @NonNull PartialDlgActionButtons2Binding bottomButtons, @NonNull LinearLayout content,
      @NonNull KBulkAttendanceStateList statusList, @NonNull GMTextView txtTitle) {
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
  public static BulkAttendanceStatusDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulkAttendanceStatusDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can use its layout params, while attaching
    // is left to the explicit addView below; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.bulk_attendance_status_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkAttendanceStatusDlgBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a break it names the view that was not found; for
    // example, if txtTitle is absent the message ends with that id's name.
    int id;
    missingId: {
      id = R.id.bottomButtons;
      View bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }
      // The bottom buttons view is wrapped in its own nested binding, which resolves that view's
      // children separately.
      PartialDlgActionButtons2Binding binding_bottomButtons = PartialDlgActionButtons2Binding.bind(bottomButtons);

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.statusList;
      KBulkAttendanceStateList statusList = ViewBindings.findChildViewById(rootView, id);
      if (statusList == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new BulkAttendanceStatusDlgBinding((RelativeLayout) rootView, binding_bottomButtons,
          content, statusList, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
