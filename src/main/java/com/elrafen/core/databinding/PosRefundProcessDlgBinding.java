/*
 * Gives typed access to the twelve child views of the pos_refund_process_dlg layout: two buttons,
 * a checkbox, eight text views and a nested LinearLayout. inflate produces the layout root and
 * passes it to bind, which resolves each child by id in the order of the constructor's parameters
 * and stops with a NullPointerException naming the first one not found. Only a complete set
 * reaches the private constructor, so every public field is non-null for the life of the object.
 * getRoot returns the LinearLayout root.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PosRefundProcessDlgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * backCancel and backDone are the two GMButtons, and they are looked up before every other
   * child.
   */
  @NonNull
  public final GMButton backCancel;

  @NonNull
  public final GMButton backDone;

  /**
   * Its checked state is read and changed through this field; bind only checks that the view
   * exists.
   */
  @NonNull
  public final GMCheckBox chkSkipFee;

  @NonNull
  public final GMTextView lblRefundMethod;

  @NonNull
  public final GMTextView lblRefundSubTotal;

  @NonNull
  public final GMTextView tvDiscountAddBack;

  @NonNull
  public final GMTextView tvRefundMethod;

  @NonNull
  public final GMTextView tvRefundSubTotal;

  @NonNull
  public final GMTextView tvRefundTax;

  @NonNull
  public final GMTextView tvRefundTotal;

  @NonNull
  public final GMTextView tvSkipFee;

  @NonNull
  public final LinearLayout vSkipFee;

  /**
   * Private, so instances come only from bind, which calls it after all twelve lookups succeed;
   * the argument order must match the field list.
   */
  private PosRefundProcessDlgBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton backCancel, @NonNull GMButton backDone, @NonNull GMCheckBox chkSkipFee,
      @NonNull GMTextView lblRefundMethod, @NonNull GMTextView lblRefundSubTotal,
      @NonNull GMTextView tvDiscountAddBack, @NonNull GMTextView tvRefundMethod,
      @NonNull GMTextView tvRefundSubTotal, @NonNull GMTextView tvRefundTax,
      @NonNull GMTextView tvRefundTotal, @NonNull GMTextView tvSkipFee,
      @NonNull LinearLayout vSkipFee) {
    this.rootView = rootView;
    this.backCancel = backCancel;
    this.backDone = backDone;
    this.chkSkipFee = chkSkipFee;
    this.lblRefundMethod = lblRefundMethod;
    this.lblRefundSubTotal = lblRefundSubTotal;
    this.tvDiscountAddBack = tvDiscountAddBack;
    this.tvRefundMethod = tvRefundMethod;
    this.tvRefundSubTotal = tvRefundSubTotal;
    this.tvRefundTax = tvRefundTax;
    this.tvRefundTotal = tvRefundTotal;
    this.tvSkipFee = tvSkipFee;
    this.vSkipFee = vSkipFee;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosRefundProcessDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, so layout sizes set on it
    // in the layout file are not kept.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosRefundProcessDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating keeps root as the layout root, which bind needs;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pos_refund_process_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosRefundProcessDlgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Twelve lookups follow, each reassigning id before searching, so that a break leaves the
      // failing id behind.
      id = R.id.backCancel;
      GMButton backCancel = ViewBindings.findChildViewById(rootView, id);
      if (backCancel == null) {
        break missingId;
      }

      id = R.id.backDone;
      GMButton backDone = ViewBindings.findChildViewById(rootView, id);
      if (backDone == null) {
        break missingId;
      }

      id = R.id.chkSkipFee;
      GMCheckBox chkSkipFee = ViewBindings.findChildViewById(rootView, id);
      if (chkSkipFee == null) {
        break missingId;
      }

      id = R.id.lblRefundMethod;
      GMTextView lblRefundMethod = ViewBindings.findChildViewById(rootView, id);
      if (lblRefundMethod == null) {
        break missingId;
      }

      id = R.id.lblRefundSubTotal;
      GMTextView lblRefundSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblRefundSubTotal == null) {
        break missingId;
      }

      id = R.id.tvDiscountAddBack;
      GMTextView tvDiscountAddBack = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountAddBack == null) {
        break missingId;
      }

      id = R.id.tvRefundMethod;
      GMTextView tvRefundMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundMethod == null) {
        break missingId;
      }

      id = R.id.tvRefundSubTotal;
      GMTextView tvRefundSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundSubTotal == null) {
        break missingId;
      }

      id = R.id.tvRefundTax;
      GMTextView tvRefundTax = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundTax == null) {
        break missingId;
      }

      id = R.id.tvRefundTotal;
      GMTextView tvRefundTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundTotal == null) {
        break missingId;
      }

      id = R.id.tvSkipFee;
      GMTextView tvSkipFee = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipFee == null) {
        break missingId;
      }

      id = R.id.vSkipFee;
      // vSkipFee is the last lookup; when it alone is absent, all eleven earlier views were found
      // and are discarded with the exception.
      LinearLayout vSkipFee = ViewBindings.findChildViewById(rootView, id);
      if (vSkipFee == null) {
        break missingId;
      }

      // The LinearLayout cast on rootView runs last, after every child is known to exist.
      return new PosRefundProcessDlgBinding((LinearLayout) rootView, backCancel, backDone,
          chkSkipFee, lblRefundMethod, lblRefundSubTotal, tvDiscountAddBack, tvRefundMethod,
          tvRefundSubTotal, tvRefundTax, tvRefundTotal, tvSkipFee, vSkipFee);
    }
    // For example, with tvRefundTax absent, the break skips tvRefundTotal, tvSkipFee and vSkipFee,
    // and the message ends in id/tvRefundTax.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
