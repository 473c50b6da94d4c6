/*
 * Binds the fifteen required child views of layout pos_home_gross_sale_tab, whose root is a
 * LinearLayout, to public final fields, most of them text views. The inflate overloads create the
 * view tree and pass its root to bind. bind resolves every child by id in a fixed order and
 * returns a binding only when all of them exist; otherwise it throws a NullPointerException whose
 * message names the first id it could not find. Because the constructor is private and called only
 * after those checks, every field of a returned binding is non-null and fixed for its lifetime.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PosHomeGrossSaleTabBinding implements ViewBinding {
  /**
   * Private root view, reached through getRoot; bind guarantees it is a LinearLayout by casting
   * before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout labelContainer;

  @NonNull
  public final GMTextView labelTransactions;

  @NonNull
  public final GMTextView lblOverdue;

  @NonNull
  public final GMTextView lblOverdueTransaction;

  @NonNull
  public final GMTextView lblPaidG;

  @NonNull
  public final GMTextView lblPaidTransactionG;

  @NonNull
  public final GMTextView lblWaiting;

  @NonNull
  public final GMTextView lblWaitingTransaction;

  @NonNull
  public final GMTextView tvIncreasePercernt;

  @NonNull
  public final GMTextView tvOverdueAmount;

  @NonNull
  public final GMTextView tvPaidAmountG;

  @NonNull
  public final GMTextView tvTotalAmount;

  @NonNull
  public final GMTextView tvTotalTransactions;

  @NonNull
  public final GMTextView tvWatingAmount;

  @NonNull
  public final View vIncreasePercent;

  /**
   * Takes the root plus one argument per child in the same order bind finds them; bind is its only
   * caller.
   */
  private PosHomeGrossSaleTabBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout labelContainer, @NonNull GMTextView labelTransactions,
      @NonNull GMTextView lblOverdue, @NonNull GMTextView lblOverdueTransaction,
      @NonNull GMTextView lblPaidG, @NonNull GMTextView lblPaidTransactionG,
      @NonNull GMTextView lblWaiting, @NonNull GMTextView lblWaitingTransaction,
      @NonNull GMTextView tvIncreasePercernt, @NonNull GMTextView tvOverdueAmount,
      @NonNull GMTextView tvPaidAmountG, @NonNull GMTextView tvTotalAmount,
      @NonNull GMTextView tvTotalTransactions, @NonNull GMTextView tvWatingAmount,
      @NonNull View vIncreasePercent) {
    this.rootView = rootView;
    this.labelContainer = labelContainer;
    this.labelTransactions = labelTransactions;
    this.lblOverdue = lblOverdue;
    this.lblOverdueTransaction = lblOverdueTransaction;
    this.lblPaidG = lblPaidG;
    this.lblPaidTransactionG = lblPaidTransactionG;
    this.lblWaiting = lblWaiting;
    this.lblWaitingTransaction = lblWaitingTransaction;
    this.tvIncreasePercernt = tvIncreasePercernt;
    this.tvOverdueAmount = tvOverdueAmount;
    this.tvPaidAmountG = tvPaidAmountG;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTotalTransactions = tvTotalTransactions;
    this.tvWatingAmount = tvWatingAmount;
    this.vIncreasePercent = vIncreasePercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosHomeGrossSaleTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosHomeGrossSaleTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so it returns the layout's own root; parent, if
    // given, only supplies layout params for that root.
    View root = inflater.inflate(R.layout.pos_home_gross_sale_tab, parent, false);
    if (attachToParent) {
      // Attaching by hand here means a null parent with attachToParent true throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosHomeGrossSaleTabBinding bind(@NonNull View rootView) {
    // Assigned right before each lookup, so its value after a break is always the id that came
    // back null.
    int id;
    // The labelled block lets any failed lookup skip all later lookups and the constructor in one
    // step.
    missingId: {
      id = R.id.labelContainer;
      // findChildViewById searches only the views below rootView, not the rest of the window.
      LinearLayout labelContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelContainer == null) {
        break missingId;
      }

      id = R.id.labelTransactions;
      GMTextView labelTransactions = ViewBindings.findChildViewById(rootView, id);
      if (labelTransactions == null) {
        break missingId;
      }

      id = R.id.lblOverdue;
      GMTextView lblOverdue = ViewBindings.findChildViewById(rootView, id);
      if (lblOverdue == null) {
        break missingId;
      }

      id = R.id.lblOverdueTransaction;
      GMTextView lblOverdueTransaction = ViewBindings.findChildViewById(rootView, id);
      if (lblOverdueTransaction == null) {
        break missingId;
      }

      id = R.id.lblPaidG;
      GMTextView lblPaidG = ViewBindings.findChildViewById(rootView, id);
      if (lblPaidG == null) {
        break missingId;
      }

      id = R.id.lblPaidTransactionG;
      GMTextView lblPaidTransactionG = ViewBindings.findChildViewById(rootView, id);
      if (lblPaidTransactionG == null) {
        break missingId;
      }

      id = R.id.lblWaiting;
      GMTextView lblWaiting = ViewBindings.findChildViewById(rootView, id);
      if (lblWaiting == null) {
        break missingId;
      }

      id = R.id.lblWaitingTransaction;
      GMTextView lblWaitingTransaction = ViewBindings.findChildViewById(rootView, id);
      if (lblWaitingTransaction == null) {
        break missingId;
      }

      // Order decides what is reported: if the layout lacks both tvIncreasePercernt and
      // tvWatingAmount, the break happens here first, so only tvIncreasePercernt is named in the
      // exception.
      id = R.id.tvIncreasePercernt;
      GMTextView tvIncreasePercernt = ViewBindings.findChildViewById(rootView, id);
      if (tvIncreasePercernt == null) {
        break missingId;
      }

      id = R.id.tvOverdueAmount;
      GMTextView tvOverdueAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvOverdueAmount == null) {
        break missingId;
      }

      id = R.id.tvPaidAmountG;
      GMTextView tvPaidAmountG = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidAmountG == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      GMTextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalTransactions;
      GMTextView tvTotalTransactions = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTransactions == null) {
        break missingId;
      }

      id = R.id.tvWatingAmount;
      GMTextView tvWatingAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvWatingAmount == null) {
        break missingId;
      }

      id = R.id.vIncreasePercent;
      View vIncreasePercent = ViewBindings.findChildViewById(rootView, id);
      if (vIncreasePercent == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new PosHomeGrossSaleTabBinding((LinearLayout) rootView, labelContainer,
          labelTransactions, lblOverdue, lblOverdueTransaction, lblPaidG, lblPaidTransactionG,
          lblWaiting, lblWaitingTransaction, tvIncreasePercernt, tvOverdueAmount, tvPaidAmountG,
          tvTotalAmount, tvTotalTransactions, tvWatingAmount, vIncreasePercent);
    }
    // getResourceName converts the int id into its package:type/entry name, which makes the thrown
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
