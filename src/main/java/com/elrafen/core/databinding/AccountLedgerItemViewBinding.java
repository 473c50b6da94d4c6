/*
 * Gives typed access to the eight child views of the account_ledger_item_view layout under a
 * LinearLayout root. Both inflate overloads inflate the layout detached and pass the root to bind,
 * which looks up each child by ID in a fixed order and throws on the first one absent. Field types
 * must match the layout: amount is taken as a GMTextView, lbFinancialType and paymentStt as plain
 * TextViews, and simulate as an ImageView. A view of a different class fails at its lookup with
 * ClassCastException.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AccountLedgerItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMTextView amount;

  @NonNull
  public final GMTextView balance;

  @NonNull
  public final GMTextView extraIcon;

  @NonNull
  public final TextView lbFinancialType;

  @NonNull
  public final TextView paymentStt;

  @NonNull
  public final ImageView simulate;

  @NonNull
  public final GMTextView transaction;

  @NonNull
  public final GMTextView txtTitle;

  private AccountLedgerItemViewBinding(@NonNull LinearLayout rootView, @NonNull GMTextView amount,
      @NonNull GMTextView balance, @NonNull GMTextView extraIcon,
      @NonNull TextView lbFinancialType, @NonNull TextView paymentStt, @NonNull ImageView simulate,
      @NonNull GMTextView transaction, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.amount = amount;
    this.balance = balance;
    this.extraIcon = extraIcon;
    this.lbFinancialType = lbFinancialType;
    this.paymentStt = paymentStt;
    this.simulate = simulate;
    this.transaction = transaction;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_ attributes have no parent to produce params from, and
   * nothing is attached.
   */
  @NonNull
  public static AccountLedgerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountLedgerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false even when attaching is requested. The addView below does
    // the attaching, so it happens before bind and is not undone if bind throws.
    View root = inflater.inflate(R.layout.account_ledger_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountLedgerItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters only for the error: extraIcon is checked before lbFinancialType, so if both
    // are missing, the exception names extraIcon.
    missingId: {
      id = R.id.amount;
      GMTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.balance;
      GMTextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.extraIcon;
      GMTextView extraIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraIcon == null) {
        break missingId;
      }

      id = R.id.lbFinancialType;
      TextView lbFinancialType = ViewBindings.findChildViewById(rootView, id);
      if (lbFinancialType == null) {
        break missingId;
      }

      id = R.id.paymentStt;
      TextView paymentStt = ViewBindings.findChildViewById(rootView, id);
      if (paymentStt == null) {
        break missingId;
      }

      id = R.id.simulate;
      ImageView simulate = ViewBindings.findChildViewById(rootView, id);
      if (simulate == null) {
        break missingId;
      }

      id = R.id.transaction;
      GMTextView transaction = ViewBindings.findChildViewById(rootView, id);
      if (transaction == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a root of any other class throws ClassCastException
      // here, after all eight lookups have passed.
      return new AccountLedgerItemViewBinding((LinearLayout) rootView, amount, balance, extraIcon,
          lbFinancialType, paymentStt, simulate, transaction, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
