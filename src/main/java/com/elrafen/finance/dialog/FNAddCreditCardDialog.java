/*
 * Shows a dialog for adding or editing a payment card, with the Stripe card widget for number,
 * expiry and CVC plus text fields for cardholder name and zip. Arguments supply the account id and
 * name, and setThisCard switches to edit mode; it must come before the view is built, since the
 * title is picked then. Pressing done validates, toggling inline error labels, and on success
 * hands an EditCardInfo to the listener before dismissing; cancel just dismisses.
 */
package com.elrafen.finance.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stripe.android.model.Card;
import com.stripe.android.view.CardInputWidget;
import com.elrafen.core.R;
import com.elrafen.finance.view.CardUsagesListView;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.ui.dialogs.BaseDialog;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.payment.interfaces.IPaymentMethodInfo;

public class FNAddCreditCardDialog extends BaseDialog {
    public static final String KEY_ACCOUNT_NAME = "kWLAccountName";

    /**
     * Card being edited, or null when adding; only a non-null card whose id isn't -1 counts as an
     * edit when fields are filled.
     */
    private IPaymentMethodInfo thisCard;
    private FNAddCreditCardDialogListener listener;
    private ODEditText tvZipCode;
    private ODEditText tvCardName;
    private View btnDone;
    private CardUsagesListView usagesView;
    private CardInputWidget cardInputWidget;
    private int accountId;
    private LinearLayout ltCCUsages;
    private String accountName;

