/*
 * Holds direct references to the views of the finance_payment_result_dlg layout, so callers reach
 * them without searching the hierarchy again. Both inflate overloads turn that layout into views
 * and pass the new root to bind. bind looks up each of the sixteen child views by id and builds
 * the binding only when every one is found. Otherwise it throws, naming the first absent id. The
 * constructor is private, so every instance comes from bind, and all fields are final, set once
 * and never changed.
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
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class FinancePaymentResultDlgBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. bind casts the view it is given to LinearLayout, so a layout
   * with any other root type fails with a ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnNext;

  @NonNull
  public final ImageView ivPaymentStatus;

  @NonNull
  public final GMTextView lblAccount;

  @NonNull
  public final GMTextView lblAccountHasEmail;

  @NonNull
  public final GMTextView lblAmount;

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
  public final GMTextView tvPaymentStatusTitle;

  @NonNull
  public final GMTextView txtAccount;

  @NonNull
  public final GMTextView txtAmount;

  @NonNull
  public final GMTextView txtPaymentType;

  @NonNull
  public final GMTextView txtTransactionTime;

  private FinancePaymentResultDlgBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnNext, @NonNull ImageView ivPaymentStatus,
      @NonNull GMTextView lblAccount, @NonNull GMTextView lblAccountHasEmail,
      @NonNull GMTextView lblAmount, @NonNull GMTextView lblError,
      @NonNull GMTextView lblPaymentType, @NonNull GMTextView lblTransaction,
      @NonNull LinearLayout ltFail, @NonNull LinearLayout ltSuccess,
      @NonNull GMTextView tvPaymentStatusTitle, @NonNull GMTextView txtAccount,
      @NonNull GMTextView txtAmount, @NonNull GMTextView txtPaymentType,
      @NonNull GMTextView txtTransactionTime) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.ivPaymentStatus = ivPaymentStatus;
    this.lblAccount = lblAccount;
    this.lblAccountHasEmail = lblAccountHasEmail;
    this.lblAmount = lblAmount;
    this.lblError = lblError;
    this.lblPaymentType = lblPaymentType;
    this.lblTransaction = lblTransaction;
    this.ltFail = ltFail;
    this.ltSuccess = ltSuccess;
    this.tvPaymentStatusTitle = tvPaymentStatusTitle;
    this.txtAccount = txtAccount;
    this.txtAmount = txtAmount;
    this.txtPaymentType = txtPaymentType;
    this.txtTransactionTime = txtTransactionTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinancePaymentResultDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout_ attributes of the layout's root, so
    // whoever adds the returned root to a container must give it layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinancePaymentResultDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that LayoutInflater returns the layout's own root rather than the
    // parent, which is the view bind needs. The parent, when given, still supplies layout params
    // for that root.
    View root = inflater.inflate(R.layout.finance_payment_result_dlg, parent, false);
    // Attaching is done here instead. A true flag with a null parent throws NullPointerException
    // on addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinancePaymentResultDlgBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call to the
    // error path below, with id still holding the id that failed. Lookups run in field order, so
    // when several views are missing only the first is reported.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById is generic, so the declared local type decides the cast. A view with
      // this id but of another class fails with ClassCastException on this line rather than
      // yielding null.
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnNext;
      GMButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ivPaymentStatus;
      ImageView ivPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentStatus == null) {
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

      id = R.id.tvPaymentStatusTitle;
      GMTextView tvPaymentStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentStatusTitle == null) {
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

      // Reached only when all sixteen lookups succeeded.
      return new FinancePaymentResultDlgBinding((LinearLayout) rootView, btnCancel, btnNext,
          ivPaymentStatus, lblAccount, lblAccountHasEmail, lblAmount, lblError, lblPaymentType,
          lblTransaction, ltFail, ltSuccess, tvPaymentStatusTitle, txtAccount, txtAmount,
          txtPaymentType, txtTransactionTime);
    }
    // Example: if btnCancel is found but btnNext is not, the block exits with id equal to
    // R.id.btnNext. getResourceName then returns the full name in package:id/btnNext form, which
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException, so bind never returns a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
