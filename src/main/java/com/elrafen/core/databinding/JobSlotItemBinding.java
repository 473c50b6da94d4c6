/*
 * Binds job_slot_item, a RelativeLayout with two ImageViews and one GMTextView, to typed fields.
 * inflate builds the view hierarchy and hands it to bind. bind checks the three children in field
 * order and builds the binding only when all exist; otherwise it throws NullPointerException that
 * names the first absent id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class JobSlotItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icnMessage;

  @NonNull
  public final ImageView icnPlus;

  @NonNull
  public final GMTextView txtName;

  private JobSlotItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icnMessage,
      @NonNull ImageView icnPlus, @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.icnMessage = icnMessage;
    this.icnPlus = icnPlus;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A convenience form with no parent and no attaching, so the root is returned detached.
   */
  @NonNull
  public static JobSlotItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobSlotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.job_slot_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobSlotItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error path with the id of the first missing view.
    int id;
    // The label and the later String local share the name missingId; Java keeps labels and local
    // variables in separate namespaces, so both compile.
    missingId: {
      id = R.id.icnMessage;
      ImageView icnMessage = ViewBindings.findChildViewById(rootView, id);
      if (icnMessage == null) {
        break missingId;
      }

      id = R.id.icnPlus;
      ImageView icnPlus = ViewBindings.findChildViewById(rootView, id);
      if (icnPlus == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a
      // RelativeLayout fails with ClassCastException rather than with the missing-view message.
      return new JobSlotItemBinding((RelativeLayout) rootView, icnMessage, icnPlus, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
