/*
 * Inflates or adopts the account balance info layout and hands its child views to callers as typed
 * final fields: the charge, credit and payment buttons, the balance and overdue texts, the
 * dividers and the row containers. Both inflate overloads end in bind, which finds each child by
 * id in a fixed order and only then calls the private constructor. A returned instance therefore
 * has all twenty-three children set. A layout that lacks any of them fails with an exception
 * naming the first absent id, and no binding is built.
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
import com.elrafen.core.widgets.AppButton;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class AccountDetailBalanceInfoViewBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it is given to LinearLayout, so this layout must keep
   * a LinearLayout at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppButton btnCharge;

  @NonNull
  public final AppButton btnCredit;

  @NonNull
  public final AppButton btnPayment;

  @NonNull
  public final View dividerBalance;

  @NonNull
  public final View dividerSimulate;

  @NonNull
  public final View dividerUnappliedPayment;

  @NonNull
  public final ImageView icLeftPayment;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final GMTextView lblBalance;

  @NonNull
  public final GMTextView lblOverdue;

  @NonNull
  public final LinearLayout ltBalance;

  @NonNull
  public final LinearLayout ltBillingSimulate;

  @NonNull
  public final LinearLayout ltComponentContainer;

  @NonNull
  public final LinearLayout ltEditAdminFinances;

  @NonNull
  public final LinearLayout ltEditPayment;

  @NonNull
  public final LinearLayout ltOverdue;

  @NonNull
  public final LinearLayout ltUnappliedPayment;

  @NonNull
  public final LinearLayout ltValues;

  @NonNull
  public final LinearLayout ltViewBilling;

  @NonNull
  public final GMTextView tvBalance;

  @NonNull
  public final GMTextView tvLabelPayment;

  @NonNull
  public final GMTextView tvOverdue;

  @NonNull
  public final GMTextView tvUnappliedPayment;

  /**
   * Private, so bind is the only way in, and bind has already checked every argument; the
   * constructor just stores the views.
   */
  private AccountDetailBalanceInfoViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppButton btnCharge, @NonNull AppButton btnCredit, @NonNull AppButton btnPayment,
      @NonNull View dividerBalance, @NonNull View dividerSimulate,
      @NonNull View dividerUnappliedPayment, @NonNull ImageView icLeftPayment,
      @NonNull ImageView imgIcon, @NonNull GMTextView lblBalance, @NonNull GMTextView lblOverdue,
      @NonNull LinearLayout ltBalance, @NonNull LinearLayout ltBillingSimulate,
      @NonNull LinearLayout ltComponentContainer, @NonNull LinearLayout ltEditAdminFinances,
      @NonNull LinearLayout ltEditPayment, @NonNull LinearLayout ltOverdue,
      @NonNull LinearLayout ltUnappliedPayment, @NonNull LinearLayout ltValues,
      @NonNull LinearLayout ltViewBilling, @NonNull GMTextView tvBalance,
      @NonNull GMTextView tvLabelPayment, @NonNull GMTextView tvOverdue,
      @NonNull GMTextView tvUnappliedPayment) {
    this.rootView = rootView;
    this.btnCharge = btnCharge;
    this.btnCredit = btnCredit;
    this.btnPayment = btnPayment;
    this.dividerBalance = dividerBalance;
    this.dividerSimulate = dividerSimulate;
    this.dividerUnappliedPayment = dividerUnappliedPayment;
    this.icLeftPayment = icLeftPayment;
    this.imgIcon = imgIcon;
    this.lblBalance = lblBalance;
    this.lblOverdue = lblOverdue;
    this.ltBalance = ltBalance;
    this.ltBillingSimulate = ltBillingSimulate;
    this.ltComponentContainer = ltComponentContainer;
    this.ltEditAdminFinances = ltEditAdminFinances;
    this.ltEditPayment = ltEditPayment;
    this.ltOverdue = ltOverdue;
    this.ltUnappliedPayment = ltUnappliedPayment;
    this.ltValues = ltValues;
    this.ltViewBilling = ltViewBilling;
    this.tvBalance = tvBalance;
    this.tvLabelPayment = tvLabelPayment;
    this.tvOverdue = tvOverdue;
    this.tvUnappliedPayment = tvUnappliedPayment;
  }

  /**
   * Returns LinearLayout rather than plain View, narrowing the ViewBinding contract so callers can
   * use layout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent and no attach, so the root gets no layout params from a
   * parent and the caller must add it to a hierarchy.
   */
  @NonNull
  public static AccountDetailBalanceInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * without a check.
   */
  @NonNull
  public static AccountDetailBalanceInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching through the inflater would make it
    // return the parent instead of the layout root, so the attach is done by hand below and bind
    // always receives the layout root.
    View root = inflater.inflate(R.layout.account_detail_balance_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view already inflated from this layout. The view must be a LinearLayout, and every
   * listed child must be among its descendants.
   */
  @NonNull
  public static AccountDetailBalanceInfoViewBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id left in "id".
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. If btnCharge is found but btnCredit
      // is not, id ends as R.id.btnCredit and the later views are never searched, so only one id
      // is reported even when several are absent. A child with the right id but the wrong class
      // throws ClassCastException at the assignment instead of giving null.
      id = R.id.btnCharge;
      AppButton btnCharge = ViewBindings.findChildViewById(rootView, id);
      if (btnCharge == null) {
        break missingId;
      }

      id = R.id.btnCredit;
      AppButton btnCredit = ViewBindings.findChildViewById(rootView, id);
      if (btnCredit == null) {
        break missingId;
      }

      id = R.id.btnPayment;
      AppButton btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      id = R.id.dividerBalance;
      View dividerBalance = ViewBindings.findChildViewById(rootView, id);
      if (dividerBalance == null) {
        break missingId;
      }

      // This field resolves through the id divider_simulate, not a camel-case id, so the layout
      // must keep that exact id.
      id = R.id.divider_simulate;
      View dividerSimulate = ViewBindings.findChildViewById(rootView, id);
      if (dividerSimulate == null) {
        break missingId;
      }

      id = R.id.dividerUnappliedPayment;
      View dividerUnappliedPayment = ViewBindings.findChildViewById(rootView, id);
      if (dividerUnappliedPayment == null) {
        break missingId;
      }

      id = R.id.icLeftPayment;
      ImageView icLeftPayment = ViewBindings.findChildViewById(rootView, id);
      if (icLeftPayment == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.lblBalance;
      GMTextView lblBalance = ViewBindings.findChildViewById(rootView, id);
      if (lblBalance == null) {
        break missingId;
      }

      id = R.id.lblOverdue;
      GMTextView lblOverdue = ViewBindings.findChildViewById(rootView, id);
      if (lblOverdue == null) {
        break missingId;
      }

      id = R.id.ltBalance;
      LinearLayout ltBalance = ViewBindings.findChildViewById(rootView, id);
      if (ltBalance == null) {
        break missingId;
      }

      id = R.id.ltBillingSimulate;
      LinearLayout ltBillingSimulate = ViewBindings.findChildViewById(rootView, id);
      if (ltBillingSimulate == null) {
        break missingId;
      }

      id = R.id.ltComponentContainer;
      LinearLayout ltComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (ltComponentContainer == null) {
        break missingId;
      }

      id = R.id.ltEditAdminFinances;
      LinearLayout ltEditAdminFinances = ViewBindings.findChildViewById(rootView, id);
      if (ltEditAdminFinances == null) {
        break missingId;
      }

      id = R.id.ltEditPayment;
      LinearLayout ltEditPayment = ViewBindings.findChildViewById(rootView, id);
      if (ltEditPayment == null) {
        break missingId;
      }

      id = R.id.ltOverdue;
      LinearLayout ltOverdue = ViewBindings.findChildViewById(rootView, id);
      if (ltOverdue == null) {
        break missingId;
      }

      id = R.id.ltUnappliedPayment;
      LinearLayout ltUnappliedPayment = ViewBindings.findChildViewById(rootView, id);
      if (ltUnappliedPayment == null) {
        break missingId;
      }

      id = R.id.ltValues;
      LinearLayout ltValues = ViewBindings.findChildViewById(rootView, id);
      if (ltValues == null) {
        break missingId;
      }

      id = R.id.ltViewBilling;
      LinearLayout ltViewBilling = ViewBindings.findChildViewById(rootView, id);
      if (ltViewBilling == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      GMTextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvLabelPayment;
      GMTextView tvLabelPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelPayment == null) {
        break missingId;
      }

      id = R.id.tvOverdue;
      GMTextView tvOverdue = ViewBindings.findChildViewById(rootView, id);
      if (tvOverdue == null) {
        break missingId;
      }

      id = R.id.tvUnappliedPayment;
      GMTextView tvUnappliedPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvUnappliedPayment == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed, so no argument can be null; the root
      // cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new AccountDetailBalanceInfoViewBinding((LinearLayout) rootView, btnCharge, btnCredit,
          btnPayment, dividerBalance, dividerSimulate, dividerUnappliedPayment, icLeftPayment,
          imgIcon, lblBalance, lblOverdue, ltBalance, ltBillingSimulate, ltComponentContainer,
          ltEditAdminFinances, ltEditPayment, ltOverdue, ltUnappliedPayment, ltValues,
          ltViewBilling, tvBalance, tvLabelPayment, tvOverdue, tvUnappliedPayment);
    }
    // Turns the integer id of the first missing view into its resource name in package:type/entry
    // form, so the message ends in something like id/btnCredit rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never hold a binding with empty fields;
    // only the name after the fixed prefix varies.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
