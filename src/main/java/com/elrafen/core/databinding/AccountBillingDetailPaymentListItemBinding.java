/*
 * Holds the views of one payment list row: a LinearLayout root, a bottom line view, a selection
 * checkbox and four ODTextView labels for amount, date, name and type. Inflation goes from
 * R.layout.account_billing_detail_payment_list_item through bind, which resolves every child by id
 * before the private constructor stores them. Callers that already have an inflated row call bind
 * directly. After construction the fields never change, and each one is non-null because bind
 * throws rather than return a partial binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountBillingDetailPaymentListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final ODTextView txtAmount;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtPaymentName;

  @NonNull
  public final ODTextView txtPaymentType;

  private AccountBillingDetailPaymentListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull CheckBox chkSelect, @NonNull ODTextView txtAmount,
      @NonNull ODTextView txtDate, @NonNull ODTextView txtPaymentName,
      @NonNull ODTextView txtPaymentType) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.txtAmount = txtAmount;
    this.txtDate = txtDate;
    this.txtPaymentName = txtPaymentName;
    this.txtPaymentType = txtPaymentType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBillingDetailPaymentListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent, so the row comes back
    // detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountBillingDetailPaymentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The explicit addView below does that, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.account_billing_detail_payment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBillingDetailPaymentListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing one can be reported.
    int id;
    missingId: {
      id = R.id.bottomLine;
      // The search covers rootView and its descendants. A view whose class does not match the
      // declared variable type fails with ClassCastException at the assignment, not with a null.
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = rootView.findViewById(id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      ODTextView txtAmount = rootView.findViewById(id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = rootView.findViewById(id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtPaymentName;
      ODTextView txtPaymentName = rootView.findViewById(id);
      if (txtPaymentName == null) {
        break missingId;
      }

      id = R.id.txtPaymentType;
      ODTextView txtPaymentType = rootView.findViewById(id);
      if (txtPaymentType == null) {
        break missingId;
      }

      // The cast requires the passed root to be a LinearLayout, matching what getRoot returns.
      return new AccountBillingDetailPaymentListItemBinding((LinearLayout) rootView, bottomLine,
          chkSelect, txtAmount, txtDate, txtPaymentName, txtPaymentType);
    }
    // Only the first missing id in lookup order is named. For example, if both txtDate and
    // txtPaymentType are absent, the message names txtDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
