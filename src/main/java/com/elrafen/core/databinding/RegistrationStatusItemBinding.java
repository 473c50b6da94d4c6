/*
 * Connects the registration_status_item layout to typed fields: two GMEditText and three
 * GMTextView children under a LinearLayout root. inflate builds the tree and passes its root to
 * bind. bind looks up each child by id in a fixed order and builds the binding only if all are
 * found. Otherwise it throws a NullPointerException naming the first missing id.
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
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class RegistrationStatusItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * txtLSCFee and txtRegFee are GMEditText, not GMTextView; a layout that gives either id to a
   * different view class makes the cast in bind fail.
   */
  @NonNull
  public final GMEditText txtLSCFee;

  @NonNull
  public final GMTextView txtMemberCount;

  @NonNull
  public final GMEditText txtRegFee;

  @NonNull
  public final GMTextView txtRegStatus;

  @NonNull
  public final GMTextView txtTotal;

  /**
   * Private; bind is the only caller and checks every argument for null first.
   */
  private RegistrationStatusItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMEditText txtLSCFee, @NonNull GMTextView txtMemberCount,
      @NonNull GMEditText txtRegFee, @NonNull GMTextView txtRegStatus,
      @NonNull GMTextView txtTotal) {
    this.rootView = rootView;
    this.txtLSCFee = txtLSCFee;
    this.txtMemberCount = txtMemberCount;
    this.txtRegFee = txtRegFee;
    this.txtRegStatus = txtRegStatus;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent is required when attachToParent is true. The inflater is told not to
   * attach, so it returns the layout root that bind needs.
   */
  @NonNull
  public static RegistrationStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_status_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout from this layout, or the cast before the constructor throws
   * ClassCastException.
   */
  @NonNull
  public static RegistrationStatusItemBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the throw after the block reports the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.txtLSCFee;
      GMEditText txtLSCFee = ViewBindings.findChildViewById(rootView, id);
      if (txtLSCFee == null) {
        break missingId;
      }

      id = R.id.txtMemberCount;
      GMTextView txtMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (txtMemberCount == null) {
        break missingId;
      }

      id = R.id.txtRegFee;
      GMEditText txtRegFee = ViewBindings.findChildViewById(rootView, id);
      if (txtRegFee == null) {
        break missingId;
      }

      id = R.id.txtRegStatus;
      GMTextView txtRegStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtRegStatus == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      GMTextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null.
      return new RegistrationStatusItemBinding((LinearLayout) rootView, txtLSCFee, txtMemberCount,
          txtRegFee, txtRegStatus, txtTotal);
    }
    // Example: if txtLSCFee and txtMemberCount are found but txtRegFee is not, id is
    // R.id.txtRegFee, and the exception message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
