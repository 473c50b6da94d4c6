/*
 * Wraps the finance_wallet_card_compact_item layout as typed references to its root LinearLayout
 * and eleven named child views. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated view to bind, and both routes end in bind. bind resolves
 * each child by id and only then calls the private constructor, so a built instance never holds a
 * null view. If a child is missing, bind throws a NullPointerException naming that id instead of
 * returning a partial object. All fields are final and set once, so the references describe the
 * view tree as it stood when bind ran.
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
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.widgets.LinearCheckbox;

public final class FinanceWalletCardCompactItemBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout; getRoot hands it out with that narrowed return type,
   * and bind fills it by casting the view it receives.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icAchCard;

  @NonNull
  public final ImageView icnCardType;

  @NonNull
  public final GMTextView lbAchCard;

  @NonNull
  public final GMTextView lblCardDisable;

  @NonNull
  public final GMTextView lblExpired;

  @NonNull
  public final GMTextView lblPreferred;

  @NonNull
  public final LinearCheckbox ltCbAutoPay;

  @NonNull
  public final LinearCheckbox ltOnDemand;

  @NonNull
  public final LinearLayout ltSettingCard;

  @NonNull
  public final GMTextView tvCardNumber;

  @NonNull
  public final LinearLayout vContent;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FinanceWalletCardCompactItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icAchCard, @NonNull ImageView icnCardType, @NonNull GMTextView lbAchCard,
      @NonNull GMTextView lblCardDisable, @NonNull GMTextView lblExpired,
      @NonNull GMTextView lblPreferred, @NonNull LinearCheckbox ltCbAutoPay,
      @NonNull LinearCheckbox ltOnDemand, @NonNull LinearLayout ltSettingCard,
      @NonNull GMTextView tvCardNumber, @NonNull LinearLayout vContent) {
    this.rootView = rootView;
    this.icAchCard = icAchCard;
    this.icnCardType = icnCardType;
    this.lbAchCard = lbAchCard;
    this.lblCardDisable = lblCardDisable;
    this.lblExpired = lblExpired;
    this.lblPreferred = lblPreferred;
    this.ltCbAutoPay = ltCbAutoPay;
    this.ltOnDemand = ltOnDemand;
    this.ltSettingCard = ltSettingCard;
    this.tvCardNumber = tvCardNumber;
    this.vContent = vContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceWalletCardCompactItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params for the root, and the view
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceWalletCardCompactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root's layout params for that parent
    // without attaching it; attaching, if asked, is done by hand below, so bind sees the same root
    // either way.
    View root = inflater.inflate(R.layout.finance_wallet_card_compact_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceWalletCardCompactItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one breaks out to the error below.
    int id;
    // A break jumps past the end of this labelled block, skipping the return, and id still holds
    // the value set just before the failed lookup.
    missingId: {
      // The order of these lookups decides which id the error names when several children are
      // absent: icAchCard is reported before any later one.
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

      id = R.id.lbAchCard;
      GMTextView lbAchCard = ViewBindings.findChildViewById(rootView, id);
      if (lbAchCard == null) {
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

      id = R.id.ltCbAutoPay;
      LinearCheckbox ltCbAutoPay = ViewBindings.findChildViewById(rootView, id);
      if (ltCbAutoPay == null) {
        break missingId;
      }

      id = R.id.ltOnDemand;
      LinearCheckbox ltOnDemand = ViewBindings.findChildViewById(rootView, id);
      if (ltOnDemand == null) {
        break missingId;
      }

      id = R.id.ltSettingCard;
      LinearLayout ltSettingCard = ViewBindings.findChildViewById(rootView, id);
      if (ltSettingCard == null) {
        break missingId;
      }

      id = R.id.tvCardNumber;
      GMTextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.vContent;
      LinearLayout vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      // The cast requires the bound view itself to be a LinearLayout; any other root type throws
      // ClassCastException here, after all child lookups succeeded.
      return new FinanceWalletCardCompactItemBinding((LinearLayout) rootView, icAchCard, icnCardType,
          lbAchCard, lblCardDisable, lblExpired, lblPreferred, ltCbAutoPay, ltOnDemand,
          ltSettingCard, tvCardNumber, vContent);
    }
    // Reached only through a break; getResourceName turns the failed numeric id into its full
    // resource name, so a missing icnCardType yields a message ending in id/icnCardType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