    public FNAddCreditCardDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fn_add_credit_card_dlg, container, false);
        initUIView(mainView);
        return mainView;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // The Account argument has to be present as an Integer, since a null value fails when
        // unboxed to int.
        accountId = (int)getArguments().get("Account");
        accountName = getArguments().getString(KEY_ACCOUNT_NAME, "");
    }

    private void initUIView(View view) {
        // Cancel shares the done handler, which tells the two buttons apart by reference.
        view.findViewById(R.id.btnCancel).setOnClickListener(this::handleDone);
        // The title is fixed here from whether a card has been set, so later setThisCard calls
        // don't change it.
        String dialogTitle = UIHelper.getResourceString(this.thisCard != null ? R.string.fn_title_edit_credit_card_dialog : R.string.fn_title_add_credit_card_dialog);
        setTitle(dialogTitle);

        tvCardName = view.findViewById(R.id.tvCardName);
        tvCardName.addTextChangedListener(getOnEditTextFocus(tvCardName));
        tvZipCode = view.findViewById(R.id.tvZipCode);;
        tvZipCode.addTextChangedListener(getOnEditTextFocus(tvZipCode));
        btnDone = view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(this::handleDone);

        usagesView = view.findViewById(R.id.ltCCUsages);
        usagesView.setVisibility(View.GONE);
        cardInputWidget = view.findViewById(R.id.cardInputWidget);
        // The helper recurses into the widget's nested layouts to reach each inner EditText.
        disableCardInputAutoSuggestions(cardInputWidget);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the dialog resets zip and name to their source
        // values and discards edits in those fields.
        initValueField();
    }

    private void disableCardInputAutoSuggestions(ViewGroup viewGroup){
        // Depth-first: each EditText gets the flag ORed into its existing input type, any other
        // ViewGroup is searched the same way, and plain views are left alone.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof EditText) {
                EditText editTextView = (EditText) child;
                editTextView.setInputType(editTextView.getInputType() | 0x80000); //InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            }
            else if (child instanceof ViewGroup) {
                disableCardInputAutoSuggestions((ViewGroup) child);
            }
        }
    }

    private void initValueField() {
        // Edit mode expects thisCard to be a CardInfo, since its zip is read through that cast.
        if (thisCard != null && thisCard.getId() != -1){ //EDIT
            tvZipCode.setText(((com.elrafen.payment.model.CardInfo) thisCard).getZip());
        }
        else{ //ADD
            tvZipCode.setText(CacheDataManager.getCurrentUserAccountDetail().getZip());
        }
        if (!TextUtils.isEmpty(accountName))
            tvCardName.setText(accountName);
    }

    /**
     * Checks name, then card, then zip, toggling each error label, and returns true only if all
     * three pass; the name and card results are merged into one flag.
     */
    private boolean validateOrUpdateCardInfo() {
        boolean isValidCardName = true, isValidZipCode = true, isValidCardInfo = false;
        if (TextUtils.isEmpty(tvCardName.getText()) ) {
            isValidCardName = false;
            getView().findViewById(R.id.tvValCardName).setVisibility(View.VISIBLE);
        }
        else {
            isValidCardName = true;
            getView().findViewById(R.id.tvValCardName).setVisibility(View.GONE);
        }

        Card card = cardInputWidget.getCard();
        TextView tvVal = getView().findViewById(R.id.tvValCardInfo);
        // When the name is empty the card isn't checked, so isValidCardInfo stays false and the
        // card error label keeps whatever state it had.
        if (isValidCardName) { //not check to know where to set focus
            isValidCardInfo = card != null;
            tvVal.setText("The card info must be valid.");
            tvVal.setVisibility(card == null ? View.VISIBLE : View.GONE);
        }

        // A card that parses can still be rejected by brand, which reuses the same label with a
        // different message.
        if (isValidCardInfo) {
            isValidCardInfo = !OnDeckConfiguration.isUnsupportedCreditCardBrand(card.getBrand());
            if (!isValidCardInfo){
                tvVal.setText("The card brand is not supported.");
                tvVal.setVisibility(View.VISIBLE);
            }
        }
        // From here isValidCardName carries the combined name-and-card result, e.g. a filled name
        // with a null card gives false.
        isValidCardName = isValidCardInfo;

        String zipValue = getZipCode();

        tvVal = getView().findViewById(R.id.tvValZipCode);
        // Empty input gets its own message; any other zip the helper rejects gets the generic one.
        if (Utils.isInvalidZipCode(zipValue, true,true)) {
            isValidZipCode = false;
            tvVal.setVisibility(View.VISIBLE);
            tvVal.setText(TextUtils.isEmpty(zipValue) ? "The zip code can not be empty." : "Invalid zip code.");
        }
        else {
            isValidZipCode = true;
            tvVal.setVisibility(View.GONE);
        }

        return isValidCardName && isValidZipCode;
    }

    /**
     * The returned watcher only hides error labels as the user types: editing the name clears both
     * the name and card errors, and editing the zip clears the zip error.
     */
    private TextWatcher getOnEditTextFocus(View vSender) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getView() == null) return;
                if (vSender.getId() == R.id.tvCardName) {
                    getView().findViewById(R.id.tvValCardInfo).setVisibility(View.GONE);
                    getView().findViewById(R.id.tvValCardName).setVisibility(View.GONE);
                } else if (vSender.getId() == R.id.tvZipCode) {
                    getView().findViewById(R.id.tvValZipCode).setVisibility(View.GONE);
                }
            }
        };
    }

    private void handleDone(View view) {
        // Done closes the dialog only after validation passes and the listener, if set, gets the
        // old card plus the new info; a failed check leaves it open with errors shown.
        if (view == btnDone && validateOrUpdateCardInfo()) {
            if (listener != null) {
                listener.onCreditCardUpdated(thisCard, buildCardInfo());
            }
            dismiss();
        }
        else if (view != btnDone)
            dismiss();
    }

    public void setThisCard(IPaymentMethodInfo card) {
        this.thisCard = card;
    }

    public FNAddCreditCardDialogListener getListener() {
        return listener;
    }

    public void setListener(FNAddCreditCardDialogListener listener) {
        this.listener = listener;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    private  String getZipCode() {
        return tvZipCode.getText().toString();
    }

    private EditCardInfo buildCardInfo(){
        EditCardInfo cardInfo = new EditCardInfo();
        // -1 marks a new card, the same id the edit check in initValueField treats as not an edit.
        cardInfo.cardId = thisCard == null ? -1 : thisCard.getId();
        cardInfo.buildName(tvCardName.getText().toString());
        cardInfo.buildZipCode(getZipCode());
        Card currentCardInfo = cardInputWidget.getCard();
        // The Stripe card gets the typed name, and the zip only when it passes the same zip check
        // used in validation; with no parsed card stripeCard stays null.
        if (currentCardInfo != null)
            cardInfo.stripeCard = Utils.isInvalidZipCode(getZipCode(), true,true) ?
                    currentCardInfo.toBuilder().name(cardInfo.cardName).build() : currentCardInfo.toBuilder().name(cardInfo.cardName).addressZip(getZipCode()).build();
        return cardInfo;
    }

    /**
     * Result passed to the listener; the card number, CVC and expiry getters read from the Stripe
     * card when one is set and fall back to their own fields otherwise.
     */
    public static class EditCardInfo {
        private String cardName;
        private String fName, lName;
        private String zipCode;
        private String cardNumber;
        private String cardCvc;
        private int expM, expY;
        private Card stripeCard;
        private long cardId;

        public EditCardInfo() {

        }

        public String getCardName() {
            return cardName;
        }

        private void buildName(String cardName) {
            this.cardName = cardName;
            // Splits on the first space: "First Middle Last" gives "First" and "Middle Last", a
            // leading space gives an empty first name, and no space puts the whole name in fName.
            int spaceIndex = this.cardName.indexOf(" ");
            if (spaceIndex >= 0) {
                fName = this.cardName.substring(0, spaceIndex).trim();
                lName = this.cardName.substring(spaceIndex).trim();
            }
            else{
                fName = this.cardName;
                lName = "";
            }
        }

        public String getZipCode() {
            return zipCode;
        }

        private void buildZipCode(String zipCode) {
            this.zipCode = zipCode;
        }

        public String getCardNumber() {
            // With a Stripe card this returns only the last four digits, not the full number.
            return stripeCard != null ? stripeCard.getLast4(): cardNumber;
        }

        public String getCardCvc() {
            return stripeCard != null ? stripeCard.getCvc() : cardCvc;
        }

        public long getCardId() {
            return cardId;
        }

        public Card getStripeCard() {
            return stripeCard;
        }

        public int getExpM() {
            return stripeCard != null ? Math.toIntExact(stripeCard.getExpMonth()) : expM;
        }

        public int getExpY() {
            return stripeCard != null ? Math.toIntExact(stripeCard.getExpYear()) : expY;
        }

        public String getFirstName() {
            return fName;
        }

        public String getLastName() {
            return lName;
        }
    }

    public interface FNAddCreditCardDialogListener{
        void onCreditCardUpdated(IPaymentMethodInfo thisCard, EditCardInfo cardInfo);
    }
}
