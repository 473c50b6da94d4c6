/*
 * Connects the partial_payment_credit_card layout to typed view references. Either inflate
 * overload builds that layout and passes its root to bind, which looks up fifteen required
 * children by id before the private constructor stores them with the root. Children are searched
 * in the order the fields are declared, and the first absent one makes bind throw a
 * NullPointerException carrying its resource name, so no partly filled binding is returned. The
 * types checked include CardInputWidget, CardListView and the imported Spinner, so the layout must
 * declare exactly those classes for bind to succeed.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.core.finance.wallet.ui.common.CardListView;
import com.elrafen.core.widgets.CardInputWidget;
import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.controls.GMRadioButton;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.vn.daltenor.widget.Spinner;

public final class PartialPaymentCreditCardBinding implements ViewBinding {
  /**
   * Exposed only through getRoot and set from the view given to bind after a cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMButton btnScan;

  @NonNull
  public final CardInputWidget cardInputView;

  @NonNull
  public final GMCheckBox chkSaveReaderCard;

  /**
   * Typed as plain View, so any view class carrying the empty id satisfies bind.
   */
  @NonNull
  public final View empty;

  @NonNull
  public final CardListView lSavedCards;

  @NonNull
  public final GMTextView lblNoCardReaderFound;

  @NonNull
  public final GMTextView lblNoSavedCards;

  @NonNull
  public final LinearLayout llCardNote;

  @NonNull
  public final RelativeLayout ltManuallyCard;

  @NonNull
  public final RelativeLayout ltTerminalProcess;

  @NonNull
  public final GMRadioButton rdoManuallyCard;

  @NonNull
  public final GMRadioButton rdoSavedCard;

  @NonNull
  public final GMRadioButton rdoTerminalProcess;

  /**
   * This is the Spinner imported above, not android.widget.Spinner, so the view under
   * spinnerCardReaders must be that class.
   */
  @NonNull
  public final Spinner spinnerCardReaders;

  @NonNull
  public final GMEditText tvCardNote;

  /**
   * Private; bind is the only caller and passes each view already checked for null.
   */
  private PartialPaymentCreditCardBinding(@NonNull LinearLayout rootView,
      @NonNull GMButton btnScan, @NonNull CardInputWidget cardInputView,
      @NonNull GMCheckBox chkSaveReaderCard, @NonNull View empty,
      @NonNull CardListView lSavedCards, @NonNull GMTextView lblNoCardReaderFound,
      @NonNull GMTextView lblNoSavedCards, @NonNull LinearLayout llCardNote,
      @NonNull RelativeLayout ltManuallyCard, @NonNull RelativeLayout ltTerminalProcess,
      @NonNull GMRadioButton rdoManuallyCard, @NonNull GMRadioButton rdoSavedCard,
      @NonNull GMRadioButton rdoTerminalProcess, @NonNull Spinner spinnerCardReaders,
      @NonNull GMEditText tvCardNote) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.cardInputView = cardInputView;
    this.chkSaveReaderCard = chkSaveReaderCard;
    this.empty = empty;
    this.lSavedCards = lSavedCards;
    this.lblNoCardReaderFound = lblNoCardReaderFound;
    this.lblNoSavedCards = lblNoSavedCards;
    this.llCardNote = llCardNote;
    this.ltManuallyCard = ltManuallyCard;
    this.ltTerminalProcess = ltTerminalProcess;
    this.rdoManuallyCard = rdoManuallyCard;
    this.rdoSavedCard = rdoSavedCard;
    this.rdoTerminalProcess = rdoTerminalProcess;
    this.spinnerCardReaders = spinnerCardReaders;
    this.tvCardNote = tvCardNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialPaymentCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and its layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialPaymentCreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view the layout root instead of parent, while parent,
    // when given, still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.partial_payment_credit_card, parent, false);
    // Attaching by hand requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind then throws, the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static PartialPaymentCreditCardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // The labelled block is left either by the final return or by a break after a failed lookup,
    // and only the break reaches the throw below.
    missingId: {
      id = R.id.btnScan;
      // findChildViewById looks among rootView's descendants only and yields null if no descendant
      // has this id.
      GMButton btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.cardInputView;
      // The result is cast to the declared type on assignment, so a view of a different class
      // under this id throws ClassCastException rather than reaching the break.
      CardInputWidget cardInputView = ViewBindings.findChildViewById(rootView, id);
      if (cardInputView == null) {
        break missingId;
      }

      id = R.id.chkSaveReaderCard;
      GMCheckBox chkSaveReaderCard = ViewBindings.findChildViewById(rootView, id);
      if (chkSaveReaderCard == null) {
        break missingId;
      }

      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.lSavedCards;
      CardListView lSavedCards = ViewBindings.findChildViewById(rootView, id);
      if (lSavedCards == null) {
        break missingId;
      }

      id = R.id.lblNoCardReaderFound;
      GMTextView lblNoCardReaderFound = ViewBindings.findChildViewById(rootView, id);
      if (lblNoCardReaderFound == null) {
        break missingId;
      }

      id = R.id.lblNoSavedCards;
      GMTextView lblNoSavedCards = ViewBindings.findChildViewById(rootView, id);
      if (lblNoSavedCards == null) {
        break missingId;
      }

      id = R.id.llCardNote;
      LinearLayout llCardNote = ViewBindings.findChildViewById(rootView, id);
      if (llCardNote == null) {
        break missingId;
      }

      id = R.id.ltManuallyCard;
      RelativeLayout ltManuallyCard = ViewBindings.findChildViewById(rootView, id);
      if (ltManuallyCard == null) {
        break missingId;
      }

      id = R.id.ltTerminalProcess;
      RelativeLayout ltTerminalProcess = ViewBindings.findChildViewById(rootView, id);
      if (ltTerminalProcess == null) {
        break missingId;
      }

      id = R.id.rdoManuallyCard;
      GMRadioButton rdoManuallyCard = ViewBindings.findChildViewById(rootView, id);
      if (rdoManuallyCard == null) {
        break missingId;
      }

      id = R.id.rdoSavedCard;
      GMRadioButton rdoSavedCard = ViewBindings.findChildViewById(rootView, id);
      if (rdoSavedCard == null) {
        break missingId;
      }

      id = R.id.rdoTerminalProcess;
      GMRadioButton rdoTerminalProcess = ViewBindings.findChildViewById(rootView, id);
      if (rdoTerminalProcess == null) {
        break missingId;
      }

      id = R.id.spinnerCardReaders;
      Spinner spinnerCardReaders = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCardReaders == null) {
        break missingId;
      }

      id = R.id.tvCardNote;
      GMEditText tvCardNote = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNote == null) {
        break missingId;
      }

      // rootView is cast only now, so a root that is not a LinearLayout throws ClassCastException
      // after all fifteen children were found.
      return new PartialPaymentCreditCardBinding((LinearLayout) rootView, btnScan, cardInputView,
          chkSaveReaderCard, empty, lSavedCards, lblNoCardReaderFound, lblNoSavedCards, llCardNote,
          ltManuallyCard, ltTerminalProcess, rdoManuallyCard, rdoSavedCard, rdoTerminalProcess,
          spinnerCardReaders, tvCardNote);
    }
    // id still holds the id of the view that failed, and getResourceName expands it to the
    // package:type/entry form, such as one ending in id/btnScan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
