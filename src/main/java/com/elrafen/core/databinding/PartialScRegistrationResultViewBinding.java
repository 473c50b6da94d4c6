/*
 * Wraps a result layout with a ConstraintLayout root, exposing its two buttons, status image,
 * label and value text views and three LinearLayout groups as non-null final fields. Both inflate
 * overloads build the view tree and pass it to bind, and bind is the only caller of the private
 * constructor. bind looks up all seventeen children in a fixed order and stops at the first one
 * absent, so any binding it returns holds every view. getRoot hands back the top layout for the
 * caller to place on screen.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PartialScRegistrationResultViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  @NonNull
  public final LinearLayout buttonGroup;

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

  /**
   * ltFail and ltSuccess are both required and both stored; nothing in this class sets their
   * visibility, so any switching between them happens elsewhere.
   */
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

  /**
   * Private, so instances come only from bind once every lookup has succeeded; it stores the
   * references without checking them again.
   */
  private PartialScRegistrationResultViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnDone, @NonNull LinearLayout buttonGroup,
      @NonNull ImageView ivPaymentStatus, @NonNull GMTextView lblAccount,
      @NonNull GMTextView lblAccountHasEmail, @NonNull GMTextView lblAmount,
      @NonNull GMTextView lblError, @NonNull GMTextView lblPaymentType,
      @NonNull GMTextView lblTransaction, @NonNull LinearLayout ltFail,
      @NonNull LinearLayout ltSuccess, @NonNull GMTextView tvPaymentStatusTitle,
      @NonNull GMTextView txtAccount, @NonNull GMTextView txtAmount,
      @NonNull GMTextView txtPaymentType, @NonNull GMTextView txtTransactionTime) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.buttonGroup = buttonGroup;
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached until
   * the caller adds getRoot() to a hierarchy.
   */
  @NonNull
  public static PartialScRegistrationResultViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialScRegistrationResultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches (third argument false), but a non-null parent still supplies
    // layout params for the root; attaching happens on the next lines instead.
    View root = inflater.inflate(R.layout.partial_sc_registration_result_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after any addView, so it searches the same subtree whether or not the root was
    // attached.
    return bind(root);
  }

  @NonNull
  public static PartialScRegistrationResultViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the view that failed; e.g.
    // if btnCancel and btnDone exist but buttonGroup does not, id is R.id.buttonGroup and the
    // fourteen later views are never searched.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches the views beneath rootView and returns null when none carries
      // the id.
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.buttonGroup;
      LinearLayout buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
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

      // The cast sits outside the null checks: a root of another type fails with
      // ClassCastException only after all seventeen lookups have succeeded.
      return new PartialScRegistrationResultViewBinding((ConstraintLayout) rootView, btnCancel,
          btnDone, buttonGroup, ivPaymentStatus, lblAccount, lblAccountHasEmail, lblAmount,
          lblError, lblPaymentType, lblTransaction, ltFail, ltSuccess, tvPaymentStatusTitle,
          txtAccount, txtAmount, txtPaymentType, txtTransactionTime);
    }
    // Reached only by a break; getResourceName turns the numeric id into its resource name so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so a caller catching missing views must
    // expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
