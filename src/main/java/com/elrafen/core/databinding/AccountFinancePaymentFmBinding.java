/*
 * Wraps the views of the account_finance_payment_fm layout in one object with a typed, non-null
 * field for each view id it looks up, so callers need no findViewById of their own. Calls flow
 * from inflate(inflater) to inflate(inflater, parent, attachToParent), then to bind(root), and
 * finally to the private constructor, which only stores what bind found. bind looks up each id in
 * a fixed order and either builds the binding or throws, naming the first id it could not find.
 * The only state is the set of final view references, fixed once the binding is built.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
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
 * The fields are final and public, but only the references are fixed; the views they point to stay
 * mutable and may be changed by any holder of the binding. No field can hold null, because bind
 * checks every lookup before it calls the constructor.
 */
public final class AccountFinancePaymentFmBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed LinearLayout because bind casts the
   * root it receives, so a layout with another root class makes bind throw ClassCastException even
   * after every lookup succeeds.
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
  public final ODCompoundButton btnCash;

  @NonNull
  public final ODCompoundButton btnCheck;

  /**
   * The field is declared as ODTextView, not a button class, so only the members of that type are
   * available without a cast; click listeners still attach through View.
   */
  @NonNull
  public final ODTextView btnProcessPayment;

  /**
   * The field is typed LinearLayout, so it is a container rather than a button widget; clicks must
   * be handled with a listener set on the container itself.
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
   * The field is the Stripe library's card entry widget, looked up like any other view; its card
   * data is read through that widget's own API, not through this binding.
   */
  @NonNull
  public final CardInputWidget cardInputWidget;

  @NonNull
  public final CheckBox chkSave;

  @NonNull
  public final CheckBox chkSaveReaderCard;

  @NonNull
  public final CheckBox chkSkipFee;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup in bind.
   */
  @NonNull
  public final View empty;

  @NonNull
  public final PaymentListCardView lSavedCards;

  @NonNull
  public final ODTextView lblAmountReceived;

  @NonNull
  public final ODTextView lblCardName;

  @NonNull
  public final ODTextView lblDollar;

  @NonNull
  public final ODTextView lblExtraFee;

  @NonNull
  public final ODTextView lblNoCardReaderFound;

  @NonNull
  public final ODTextView lblNoSavedCards;

  @NonNull
  public final ODTextView lblNotes;

  @NonNull
  public final ODTextView lblPaymentMethod;

  @NonNull
  public final ODTextView lblValidCheckNumber;

  @NonNull
  public final ODTextView lblZipCode;

  @NonNull
  public final LinearLayout ltACH;

  @NonNull
  public final LinearLayout ltCardTypes;

  @NonNull
  public final RelativeLayout ltCash;

  @NonNull
  public final LinearLayout ltCreditCard;

  @NonNull
  public final RelativeLayout ltInputAmount;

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

  @NonNull
  public final ImageView showToolTip;

  /**
   * The field uses the imported com.vn.daltenor.widget.Spinner, not android.widget.Spinner, so the
   * view with this id must be that class or bind throws ClassCastException.
   */
  @NonNull
  public final Spinner spinnerCardReaders;

  @NonNull
  public final ODTextView tvCashCheckAmount;

  /**
   * The field uses the platform TextView rather than ODTextView, as does tvEmptyBottom, so only
   * the TextView API is offered without a cast.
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
   * The field is declared ODEditText despite its tv prefix, so it is an editable field, like
   * txtCardName, txtCheckNumber and txtNotes.
   */
  @NonNull
  public final ODEditText tvZipCode;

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

  @NonNull
  public final ODTextView txtProcessingFee;

  @NonNull
  public final LinearLayout vCheckReferrence;

  /**
   * The constructor is private, so bind is the only way to build an instance. Its parameters
   * appear in the same order as the arguments of the call in bind, and adding a view means adding
   * a field, a parameter, an assignment and a lookup, each in matching position.
   */
  private AccountFinancePaymentFmBinding(@NonNull LinearLayout rootView,
      @NonNull ODCompoundButton btnACH, @NonNull ODButton btnCancel,
      @NonNull ODCompoundButton btnCard, @NonNull ODCompoundButton btnCash,
      @NonNull ODCompoundButton btnCheck, @NonNull ODTextView btnProcessPayment,
      @NonNull LinearLayout btnProcessPaymentNewCard,
      @NonNull LinearLayout btnProcessPaymentSavedCard, @NonNull ODButton btnScan,
      @NonNull LinearLayout btnStartTerminalProcess, @NonNull CardInputWidget cardInputWidget,
      @NonNull CheckBox chkSave, @NonNull CheckBox chkSaveReaderCard, @NonNull CheckBox chkSkipFee,
      @NonNull View empty, @NonNull PaymentListCardView lSavedCards,
      @NonNull ODTextView lblAmountReceived, @NonNull ODTextView lblCardName,
      @NonNull ODTextView lblDollar, @NonNull ODTextView lblExtraFee,
      @NonNull ODTextView lblNoCardReaderFound, @NonNull ODTextView lblNoSavedCards,
      @NonNull ODTextView lblNotes, @NonNull ODTextView lblPaymentMethod,
      @NonNull ODTextView lblValidCheckNumber, @NonNull ODTextView lblZipCode,
      @NonNull LinearLayout ltACH, @NonNull LinearLayout ltCardTypes,
      @NonNull RelativeLayout ltCash, @NonNull LinearLayout ltCreditCard,
      @NonNull RelativeLayout ltInputAmount, @NonNull LinearLayout ltManuallyCard,
      @NonNull LinearLayout ltSavedCards, @NonNull RelativeLayout ltSavedCardsProcess,
      @NonNull LinearLayout ltTabButtons, @NonNull RelativeLayout ltTerminalProcess,
      @NonNull RadioButton rdoManuallyCard, @NonNull RadioButton rdoSavedCard,
      @NonNull RadioButton rdoTerminalProcess, @NonNull NestedScrollView scrollCard,
      @NonNull ODHorizontalScrollView scrollCardTypes, @NonNull ImageView showToolTip,
      @NonNull Spinner spinnerCardReaders, @NonNull ODTextView tvCashCheckAmount,
      @NonNull TextView tvEmpty, @NonNull TextView tvEmptyBottom, @NonNull ODTextView tvValCardInfo,
      @NonNull ODTextView tvValCardName, @NonNull ODTextView tvValZipCode,
      @NonNull ODEditText tvZipCode, @NonNull ODTextView txtAmount, @NonNull ODEditText txtCardName,
      @NonNull ODTextView txtChargeAmount, @NonNull ODEditText txtCheckNumber,
      @NonNull ODTextView txtCustomerName, @NonNull ODEditText txtNotes,
      @NonNull ODTextView txtProcessingFee, @NonNull LinearLayout vCheckReferrence) {
    // The constructor does plain assignments with no checks; the non-null guarantee comes entirely
    // from bind, which never passes null here.
    this.rootView = rootView;
    this.btnACH = btnACH;
    this.btnCancel = btnCancel;
    this.btnCard = btnCard;
    this.btnCash = btnCash;
    this.btnCheck = btnCheck;
    this.btnProcessPayment = btnProcessPayment;
    this.btnProcessPaymentNewCard = btnProcessPaymentNewCard;
    this.btnProcessPaymentSavedCard = btnProcessPaymentSavedCard;
    this.btnScan = btnScan;
    this.btnStartTerminalProcess = btnStartTerminalProcess;
    this.cardInputWidget = cardInputWidget;
    this.chkSave = chkSave;
    this.chkSaveReaderCard = chkSaveReaderCard;
    this.chkSkipFee = chkSkipFee;
    this.empty = empty;
    this.lSavedCards = lSavedCards;
    this.lblAmountReceived = lblAmountReceived;
    this.lblCardName = lblCardName;
    this.lblDollar = lblDollar;
    this.lblExtraFee = lblExtraFee;
    this.lblNoCardReaderFound = lblNoCardReaderFound;
    this.lblNoSavedCards = lblNoSavedCards;
    this.lblNotes = lblNotes;
    this.lblPaymentMethod = lblPaymentMethod;
    this.lblValidCheckNumber = lblValidCheckNumber;
    this.lblZipCode = lblZipCode;
    this.ltACH = ltACH;
    this.ltCardTypes = ltCardTypes;
    this.ltCash = ltCash;
    this.ltCreditCard = ltCreditCard;
    this.ltInputAmount = ltInputAmount;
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
    this.showToolTip = showToolTip;
    this.spinnerCardReaders = spinnerCardReaders;
    this.tvCashCheckAmount = tvCashCheckAmount;
    this.tvEmpty = tvEmpty;
    this.tvEmptyBottom = tvEmptyBottom;
    this.tvValCardInfo = tvValCardInfo;
    this.tvValCardName = tvValCardName;
    this.tvValZipCode = tvValZipCode;
    this.tvZipCode = tvZipCode;
    this.txtAmount = txtAmount;
    this.txtCardName = txtCardName;
    this.txtChargeAmount = txtChargeAmount;
    this.txtCheckNumber = txtCheckNumber;
    this.txtCustomerName = txtCustomerName;
    this.txtNotes = txtNotes;
    this.txtProcessingFee = txtProcessingFee;
    this.vCheckReferrence = vCheckReferrence;
  }

  /**
   * Returns the same LinearLayout that bind received, for code such as Activity.setContentView or
   * a Fragment's onCreateView that needs the top view of the binding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes are not turned
   * into LayoutParams; the caller attaches the returned root later.
   */
  @NonNull
  public static AccountFinancePaymentFmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, because parent.addView is then called
   * on it directly. A null parent with false is allowed and behaves like the one-argument
   * overload.
   */
  @NonNull
  public static AccountFinancePaymentFmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so LayoutInflater returns the
    // layout's own root rather than the parent. The parent is still passed so its LayoutParams
    // type is used for the root's layout_ attributes.
    View root = inflater.inflate(R.layout.account_finance_payment_fm, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps the LayoutParams built above and still leaves root
      // pointing at the inflated view, which bind needs.
      parent.addView(root);
    }
    // Both inflate paths end here, so a binding built from an inflated layout is checked the same
    // way as one built from an existing view.
    return bind(root);
  }

  /**
   * Accepts any view tree already inflated from this layout, for example a Fragment's view. Each
   * lookup searches rootView and its descendants; if btnACH is found but btnCancel is not, id
   * still holds R.id.btnCancel when the break runs, and the exception names that resource.
   */
  @NonNull
  public static AccountFinancePaymentFmBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    // The labeled block gives the lookups one exit. A break jumps past the return to the throw at
    // the end, so the constructor call is reached only when every lookup has succeeded.
    missingId: {
      // id is assigned before each lookup, so after a break it always holds the id whose lookup
      // returned null, never an earlier one.
      id = R.id.btnACH;
      // findViewById is generic and casts to the declared type, so a view with the right id but
      // the wrong class throws ClassCastException here instead of returning null and reaching the
      // missing-id message.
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

      id = R.id.btnProcessPayment;
      ODTextView btnProcessPayment = rootView.findViewById(id);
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

      id = R.id.chkSkipFee;
      CheckBox chkSkipFee = rootView.findViewById(id);
      if (chkSkipFee == null) {
        break missingId;
      }

      id = R.id.empty;
      // The declared type is View, so only absence, not class, can make this lookup fail.
      View empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.lSavedCards;
      // The saved-cards list comes from the finance package's own PaymentListCardView class, so
      // this id must belong to that class or one of its subclasses.
      PaymentListCardView lSavedCards = rootView.findViewById(id);
      if (lSavedCards == null) {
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

      id = R.id.lblDollar;
      ODTextView lblDollar = rootView.findViewById(id);
      if (lblDollar == null) {
        break missingId;
      }

      id = R.id.lblExtraFee;
      ODTextView lblExtraFee = rootView.findViewById(id);
      if (lblExtraFee == null) {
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

      id = R.id.lblNotes;
      ODTextView lblNotes = rootView.findViewById(id);
      if (lblNotes == null) {
        break missingId;
      }

      id = R.id.lblPaymentMethod;
      ODTextView lblPaymentMethod = rootView.findViewById(id);
      if (lblPaymentMethod == null) {
        break missingId;
      }

      id = R.id.lblValidCheckNumber;
      ODTextView lblValidCheckNumber = rootView.findViewById(id);
      if (lblValidCheckNumber == null) {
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

      id = R.id.ltCash;
      RelativeLayout ltCash = rootView.findViewById(id);
      if (ltCash == null) {
        break missingId;
      }

      id = R.id.ltCreditCard;
      LinearLayout ltCreditCard = rootView.findViewById(id);
      if (ltCreditCard == null) {
        break missingId;
      }

      id = R.id.ltInputAmount;
      RelativeLayout ltInputAmount = rootView.findViewById(id);
      if (ltInputAmount == null) {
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

      id = R.id.showToolTip;
      ImageView showToolTip = rootView.findViewById(id);
      if (showToolTip == null) {
        break missingId;
      }

      id = R.id.spinnerCardReaders;
      // The lookup here resolves to the imported Spinner class, so a layout that declares a
      // platform Spinner under this id fails with ClassCastException rather than a missing-id
      // message.
      Spinner spinnerCardReaders = rootView.findViewById(id);
      if (spinnerCardReaders == null) {
        break missingId;
      }

      id = R.id.tvCashCheckAmount;
      ODTextView tvCashCheckAmount = rootView.findViewById(id);
      if (tvCashCheckAmount == null) {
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

      id = R.id.txtProcessingFee;
      ODTextView txtProcessingFee = rootView.findViewById(id);
      if (txtProcessingFee == null) {
        break missingId;
      }

      // This is the last lookup; reaching the line after its check means all listed ids were
      // found.
      id = R.id.vCheckReferrence;
      LinearLayout vCheckReferrence = rootView.findViewById(id);
      if (vCheckReferrence == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, after all lookups. Arguments must stay in the
      // constructor's parameter order, since many share a type and a swap would compile but wire
      // the wrong views.
      return new AccountFinancePaymentFmBinding((LinearLayout) rootView, btnACH, btnCancel,
          btnCard, btnCash, btnCheck, btnProcessPayment, btnProcessPaymentNewCard,
          btnProcessPaymentSavedCard, btnScan, btnStartTerminalProcess, cardInputWidget, chkSave,
          chkSaveReaderCard, chkSkipFee, empty, lSavedCards, lblAmountReceived, lblCardName,
          lblDollar, lblExtraFee, lblNoCardReaderFound, lblNoSavedCards, lblNotes, lblPaymentMethod,
          lblValidCheckNumber, lblZipCode, ltACH, ltCardTypes, ltCash, ltCreditCard, ltInputAmount,
          ltManuallyCard, ltSavedCards, ltSavedCardsProcess, ltTabButtons, ltTerminalProcess,
          rdoManuallyCard, rdoSavedCard, rdoTerminalProcess, scrollCard, scrollCardTypes,
          showToolTip, spinnerCardReaders, tvCashCheckAmount, tvEmpty, tvEmptyBottom,
          tvValCardInfo, tvValCardName, tvValZipCode, tvZipCode, txtAmount, txtCardName,
          txtChargeAmount, txtCheckNumber, txtCustomerName, txtNotes, txtProcessingFee,
          vCheckReferrence);
    }
    // getResourceName turns the numeric id into its full resource name, giving a readable message
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a complete binding or an
    // exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
