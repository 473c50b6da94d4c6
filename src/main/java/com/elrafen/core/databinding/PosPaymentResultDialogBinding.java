/*
 * Binds the payment result dialog layout to twenty typed fields: labels, value texts, two buttons
 * and three LinearLayout containers, including separate success and failure sections. inflate
 * loads pos_payment_result_dialog and passes the root to bind, which resolves all twenty ids in a
 * fixed order. bind stops at the first missing one with an exception naming it, and otherwise
 * returns an immutable holder. Both the success and failure sections must exist in the layout
 * regardless of which one a caller later shows, since bind rejects a tree lacking either.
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

public final class PosPaymentResultDialogBinding implements ViewBinding {
  /**
   * Holds the dialog's outermost LinearLayout, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout account;

  @NonNull
  public final GMButton btnEmail;

  @NonNull
  public final GMButton btnNewSale;

  @NonNull
  public final GMTextView lblAccount;

  @NonNull
  public final GMTextView lblAccountHasEmail;

  @NonNull
  public final GMTextView lblAmount;

  @NonNull
  public final GMTextView lblError;

  @NonNull
  public final GMTextView lblGuest;

  @NonNull
  public final GMTextView lblOrderNumber;

  @NonNull
  public final GMTextView lblPaymentType;

  @NonNull
  public final GMTextView lblTransaction;

  /**
   * Required even when a payment succeeds, because bind checks for ltFail and ltSuccess
   * unconditionally.
   */
  @NonNull
  public final LinearLayout ltFail;

  @NonNull
  public final LinearLayout ltSuccess;

  @NonNull
  public final GMTextView tvAdditionInfo;

  @NonNull
  public final GMTextView tvTitle;

  @NonNull
  public final GMTextView txtAccount;

  @NonNull
  public final GMTextView txtAmount;

  @NonNull
  public final GMTextView txtOrderNumber;

  @NonNull
  public final GMTextView txtPaymentType;

  @NonNull
  public final GMTextView txtTransactionTime;

  private PosPaymentResultDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout account, @NonNull GMButton btnEmail, @NonNull GMButton btnNewSale,
      @NonNull GMTextView lblAccount, @NonNull GMTextView lblAccountHasEmail,
      @NonNull GMTextView lblAmount, @NonNull GMTextView lblError, @NonNull GMTextView lblGuest,
      @NonNull GMTextView lblOrderNumber, @NonNull GMTextView lblPaymentType,
      @NonNull GMTextView lblTransaction, @NonNull LinearLayout ltFail,
      @NonNull LinearLayout ltSuccess, @NonNull GMTextView tvAdditionInfo,
      @NonNull GMTextView tvTitle, @NonNull GMTextView txtAccount, @NonNull GMTextView txtAmount,
      @NonNull GMTextView txtOrderNumber, @NonNull GMTextView txtPaymentType,
      @NonNull GMTextView txtTransactionTime) {
    this.rootView = rootView;
    this.account = account;
    this.btnEmail = btnEmail;
    this.btnNewSale = btnNewSale;
    this.lblAccount = lblAccount;
    this.lblAccountHasEmail = lblAccountHasEmail;
    this.lblAmount = lblAmount;
    this.lblError = lblError;
    this.lblGuest = lblGuest;
    this.lblOrderNumber = lblOrderNumber;
    this.lblPaymentType = lblPaymentType;
    this.lblTransaction = lblTransaction;
    this.ltFail = ltFail;
    this.ltSuccess = ltSuccess;
    this.tvAdditionInfo = tvAdditionInfo;
    this.tvTitle = tvTitle;
    this.txtAccount = txtAccount;
    this.txtAmount = txtAmount;
    this.txtOrderNumber = txtOrderNumber;
    this.txtPaymentType = txtPaymentType;
    this.txtTransactionTime = txtTransactionTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosPaymentResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, for example when the root is handed to a dialog that
    // supplies its own container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosPaymentResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; whether the root is added to it is
    // decided by attachToParent on the next line. That flag must not be true when parent is null.
    View root = inflater.inflate(R.layout.pos_payment_result_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosPaymentResultDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Twenty lookups run in field order, and a null result breaks out with id naming that view.
    // For example, if ltSuccess is absent, the twelve views already found are discarded, and the
    // seven from tvAdditionInfo to txtTransactionTime are never searched.
    missingId: {
      id = R.id.account;
      LinearLayout account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.btnEmail;
      GMButton btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnNewSale;
      GMButton btnNewSale = ViewBindings.findChildViewById(rootView, id);
      if (btnNewSale == null) {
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

      id = R.id.lblError;
      GMTextView lblError = ViewBindings.findChildViewById(rootView, id);
      if (lblError == null) {
        break missingId;
      }

      id = R.id.lblGuest;
      GMTextView lblGuest = ViewBindings.findChildViewById(rootView, id);
      if (lblGuest == null) {
        break missingId;
      }

      id = R.id.lblOrderNumber;
      GMTextView lblOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (lblOrderNumber == null) {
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

      id = R.id.tvAdditionInfo;
      GMTextView tvAdditionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GMTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      id = R.id.txtOrderNumber;
      GMTextView txtOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderNumber == null) {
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

      // Most arguments share the GMTextView type, so the compiler cannot catch two of them being
      // swapped. The order must match the constructor's parameter list exactly. The cast requires
      // the inflated root to be a LinearLayout.
      return new PosPaymentResultDialogBinding((LinearLayout) rootView, account, btnEmail,
          btnNewSale, lblAccount, lblAccountHasEmail, lblAmount, lblError, lblGuest, lblOrderNumber,
          lblPaymentType, lblTransaction, ltFail, ltSuccess, tvAdditionInfo, tvTitle, txtAccount,
          txtAmount, txtOrderNumber, txtPaymentType, txtTransactionTime);
    }
    // The resource name, in the form package:id/ltSuccess, makes the message identify the missing
    // view. The exception type is NullPointerException, which callers catching by type need to
    // expect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
