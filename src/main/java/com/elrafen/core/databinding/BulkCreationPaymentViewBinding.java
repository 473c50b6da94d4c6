/*
 * Binds fifteen required child views of the bulk_creation_payment_view layout to public final
 * fields, among them two radio buttons, a checkbox, a number field and two buttons. inflate
 * inflates the layout, attaches it to a parent only on request, and passes the root to bind. bind
 * finds each id in field order and constructs the binding only when all fifteen are present.
 * Otherwise it throws a NullPointerException carrying the resource name of the first absent id.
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
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.MsNumberEditText;

public final class BulkCreationPaymentViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the very view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MsNumberEditText amount;

  @NonNull
  public final GMButton cancel;

  @NonNull
  public final GMEditText description;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llInputAmount;

  /**
   * payOutstanding and paySpecific are separate fields. This binding hands out both buttons and
   * does nothing to link their checked states.
   */
  @NonNull
  public final GMRadioButton payOutstanding;

  @NonNull
  public final GMRadioButton paySpecific;

  @NonNull
  public final GMButton postPayment;

  @NonNull
  public final GMTextView signCurrency;

  /**
   * A GMCheckBox here, while the credit view's binding uses AppCheckBox. bind asks for this class,
   * so the layout must use it at this id.
   */
  @NonNull
  public final GMCheckBox skipProcessingFee;

  @NonNull
  public final GMEditText titlePayment;

  @NonNull
  public final GMTextView txtAmount;

  @NonNull
  public final GMTextView txtDescription1;

  @NonNull
  public final GMTextView txtDescription2;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Only bind calls this, after checking each view, so every field of a built instance refers to a
   * view inside rootView's tree.
   */
  private BulkCreationPaymentViewBinding(@NonNull LinearLayout rootView,
      @NonNull MsNumberEditText amount, @NonNull GMButton cancel, @NonNull GMEditText description,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llInputAmount,
      @NonNull GMRadioButton payOutstanding, @NonNull GMRadioButton paySpecific,
      @NonNull GMButton postPayment, @NonNull GMTextView signCurrency,
      @NonNull GMCheckBox skipProcessingFee, @NonNull GMEditText titlePayment,
      @NonNull GMTextView txtAmount, @NonNull GMTextView txtDescription1,
      @NonNull GMTextView txtDescription2, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.amount = amount;
    this.cancel = cancel;
    this.description = description;
    this.llAction = llAction;
    this.llInputAmount = llInputAmount;
    this.payOutstanding = payOutstanding;
    this.paySpecific = paySpecific;
    this.postPayment = postPayment;
    this.signCurrency = signCurrency;
    this.skipProcessingFee = skipProcessingFee;
    this.titlePayment = titlePayment;
    this.txtAmount = txtAmount;
    this.txtDescription1 = txtDescription1;
    this.txtDescription2 = txtDescription2;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulkCreationPaymentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, which leaves the caller to add
    // getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulkCreationPaymentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself. With true it would
    // return parent, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.bulk_creation_payment_view, parent, false);
    if (attachToParent) {
      // Adding the root by hand keeps attaching optional while still giving the root layout params
      // made by parent. This step comes before bind, so a bind failure leaves the root attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkCreationPaymentViewBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with id holding that view's id.
    int id;
    // Any break out of this block lands on the throw below. Leaving the block by reaching its end
    // is impossible, because it ends in a return.
    missingId: {
      id = R.id.amount;
      MsNumberEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.cancel;
      GMButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.description;
      GMEditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llInputAmount;
      LinearLayout llInputAmount = ViewBindings.findChildViewById(rootView, id);
      if (llInputAmount == null) {
        break missingId;
      }

      id = R.id.payOutstanding;
      GMRadioButton payOutstanding = ViewBindings.findChildViewById(rootView, id);
      if (payOutstanding == null) {
        break missingId;
      }

      id = R.id.paySpecific;
      GMRadioButton paySpecific = ViewBindings.findChildViewById(rootView, id);
      if (paySpecific == null) {
        break missingId;
      }

      id = R.id.postPayment;
      GMButton postPayment = ViewBindings.findChildViewById(rootView, id);
      if (postPayment == null) {
        break missingId;
      }

      id = R.id.signCurrency;
      GMTextView signCurrency = ViewBindings.findChildViewById(rootView, id);
      if (signCurrency == null) {
        break missingId;
      }

      // If every view before this one was found but skipProcessingFee is absent, id equals
      // R.id.skipProcessingFee when the block is left, and the message names that id.
      id = R.id.skipProcessingFee;
      GMCheckBox skipProcessingFee = ViewBindings.findChildViewById(rootView, id);
      if (skipProcessingFee == null) {
        break missingId;
      }

      id = R.id.titlePayment;
      GMEditText titlePayment = ViewBindings.findChildViewById(rootView, id);
      if (titlePayment == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      GMTextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtDescription1;
      GMTextView txtDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription1 == null) {
        break missingId;
      }

      id = R.id.txtDescription2;
      GMTextView txtDescription2 = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription2 == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All lookups passed. The arguments follow the constructor's parameter order, which matches
      // the field order.
      return new BulkCreationPaymentViewBinding((LinearLayout) rootView, amount, cancel, description,
          llAction, llInputAmount, payOutstanding, paySpecific, postPayment, signCurrency,
          skipProcessingFee, titlePayment, txtAmount, txtDescription1, txtDescription2, txtTitle);
    }
    // Converts the int id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
