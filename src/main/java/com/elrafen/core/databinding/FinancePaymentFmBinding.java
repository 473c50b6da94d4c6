/*
 * Wraps the views of the finance_payment_fm layout as typed, final fields so callers reach them
 * without their own findViewById calls. Either inflate overload inflates that layout and hands the
 * root to bind, which looks up 42 required views by id under the root and fails on the first one
 * absent. The found references go through the private constructor into one immutable object whose
 * getRoot returns the LinearLayout root. Nothing is looked up again later: each field points at
 * the view instance that existed when bind ran.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.stripe.android.view.CardInputWidget;
import com.elrafen.core.R;
import com.elrafen.finance.view.PaymentListCardView;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.vn.daltenor.widget.Spinner;

/**
 * Instances come only from bind, since the constructor is private; every field is final and set
 * once, so a binding stays tied to the view tree it was built from and must be rebuilt if that
 * tree is inflated again.
 */
public final class FinancePaymentFmBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root it receives to LinearLayout, so
   * the root element of finance_payment_fm must be a LinearLayout or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ODCompoundButton btnACH;

  @NonNull
  public final ODButton btnCancel;

  @NonNull
  public final ODCompoundButton btnCard;

  @NonNull
  public final LinearLayout btnProcessPayment;

  @NonNull
  public final LinearLayout btnProcessPaymentNewCard;

  @NonNull
  public final LinearLayout btnProcessPaymentSavedCard;

  @NonNull
  public final ODButton btnScan;

  @NonNull
  public final LinearLayout btnStartTerminalProcess;

  /**
   * Typed as CardInputWidget from the Stripe Android SDK; the view under R.id.cardInputWidget must
   * be that class or a subclass, since bind assigns it to this type.
   */
  @NonNull
  public final CardInputWidget cardInputWidget;

  @NonNull
  public final CheckBox chkSave;

  @NonNull
  public final CheckBox chkSaveReaderCard;

  /**
   * Typed as plain View, so bind accepts any view class under R.id.empty; only its presence is
   * checked.
   */
  @NonNull
  public final View empty;

  @NonNull
  public final PaymentListCardView lSavedCards;

  @NonNull
  public final ODTextView lblCardName;

  @NonNull
  public final ODTextView lblNoCardReaderFound;

  @NonNull
  public final ODTextView lblNoSavedCards;

  @NonNull
  public final ODTextView lblPaymentMethod;

  @NonNull
  public final ODTextView lblZipCode;

  @NonNull
  public final LinearLayout ltACH;

  @NonNull
  public final LinearLayout ltCardTypes;

  @NonNull
  public final LinearLayout ltCreditCard;

  @NonNull
  public final LinearLayout ltManuallyCard;

  @NonNull
  public final LinearLayout ltSavedCards;

  @NonNull
  public final RelativeLayout ltSavedCardsProcess;

  @NonNull
  public final LinearLayout ltTabButtons;

  @NonNull
  public final RelativeLayout ltTerminalProcess;

  @NonNull
  public final RadioButton rdoManuallyCard;

  @NonNull
  public final RadioButton rdoSavedCard;

  @NonNull
  public final RadioButton rdoTerminalProcess;

  @NonNull
  public final NestedScrollView scrollCard;

  @NonNull
  public final ODHorizontalScrollView scrollCardTypes;

  /**
   * This is the Spinner from com.vn.daltenor.widget, not android.widget.Spinner. The element with
   * this id must be that class, or bind fails with a ClassCastException.
   */
  @NonNull
  public final Spinner spinnerCardReaders;

  /**
   * This field and tvEmptyBottom are android.widget.TextView rather than ODTextView, so the views
   * under these ids need only extend TextView.
   */
  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmptyBottom;

  @NonNull
  public final ODTextView tvValCardInfo;

  @NonNull
  public final ODTextView tvValCardName;

  @NonNull
  public final ODTextView tvValZipCode;

  /**
   * Typed ODEditText like txtCardName, so the view under R.id.tvZipCode must be that class; an
   * ODTextView there would fail bind with a ClassCastException.
   */
  @NonNull
  public final ODEditText tvZipCode;

  @NonNull
  public final ODEditText txtCardName;

  @NonNull
  public final ODTextView txtChargeAmount;

  @NonNull
  public final ODTextView txtCustomerName;

  @NonNull
  public final ODTextView txtProcessingFee;

  /**
   * Stores the references without null checks; bind has already rejected a null for each one
   * before calling. The parameter order must match the argument list in bind exactly, and since
   * many neighbours share a type, for example the three RadioButton parameters, a swap would
   * compile and bind the wrong view.
   */
  private FinancePaymentFmBinding(@NonNull LinearLayout rootView, @NonNull ODCompoundButton btnACH,
      @NonNull ODButton btnCancel, @NonNull ODCompoundButton btnCard,
      @NonNull LinearLayout btnProcessPayment, @NonNull LinearLayout btnProcessPaymentNewCard,
      @NonNull LinearLayout btnProcessPaymentSavedCard, @NonNull ODButton btnScan,
      @NonNull LinearLayout btnStartTerminalProcess, @NonNull CardInputWidget cardInputWidget,
      @NonNull CheckBox chkSave, @NonNull CheckBox chkSaveReaderCard, @NonNull View empty,
      @NonNull PaymentListCardView lSavedCards, @NonNull ODTextView lblCardName,
      @NonNull ODTextView lblNoCardReaderFound, @NonNull ODTextView lblNoSavedCards,
      @NonNull ODTextView lblPaymentMethod, @NonNull ODTextView lblZipCode,
      @NonNull LinearLayout ltACH, @NonNull LinearLayout ltCardTypes,
      @NonNull LinearLayout ltCreditCard, @NonNull LinearLayout ltManuallyCard,
      @NonNull LinearLayout ltSavedCards, @NonNull RelativeLayout ltSavedCardsProcess,
      @NonNull LinearLayout ltTabButtons, @NonNull RelativeLayout ltTerminalProcess,
      @NonNull RadioButton rdoManuallyCard, @NonNull RadioButton rdoSavedCard,
      @NonNull RadioButton rdoTerminalProcess, @NonNull NestedScrollView scrollCard,
      @NonNull ODHorizontalScrollView scrollCardTypes, @NonNull Spinner spinnerCardReaders,
      @NonNull TextView tvEmpty, @NonNull TextView tvEmptyBottom,
      @NonNull ODTextView tvValCardInfo, @NonNull ODTextView tvValCardName,
      @NonNull ODTextView tvValZipCode, @NonNull ODEditText tvZipCode,
      @NonNull ODEditText txtCardName, @NonNull ODTextView txtChargeAmount,
      @NonNull ODTextView txtCustomerName, @NonNull ODTextView txtProcessingFee) {
    this.rootView = rootView;
    this.btnACH = btnACH;
    this.btnCancel = btnCancel;
    this.btnCard = btnCard;
    this.btnProcessPayment = btnProcessPayment;
    this.btnProcessPaymentNewCard = btnProcessPaymentNewCard;
    this.btnProcessPaymentSavedCard = btnProcessPaymentSavedCard;
    this.btnScan = btnScan;
    this.btnStartTerminalProcess = btnStartTerminalProcess;
    this.cardInputWidget = cardInputWidget;
    this.chkSave = chkSave;
    this.chkSaveReaderCard = chkSaveReaderCard;
    this.empty = empty;
    this.lSavedCards = lSavedCards;
    this.lblCardName = lblCardName;
    this.lblNoCardReaderFound = lblNoCardReaderFound;
    this.lblNoSavedCards = lblNoSavedCards;
    this.lblPaymentMethod = lblPaymentMethod;
    this.lblZipCode = lblZipCode;
    this.ltACH = ltACH;
    this.ltCardTypes = ltCardTypes;
    this.ltCreditCard = ltCreditCard;
    this.ltManuallyCard = ltManuallyCard;
    this.ltSavedCards = ltSavedCards;
    this.ltSavedCardsProcess = ltSavedCardsProcess;
    this.ltTabButtons = ltTabButtons;
    this.ltTerminalProcess = ltTerminalProcess;
    this.rdoManuallyCard = rdoManuallyCard;
    this.rdoSavedCard = rdoSavedCard;
    this.rdoTerminalProcess = rdoTerminalProcess;
    this.scrollCard = scrollCard;
    this.scrollCardTypes = scrollCardTypes;
    this.spinnerCardReaders = spinnerCardReaders;
    this.tvEmpty = tvEmpty;
    this.tvEmptyBottom = tvEmptyBottom;
    this.tvValCardInfo = tvValCardInfo;
    this.tvValCardName = tvValCardName;
    this.tvValZipCode = tvValZipCode;
    this.tvZipCode = tvZipCode;
    this.txtCardName = txtCardName;
    this.txtChargeAmount = txtChargeAmount;
    this.txtCustomerName = txtCustomerName;
    this.txtProcessingFee = txtProcessingFee;
  }

  /**
   * Returns the same LinearLayout object bind received; the return type narrows ViewBinding's View
   * so callers can use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout_* attributes on the root element are not turned into
   * LayoutParams here and the returned root is not attached anywhere; attaching it is left to the
   * caller.
   */
  @NonNull
  public static FinancePaymentFmBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false is the combination that keeps the three-argument overload from
    // reaching parent.addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinancePaymentFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams of the parent's type from the root's
    // layout_* attributes, while attachToRoot false keeps the inflater from adding it; adding
    // happens explicitly below.
    View root = inflater.inflate(R.layout.finance_payment_fm, parent, false);
    // A true attachToParent needs a non-null parent, because parent.addView is then called
    // directly; with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // The value handed to bind is the inflated root itself, not parent, since inflate was told not
    // to attach; bind therefore sees the LinearLayout root in both branches.
    return bind(root);
  }

  /**
   * Works on any view tree passed in, not only one from inflate here. findViewById searches
   * rootView itself and its descendants, and the assignment to each typed local casts the result,
   * so an id found on a view of the wrong class throws ClassCastException on that line instead of
   * reaching the missing-view path.
   */
  @NonNull
  public static FinancePaymentFmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order and id is overwritten before each one, so at a break it holds
    // exactly the failing id. Example: if btnACH is found but btnCancel is absent, the second
    // check breaks with id equal to R.id.btnCancel, the later 40 lookups never run, and the
    // message names btnCancel.
    missingId: {
      id = R.id.btnACH;
      ODCompoundButton btnACH = rootView.findViewById(id);
      if (btnACH == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ODButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCard;
      ODCompoundButton btnCard = rootView.findViewById(id);
      if (btnCard == null) {
        break missingId;
      }

      id = R.id.btnProcessPayment;
      LinearLayout btnProcessPayment = rootView.findViewById(id);
      if (btnProcessPayment == null) {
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
      CardInputWidget cardInputWidget = rootView.findViewById(id);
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

      // R.id.empty is looked up as a plain View, so this check can fail only when no view with
      // that id exists under the root.
      id = R.id.empty;
      View empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.lSavedCards;
      PaymentListCardView lSavedCards = rootView.findViewById(id);
      if (lSavedCards == null) {
        break missingId;
      }

      id = R.id.lblCardName;
      ODTextView lblCardName = rootView.findViewById(id);
      if (lblCardName == null) {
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

      id = R.id.lblPaymentMethod;
      ODTextView lblPaymentMethod = rootView.findViewById(id);
      if (lblPaymentMethod == null) {
        break missingId;
      }

      id = R.id.lblZipCode;
      ODTextView lblZipCode = rootView.findViewById(id);
      if (lblZipCode == null) {
        break missingId;
      }

      id = R.id.ltACH;
      LinearLayout ltACH = rootView.findViewById(id);
      if (ltACH == null) {
        break missingId;
      }

      id = R.id.ltCardTypes;
      LinearLayout ltCardTypes = rootView.findViewById(id);
      if (ltCardTypes == null) {
        break missingId;
      }

      id = R.id.ltCreditCard;
      LinearLayout ltCreditCard = rootView.findViewById(id);
      if (ltCreditCard == null) {
        break missingId;
      }

      id = R.id.ltManuallyCard;
      LinearLayout ltManuallyCard = rootView.findViewById(id);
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

      id = R.id.ltTabButtons;
      LinearLayout ltTabButtons = rootView.findViewById(id);
      if (ltTabButtons == null) {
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
      NestedScrollView scrollCard = rootView.findViewById(id);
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

      id = R.id.tvEmpty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmptyBottom;
      TextView tvEmptyBottom = rootView.findViewById(id);
      if (tvEmptyBottom == null) {
        break missingId;
      }

      id = R.id.tvValCardInfo;
      ODTextView tvValCardInfo = rootView.findViewById(id);
      if (tvValCardInfo == null) {
        break missingId;
      }

      id = R.id.tvValCardName;
      ODTextView tvValCardName = rootView.findViewById(id);
      if (tvValCardName == null) {
        break missingId;
      }

      id = R.id.tvValZipCode;
      ODTextView tvValZipCode = rootView.findViewById(id);
      if (tvValZipCode == null) {
        break missingId;
      }

      id = R.id.tvZipCode;
      ODEditText tvZipCode = rootView.findViewById(id);
      if (tvZipCode == null) {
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

      id = R.id.txtCustomerName;
      ODTextView txtCustomerName = rootView.findViewById(id);
      if (txtCustomerName == null) {
        break missingId;
      }

      // Last of the 42 checks; only when it passes does control reach the constructor call below.
      id = R.id.txtProcessingFee;
      ODTextView txtProcessingFee = rootView.findViewById(id);
      if (txtProcessingFee == null) {
        break missingId;
      }

      // Reached only after all 42 lookups succeed. The cast on rootView comes last, so a root that
      // is not a LinearLayout passes every lookup and then throws ClassCastException here rather
      // than the NullPointerException below.
      return new FinancePaymentFmBinding((LinearLayout) rootView, btnACH, btnCancel, btnCard,
          btnProcessPayment, btnProcessPaymentNewCard, btnProcessPaymentSavedCard, btnScan,
          btnStartTerminalProcess, cardInputWidget, chkSave, chkSaveReaderCard, empty, lSavedCards,
          lblCardName, lblNoCardReaderFound, lblNoSavedCards, lblPaymentMethod, lblZipCode, ltACH,
          ltCardTypes, ltCreditCard, ltManuallyCard, ltSavedCards, ltSavedCardsProcess, ltTabButtons,
          ltTerminalProcess, rdoManuallyCard, rdoSavedCard, rdoTerminalProcess, scrollCard,
          scrollCardTypes, spinnerCardReaders, tvEmpty, tvEmptyBottom, tvValCardInfo, tvValCardName,
          tvValZipCode, tvZipCode, txtCardName, txtChargeAmount, txtCustomerName, txtProcessingFee);
    }
    // Resolves the failing int id to its full resource name in package:type/entry form for the
    // message; this runs only after a break, never on success.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException, so callers that guard bind must catch that
    // type; a wrong view class surfaces as ClassCastException instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
