/*
 * Wraps partial_finance_payment_info, a LinearLayout root with eight required children: a
 * GMCheckBox, five GMTextView labels, an inner LinearLayout and an ImageView. Both inflate methods
 * end in bind, which is also the entry point for a view that is already inflated. bind goes
 * through the eight ids one after another, and the first id with no matching view stops it and
 * raises a NullPointerException naming that id. The constructor therefore only ever receives
 * non-null views, and the fields are final, so each instance keeps the same views for its whole
 * life.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PartialFinancePaymentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCheckBox chkSkipFee;

  @NonNull
  public final GMTextView lblExtraFee;

  @NonNull
  public final LinearLayout ltProcessingFree;

  @NonNull
  public final ImageView showToolTip;

  @NonNull
  public final GMTextView tvTotalCharge;

  @NonNull
  public final GMTextView txtChargeAmount;

  @NonNull
  public final GMTextView txtCustomerName;

  @NonNull
  public final GMTextView txtProcessingFee;

  /**
   * Parameters are positional and five of them are GMTextView, so two swapped text arguments would
   * still compile and silently mix up the fields; bind must pass them in exactly this order.
   */
  private PartialFinancePaymentInfoBinding(@NonNull LinearLayout rootView,
      @NonNull GMCheckBox chkSkipFee, @NonNull GMTextView lblExtraFee,
      @NonNull LinearLayout ltProcessingFree, @NonNull ImageView showToolTip,
      @NonNull GMTextView tvTotalCharge, @NonNull GMTextView txtChargeAmount,
      @NonNull GMTextView txtCustomerName, @NonNull GMTextView txtProcessingFee) {
    this.rootView = rootView;
    this.chkSkipFee = chkSkipFee;
    this.lblExtraFee = lblExtraFee;
    this.ltProcessingFree = ltProcessingFree;
    this.showToolTip = showToolTip;
    this.tvTotalCharge = tvTotalCharge;
    this.txtChargeAmount = txtChargeAmount;
    this.txtCustomerName = txtCustomerName;
    this.txtProcessingFee = txtProcessingFee;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialFinancePaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialFinancePaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_finance_payment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialFinancePaymentInfoBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id held in "id".
    int id;
    missingId: {
      // Lookups run in alphabetical id order. If showToolTip and tvTotalCharge were both missing,
      // only showToolTip would be reported, because the search stops at the first miss.
      id = R.id.chkSkipFee;
      GMCheckBox chkSkipFee = ViewBindings.findChildViewById(rootView, id);
      if (chkSkipFee == null) {
        break missingId;
      }

      id = R.id.lblExtraFee;
      GMTextView lblExtraFee = ViewBindings.findChildViewById(rootView, id);
      if (lblExtraFee == null) {
        break missingId;
      }

      id = R.id.ltProcessingFree;
      // ltProcessingFree has the same LinearLayout type as the root, but it is found under its own
      // id below rootView and is a different view.
      LinearLayout ltProcessingFree = ViewBindings.findChildViewById(rootView, id);
      if (ltProcessingFree == null) {
        break missingId;
      }

      id = R.id.showToolTip;
      ImageView showToolTip = ViewBindings.findChildViewById(rootView, id);
      if (showToolTip == null) {
        break missingId;
      }

      id = R.id.tvTotalCharge;
      GMTextView tvTotalCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCharge == null) {
        break missingId;
      }

      id = R.id.txtChargeAmount;
      GMTextView txtChargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtChargeAmount == null) {
        break missingId;
      }

      id = R.id.txtCustomerName;
      GMTextView txtCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomerName == null) {
        break missingId;
      }

      id = R.id.txtProcessingFee;
      GMTextView txtProcessingFee = ViewBindings.findChildViewById(rootView, id);
      if (txtProcessingFee == null) {
        break missingId;
      }

      // The arguments match the constructor's parameter list one for one, which matters for the
      // five GMTextView values the compiler cannot tell apart.
      return new PartialFinancePaymentInfoBinding((LinearLayout) rootView, chkSkipFee, lblExtraFee,
          ltProcessingFree, showToolTip, tvTotalCharge, txtChargeAmount, txtCustomerName,
          txtProcessingFee);
    }
    // getResourceName turns the failing int id into its "package:type/entry" form, so the message
    // names the missing child, for example txtProcessingFee when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
