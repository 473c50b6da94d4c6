/*
 * Shows the POS checkout payment screen for one sale account and lets the user pick cash, check,
 * invoice or card. On start it reads the account from the fragment arguments, fetches the last
 * sale cart to get the charge amount and, for accounts that are not guests, loads their saved
 * cards. Completing a payment makes sure a POS session status is cached first, then sends the cart
 * id, the account details and the payment map to POSDataManager. Each server call reports back
 * through a DataManagerListener. Both success and failure open PosPaymentResultDialog, and a
 * success also clears the stored cart id.
 */
package com.elrafen.pos.fragment;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.view.CardMultilineWidget;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.payment.fragment.PaymentProcessFragment;
import com.elrafen.payment.model.CardInfo;
import com.elrafen.payment.provider.PaymentProvider;
import com.elrafen.pos.business.POSDataManager;
import com.elrafen.pos.dialog.PosPaymentResultDialog;
import com.elrafen.pos.model.PosSessionStatus;
import com.elrafen.pos.model.SaleCart;
import com.elrafen.pos.model.SaleOrder;
import com.elrafen.pos.model.dataview.DataViewSaleAccount;

import java.util.List;
import java.util.Map;

public class PosPaymentProcessFragment extends PaymentProcessFragment{
    protected TextView txtAmount;
    protected TextView txtChargeAmount;
    protected TextView txtCustomerName;
    protected View lblGuest;
    protected ODCompoundButton btnInvoice;
    protected View lblCheckNumber;
    /**
     * Stripe's card entry widget; getCardManuallyInput reads the typed card from it.
     */
    protected CardMultilineWidget cardInputWidget;
    protected TextView lblDollar;

    @Override
    protected void onPostCreate() {
        // The "Account" argument must be a DataViewSaleAccount, or this cast throws; getAccount
        // relies on it.
        account = (DataViewSaleAccount) getArguments().getSerializable("Account");
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.pos_payment_fm;
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);

