/*
 * Gives typed access to the views of the pos_payment_fm layout so callers use fields instead of
 * repeated id lookups. Both inflate overloads build the view tree from R.layout.pos_payment_fm and
 * pass its root to bind. bind fetches every view by id in a fixed order. It then either hands them
 * all to the private constructor or throws, naming the first id it could not find. A returned
 * instance therefore always has every field set, and getRoot gives back the outer LinearLayout the
 * views were found under.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.stripe.android.view.CardMultilineWidget;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.widget.Spinner;

public final class PosPaymentFmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODCompoundButton btnCard;

  @NonNull
  public final ODCompoundButton btnCash;

  @NonNull
  public final ODCompoundButton btnCheck;

  @NonNull
  public final ODButton btnComplete;

  @NonNull
  public final ODCompoundButton btnInvoice;

  /**
   * Typed as LinearLayout despite the btn prefix, so the layout element with this id must be a
   * LinearLayout or a subclass of it for bind to succeed.
   */
  @NonNull
  public final LinearLayout btnProcessPaymentNewCard;

  @NonNull
  public final LinearLayout btnProcessPaymentSavedCard;

  @NonNull
  public final ODButton btnScan;

  @NonNull
  public final LinearLayout btnStartTerminalProcess;

  /**
   * CardMultilineWidget comes from the Stripe Android SDK. The layout element with this id must be
   * that class, because the lookup in bind assigns it to this type.
   */
  @NonNull
  public final CardMultilineWidget cardInputWidget;

  @NonNull
  public final CheckBox chkSave;

  @NonNull
  public final CheckBox chkSaveReaderCard;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup in bind.
   */
  @NonNull
  public final View empty;

  @NonNull
  public final ODTextView lblAmountReceived;

  @NonNull
  public final ODTextView lblCardName;

  @NonNull
  public final ODTextView lblCheckNumber;

  @NonNull
  public final ODTextView lblDollar;

  @NonNull
  public final ODTextView lblGuest;

  @NonNull
  public final ODTextView lblNoCardReaderFound;

  @NonNull
  public final ODTextView lblNoSavedCards;

  @NonNull
  public final LinearLayout ltCardTypes;

  @NonNull
  public final RelativeLayout ltCash;

  @NonNull
  public final RelativeLayout ltManuallyCard;

  @NonNull
  public final LinearLayout ltSavedCards;

  @NonNull
  public final RelativeLayout ltSavedCardsProcess;

  @NonNull
  public final RelativeLayout ltTerminalProcess;

  @NonNull
  public final RadioButton rdoManuallyCard;

  @NonNull
  public final RadioButton rdoSavedCard;

  @NonNull
  public final RadioButton rdoTerminalProcess;

  @NonNull
  public final ScrollView scrollCard;

  @NonNull
  public final ODHorizontalScrollView scrollCardTypes;

  /**
   * This is com.vn.daltenor.widget.Spinner, not android.widget.Spinner, so the layout element with
   * this id has to be that class.
   */
  @NonNull
  public final Spinner spinnerCardReaders;

  @NonNull
  public final ODTextView txtAmount;

  @NonNull
  public final ODEditText txtCardName;

  @NonNull
  public final ODTextView txtChargeAmount;

  @NonNull
  public final ODEditText txtCheckNumber;

  @NonNull
  public final ODTextView txtCustomerName;

  @NonNull
  public final ODEditText txtNotes;

  /**
   * Private, so instances come only from bind. It stores its arguments without checking them and
   * relies on bind having already rejected any missing view.
   */
  private PosPaymentFmBinding(@NonNull LinearLayout rootView, @NonNull ODButton btnCancel,
      @NonNull ODCompoundButton btnCard, @NonNull ODCompoundButton btnCash,
      @NonNull ODCompoundButton btnCheck, @NonNull ODButton btnComplete,
      @NonNull ODCompoundButton btnInvoice, @NonNull LinearLayout btnProcessPaymentNewCard,
      @NonNull LinearLayout btnProcessPaymentSavedCard, @NonNull ODButton btnScan,
      @NonNull LinearLayout btnStartTerminalProcess, @NonNull CardMultilineWidget cardInputWidget,
      @NonNull CheckBox chkSave, @NonNull CheckBox chkSaveReaderCard, @NonNull View empty,
      @NonNull ODTextView lblAmountReceived, @NonNull ODTextView lblCardName,
      @NonNull ODTextView lblCheckNumber, @NonNull ODTextView lblDollar,
      @NonNull ODTextView lblGuest, @NonNull ODTextView lblNoCardReaderFound,
      @NonNull ODTextView lblNoSavedCards, @NonNull LinearLayout ltCardTypes,
      @NonNull RelativeLayout ltCash, @NonNull RelativeLayout ltManuallyCard,
      @NonNull LinearLayout ltSavedCards, @NonNull RelativeLayout ltSavedCardsProcess,
      @NonNull RelativeLayout ltTerminalProcess, @NonNull RadioButton rdoManuallyCard,
      @NonNull RadioButton rdoSavedCard, @NonNull RadioButton rdoTerminalProcess,
      @NonNull ScrollView scrollCard, @NonNull ODHorizontalScrollView scrollCardTypes,
      @NonNull Spinner spinnerCardReaders, @NonNull ODTextView txtAmount,
      @NonNull ODEditText txtCardName, @NonNull ODTextView txtChargeAmount,
      @NonNull ODEditText txtCheckNumber, @NonNull ODTextView txtCustomerName,
      @NonNull ODEditText txtNotes) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCard = btnCard;
    this.btnCash = btnCash;
    this.btnCheck = btnCheck;
    this.btnComplete = btnComplete;
    this.btnInvoice = btnInvoice;
    this.btnProcessPaymentNewCard = btnProcessPaymentNewCard;
    this.btnProcessPaymentSavedCard = btnProcessPaymentSavedCard;
    this.btnScan = btnScan;
    this.btnStartTerminalProcess = btnStartTerminalProcess;
    this.cardInputWidget = cardInputWidget;
    this.chkSave = chkSave;
    this.chkSaveReaderCard = chkSaveReaderCard;
    this.empty = empty;
    this.lblAmountReceived = lblAmountReceived;
    this.lblCardName = lblCardName;
    this.lblCheckNumber = lblCheckNumber;
    this.lblDollar = lblDollar;
    this.lblGuest = lblGuest;
    this.lblNoCardReaderFound = lblNoCardReaderFound;
    this.lblNoSavedCards = lblNoSavedCards;
    this.ltCardTypes = ltCardTypes;
    this.ltCash = ltCash;
    this.ltManuallyCard = ltManuallyCard;
    this.ltSavedCards = ltSavedCards;
    this.ltSavedCardsProcess = ltSavedCardsProcess;
    this.ltTerminalProcess = ltTerminalProcess;
    this.rdoManuallyCard = rdoManuallyCard;
    this.rdoSavedCard = rdoSavedCard;
    this.rdoTerminalProcess = rdoTerminalProcess;
    this.scrollCard = scrollCard;
    this.scrollCardTypes = scrollCardTypes;
    this.spinnerCardReaders = spinnerCardReaders;
    this.txtAmount = txtAmount;
    this.txtCardName = txtCardName;
    this.txtChargeAmount = txtChargeAmount;
    this.txtCheckNumber = txtCheckNumber;
    this.txtCustomerName = txtCustomerName;
    this.txtNotes = txtNotes;
  }

  /**
   * Returns the same view object that bind received, narrowed to LinearLayout, as the ViewBinding
   * contract requires.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a parent and is not attached. The
   * caller must add getRoot to a container itself.
   */
  @NonNull
  public static PosPaymentFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosPaymentFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. That way the inflater returns the layout's own root
    // rather than the parent, while still using the parent to build layout params. If it returned
    // the parent, bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.pos_payment_fm, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, not only one from inflate. findViewById
   * checks rootView itself and then its descendants, returning the first match.
   */
  @NonNull
  public static PosPaymentFmBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and reaching the throw with
    // id still set to the failing lookup. Example: if btnCancel and btnCard are found but btnCash
    // is not, id equals R.id.btnCash on exit. The message then names btnCash, even if later views
    // are missing too.
    missingId: {
      id = R.id.btnCancel;
      // findViewById is generic, so the assignment casts the result to ODButton. A view of an
      // unrelated class under this id fails with ClassCastException here, not with the
      // missing-view exception below.
      ODButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCard;
      ODCompoundButton btnCard = rootView.findViewById(id);
      if (btnCard == null) {
        break missingId;
      }

      id = R.id.btnCash;
      ODCompoundButton btnCash = rootView.findViewById(id);
      if (btnCash == null) {
        break missingId;
      }

      id = R.id.btnCheck;
      ODCompoundButton btnCheck = rootView.findViewById(id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      ODButton btnComplete = rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btnInvoice;
      ODCompoundButton btnInvoice = rootView.findViewById(id);
      if (btnInvoice == null) {
        break missingId;
      }

      id = R.id.btnProcessPaymentNewCard;
      LinearLayout btnProcessPaymentNewCard = rootView.findViewById(id);
      if (btnProcessPaymentNewCard == null) {
        break missingId;
      }

      id = R.id.btnProcessPaymentSavedCard;
      LinearLayout btnProcessPaymentSavedCard = rootView.findViewById(id);
      if (btnProcessPaymentSavedCard == null) {
        break missingId;
      }

      id = R.id.btnScan;
      ODButton btnScan = rootView.findViewById(id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btnStartTerminalProcess;
      LinearLayout btnStartTerminalProcess = rootView.findViewById(id);
      if (btnStartTerminalProcess == null) {
        break missingId;
      }

      id = R.id.cardInputWidget;
      CardMultilineWidget cardInputWidget = rootView.findViewById(id);
      if (cardInputWidget == null) {
        break missingId;
      }

      id = R.id.chkSave;
      CheckBox chkSave = rootView.findViewById(id);
      if (chkSave == null) {
        break missingId;
      }

      id = R.id.chkSaveReaderCard;
      CheckBox chkSaveReaderCard = rootView.findViewById(id);
      if (chkSaveReaderCard == null) {
        break missingId;
      }

      id = R.id.empty;
      View empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.lblAmountReceived;
      ODTextView lblAmountReceived = rootView.findViewById(id);
      if (lblAmountReceived == null) {
        break missingId;
      }

      id = R.id.lblCardName;
      ODTextView lblCardName = rootView.findViewById(id);
      if (lblCardName == null) {
        break missingId;
      }

      id = R.id.lblCheckNumber;
      ODTextView lblCheckNumber = rootView.findViewById(id);
      if (lblCheckNumber == null) {
        break missingId;
      }

      id = R.id.lblDollar;
      ODTextView lblDollar = rootView.findViewById(id);
      if (lblDollar == null) {
        break missingId;
      }

      id = R.id.lblGuest;
      ODTextView lblGuest = rootView.findViewById(id);
      if (lblGuest == null) {
        break missingId;
      }

      id = R.id.lblNoCardReaderFound;
      ODTextView lblNoCardReaderFound = rootView.findViewById(id);
      if (lblNoCardReaderFound == null) {
        break missingId;
      }

      id = R.id.lblNoSavedCards;
      ODTextView lblNoSavedCards = rootView.findViewById(id);
      if (lblNoSavedCards == null) {
        break missingId;
      }

      id = R.id.ltCardTypes;
      LinearLayout ltCardTypes = rootView.findViewById(id);
      if (ltCardTypes == null) {
        break missingId;
      }

      id = R.id.ltCash;
      RelativeLayout ltCash = rootView.findViewById(id);
      if (ltCash == null) {
        break missingId;
      }

      id = R.id.ltManuallyCard;
      RelativeLayout ltManuallyCard = rootView.findViewById(id);
      if (ltManuallyCard == null) {
        break missingId;
      }

      id = R.id.ltSavedCards;
      LinearLayout ltSavedCards = rootView.findViewById(id);
      if (ltSavedCards == null) {
        break missingId;
      }

      id = R.id.ltSavedCardsProcess;
      RelativeLayout ltSavedCardsProcess = rootView.findViewById(id);
      if (ltSavedCardsProcess == null) {
        break missingId;
      }

      id = R.id.ltTerminalProcess;
      RelativeLayout ltTerminalProcess = rootView.findViewById(id);
      if (ltTerminalProcess == null) {
        break missingId;
      }

      id = R.id.rdoManuallyCard;
      RadioButton rdoManuallyCard = rootView.findViewById(id);
      if (rdoManuallyCard == null) {
        break missingId;
      }

      id = R.id.rdoSavedCard;
      RadioButton rdoSavedCard = rootView.findViewById(id);
      if (rdoSavedCard == null) {
        break missingId;
      }

      id = R.id.rdoTerminalProcess;
      RadioButton rdoTerminalProcess = rootView.findViewById(id);
      if (rdoTerminalProcess == null) {
        break missingId;
      }

      id = R.id.scrollCard;
      ScrollView scrollCard = rootView.findViewById(id);
      if (scrollCard == null) {
        break missingId;
      }

      id = R.id.scrollCardTypes;
      ODHorizontalScrollView scrollCardTypes = rootView.findViewById(id);
      if (scrollCardTypes == null) {
        break missingId;
      }

      id = R.id.spinnerCardReaders;
      Spinner spinnerCardReaders = rootView.findViewById(id);
      if (spinnerCardReaders == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      ODTextView txtAmount = rootView.findViewById(id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtCardName;
      ODEditText txtCardName = rootView.findViewById(id);
      if (txtCardName == null) {
        break missingId;
      }

      id = R.id.txtChargeAmount;
      ODTextView txtChargeAmount = rootView.findViewById(id);
      if (txtChargeAmount == null) {
        break missingId;
      }

      id = R.id.txtCheckNumber;
      ODEditText txtCheckNumber = rootView.findViewById(id);
      if (txtCheckNumber == null) {
        break missingId;
      }

      id = R.id.txtCustomerName;
      ODTextView txtCustomerName = rootView.findViewById(id);
      if (txtCustomerName == null) {
        break missingId;
      }

      id = R.id.txtNotes;
      ODEditText txtNotes = rootView.findViewById(id);
      if (txtNotes == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null. The cast still throws
      // ClassCastException if the root view is not a LinearLayout.
      return new PosPaymentFmBinding((LinearLayout) rootView, btnCancel, btnCard, btnCash, btnCheck,
          btnComplete, btnInvoice, btnProcessPaymentNewCard, btnProcessPaymentSavedCard, btnScan,
          btnStartTerminalProcess, cardInputWidget, chkSave, chkSaveReaderCard, empty,
          lblAmountReceived, lblCardName, lblCheckNumber, lblDollar, lblGuest,
          lblNoCardReaderFound, lblNoSavedCards, ltCardTypes, ltCash, ltManuallyCard, ltSavedCards,
          ltSavedCardsProcess, ltTerminalProcess, rdoManuallyCard, rdoSavedCard, rdoTerminalProcess,
          scrollCard, scrollCardTypes, spinnerCardReaders, txtAmount, txtCardName, txtChargeAmount,
          txtCheckNumber, txtCustomerName, txtNotes);
    }
    // getResourceName gives the full package:type/entry form, for example package:id/btnCash, so
    // the message identifies the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly bound instance with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
