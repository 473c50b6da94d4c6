/*
 * Binds the card_input_view layout: a LinearLayout root holding a Stripe CardInputWidget, a
 * GMCheckBox, five GMTextViews and two GMEditText fields. bind resolves all nine children in a
 * fixed order, reports the first missing one by resource name in a NullPointerException, and only
 * then calls the private constructor. The inflate overloads produce the root from the layout and
 * hand it to bind, so every path to an instance goes through the same checks.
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
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class CardInputViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Stripe library widget; bind requires it under the cardInputWidget ID just like the custom
   * views.
   */
  @NonNull
  public final CardInputWidget cardInputWidget;

  @NonNull
  public final GMCheckBox chkSave;

  @NonNull
  public final GMTextView lblCardName;

  @NonNull
  public final GMTextView lblZipCode;

  @NonNull
  public final GMTextView tvValCardInfo;

  @NonNull
  public final GMTextView tvValCardName;

  @NonNull
  public final GMTextView tvValZipCode;

  @NonNull
  public final GMEditText tvZipCode;

  @NonNull
  public final GMEditText txtCardName;

  /**
   * Parameter order matches the field order and bind's lookup order; bind is the only caller.
   */
  private CardInputViewBinding(@NonNull LinearLayout rootView,
      @NonNull CardInputWidget cardInputWidget, @NonNull GMCheckBox chkSave,
      @NonNull GMTextView lblCardName, @NonNull GMTextView lblZipCode,
      @NonNull GMTextView tvValCardInfo, @NonNull GMTextView tvValCardName,
      @NonNull GMTextView tvValZipCode, @NonNull GMEditText tvZipCode,
      @NonNull GMEditText txtCardName) {
    this.rootView = rootView;
    this.cardInputWidget = cardInputWidget;
    this.chkSave = chkSave;
    this.lblCardName = lblCardName;
    this.lblZipCode = lblZipCode;
    this.tvValCardInfo = tvValCardInfo;
    this.tvValCardName = tvValCardName;
    this.tvValZipCode = tvValZipCode;
    this.tvZipCode = tvZipCode;
    this.txtCardName = txtCardName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInputViewBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first missing view.
    int id;
    // If txtCardName, the last lookup, is the only missing view, all eight earlier lookups still
    // run before the break reports it.
    missingId: {
      id = R.id.cardInputWidget;
      CardInputWidget cardInputWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardInputWidget == null) {
        break missingId;
      }

      id = R.id.chkSave;
      GMCheckBox chkSave = ViewBindings.findChildViewById(rootView, id);
      if (chkSave == null) {
        break missingId;
      }

      id = R.id.lblCardName;
      GMTextView lblCardName = ViewBindings.findChildViewById(rootView, id);
      if (lblCardName == null) {
        break missingId;
      }

      id = R.id.lblZipCode;
      GMTextView lblZipCode = ViewBindings.findChildViewById(rootView, id);
      if (lblZipCode == null) {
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
      // Must be a GMEditText in the layout, like txtCardName, or the assignment from the generic
      // lookup throws ClassCastException.
      GMEditText tvZipCode = ViewBindings.findChildViewById(rootView, id);
      if (tvZipCode == null) {
        break missingId;
      }

      id = R.id.txtCardName;
      GMEditText txtCardName = ViewBindings.findChildViewById(rootView, id);
      if (txtCardName == null) {
        break missingId;
      }

      // All nine children are non-null at this point; the root cast requires
      // android.widget.LinearLayout.
      return new CardInputViewBinding((LinearLayout) rootView, cardInputWidget, chkSave,
          lblCardName, lblZipCode, tvValCardInfo, tvValCardName, tvValZipCode, tvZipCode,
          txtCardName);
    }
    // Resolves whichever ID caused the break, for example package:id/chkSave, into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
