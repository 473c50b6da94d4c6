/*
 * Gives typed access to the 27 child views of the payment_view layout, whose root is a
 * LinearLayout. The children mix GMTextView, AppTextView and GMEditText text widgets with a
 * CheckBox, two Spinners and several container layouts. inflate builds the tree and passes its
 * root to bind. bind looks up each child by id in a fixed order, stops at the first one missing
 * and throws with that id's resource name; otherwise it hands all 27 views plus the root to the
 * private constructor. Fields are final, so re-inflated views need a new binding from bind.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.widgets.AppTextView;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class PaymentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkRestrict;

  @NonNull
  public final GMTextView lblBalance;

  @NonNull
  public final GMTextView lblCurrency;

  @NonNull
  public final GMTextView lblMinimumPayment;

  /**
   * Typed as AppTextView, not GMTextView. The layout element must be that class, because the
   * generic lookup result is cast on assignment in bind and would fail with ClassCastException.
   */
  @NonNull
  public final AppTextView lblPaymentItemsView;

  @NonNull
  public final GMTextView lblRequired;

  @NonNull
  public final GMTextView lblTitle;

  @NonNull
  public final GMTextView lblUnappliedAmount;

  @NonNull
  public final GMTextView lblUnappliedAmountNote;

  @NonNull
  public final RelativeLayout llOptionItem;

  @NonNull
  public final FrameLayout llPaymentListView;

  @NonNull
  public final RelativeLayout llReason;

  @NonNull
  public final LinearLayout ltUnApplied;

  /**
   * bind only finds this Spinner; adapters and selection listeners must be set by the caller.
   */
  @NonNull
  public final Spinner selectOption;

  @NonNull
  public final Spinner selectReason;

  /**
   * Plain View, like space, so only View members are reachable without a cast.
   */
  @NonNull
  public final View sepUnApplied;

  @NonNull
  public final View space;

  @NonNull
  public final GMTextView tvAmount;

  @NonNull
  public final AppTextView tvRestrict;

  @NonNull
  public final GMTextView txtAfter;

  /**
   * One of three GMEditText fields, with txtDescription and txtPaymentTitle; the binding itself
   * never reads or writes their text.
   */
  @NonNull
  public final GMEditText txtAmount;

  @NonNull
  public final GMTextView txtBalance;

  @NonNull
  public final GMEditText txtDescription;

  @NonNull
  public final AppTextView txtOptionItem;

  @NonNull
  public final GMEditText txtPaymentTitle;

  @NonNull
  public final GMTextView txtReason;

  @NonNull
  public final GMTextView txtUnappliedPayment;

  /**
   * The argument order must match the call at the end of bind exactly. Many neighbours share a
   * type (GMTextView, RelativeLayout, Spinner, View), so swapping two of them would still compile
   * and bind the wrong widget to a field.
   */
  private PaymentViewBinding(@NonNull LinearLayout rootView, @NonNull CheckBox chkRestrict,
      @NonNull GMTextView lblBalance, @NonNull GMTextView lblCurrency,
      @NonNull GMTextView lblMinimumPayment, @NonNull AppTextView lblPaymentItemsView,
      @NonNull GMTextView lblRequired, @NonNull GMTextView lblTitle,
      @NonNull GMTextView lblUnappliedAmount, @NonNull GMTextView lblUnappliedAmountNote,
      @NonNull RelativeLayout llOptionItem, @NonNull FrameLayout llPaymentListView,
      @NonNull RelativeLayout llReason, @NonNull LinearLayout ltUnApplied,
      @NonNull Spinner selectOption, @NonNull Spinner selectReason, @NonNull View sepUnApplied,
      @NonNull View space, @NonNull GMTextView tvAmount, @NonNull AppTextView tvRestrict,
      @NonNull GMTextView txtAfter, @NonNull GMEditText txtAmount, @NonNull GMTextView txtBalance,
      @NonNull GMEditText txtDescription, @NonNull AppTextView txtOptionItem,
      @NonNull GMEditText txtPaymentTitle, @NonNull GMTextView txtReason,
      @NonNull GMTextView txtUnappliedPayment) {
    this.rootView = rootView;
    this.chkRestrict = chkRestrict;
    this.lblBalance = lblBalance;
    this.lblCurrency = lblCurrency;
    this.lblMinimumPayment = lblMinimumPayment;
    this.lblPaymentItemsView = lblPaymentItemsView;
    this.lblRequired = lblRequired;
    this.lblTitle = lblTitle;
    this.lblUnappliedAmount = lblUnappliedAmount;
    this.lblUnappliedAmountNote = lblUnappliedAmountNote;
    this.llOptionItem = llOptionItem;
    this.llPaymentListView = llPaymentListView;
    this.llReason = llReason;
    this.ltUnApplied = ltUnApplied;
    this.selectOption = selectOption;
    this.selectReason = selectReason;
    this.sepUnApplied = sepUnApplied;
    this.space = space;
    this.tvAmount = tvAmount;
    this.tvRestrict = tvRestrict;
    this.txtAfter = txtAfter;
    this.txtAmount = txtAmount;
    this.txtBalance = txtBalance;
    this.txtDescription = txtDescription;
    this.txtOptionItem = txtOptionItem;
    this.txtPaymentTitle = txtPaymentTitle;
    this.txtReason = txtReason;
    this.txtUnappliedPayment = txtUnappliedPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is detached and lacks parent layout params until the caller adds
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so bind gets the LinearLayout root rather than parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * It throws NullPointerException naming the first absent child. It throws ClassCastException if
   * a found child's class does not match its variable, or if rootView is not a LinearLayout.
   */
  @NonNull
  public static PaymentViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in "id" for the error message.
    int id;
    // The 27 lookups run in declaration order. For example, if the layout lacked both llReason and
    // txtReason, only llReason, checked 12th, would be reported, since the block is left before
    // txtReason, checked 26th.
    missingId: {
      id = R.id.chkRestrict;
      CheckBox chkRestrict = ViewBindings.findChildViewById(rootView, id);
      if (chkRestrict == null) {
        break missingId;
      }

      id = R.id.lblBalance;
      GMTextView lblBalance = ViewBindings.findChildViewById(rootView, id);
      if (lblBalance == null) {
        break missingId;
      }

      id = R.id.lblCurrency;
      GMTextView lblCurrency = ViewBindings.findChildViewById(rootView, id);
      if (lblCurrency == null) {
        break missingId;
      }

      id = R.id.lblMinimumPayment;
      GMTextView lblMinimumPayment = ViewBindings.findChildViewById(rootView, id);
      if (lblMinimumPayment == null) {
        break missingId;
      }

      id = R.id.lblPaymentItemsView;
      AppTextView lblPaymentItemsView = ViewBindings.findChildViewById(rootView, id);
      if (lblPaymentItemsView == null) {
        break missingId;
      }

      id = R.id.lblRequired;
      GMTextView lblRequired = ViewBindings.findChildViewById(rootView, id);
      if (lblRequired == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      GMTextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      id = R.id.lblUnappliedAmount;
      GMTextView lblUnappliedAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblUnappliedAmount == null) {
        break missingId;
      }

      id = R.id.lblUnappliedAmountNote;
      GMTextView lblUnappliedAmountNote = ViewBindings.findChildViewById(rootView, id);
      if (lblUnappliedAmountNote == null) {
        break missingId;
      }

      id = R.id.llOptionItem;
      RelativeLayout llOptionItem = ViewBindings.findChildViewById(rootView, id);
      if (llOptionItem == null) {
        break missingId;
      }

      id = R.id.llPaymentListView;
      FrameLayout llPaymentListView = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentListView == null) {
        break missingId;
      }

      id = R.id.llReason;
      RelativeLayout llReason = ViewBindings.findChildViewById(rootView, id);
      if (llReason == null) {
        break missingId;
      }

      id = R.id.ltUnApplied;
      LinearLayout ltUnApplied = ViewBindings.findChildViewById(rootView, id);
      if (ltUnApplied == null) {
        break missingId;
      }

      id = R.id.selectOption;
      Spinner selectOption = ViewBindings.findChildViewById(rootView, id);
      if (selectOption == null) {
        break missingId;
      }

      id = R.id.selectReason;
      Spinner selectReason = ViewBindings.findChildViewById(rootView, id);
      if (selectReason == null) {
        break missingId;
      }

      id = R.id.sepUnApplied;
      View sepUnApplied = ViewBindings.findChildViewById(rootView, id);
      if (sepUnApplied == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      GMTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvRestrict;
      AppTextView tvRestrict = ViewBindings.findChildViewById(rootView, id);
      if (tvRestrict == null) {
        break missingId;
      }

      id = R.id.txtAfter;
      GMTextView txtAfter = ViewBindings.findChildViewById(rootView, id);
      if (txtAfter == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      GMEditText txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtBalance;
      GMTextView txtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      GMEditText txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtOptionItem;
      AppTextView txtOptionItem = ViewBindings.findChildViewById(rootView, id);
      if (txtOptionItem == null) {
        break missingId;
      }

      id = R.id.txtPaymentTitle;
      GMEditText txtPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentTitle == null) {
        break missingId;
      }

      id = R.id.txtReason;
      GMTextView txtReason = ViewBindings.findChildViewById(rootView, id);
      if (txtReason == null) {
        break missingId;
      }

      id = R.id.txtUnappliedPayment;
      GMTextView txtUnappliedPayment = ViewBindings.findChildViewById(rootView, id);
      if (txtUnappliedPayment == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds. A wrong root type together with a
      // missing child therefore surfaces as the NullPointerException, not a ClassCastException.
      return new PaymentViewBinding((LinearLayout) rootView, chkRestrict, lblBalance, lblCurrency,
          lblMinimumPayment, lblPaymentItemsView, lblRequired, lblTitle, lblUnappliedAmount,
          lblUnappliedAmountNote, llOptionItem, llPaymentListView, llReason, ltUnApplied,
          selectOption, selectReason, sepUnApplied, space, tvAmount, tvRestrict, txtAfter,
          txtAmount, txtBalance, txtDescription, txtOptionItem, txtPaymentTitle, txtReason,
          txtUnappliedPayment);
    }
    // getResourceName yields the id's package:id/name form, so the exception names the absent view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
