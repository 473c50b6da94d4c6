/*
 * Holds the views of the finance_refund_result_dlg layout: two GMButtons, the ltFail and ltSuccess
 * containers, and GMTextView fields that include lblBalanceDue and txtBalanceDue. inflate turns
 * the layout into views and passes the root to bind, which looks up all sixteen child views by id
 * in a fixed order. Only when every lookup succeeds does the private constructor run. Each public
 * field is then non-null and, being final, refers to the same view for the binding's lifetime.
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
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class FinanceRefundResultDlgBinding implements ViewBinding {
  /**
   * The layout's top view. It must be a LinearLayout, since bind casts the view it receives to
   * that type before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnNext;

  @NonNull
  public final GMTextView lblAccount;

  @NonNull
  public final GMTextView lblAccountHasEmail;

  @NonNull
  public final GMTextView lblAmount;

  @NonNull
  public final GMTextView lblBalanceDue;

  @NonNull
  public final GMTextView lblError;

  @NonNull
  public final GMTextView lblPaymentType;

  @NonNull
  public final GMTextView lblTransaction;

  @NonNull
  public final LinearLayout ltFail;

  @NonNull
  public final LinearLayout ltSuccess;

  @NonNull
  public final GMTextView txtAccount;

  @NonNull
  public final GMTextView txtAmount;

  @NonNull
  public final GMTextView txtBalanceDue;

  @NonNull
  public final GMTextView txtPaymentType;

  @NonNull
  public final GMTextView txtTransactionTime;

  private FinanceRefundResultDlgBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnNext, @NonNull GMTextView lblAccount,
      @NonNull GMTextView lblAccountHasEmail, @NonNull GMTextView lblAmount,
      @NonNull GMTextView lblBalanceDue, @NonNull GMTextView lblError,
      @NonNull GMTextView lblPaymentType, @NonNull GMTextView lblTransaction,
      @NonNull LinearLayout ltFail, @NonNull LinearLayout ltSuccess,
      @NonNull GMTextView txtAccount, @NonNull GMTextView txtAmount,
      @NonNull GMTextView txtBalanceDue, @NonNull GMTextView txtPaymentType,
      @NonNull GMTextView txtTransactionTime) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.lblAccount = lblAccount;
    this.lblAccountHasEmail = lblAccountHasEmail;
    this.lblAmount = lblAmount;
    this.lblBalanceDue = lblBalanceDue;
    this.lblError = lblError;
    this.lblPaymentType = lblPaymentType;
    this.lblTransaction = lblTransaction;
    this.ltFail = ltFail;
    this.ltSuccess = ltSuccess;
    this.txtAccount = txtAccount;
    this.txtAmount = txtAmount;
    this.txtBalanceDue = txtBalanceDue;
    this.txtPaymentType = txtPaymentType;
    this.txtTransactionTime = txtTransactionTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceRefundResultDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not turned into layout params. The
    // caller supplies those when placing the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceRefundResultDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, not the parent, so bind receives the
    // view it expects. Any parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.finance_refund_result_dlg, parent, false);
    if (attachToParent) {
      // Only runs for a true flag. parent must then be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceRefundResultDlgBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Breaking out of this block skips the constructor call and lands on the error path with id
    // naming the view that was not found.
    missingId: {
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnNext;
      GMButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.lblAccount;
      GMTextView lblAccount = ViewBindings.findChildViewById(rootView, id);
      if (lblAccount == null) {
        break missingId;
      }

      id = R.id.lblAccountHasEmail;
      GMTextView lblAccountHasEmail = ViewBindings.findChildViewById(rootView, id);
      if (lblAccountHasEmail == null) {
        break missingId;
      }

      id = R.id.lblAmount;
      GMTextView lblAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblAmount == null) {
        break missingId;
      }

      id = R.id.lblBalanceDue;
      // As in every step, id is set before the lookup. If lblBalanceDue is missing, the block
      // exits with id equal to R.id.lblBalanceDue, and later views such as ltFail are never
      // searched.
      GMTextView lblBalanceDue = ViewBindings.findChildViewById(rootView, id);
      if (lblBalanceDue == null) {
        break missingId;
      }

      id = R.id.lblError;
      GMTextView lblError = ViewBindings.findChildViewById(rootView, id);
      if (lblError == null) {
        break missingId;
      }

      id = R.id.lblPaymentType;
      GMTextView lblPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (lblPaymentType == null) {
        break missingId;
      }

      id = R.id.lblTransaction;
      GMTextView lblTransaction = ViewBindings.findChildViewById(rootView, id);
      if (lblTransaction == null) {
        break missingId;
      }

      id = R.id.ltFail;
      LinearLayout ltFail = ViewBindings.findChildViewById(rootView, id);
      if (ltFail == null) {
        break missingId;
      }

      id = R.id.ltSuccess;
      LinearLayout ltSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ltSuccess == null) {
        break missingId;
      }

      id = R.id.txtAccount;
      GMTextView txtAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtAccount == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      GMTextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtBalanceDue;
      GMTextView txtBalanceDue = ViewBindings.findChildViewById(rootView, id);
      if (txtBalanceDue == null) {
        break missingId;
      }

      id = R.id.txtPaymentType;
      GMTextView txtPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentType == null) {
        break missingId;
      }

      id = R.id.txtTransactionTime;
      GMTextView txtTransactionTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionTime == null) {
        break missingId;
      }

      // Runs only after all sixteen lookups returned views. A root that is not a LinearLayout
      // fails the cast here with ClassCastException.
      return new FinanceRefundResultDlgBinding((LinearLayout) rootView, btnCancel, btnNext,
          lblAccount, lblAccountHasEmail, lblAmount, lblBalanceDue, lblError, lblPaymentType,
          lblTransaction, ltFail, ltSuccess, txtAccount, txtAmount, txtBalanceDue, txtPaymentType,
          txtTransactionTime);
    }
    // Turns the numeric id into its full resource name, for example package:id/txtBalanceDue, so
    // the message names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so no caller ever holds a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
