/*
 * Binds the attendance_move_location_dialog layout, a LinearLayout root with seven required
 * children. These include two dropdown buttons, a recipient view, a text view and two GMButton
 * controls inside or near ltBottom. Both inflate overloads end in bind, which looks the children
 * up in a fixed order and calls the private constructor only when all seven are found. Otherwise
 * it throws a NullPointerException that names the first missing ID. The instance then gives
 * callers typed, final access to those views.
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
import com.elrafen.core.views.SelectMessageRecipientView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMDropdownButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AttendanceMoveLocationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnLocation and btnZone are both GMDropdownButton, so bind requires that class at both IDs.
   */
  @NonNull
  public final GMDropdownButton btnLocation;

  @NonNull
  public final GMDropdownButton btnZone;

  @NonNull
  public final LinearLayout ltBottom;

  @NonNull
  public final SelectMessageRecipientView sendMessageView;

  @NonNull
  public final GMTextView tvMessageCountInstances;

  @NonNull
  public final GMButton vCancel;

  @NonNull
  public final GMButton vSave;

  /**
   * Private, and reached only after bind has checked every child, so none of the seven fields is
   * null.
   */
  private AttendanceMoveLocationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull GMDropdownButton btnLocation, @NonNull GMDropdownButton btnZone,
      @NonNull LinearLayout ltBottom, @NonNull SelectMessageRecipientView sendMessageView,
      @NonNull GMTextView tvMessageCountInstances, @NonNull GMButton vCancel,
      @NonNull GMButton vSave) {
    this.rootView = rootView;
    this.btnLocation = btnLocation;
    this.btnZone = btnZone;
    this.ltBottom = ltBottom;
    this.sendMessageView = sendMessageView;
    this.tvMessageCountInstances = tvMessageCountInstances;
    this.vCancel = vCancel;
    this.vSave = vSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceMoveLocationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container LayoutParams until something adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceMoveLocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that inflate returns the new root, not the parent; attaching, when
    // asked for, happens separately below.
    View root = inflater.inflate(R.layout.attendance_move_location_dialog, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and then parent must not be null or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceMoveLocationDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // id is set ahead of each lookup so the break leaves it on the view that failed. For
      // example, if btnLocation, btnZone and ltBottom exist but sendMessageView does not, the
      // message names R.id.sendMessageView.
      id = R.id.btnLocation;
      GMDropdownButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnZone;
      GMDropdownButton btnZone = ViewBindings.findChildViewById(rootView, id);
      if (btnZone == null) {
        break missingId;
      }

      id = R.id.ltBottom;
      LinearLayout ltBottom = ViewBindings.findChildViewById(rootView, id);
      if (ltBottom == null) {
        break missingId;
      }

      id = R.id.sendMessageView;
      SelectMessageRecipientView sendMessageView = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageView == null) {
        break missingId;
      }

      id = R.id.tvMessageCountInstances;
      GMTextView tvMessageCountInstances = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageCountInstances == null) {
        break missingId;
      }

      id = R.id.vCancel;
      GMButton vCancel = ViewBindings.findChildViewById(rootView, id);
      if (vCancel == null) {
        break missingId;
      }

      id = R.id.vSave;
      GMButton vSave = ViewBindings.findChildViewById(rootView, id);
      if (vSave == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of any other type throws ClassCastException here.
      return new AttendanceMoveLocationDialogBinding((LinearLayout) rootView, btnLocation, btnZone,
          ltBottom, sendMessageView, tvMessageCountInstances, vCancel, vSave);
    }
    // The resource name, not the raw int, goes into the message so the missing entry can be found
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
