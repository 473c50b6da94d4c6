/*
 * Gives typed access to the fifteen views of the make_payment_charge_item layout, whose root is a
 * LinearLayout. The inflate overloads build that layout from R.layout.make_payment_charge_item and
 * pass its root to bind, which can also be called on an already inflated root. bind resolves each
 * id in declaration order and either returns a fully populated binding or throws, naming the first
 * id it could not find.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class MakePaymentChargeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under this id, and callers get only View
   * methods without a cast; dividerBalance is typed the same way.
   */
  @NonNull
  public final View dividerApply;

  @NonNull
  public final View dividerBalance;

  /**
   * The only editable view in this binding; it is a GMEditText, whereas the other text fields are
   * GMTextView.
   */
  @NonNull
  public final GMEditText editAmount;

  @NonNull
  public final ImageView imgCancelEdit;

  @NonNull
  public final GMTextView lblApply;

  @NonNull
  public final GMTextView lblBalance;

  @NonNull
  public final GMTextView lblRemaining;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final RelativeLayout ltEditAmount;

  @NonNull
  public final GMTextView txtAmount;

  @NonNull
  public final GMTextView txtBalance;

  @NonNull
  public final GMTextView txtDate;

  @NonNull
  public final GMTextView txtRemaining;

  @NonNull
  public final GMTextView txtTitle;

  @NonNull
  public final GMTextView txtTotal;

  private MakePaymentChargeItemBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerApply, @NonNull View dividerBalance, @NonNull GMEditText editAmount,
      @NonNull ImageView imgCancelEdit, @NonNull GMTextView lblApply, @NonNull GMTextView lblBalance,
      @NonNull GMTextView lblRemaining, @NonNull LinearLayout llMain,
      @NonNull RelativeLayout ltEditAmount, @NonNull GMTextView txtAmount,
      @NonNull GMTextView txtBalance, @NonNull GMTextView txtDate, @NonNull GMTextView txtRemaining,
      @NonNull GMTextView txtTitle, @NonNull GMTextView txtTotal) {
    this.rootView = rootView;
    this.dividerApply = dividerApply;
    this.dividerBalance = dividerBalance;
    this.editAmount = editAmount;
    this.imgCancelEdit = imgCancelEdit;
    this.lblApply = lblApply;
    this.lblBalance = lblBalance;
    this.lblRemaining = lblRemaining;
    this.llMain = llMain;
    this.ltEditAmount = ltEditAmount;
    this.txtAmount = txtAmount;
    this.txtBalance = txtBalance;
    this.txtDate = txtDate;
    this.txtRemaining = txtRemaining;
    this.txtTitle = txtTitle;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MakePaymentChargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MakePaymentChargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the item's own root, which bind
    // requires; when attachToParent is true, the manual addView below performs the attach instead,
    // and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.make_payment_charge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MakePaymentChargeItemBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the id of the first failed lookup is still available
    // after the break.
    int id;
    missingId: {
      id = R.id.dividerApply;
      // A null result skips every later lookup; if editAmount were absent, only three lookups
      // would run and the exception would name editAmount.
      View dividerApply = ViewBindings.findChildViewById(rootView, id);
      if (dividerApply == null) {
        break missingId;
      }

      id = R.id.dividerBalance;
      View dividerBalance = ViewBindings.findChildViewById(rootView, id);
      if (dividerBalance == null) {
        break missingId;
      }

      id = R.id.editAmount;
      GMEditText editAmount = ViewBindings.findChildViewById(rootView, id);
      if (editAmount == null) {
        break missingId;
      }

      id = R.id.imgCancelEdit;
      ImageView imgCancelEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgCancelEdit == null) {
        break missingId;
      }

      id = R.id.lblApply;
      GMTextView lblApply = ViewBindings.findChildViewById(rootView, id);
      if (lblApply == null) {
        break missingId;
      }

      id = R.id.lblBalance;
      GMTextView lblBalance = ViewBindings.findChildViewById(rootView, id);
      if (lblBalance == null) {
        break missingId;
      }

      id = R.id.lblRemaining;
      GMTextView lblRemaining = ViewBindings.findChildViewById(rootView, id);
      if (lblRemaining == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ltEditAmount;
      RelativeLayout ltEditAmount = ViewBindings.findChildViewById(rootView, id);
      if (ltEditAmount == null) {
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

      id = R.id.txtDate;
      GMTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtRemaining;
      GMTextView txtRemaining = ViewBindings.findChildViewById(rootView, id);
      if (txtRemaining == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      GMTextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view of the declared type.
      return new MakePaymentChargeItemBinding((LinearLayout) rootView, dividerApply, dividerBalance,
          editAmount, imgCancelEdit, lblApply, lblBalance, lblRemaining, llMain, ltEditAmount,
          txtAmount, txtBalance, txtDate, txtRemaining, txtTitle, txtTotal);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message names the XML
    // id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
