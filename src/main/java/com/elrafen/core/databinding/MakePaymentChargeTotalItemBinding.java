/*
 * Binds the nine views of the make_payment_charge_total_item layout to typed final fields, with a
 * LinearLayout as the root. The inflate overloads inflate R.layout.make_payment_charge_total_item
 * and pass the resulting root to bind. bind looks the ids up one after another and stops at the
 * first one that is missing. It then either returns the binding or throws with that id's resource
 * name.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MakePaymentChargeTotalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout llExtend;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final GMTextView totalChargeAmount;

  @NonNull
  public final GMTextView txtAmount;

  @NonNull
  public final GMTextView txtBalance;

  @NonNull
  public final GMTextView txtItemTotal;

  @NonNull
  public final GMTextView txtRemaining;

  @NonNull
  public final GMTextView txtTotal;

  @NonNull
  public final GMTextView txtTotalCharge;

  /**
   * Private so that bind is the only way to obtain an instance; bind has already proven that each
   * argument is non-null.
   */
  private MakePaymentChargeTotalItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout llExtend, @NonNull LinearLayout llMain,
      @NonNull GMTextView totalChargeAmount, @NonNull GMTextView txtAmount,
      @NonNull GMTextView txtBalance, @NonNull GMTextView txtItemTotal,
      @NonNull GMTextView txtRemaining, @NonNull GMTextView txtTotal,
      @NonNull GMTextView txtTotalCharge) {
    this.rootView = rootView;
    this.llExtend = llExtend;
    this.llMain = llMain;
    this.totalChargeAmount = totalChargeAmount;
    this.txtAmount = txtAmount;
    this.txtBalance = txtBalance;
    this.txtItemTotal = txtItemTotal;
    this.txtRemaining = txtRemaining;
    this.txtTotal = txtTotal;
    this.txtTotalCharge = txtTotalCharge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MakePaymentChargeTotalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakePaymentChargeTotalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the item's root, not parent, is what bind receives;
    // attaching, when requested, is done by the addView call below and needs a non-null parent.
    View root = inflater.inflate(R.layout.make_payment_charge_total_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakePaymentChargeTotalItemBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the constant that was being looked up, so the thrown message can
    // name that view.
    missingId: {
      id = R.id.llExtend;
      // llExtend is a RelativeLayout, while llMain is a LinearLayout; each lookup's declared type
      // must match the view in the layout, or the assignment throws ClassCastException.
      RelativeLayout llExtend = ViewBindings.findChildViewById(rootView, id);
      if (llExtend == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.totalChargeAmount;
      GMTextView totalChargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalChargeAmount == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      GMTextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtBalance;
      GMTextView txtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      id = R.id.txtItemTotal;
      GMTextView txtItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtItemTotal == null) {
        break missingId;
      }

      id = R.id.txtRemaining;
      GMTextView txtRemaining = ViewBindings.findChildViewById(rootView, id);
      if (txtRemaining == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      GMTextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      id = R.id.txtTotalCharge;
      GMTextView txtTotalCharge = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalCharge == null) {
        break missingId;
      }

      // Runs only when all nine lookups succeeded, in the order they were listed.
      return new MakePaymentChargeTotalItemBinding((LinearLayout) rootView, llExtend, llMain,
          totalChargeAmount, txtAmount, txtBalance, txtItemTotal, txtRemaining, txtTotal,
          txtTotalCharge);
    }
    // Resolves the failing id to its full resource name; the lookup order means that, for example,
    // when llExtend and txtTotal are both missing, only llExtend is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
