/*
 * Holds typed references to the views of the attendance_canceling_dialog layout, whose root is a
 * ConstraintLayout. These include a SelectMessageRecipientView, a GMTextView and two GMButton
 * controls. Each inflate overload produces the view tree and then calls bind, and bind can also be
 * used on its own with a root inflated elsewhere. bind requires all five children to exist and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.views.SelectMessageRecipientView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AttendanceCancelingDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, so bind must be given a root of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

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

  private AttendanceCancelingDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout ltBottom, @NonNull SelectMessageRecipientView sendMessageView,
      @NonNull GMTextView tvMessageCountInstances, @NonNull GMButton vCancel,
      @NonNull GMButton vSave) {
    this.rootView = rootView;
    this.ltBottom = ltBottom;
    this.sendMessageView = sendMessageView;
    this.tvMessageCountInstances = tvMessageCountInstances;
    this.vCancel = vCancel;
    this.vSave = vSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceCancelingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container; the caller must place the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceCancelingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation, not by the inflater, so bind always
    // receives the inflated root. parent must be non-null if the flag is true.
    View root = inflater.inflate(R.layout.attendance_canceling_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceCancelingDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Example: with vSave absent, the four earlier lookups succeed, id ends at R.id.vSave, and the
    // exception names that id.
    missingId: {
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

      // Cast to ConstraintLayout; any other root type throws ClassCastException here.
      return new AttendanceCancelingDialogBinding((ConstraintLayout) rootView, ltBottom,
          sendMessageView, tvMessageCountInstances, vCancel, vSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
