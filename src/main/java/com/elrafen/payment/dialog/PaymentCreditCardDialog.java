/*
 * Runs a card-present payment for the account in the "Account" argument and reports the outcome on
 * the EventBus. One second after the view is created it calls createPaymentIntent, which is an
 * empty hook here. createTerminalPaymentIntent starts a chain: create an intent, collect a payment
 * method from the reader, process it, then submit the payment for the last sale cart through
 * POSDataManager. A processed charge posts POS_PAYMENT_CARD_INSERTED with a CardInfo, and the end
 * of the chain posts POS_PAYMENT_FINISHED carrying either the SaleOrder or an error String. Back,
 * dialog cancel and the menu cancel item ask for confirmation before closing.
 */
package com.elrafen.payment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.stripe.stripeterminal.model.external.Charge;
import com.stripe.stripeterminal.model.external.PaymentIntent;
import com.stripe.stripeterminal.model.external.ReaderDisplayMessage;
import com.stripe.stripeterminal.model.external.ReaderInputOptions;
import com.stripe.stripeterminal.model.external.TerminalException;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.payment.model.CardInfo;
import com.elrafen.payment.provider.PaymentProvider;
import com.elrafen.pos.business.POSDataManager;
import com.elrafen.pos.model.SaleOrder;
import com.elrafen.pos.model.dataview.DataViewSaleAccount;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PaymentCreditCardDialog extends BaseDialogFragment {
    private DataViewSaleAccount account;
    private boolean saveCard;
    /**
     * The delayed start is posted on this handler so that onDestroyView can remove it; otherwise
     * the intent could be created after the view is gone.
     */
    private final Handler handler = new Handler();
    /**
     * Kept in a field so the same Runnable instance is both posted and removed.
     */
    private final Runnable createIntentRunnable = this::createPaymentIntent;

    private void cancelPayment(Runnable exitRunnable) {
        ConfirmDialog.ConfirmDialogListener confirmDialogListener = new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKButtonClicked() {
                // Confirming runs the exit action first and then stops reader collection.
                exitRunnable.run();
                PaymentProvider.getInstance().cancelCollectingPaymentReader();
            }

            @Override
            public void onCancelButtonClicked() {

            }
        };
        // The positive button is labeled with the yes string and the negative one with the
        // continue string.
        DialogHelper.displayConfirmDialog(getActivity(), "Cancel Payment", "Are you sure you want to cancel charging the cart?",
                UIHelper.getResourceString(getContext(), R.string.label_yes),
                null,
                confirmDialogListener,
                UIHelper.getResourceString(getContext(), R.string.label_continue), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments must be non-null; the account supplies the id, names, email and phone at
        // submission, and "SaveCard" defaults to false when absent.
        account = (DataViewSaleAccount) arguments.getSerializable("Account");
        saveCard = arguments.getBoolean("SaveCard", false);
        // Without this, onCreateOptionsMenu is not called and the cancel menu item never appears.
        setHasOptionsMenu(true);
        // Registered here and unregistered in onDestroy, so the subscription spans the fragment's
        // lifetime rather than its view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(getContext().getResources().getString(R.string.pos_process_payment_credit_card_title).toUpperCase());
        View view = inflater.inflate(R.layout.pos_process_payment_credit_card_dialog, container, false);
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            AnalyticsService.INSTANCE.trackScreenView("POS - Process Payment Cancel");
            // Unlike back and the menu item, this button stops the reader and closes at once,
            // without confirmation.
            PaymentProvider.getInstance().cancelCollectingPaymentReader();
            dismissSelf();
        });
        // The 1000 ms delay is removed in onDestroyView if the view goes away first.
        handler.postDelayed(createIntentRunnable, 1000);
        return view;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(createIntentRunnable);
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.cancel_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_cancel) {
            cancelPayment(this::dismissSelf);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empty in this class, so the delayed start does nothing unless a subclass overrides it.
     */
    protected void createPaymentIntent() {
    }

    protected void createTerminalPaymentIntent() {
        // The waiting screen stays up until collection reports a result or a reader prompt; on
        // failure it is dismissed before the error is reported.
        BaseActivity.getInstance().displayWaitingScreen("Collecting method");
        PaymentProvider.getInstance().createTerminalPaymentIntent(new PaymentProvider.IPaymentEvent<PaymentIntent>() {
            @Override
            public void onSuccess(PaymentIntent r) {
                LogUtils.i("Payment Process: Payment Intent created: " + r.getStatus().name());
                collectPaymentMethod(r);
            }

            @Override
            public void onFailure(TerminalException e) {
                LogUtils.i("Payment Process: No Payment Intent created!: " + e.getErrorMessage());
                BaseActivity.getInstance().dismissWaitingScreen();
                onPaymentError("No Payment Intent created! Reason: " + e.getErrorMessage());
            }
        });
    }

    private void collectPaymentMethod(PaymentIntent paymentIntent) {
        PaymentProvider.getInstance().collectPayment(paymentIntent, new PaymentProvider.ICollectPayment() {
            @Override
            public void onSuccess(PaymentIntent r) {
                LogUtils.i("Payment Process: Payment Intent method collected: " + r.getStatus().name());
                BaseActivity.getInstance().dismissWaitingScreen();
                processPayment(r);
            }

            @Override
            public void onFailure(TerminalException e) {
                LogUtils.i("Payment Process: No Payment Method found!: " + e.getErrorMessage());
                BaseActivity.getInstance().dismissWaitingScreen();
                // A collection failure is reported to subscribers only while the dialog is
                // visible; otherwise it is only logged.
                if (isVisible()) {
                    onPaymentError("No Payment Method found! Reason: " + e.getErrorMessage());
                }
            }

            @Override
            public void onRequestReaderDisplayMessage(@Nonnull ReaderDisplayMessage readerDisplayMessage) {
                LogUtils.i("Payment Process: Collect Payment-onRequestReaderDisplayMessage: " + readerDisplayMessage.toString());
                // Each reader prompt, whether display or input, clears the waiting screen.
                BaseActivity.getInstance().dismissWaitingScreen();
            }

            @Override
            public void onRequestReaderInput(@Nonnull ReaderInputOptions readerInputOptions) {
                BaseActivity.getInstance().dismissWaitingScreen();
            }
        });
    }

    private void processPayment(PaymentIntent paymentIntent) {
        // This waiting screen stays up through the server submission and is dismissed in that
        // submission's callbacks or in onFailure here.
        getActivity().runOnUiThread(() -> BaseActivity.getInstance().displayWaitingScreen("Processing payment"));
        PaymentProvider.getInstance().processPayment(paymentIntent, new PaymentProvider.ICollectPayment() {
            @Override
            public void onSuccess(PaymentIntent r) {
                LogUtils.i("Payment Process: Process Payment confirmed: " + r.getStatus().name());
                PaymentIntent paymentIntent = r;
                // Only the first charge is read; its card-present details supply the last four
                // digits, the expiry and the brand.
                if (paymentIntent.getCharges().size() > 0) {
                    Charge charge = (Charge) paymentIntent.getCharges().get(0);
                    CardInfo cardInfo = new CardInfo();
                    cardInfo.setLast4(charge.getPaymentMethodDetails().getCardPresentDetails().getLast4());
                    cardInfo.setExpM(charge.getPaymentMethodDetails().getCardPresentDetails().getExpMonth());
                    cardInfo.setExpY(charge.getPaymentMethodDetails().getCardPresentDetails().getExpYear());
                    // The card type is set only when the reader's brand matches a known card type.
                    if (FinanceDataManager.getClientModuleData().getCardTypeByName(charge.getPaymentMethodDetails().getCardPresentDetails().getBrand()) != null) {
                        cardInfo.setCardType(FinanceDataManager.getClientModuleData().getCardTypeByName(charge.getPaymentMethodDetails().getCardPresentDetails().getBrand()).getCode());
                    }
                    MessageEvent msg = new MessageEvent("POS_PAYMENT_CARD_INSERTED");
                    msg.setExtraData(cardInfo);
                    // Posted before submission, so subscribers get the card details even if the
                    // server call later fails.
                    EventBus.getDefault().post(msg);
                }
                // The map carries saveCard from the arguments plus the terminal intent id under
                // "terminalPaymentId".
                Map<String, Object> processInfo = getPaymentProcessInfo();
                processInfo.put("terminalPaymentId", paymentIntent.getId());
                processPayment("CreditCard", processInfo);
            }

            @Override
            public void onFailure(TerminalException e) {
                getActivity().runOnUiThread(() -> BaseActivity.getInstance().dismissWaitingScreen());
                LogUtils.i("Payment Process: Process Payment failed!: " + e.getErrorMessage());
                onPaymentError("Process Payment failed! Reason: " + e.getErrorMessage());
            }

            @Override
            public void onRequestReaderInput(@Nonnull ReaderInputOptions readerInputOptions) {

            }

            @Override
            public void onRequestReaderDisplayMessage(@Nonnull ReaderDisplayMessage readerDisplayMessage) {
                LogUtils.i("Payment Process: Process Payment-onRequestReaderDisplayMessage: " + readerDisplayMessage.toString());
            }
        });
    }

    /**
     * A fresh map is built on each call, and processPayment adds to it before submitting.
     */
    protected Map<String, Object> getPaymentProcessInfo() {
        Map<String, Object> processInfo = new HashMap<>();
        processInfo.put("saveCard", this.saveCard);
        return processInfo;
    }

    protected DataViewSaleAccount getAccount() {
        return account;
    }

    protected void processPayment(String paymentType, Map<String, Object> processInfo) {
        try {
            // The reader work is stopped before submitting; any exception from these three calls
            // is discarded, so the submission still runs.
            PaymentProvider.getInstance().cancelCollectingPaymentReader();
            PaymentProvider.getInstance().cancelCollectingReusableCard();
            PaymentProvider.getInstance().disconnectReader();
        } catch (Exception e) {
        }

        final Account a = getAccount();
        // The cart id is reset to 0L only on success, so after an error it still names the same
        // cart.
        long cartId = POSDataManager.getLastSaleCartId();
        // getAccount is declared to return DataViewSaleAccount, so both casts succeed; a null
        // account fails at a.getId().
        POSDataManager.processPayment(cartId, paymentType, a.getId(), a.getFirstName(),
                a.getLastName(), ((DataViewSaleAccount) a).getEmail(), ((DataViewSaleAccount) a).getPhoneHome(), processInfo, new BaseDataManager.DataManagerListener<SaleOrder>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(SaleOrder result) {
                        POSDataManager.setLastSaleCartId(0L);

                        // The UI work runs via runOnUiThread, so getActivity must still be
                        // non-null when the response arrives.
                        getActivity().runOnUiThread(() -> {
                            BaseActivity.getInstance().dismissWaitingScreen();
                            dismissSelf();
                            MessageEvent msg = new MessageEvent("POS_PAYMENT_FINISHED");
                            msg.setExtraData(result);
                            EventBus.getDefault().post(msg);
                        });
                    }

                    @Override
                    public void onError(String message) {
                        getActivity().runOnUiThread(() -> {
                            String errorMessage = message;
                            BaseActivity.getInstance().dismissWaitingScreen();
                            dismissSelf();
                            // Text before "--" is dropped, so "Declined -- Card expired" becomes
                            // "Card expired"; a message without "--" is kept whole.
                            int indexTitle = errorMessage.indexOf("--");
                            if(indexTitle >= 0) errorMessage = errorMessage.substring(indexTitle + 2).trim();
                            onPaymentError(errorMessage);
                        });
                    }
                }, null);
    }

    /**
     * Success and failure share POS_PAYMENT_FINISHED; subscribers tell them apart by whether the
     * extra data is a SaleOrder or a String.
     */
    protected void onPaymentError(String message) {
        this.dismissSelf();
        MessageEvent msg = new MessageEvent("POS_PAYMENT_FINISHED");
        msg.setExtraData(message);
        EventBus.getDefault().post(msg);
    }

    /**
     * Subscribed to MessageEvent but ignores every event, including the ones this dialog posts
     * itself.
     */
    @Override
    @Subscribe
    public void onEvent(MessageEvent msg) {
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    @Override
    public boolean handleBackPressed() {
        // Back goes through the confirmation, and returning true stops any further default back
        // handling.
        cancelPayment(this::dismissSelf);
        return true;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog also asks for confirmation before it closes.
        cancelPayment(this::dismissSelf);
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }
}
