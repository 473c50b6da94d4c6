/*
 * Binds the dialog layout R.layout.finance_add_credit_card_dlg to final references for its
 * LinearLayout root and eleven descendants, among them a Stripe CardInputWidget, a
 * CardUsagesListView, two edit texts and four text views. Both inflate overloads finish by calling
 * bind, which is also the entry point for a view inflated elsewhere. bind resolves every view
 * before the private constructor runs, so a built instance holds no null field, and the first view
 * it cannot find raises an exception that names its id.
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

import com.stripe.android.view.CardInputWidget;
import com.elrafen.core.R;
import com.elrafen.finance.view.CardUsagesListView;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class FinanceAddCreditCardDlgBinding implements ViewBinding {
  /**
   * Private root; getRoot hands it out typed as LinearLayout, the type bind casts it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnDone;

  /**
   * Typed from the Stripe Android library; bind requires it like any other child, so the layout
   * must contain a view of this class under this id.
   */
  @NonNull
  public final CardInputWidget cardInputWidget;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final GMTextView lblZipCode;

  @NonNull
  public final CardUsagesListView ltCCUsages;

  @NonNull
  public final GMEditText tvCardName;

  @NonNull
  public final GMTextView tvValCardInfo;

  @NonNull
  public final GMTextView tvValCardName;

  @NonNull
  public final GMTextView tvValZipCode;

  @NonNull
  public final GMEditText tvZipCode;

  /**
   * Only bind calls this, passing views that all came from the same root, so no field is ever
   * null.
   */
  private FinanceAddCreditCardDlgBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnCancel, @NonNull GMButton btnDone,
      @NonNull CardInputWidget cardInputWidget, @NonNull LinearLayout content,
      @NonNull GMTextView lblZipCode, @NonNull CardUsagesListView ltCCUsages,
      @NonNull GMEditText tvCardName, @NonNull GMTextView tvValCardInfo,
      @NonNull GMTextView tvValCardName, @NonNull GMTextView tvValZipCode,
      @NonNull GMEditText tvZipCode) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.cardInputWidget = cardInputWidget;
    this.content = content;
    this.lblZipCode = lblZipCode;
    this.ltCCUsages = ltCCUsages;
    this.tvCardName = tvCardName;
    this.tvValCardInfo = tvValCardInfo;
    this.tvValCardName = tvValCardName;
    this.tvValZipCode = tvValZipCode;
    this.tvZipCode = tvZipCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceAddCreditCardDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false means nothing is attached and no parent layout parameters
    // apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceAddCreditCardDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced false so the call returns the new root itself; with true the inflater would
    // return the parent instead.
    View root = inflater.inflate(R.layout.finance_add_credit_card_dlg, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast at the return fails with ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static FinanceAddCreditCardDlgBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in field order and id is updated before each one; if, say, only
      // cardInputWidget is absent, the two buttons are found, id is left at R.id.cardInputWidget,
      // and the remaining eight views are never searched.
      id = R.id.btnCancel;
      GMButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      GMButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.cardInputWidget;
      CardInputWidget cardInputWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardInputWidget == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.lblZipCode;
      GMTextView lblZipCode = ViewBindings.findChildViewById(rootView, id);
      if (lblZipCode == null) {
        break missingId;
      }

      id = R.id.ltCCUsages;
      CardUsagesListView ltCCUsages = ViewBindings.findChildViewById(rootView, id);
      if (ltCCUsages == null) {
        break missingId;
      }

      id = R.id.tvCardName;
      GMEditText tvCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardName == null) {
        break missingId;
      }

      id = R.id.tvValCardInfo;
      GMTextView tvValCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvValCardInfo == null) {
        break missingId;
      }

      id = R.id.tvValCardName;
      GMTextView tvValCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvValCardName == null) {
        break missingId;
      }

      id = R.id.tvValZipCode;
      GMTextView tvValZipCode = ViewBindings.findChildViewById(rootView, id);
      if (tvValZipCode == null) {
        break missingId;
      }

      id = R.id.tvZipCode;
      GMEditText tvZipCode = ViewBindings.findChildViewById(rootView, id);
      if (tvZipCode == null) {
        break missingId;
      }

      // Reached only when all eleven views were found, which also limits the code after the block
      // to the break path.
      return new FinanceAddCreditCardDlgBinding((LinearLayout) rootView, btnCancel, btnDone,
          cardInputWidget, content, lblZipCode, ltCCUsages, tvCardName, tvValCardInfo, tvValCardName,
          tvValZipCode, tvZipCode);
    }
    // getResourceName turns the int id into a readable resource name for the message; an exception
    // is thrown instead of a null being returned, so callers get no partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
