/*
 * Connects the partial_pos_payment_info layout to typed view references. inflate builds that
 * layout from its resource id and passes the root to bind, which finds nine required children by
 * id and hands them, with the root, to the private constructor. A binding exists only once every
 * lookup has returned a view. The first lookup that returns null ends bind with a
 * NullPointerException naming the absent id.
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

public final class PartialPosPaymentInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCheckBox chkSkipFee;

  @NonNull
  public final GMTextView lblExtraFee;

  @NonNull
  public final GMTextView lblGuest;

  @NonNull
  public final LinearLayout ltProcessingFree;

  @NonNull
  public final ImageView showToolTip;

  @NonNull
  public final GMTextView tvChargeAmount;

  @NonNull
  public final GMTextView tvChargeAmountValue;

  @NonNull
  public final GMTextView txtCustomerName;

  @NonNull
  public final GMTextView txtProcessingFee;

  /**
   * Called only from bind, after every argument has passed its null check.
   */
  private PartialPosPaymentInfoBinding(@NonNull LinearLayout rootView,
      @NonNull GMCheckBox chkSkipFee, @NonNull GMTextView lblExtraFee, @NonNull GMTextView lblGuest,
      @NonNull LinearLayout ltProcessingFree, @NonNull ImageView showToolTip,
      @NonNull GMTextView tvChargeAmount, @NonNull GMTextView tvChargeAmountValue,
      @NonNull GMTextView txtCustomerName, @NonNull GMTextView txtProcessingFee) {
    this.rootView = rootView;
    this.chkSkipFee = chkSkipFee;
    this.lblExtraFee = lblExtraFee;
    this.lblGuest = lblGuest;
    this.ltProcessingFree = ltProcessingFree;
    this.showToolTip = showToolTip;
    this.tvChargeAmount = tvChargeAmount;
    this.tvChargeAmountValue = tvChargeAmountValue;
    this.txtCustomerName = txtCustomerName;
    this.txtProcessingFee = txtProcessingFee;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialPosPaymentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialPosPaymentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false so the layout root, not parent, is returned;
    // attachToParent is honored by the addView call that follows.
    View root = inflater.inflate(R.layout.partial_pos_payment_info, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialPosPaymentInfoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups go in field order starting with chkSkipFee, so when several children are absent only
    // the first in that order is reported.
    missingId: {
      id = R.id.chkSkipFee;
      // A view that exists under this id but is not a GMCheckBox fails the implicit cast with
      // ClassCastException.
      GMCheckBox chkSkipFee = ViewBindings.findChildViewById(rootView, id);
      if (chkSkipFee == null) {
        break missingId;
      }

      id = R.id.lblExtraFee;
      GMTextView lblExtraFee = ViewBindings.findChildViewById(rootView, id);
      if (lblExtraFee == null) {
        break missingId;
      }

      id = R.id.lblGuest;
      GMTextView lblGuest = ViewBindings.findChildViewById(rootView, id);
      if (lblGuest == null) {
        break missingId;
      }

      id = R.id.ltProcessingFree;
      LinearLayout ltProcessingFree = ViewBindings.findChildViewById(rootView, id);
      if (ltProcessingFree == null) {
        break missingId;
      }

      id = R.id.showToolTip;
      ImageView showToolTip = ViewBindings.findChildViewById(rootView, id);
      if (showToolTip == null) {
        break missingId;
      }

      id = R.id.tvChargeAmount;
      GMTextView tvChargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeAmount == null) {
        break missingId;
      }

      id = R.id.tvChargeAmountValue;
      GMTextView tvChargeAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeAmountValue == null) {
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

      // The root cast happens last, so a root of any type other than LinearLayout throws
      // ClassCastException only after all nine children were found.
      return new PartialPosPaymentInfoBinding((LinearLayout) rootView, chkSkipFee, lblExtraFee,
          lblGuest, ltProcessingFree, showToolTip, tvChargeAmount, tvChargeAmountValue,
          txtCustomerName, txtProcessingFee);
    }
    // Reached only through a break; getResourceName turns the saved id into a name such as one
    // ending in id/showToolTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
