/*
 * Wraps the finance_wallet_card_item layout, whose root is a RelativeLayout, as typed references
 * to its named children, with one child held as a nested binding instead of a plain view. Both
 * inflate methods hand their result to bind, which is also the entry point for views inflated
 * elsewhere. bind looks children up one by one, delegates the nested child to
 * LayoutCheckboxHorizontalItemBinding.bind, and only after every lookup succeeds casts the root
 * and calls the private constructor. A missing child ends the process with a NullPointerException
 * carrying that child's resource name. No instance exists with any null field, and nothing is
 * re-resolved after construction.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.ui.widget.MsNumberEditText;
import com.elrafen.ondeck.ui.widgets.LinearCheckbox;
import com.elrafen.pos.widget.ODTwoPartTextView;

public final class FinanceWalletCardItemBinding implements ViewBinding {
  /**
   * Private and typed as RelativeLayout, matching the cast in bind and the narrowed return type of
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMCheckBox cbAgreement;

  @NonNull
  public final ImageView icAchCard;

  @NonNull
  public final ImageView icnCardType;

  @NonNull
  public final ImageView icnDelete;

  @NonNull
  public final ImageView icnEdit;

  @NonNull
  public final GMTextView lbAchCard;

  @NonNull
  public final ODTwoPartTextView lbRatio;

  @NonNull
  public final GMTextView lblCardDisable;

  @NonNull
  public final GMTextView lblExpired;

  @NonNull
  public final GMTextView lblPreferred;

  @NonNull
  public final LinearLayout ltCardDisable;

  @NonNull
  public final LinearCheckbox ltCbAutoPay;

  @NonNull
  public final LinearCheckbox ltCbClassFee;

  @NonNull
  public final LinearCheckbox ltCbCompFee;

  @NonNull
  public final LinearCheckbox ltOnDemand;

  @NonNull
  public final LinearLayout ltRatio;

  @NonNull
  public final LinearLayout ltSettingCard;

  /**
   * Holds a binding object rather than a view: the child found under ltSplitFee is wrapped so its
   * own children can be reached through this field.
   */
  @NonNull
  public final LayoutCheckboxHorizontalItemBinding ltSplitFee;

  @NonNull
  public final MsNumberEditText tfRatio;

  @NonNull
  public final LinearLayout tools;

  @NonNull
  public final GMTextView tvAccountName;

  @NonNull
  public final GMTextView tvBankName;

  @NonNull
  public final GMTextView tvCardNumber;

  @NonNull
  public final GMTextView tvCardNumberPrefix;

  @NonNull
  public final ODTwoPartTextView tvExpires;

  @NonNull
  public final LinearLayout vContent;

  /**
   * Private so the only way in is bind, which guarantees every argument, including the nested
   * binding, is non-null.
   */
  private FinanceWalletCardItemBinding(@NonNull RelativeLayout rootView,
      @NonNull GMCheckBox cbAgreement, @NonNull ImageView icAchCard,
      @NonNull ImageView icnCardType, @NonNull ImageView icnDelete, @NonNull ImageView icnEdit,
      @NonNull GMTextView lbAchCard, @NonNull ODTwoPartTextView lbRatio,
      @NonNull GMTextView lblCardDisable, @NonNull GMTextView lblExpired,
      @NonNull GMTextView lblPreferred, @NonNull LinearLayout ltCardDisable,
      @NonNull LinearCheckbox ltCbAutoPay, @NonNull LinearCheckbox ltCbClassFee,
      @NonNull LinearCheckbox ltCbCompFee, @NonNull LinearCheckbox ltOnDemand,
      @NonNull LinearLayout ltRatio, @NonNull LinearLayout ltSettingCard,
      @NonNull LayoutCheckboxHorizontalItemBinding ltSplitFee, @NonNull MsNumberEditText tfRatio,
      @NonNull LinearLayout tools, @NonNull GMTextView tvAccountName, @NonNull GMTextView tvBankName,
      @NonNull GMTextView tvCardNumber, @NonNull GMTextView tvCardNumberPrefix,
      @NonNull ODTwoPartTextView tvExpires, @NonNull LinearLayout vContent) {
    this.rootView = rootView;
    this.cbAgreement = cbAgreement;
    this.icAchCard = icAchCard;
    this.icnCardType = icnCardType;
    this.icnDelete = icnDelete;
    this.icnEdit = icnEdit;
    this.lbAchCard = lbAchCard;
    this.lbRatio = lbRatio;
    this.lblCardDisable = lblCardDisable;
    this.lblExpired = lblExpired;
    this.lblPreferred = lblPreferred;
    this.ltCardDisable = ltCardDisable;
    this.ltCbAutoPay = ltCbAutoPay;
    this.ltCbClassFee = ltCbClassFee;
    this.ltCbCompFee = ltCbCompFee;
    this.ltOnDemand = ltOnDemand;
    this.ltRatio = ltRatio;
    this.ltSettingCard = ltSettingCard;
    this.ltSplitFee = ltSplitFee;
    this.tfRatio = tfRatio;
    this.tools = tools;
    this.tvAccountName = tvAccountName;
    this.tvBankName = tvBankName;
    this.tvCardNumber = tvCardNumber;
    this.tvCardNumberPrefix = tvCardNumberPrefix;
    this.tvExpires = tvExpires;
    this.vContent = vContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceWalletCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the root is returned detached, without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceWalletCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can produce suitable layout params; false keeps it from
    // attaching, because attaching is handled in the next step.
    View root = inflater.inflate(R.layout.finance_wallet_card_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check; the root is added as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceWalletCardItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one breaks out to the error below.
    int id;
    // Each break leaves this labelled block early, bypassing the constructor; id then names the
    // lookup that returned null.
    missingId: {
      // Lookups run in this fixed order, so if both cbAgreement and a later child were absent, the
      // message would name cbAgreement.
      id = R.id.cbAgreement;
      GMCheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.icAchCard;
      ImageView icAchCard = ViewBindings.findChildViewById(rootView, id);
      if (icAchCard == null) {
        break missingId;
      }

      id = R.id.icnCardType;
      ImageView icnCardType = ViewBindings.findChildViewById(rootView, id);
      if (icnCardType == null) {
        break missingId;
      }

      id = R.id.icnDelete;
      ImageView icnDelete = ViewBindings.findChildViewById(rootView, id);
      if (icnDelete == null) {
        break missingId;
      }

      id = R.id.icnEdit;
      ImageView icnEdit = ViewBindings.findChildViewById(rootView, id);
      if (icnEdit == null) {
        break missingId;
      }

      id = R.id.lbAchCard;
      GMTextView lbAchCard = ViewBindings.findChildViewById(rootView, id);
      if (lbAchCard == null) {
        break missingId;
      }

      id = R.id.lbRatio;
      ODTwoPartTextView lbRatio = ViewBindings.findChildViewById(rootView, id);
      if (lbRatio == null) {
        break missingId;
      }

      id = R.id.lblCardDisable;
      GMTextView lblCardDisable = ViewBindings.findChildViewById(rootView, id);
      if (lblCardDisable == null) {
        break missingId;
      }

      id = R.id.lblExpired;
      GMTextView lblExpired = ViewBindings.findChildViewById(rootView, id);
      if (lblExpired == null) {
        break missingId;
      }

      id = R.id.lblPreferred;
      GMTextView lblPreferred = ViewBindings.findChildViewById(rootView, id);
      if (lblPreferred == null) {
        break missingId;
      }

      id = R.id.ltCardDisable;
      LinearLayout ltCardDisable = ViewBindings.findChildViewById(rootView, id);
      if (ltCardDisable == null) {
        break missingId;
      }

      id = R.id.ltCbAutoPay;
      LinearCheckbox ltCbAutoPay = ViewBindings.findChildViewById(rootView, id);
      if (ltCbAutoPay == null) {
        break missingId;
      }

      id = R.id.ltCbClassFee;
      LinearCheckbox ltCbClassFee = ViewBindings.findChildViewById(rootView, id);
      if (ltCbClassFee == null) {
        break missingId;
      }

      id = R.id.ltCbCompFee;
      LinearCheckbox ltCbCompFee = ViewBindings.findChildViewById(rootView, id);
      if (ltCbCompFee == null) {
        break missingId;
      }

      id = R.id.ltOnDemand;
      LinearCheckbox ltOnDemand = ViewBindings.findChildViewById(rootView, id);
      if (ltOnDemand == null) {
        break missingId;
      }

      id = R.id.ltRatio;
      LinearLayout ltRatio = ViewBindings.findChildViewById(rootView, id);
      if (ltRatio == null) {
        break missingId;
      }

      id = R.id.ltSettingCard;
      LinearLayout ltSettingCard = ViewBindings.findChildViewById(rootView, id);
      if (ltSettingCard == null) {
        break missingId;
      }

      id = R.id.ltSplitFee;
      // Looked up as a plain View, because only its presence matters here; its own children are
      // resolved by the nested bind below.
      View ltSplitFee = ViewBindings.findChildViewById(rootView, id);
      if (ltSplitFee == null) {
        break missingId;
      }
      // Runs before tfRatio and the remaining lookups, so an exception thrown inside the nested
      // bind stops this bind before those lookups are reached.
      LayoutCheckboxHorizontalItemBinding binding_ltSplitFee = LayoutCheckboxHorizontalItemBinding.bind(ltSplitFee);

      // Reassigning id here matters: without it, a missing tfRatio would be reported under the
      // ltSplitFee id set earlier.
      id = R.id.tfRatio;
      MsNumberEditText tfRatio = ViewBindings.findChildViewById(rootView, id);
      if (tfRatio == null) {
        break missingId;
      }

      id = R.id.tools;
      LinearLayout tools = ViewBindings.findChildViewById(rootView, id);
      if (tools == null) {
        break missingId;
      }

      id = R.id.tvAccountName;
      GMTextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tvBankName;
      GMTextView tvBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.tvCardNumber;
      GMTextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tvCardNumberPrefix;
      GMTextView tvCardNumberPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumberPrefix == null) {
        break missingId;
      }

      id = R.id.tvExpires;
      ODTwoPartTextView tvExpires = ViewBindings.findChildViewById(rootView, id);
      if (tvExpires == null) {
        break missingId;
      }

      id = R.id.vContent;
      LinearLayout vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      // Passes binding_ltSplitFee rather than the raw view; the cast requires the bound root to be
      // a RelativeLayout, else ClassCastException is thrown.
      return new FinanceWalletCardItemBinding((RelativeLayout) rootView, cbAgreement, icAchCard,
          icnCardType, icnDelete, icnEdit, lbAchCard, lbRatio, lblCardDisable, lblExpired,
          lblPreferred, ltCardDisable, ltCbAutoPay, ltCbClassFee, ltCbCompFee, ltOnDemand, ltRatio,
          ltSettingCard, binding_ltSplitFee, tfRatio, tools, tvAccountName, tvBankName, tvCardNumber,
          tvCardNumberPrefix, tvExpires, vContent);
    }
    // getResourceName converts the numeric id kept from the failed step into a readable name; for
    // a missing tvExpires the message ends with id/tvExpires.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
