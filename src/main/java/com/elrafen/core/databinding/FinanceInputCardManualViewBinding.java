/*
 * Binds the finance_input_card_manual_view layout: a LinearLayout root with thirteen required
 * children, including a CardInputWidget, a checkbox, a radio button, a horizontal scroll view, and
 * several ODTextView and ODEditText fields. inflate builds the tree and hands its root to bind.
 * bind locates each child by id in field order and, only when all thirteen are found, calls the
 * private constructor that stores them. No child is optional, so a layout lacking any of them
 * makes bind throw a NullPointerException naming the first absent id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stripe.android.view.CardInputWidget;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class FinanceInputCardManualViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnProcessPaymentNewCard;

  @NonNull
  public final CardInputWidget cardInputWidget;

  @NonNull
  public final CheckBox chkSave;

  @NonNull
  public final ODTextView lblCardName;

  @NonNull
  public final LinearLayout ltCardTypes;

  @NonNull
  public final LinearLayout ltManuallyCard;

  @NonNull
  public final RadioButton rdoManuallyCard;

  @NonNull
  public final ODHorizontalScrollView scrollCardTypes;

  @NonNull
  public final ODTextView tvValCardInfo;

  @NonNull
  public final ODTextView tvValCardName;

  @NonNull
  public final ODTextView tvValZipCode;

  @NonNull
  public final ODEditText tvZipCode;

  @NonNull
  public final ODEditText txtCardName;

  /**
   * Private: bind is the only caller, and it passes the thirteen views only after each has been
   * found.
   */
  private FinanceInputCardManualViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnProcessPaymentNewCard, @NonNull CardInputWidget cardInputWidget,
      @NonNull CheckBox chkSave, @NonNull ODTextView lblCardName,
      @NonNull LinearLayout ltCardTypes, @NonNull LinearLayout ltManuallyCard,
      @NonNull RadioButton rdoManuallyCard, @NonNull ODHorizontalScrollView scrollCardTypes,
      @NonNull ODTextView tvValCardInfo, @NonNull ODTextView tvValCardName,
      @NonNull ODTextView tvValZipCode, @NonNull ODEditText tvZipCode,
      @NonNull ODEditText txtCardName) {
    this.rootView = rootView;
    this.btnProcessPaymentNewCard = btnProcessPaymentNewCard;
    this.cardInputWidget = cardInputWidget;
    this.chkSave = chkSave;
    this.lblCardName = lblCardName;
    this.ltCardTypes = ltCardTypes;
    this.ltManuallyCard = ltManuallyCard;
    this.rdoManuallyCard = rdoManuallyCard;
    this.scrollCardTypes = scrollCardTypes;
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
  public static FinanceInputCardManualViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceInputCardManualViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attachment happens below so that bind receives the
    // inflated root rather than parent, which the inflater would return if it attached.
    View root = inflater.inflate(R.layout.finance_input_card_manual_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceInputCardManualViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id so it can be reported.
    int id;
    // Each step sets id before searching, so a break leaves id pointing at the missing view. For
    // example, if tvValCardName and txtCardName are both absent, only tvValCardName is reported
    // because it comes first.
    missingId: {
      id = R.id.btnProcessPaymentNewCard;
      LinearLayout btnProcessPaymentNewCard = ViewBindings.findChildViewById(rootView, id);
      if (btnProcessPaymentNewCard == null) {
        break missingId;
      }

      id = R.id.cardInputWidget;
      // The generic lookup enforces the declared type at this assignment. If the id belongs to a
      // view that is not a CardInputWidget, a ClassCastException is thrown here instead of the
      // missing-view error.
      CardInputWidget cardInputWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardInputWidget == null) {
        break missingId;
      }

      id = R.id.chkSave;
      CheckBox chkSave = ViewBindings.findChildViewById(rootView, id);
      if (chkSave == null) {
        break missingId;
      }

      id = R.id.lblCardName;
      ODTextView lblCardName = ViewBindings.findChildViewById(rootView, id);
      if (lblCardName == null) {
        break missingId;
      }

      id = R.id.ltCardTypes;
      LinearLayout ltCardTypes = ViewBindings.findChildViewById(rootView, id);
      if (ltCardTypes == null) {
        break missingId;
      }

      id = R.id.ltManuallyCard;
      LinearLayout ltManuallyCard = ViewBindings.findChildViewById(rootView, id);
      if (ltManuallyCard == null) {
        break missingId;
      }

      id = R.id.rdoManuallyCard;
      RadioButton rdoManuallyCard = ViewBindings.findChildViewById(rootView, id);
      if (rdoManuallyCard == null) {
        break missingId;
      }

      id = R.id.scrollCardTypes;
      ODHorizontalScrollView scrollCardTypes = ViewBindings.findChildViewById(rootView, id);
      if (scrollCardTypes == null) {
        break missingId;
      }

      id = R.id.tvValCardInfo;
      ODTextView tvValCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvValCardInfo == null) {
        break missingId;
      }

      id = R.id.tvValCardName;
      ODTextView tvValCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvValCardName == null) {
        break missingId;
      }

      id = R.id.tvValZipCode;
      ODTextView tvValZipCode = ViewBindings.findChildViewById(rootView, id);
      if (tvValZipCode == null) {
        break missingId;
      }

      id = R.id.tvZipCode;
      ODEditText tvZipCode = ViewBindings.findChildViewById(rootView, id);
      if (tvZipCode == null) {
        break missingId;
      }

      id = R.id.txtCardName;
      ODEditText txtCardName = ViewBindings.findChildViewById(rootView, id);
      if (txtCardName == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FinanceInputCardManualViewBinding((LinearLayout) rootView,
          btnProcessPaymentNewCard, cardInputWidget, chkSave, lblCardName, ltCardTypes,
          ltManuallyCard, rdoManuallyCard, scrollCardTypes, tvValCardInfo, tvValCardName,
          tvValZipCode, tvZipCode, txtCardName);
    }
    // Resolves the id left by the break to its resource name so the exception message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