        ltCash = view.findViewById(R.id.ltCash);
        lblCheckNumber = view.findViewById(R.id.lblCheckNumber);
        txtAmount = view.findViewById(R.id.txtAmount);
        txtChargeAmount = view.findViewById(R.id.txtChargeAmount);
        txtCustomerName = view.findViewById(R.id.txtCustomerName);
        lblGuest = view.findViewById(R.id.lblGuest);
        txtCheckNumber = view.findViewById(R.id.txtCheckNumber);
        txtNotes = view.findViewById(R.id.txtNotes);
        btnCash = view.findViewById(R.id.btnCash);
        btnCash.setListener(this::onCashViewClicked);
       btnCheck = view.findViewById(R.id.btnCheck);
      btnCheck.setListener(this::onCheckViewClicked);
        btnInvoice = view.findViewById(R.id.btnInvoice);
        btnInvoice.setListener(this::onInvoiceViewClicked);
        cardInputWidget = view.findViewById(R.id.cardInputWidget);
        lblDollar = view.findViewById(R.id.lblDollar);
        // The dollar label shows whatever currency sign the app is set to, not a fixed "$".
        lblDollar.setText(ApplicationDataManager.getCurrencySign());
    }

    @Override
    public void onCompleteButtonClicked() {
        // The session status is fetched only when none is cached; the cash payment then runs from
        // the fetch callback, after the data arrives.
        if (POSDataManager.getPosSessionStatus() == null) {
            loadPosSessionStatus(() -> {
                processCashPayment();
            });
        } else {
            processCashPayment();
        }
    }

    @Override
    protected void onStartProcessFlow() {
        // Invoice appears only when POS invoicing is supported and the buyer has a real account,
        // not a guest.
        btnInvoice.setVisibility(POSDataManager.shouldSupportInvoice() && !getAccount().isGuest() ? View.VISIBLE : View.GONE);
        chkSaveCard.setVisibility(getAccount().isGuest() ? View.GONE : View.VISIBLE);
        chkSaveReaderCard.setVisibility(!supportSavingReaderCard() || getAccount().isGuest() ? View.GONE : View.VISIBLE);

        // Guests have no account to look up cards for, so the saved-card request is skipped.
        if (!getAccount().isGuest()) {
            loadPreviousSavedCards();
        }

        // For an anonymous guest the card name field is left empty instead of holding a
        // placeholder name.
        if (!getAccount().isAnonymousGuest()) {
            txtCardName.setText(getAccount().getFullName());
        }

        // The charge amount arrives later through loadSaleCart's callback, which then redraws the
        // amount text.
        loadSaleCart();
    }

    @Override
    protected void setAmountText() {
        txtAmount.setText(Utils.formatPOSPrice(getTotalChargeAmount(), false));
        String chargeAmountText = "CHARGE AMOUNT: " + Utils.formatPOSPrice(getTotalChargeAmount());
        Spannable spannable = new SpannableString(chargeAmountText);

        // The span begins at the first currency sign. For example, with "$" and "CHARGE AMOUNT:
        // $12.50", moneyStart is 15 and the span covers indexes 15 to 21, so only "$12.50" turns
        // larger, bold and dark red.
        int moneyStart = chargeAmountText.indexOf(ApplicationDataManager.getCurrencySign());

        spannable.setSpan(new RelativeSizeSpan(1.3f), moneyStart, chargeAmountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), moneyStart, chargeAmountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.dark_red_text)), moneyStart, chargeAmountText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtChargeAmount.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    private void loadSaleCart(){
        POSDataManager.getSaleCart(getLastSaleCartId(), new BaseDataManager.DataManagerListener<SaleCart>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(SaleCart saleCart) {
                // Stores the cart total in chargeAmount, which getTotalChargeAmount returns for
                // the amount text.
                chargeAmount = saleCart.getTotalAmount();
                setAmountText();
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayWarningDialog(getActivity(), "Load sale cart fail: " + errorMessage);
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    protected void loadPosSessionStatus(Runnable onDownloadFinished) {
        POSDataManager.getPosSessionStatus(new BaseDataManager.DataManagerListener<PosSessionStatus>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(PosSessionStatus posSessionStatus) {
                // A null status goes to onPosSessionStatusMissing, and the finished callback is
                // run after it.
                if (posSessionStatus == null) {
                    onPosSessionStatusMissing("POS access denied!");
                }
                onDownloadFinished.run();
            }

            @Override
            public void onError(String errorMessage) {
                onPosSessionStatusMissing(errorMessage);
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)));
    }

    /**
     * Protected so subclasses can charge a cart other than the stored last one.
     */
    protected long getLastSaleCartId(){
        return POSDataManager.getLastSaleCartId();
    }

    protected void onPosSessionStatusMissing(String errorMessage) {
        DialogHelper.displayWarningDialog(getActivity(), "No Sale Cart found: " + errorMessage);
    }

    protected void onInvoiceViewClicked(){
        // Invoice shows the same cash layout as cash mode, but sets viewType so the payment is
        // sent as an invoice; check number fields are hidden.
        viewType = PaymentProcessFragment.ViewType.INVOICE;
        btnCash.setStatus(false);
        btnCheck.setStatus(false);
        btnCard.setStatus(false);
        btnInvoice.setStatus(true);
        lblCheckNumber.setVisibility(View.GONE);
        txtCheckNumber.setVisibility(View.GONE);
        scrollCard.setVisibility(View.GONE);
        ltCash.setVisibility(View.VISIBLE);
    }

    protected void onCashViewClicked() {
        // Each payment-mode method turns on exactly one of the four buttons and sets which input
        // panels show.
        viewType = PaymentProcessFragment.ViewType.CASH;
        btnCash.setStatus(true);
        btnCheck.setStatus(false);
        btnCard.setStatus(false);
        btnInvoice.setStatus(false);
        lblCheckNumber.setVisibility(View.GONE);
        txtCheckNumber.setVisibility(View.GONE);
        scrollCard.setVisibility(View.GONE);
        ltCash.setVisibility(View.VISIBLE);
    }

    protected void onCheckViewClicked(){
        viewType = PaymentProcessFragment.ViewType.CHECK;
        btnCheck.setStatus(true);
        btnCard.setStatus(false);
        btnCash.setStatus(false);
        btnInvoice.setStatus(false);
        scrollCard.setVisibility(View.GONE);
        ltCash.setVisibility(View.VISIBLE);
        // Check mode is the only mode that shows the check number label and field.
        lblCheckNumber.setVisibility(View.VISIBLE);
        txtCheckNumber.setVisibility(View.VISIBLE);
    }

    @Override
    protected void processPayment(String paymentMethod, Map<String, Object> paymentInfo) {
        DataViewSaleAccount account = getAccount();
        // Subclass hook that can change the payment map before it is sent; the default here does
        // nothing.
        remakePaymentInfo(paymentInfo);

        POSDataManager.processPayment(getLastSaleCartId(), paymentMethod, account.getId(), account.getFirstName(),
                account.getLastName(), account.getEmail(), account.getPhoneHome(), paymentInfo,
                new BaseDataManager.DataManagerListener<SaleOrder>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(SaleOrder saleOrder) {
                // Resetting the stored cart id to 0 makes later payments stop targeting the cart
                // that was just paid.
                POSDataManager.setLastSaleCartId(0L);

                Bundle dialogBundle = new Bundle();
                dialogBundle.putSerializable("SaleOrder", saleOrder);
                // Card details go to the result dialog only when a card was used.
                if(cardInfo != null){
                    dialogBundle.putSerializable("CardInfo", cardInfo);
                }
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), dialogBundle, "Payment Process", PosPaymentResultDialog.class);
            }

            @Override
            public void onError(String errorMessage) {
                // Drops everything up to the first "--", so "E12 -- Card declined" becomes "Card
                // declined"; messages without "--" pass through unchanged.
                int startErrorMessageIndex = errorMessage.indexOf("--");
                if (startErrorMessageIndex >= 0) {
                    errorMessage = errorMessage.substring(startErrorMessageIndex + 2).trim();
                }
                Bundle dialogBundle = new Bundle();
                dialogBundle.putString("ErrorMessage", errorMessage);
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(), dialogBundle, "Payment Process", PosPaymentResultDialog.class);
            }
        }, getDefaultProgressWatcher("Processing Payment"));
    }

    protected double getTotalChargeAmount() {
        return chargeAmount;
    }

    protected void remakePaymentInfo(Map<String, Object> paymentInfo) {

    }

    @Override
    protected DataViewSaleAccount getAccount() {
        return (DataViewSaleAccount)account;
    }

    @Override
    protected void showData() {
        super.showData();
        showAccountInfo();
    }

    protected void showAccountInfo() {
        // Anonymous guests are shown as "Anonymous"; the guest label shows for every guest
        // account.
        txtCustomerName.setText(getAccount().isAnonymousGuest() ? "Anonymous" : getAccount().getFullName());
        lblGuest.setVisibility(getAccount().isGuest() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void loadPreviousSavedCards() {
        POSDataManager.listAccountCards(getAccount().getId(), new BaseDataManager.DataManagerListener<List<CardInfo>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<CardInfo> savedCards) {
                showPreviousSavedCards(savedCards);
            }

            // A failed card lookup is silent, and the saved-card list is not updated.
            @Override
            public void onError(String errorMessage) {
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    @Override
    protected void deleteSaveCard(int position, long contactId) {
        POSDataManager.deleteAccountCard(position, contactId, new BaseDataManager.DataManagerListener<Boolean>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Boolean isDeleted) {
                // After a delete the whole card list is fetched again, not edited locally.
                loadPreviousSavedCards();
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayWarningDialog(getActivity(), "Delete saved card fail: " + errorMessage);
            }
        }, getDefaultProgressWatcher("Deleting card"));
    }

    @Override
    protected void initStripe() {
        // The Stripe client uses the publishable key from the client module data's team payment
        // info.
        this.stripe = new Stripe(getContext(), POSDataManager.getClientModuleData().getTeamPaymentInfo().getStripeAPIKey());
        // The card reader starts only if fine location permission is already granted; otherwise
        // permission is requested and the reader is not started here.
        if (ContextCompat.checkSelfPermission(getContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            PaymentProvider.getInstance().initializeCardReader(this);
        } else {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    19);
        }
    }

    @Override
    protected ClientModuleData getClientModuleData() {
        return POSDataManager.getClientModuleData();
    }

    @Override
    protected Card getCardManuallyInput() {
        return cardInputWidget.getCard();
    }
}
