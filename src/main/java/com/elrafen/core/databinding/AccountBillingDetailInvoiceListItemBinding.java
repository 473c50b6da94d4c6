/*
 * Holds the views of one invoice list row: a LinearLayout root with a bottom line view, a
 * selection checkbox and four ODTextView labels, all exposed as final fields. Either inflate
 * overload builds the tree from R.layout.account_billing_detail_invoice_list_item and passes it to
 * bind. bind looks up each child by id and hands them all to the private constructor. bind can
 * also wrap a row that was inflated elsewhere. If a child is missing, construction stops with a
 * NullPointerException that names the absent id.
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

public final class AccountBillingDetailInvoiceListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final ODTextView txtAmount;

  @NonNull
  public final ODTextView txtChartOfAccount;

  @NonNull
  public final ODTextView txtDate;

  @NonNull
  public final ODTextView txtInvoiceName;

  private AccountBillingDetailInvoiceListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull CheckBox chkSelect, @NonNull ODTextView txtAmount,
      @NonNull ODTextView txtChartOfAccount, @NonNull ODTextView txtDate,
      @NonNull ODTextView txtInvoiceName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.txtAmount = txtAmount;
    this.txtChartOfAccount = txtChartOfAccount;
    this.txtDate = txtDate;
    this.txtInvoiceName = txtInvoiceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBillingDetailInvoiceListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a parent
    // and the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountBillingDetailInvoiceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for that parent type. The
    // false flag leaves the addView below as the only attach step, so attachToParent set with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.account_billing_detail_invoice_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBillingDetailInvoiceListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing one can be reported.
    int id;
    missingId: {
      id = R.id.bottomLine;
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

      id = R.id.txtChartOfAccount;
      ODTextView txtChartOfAccount = rootView.findViewById(id);
      if (txtChartOfAccount == null) {
        break missingId;
      }

      id = R.id.txtDate;
      ODTextView txtDate = rootView.findViewById(id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtInvoiceName;
      ODTextView txtInvoiceName = rootView.findViewById(id);
      if (txtInvoiceName == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. The cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new AccountBillingDetailInvoiceListItemBinding((LinearLayout) rootView, bottomLine,
          chkSelect, txtAmount, txtChartOfAccount, txtDate, txtInvoiceName);
    }
    // id still holds the first id whose lookup returned null, and getResourceName turns it into a
    // readable name. Later ids are never checked, so each call reports at most one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
