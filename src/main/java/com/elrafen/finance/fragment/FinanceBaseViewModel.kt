/*
 * Holds the card-management state and Stripe setup-intent flow shared by finance screens, and
 * reports progress through the inherited showWaitingMessage and showError events. Adding a card by
 * setup intent takes two steps. confirmPaymentSetup asks FinanceDataManager for a setup intent,
 * builds ConfirmSetupIntentParams from the returned string and card details, and publishes them on
 * onConfirmSetupIntentStart. The observer then runs the confirmation and passes the outcome to
 * handleSetupIntentResult, which publishes the PaymentMethod on onConfirmSetupIntentCompleted.
 * setParams must run first, because addNewCard and executeRemoveCard send currentAccountId, which
 * is otherwise 0. Subclasses react to server results through the abstract onNewCardAdded,
 * onCardEdited and onCardRemoved.
 */
package com.elrafen.finance.fragment

import android.content.Context
import com.stripe.android.PaymentConfiguration
import com.stripe.android.SetupIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.StripeIntent
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.EditCardInfo
import com.elrafen.finance.model.SetupIntentType
import com.elrafen.ondeck.businesses.BaseDataManager.DataManagerListener
import com.elrafen.payment.interfaces.IPaymentMethodInfo
import com.elrafen.payment.model.CardInfo

abstract class FinanceBaseViewModel : BaseParameterViewModel() {
    lateinit var editingCardInfo: EditCardInfo
    /**
     * Stores the type of the pending confirmation. It is set only when confirmation params are
     * published, and clearSetupIntent resets it to null.
     */
    var setupIntentType: SetupIntentType? = null
    var originalCard: IPaymentMethodInfo? = null
    /**
     * Stays null when no publishable key was supplied to initStripe.
     */
    var stripe: Stripe? = null
        private set
    var currentAccountId: Long = 0
        private set

    /**
     * One-shot events, so each set of params or completed payment method is delivered to observers
     * once.
     */
    val onConfirmSetupIntentStart by lazy {
        SingleLiveEvent<ConfirmSetupIntentParams>()
    }
    val onConfirmSetupIntentCompleted by lazy {
        SingleLiveEvent<PaymentMethod>()
    }

    fun clearSetupIntent() {
        setupIntentType = null
    }

    fun confirmPaymentSetup(
        setupIntentType: SetupIntentType,
        editCardInfo: EditCardInfo,
        loadingMessage: String?
    ) {
        showWaitingMessage.value = loadingMessage
        FinanceDataManager.addSetupIntent(object : DataManagerListener<String> {

            // The response string is used as the client secret of the setup intent when building
            // the confirmation params.
            override fun onResponse(response: String) {
                val billingDetails = PaymentMethod.BillingDetails.Builder()
                    .setName(editCardInfo.cardName)
                    .build()

                val paymentMethodCardParams = editCardInfo.paymentMethodCardParams
                // Without card params there is nothing to confirm, so only the waiting message is
                // dismissed and an error is shown.
                if (paymentMethodCardParams != null) {
                    val paymentMethodCreateParams = PaymentMethodCreateParams.create(
                        paymentMethodCardParams
                        , billingDetails
                    )
                    val confirmParams = ConfirmSetupIntentParams.create(paymentMethodCreateParams, response)
                    // Recorded before the event is published, so observers reading setupIntentType
                    // see the new value.
                    this@FinanceBaseViewModel.setupIntentType = setupIntentType
                    this@FinanceBaseViewModel.onConfirmSetupIntentStart.value = confirmParams
                    showWaitingMessage.value = null //dismiss waiting message
                }else{
                    showWaitingMessage.value = null //dismiss waiting message
                    showError.value = "Cannot get payment method in this card!"
                }
            }

            override fun onError(message: String) {
                showWaitingMessage.value = null //dismiss waiting message
                showError.value = message
            }

            override fun onPrepare() {
            }
        }, null)
    }

    fun confirmPaymentSetup(
        setupIntentType: SetupIntentType,
        cardName: String,
        card: PaymentMethodCreateParams.Card,
        loadingMessage: String?
    ) {
        showWaitingMessage.value = loadingMessage
        FinanceDataManager.addSetupIntent(object : DataManagerListener<String> {

            override fun onResponse(response: String) {
                val billingDetails = PaymentMethod.BillingDetails.Builder()
                    .setName(cardName)
                    .build()
                val paymentMethodCreateParams = PaymentMethodCreateParams.create(
                    card
                    , billingDetails
                )
                val confirmParams = ConfirmSetupIntentParams.create(paymentMethodCreateParams, response)
                this@FinanceBaseViewModel.setupIntentType = setupIntentType
                this@FinanceBaseViewModel.onConfirmSetupIntentStart.value = confirmParams
            }

            override fun onError(message: String) {
                showWaitingMessage.value = null //dismiss waiting message
                showError.value = message
            }

            override fun onPrepare() {
            }
        }, null)
    }

    /**
     * Checks run in order: an exception first, then a missing result, then the intent status. Only
     * a Succeeded intent that carries a payment method produces a completion event.
     */
    fun handleSetupIntentResult(intentResult: SetupIntentResult?, exception: java.lang.Exception?) {
        showWaitingMessage.value = null
        if (exception != null) {
            showError.value = "Authentication confirmation failed!"
            return
        }
        if (intentResult == null) {
            showError.value = "Setup Intent failed!"
            return
        }
        val stripeIntent = intentResult.intent
        val status = stripeIntent.status

        if (status == StripeIntent.Status.Succeeded && stripeIntent.paymentMethod != null) {
            val paymentMethod = stripeIntent.paymentMethod!!
            this.onConfirmSetupIntentCompleted.value = paymentMethod
        } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
            // For RequiresPaymentMethod, the error text comes from the intent's last setup error
            // and may be null.
            showError.value = stripeIntent.lastSetupError?.message
        } else {
            showError.value = "Setup Intent failed"
        }
    }

    fun initStripe(context: Context, publishableKey: String?) {
        try {
            // PaymentConfiguration is always initialised, with a placeholder key when none is
            // given, while a Stripe instance is created only for a non-empty key. If either step
            // throws, the exception is ignored and stripe keeps its previous value.
            PaymentConfiguration.init(context, if (publishableKey.isNullOrEmpty()) "not_available" else publishableKey)
            stripe = if (!publishableKey.isNullOrEmpty()) Stripe(context, publishableKey) else null
        } catch (_:Exception) {}
    }


    override fun setParams(params: List<Any?>) {
        // params[0] must be a Long. Any other type throws ClassCastException, and an empty list
        // throws IndexOutOfBoundsException.
        currentAccountId = params[0] as Long
    }

    fun addNewCard(editInfo: EditCardInfo, stripeToken: String, loadingMessage: String?) {
        showWaitingMessage.value = loadingMessage
        // The callback receives either the created card or null together with an optional message,
        // which is appended to the error text or replaced by "Unknown reason".
        FinanceDataManager.makeCreationCreditCard(stripeToken, currentAccountId, editInfo) { response, s ->
            showWaitingMessage.value = null
            if (response != null) {
                onNewCardAdded(response)
            } else {
                showError.value = "Added card failure! ${s ?: "Unknown reason"}"
            }
        }
    }

    protected abstract fun onNewCardAdded(cardInfo: CardInfo)

    fun editCard(
        paymentMethod: IPaymentMethodInfo,
        editInfo: EditCardInfo,
        stripeToken: String,
        loadingMessage: String?
    ) {
        showWaitingMessage.value = loadingMessage
        // paymentMethod must be a CardInfo or the cast throws. The passed object is changed in
        // place before the request is sent, so callers holding it see the new values even if the
        // update fails.
        val cardWallet = paymentMethod as CardInfo
        cardWallet.firstName = editInfo.firstName
        cardWallet.lastName = editInfo.lastName
        cardWallet.zip = editInfo.zipCode
        cardWallet.token = stripeToken
        cardWallet.last4 = editInfo.cardNumber
        // A null response and onError both end with the same "Update card failed!" message, so the
        // server's error text is not shown.
        FinanceDataManager.updateAccountCreditCardInfo(cardWallet.id.toLong(), cardWallet, object : DataManagerListener<CardInfo> {
            override fun onResponse(response: CardInfo?) {
                showWaitingMessage.value = null
                if (response != null) {
                    onCardEdited(response)
                } else {
                    showError.value = "Update card failed!"
                }
            }

            override fun onError(message: String) {
                showWaitingMessage.value = null
                showError.value = "Update card failed!"
            }

            override fun onPrepare() {
            }
        }, null)
    }

    protected abstract fun onCardEdited(cardInfo: CardInfo)

    fun executeRemoveCard(cardInfo: CardInfo, loadingMessage: String?) {
        showWaitingMessage.value = loadingMessage
        // Success depends on the Boolean response. False shows a generic error, while onError
        // includes the server message.
        FinanceDataManager.deleteAccountCard(currentAccountId, cardInfo.id.toLong(), object : DataManagerListener<Boolean> {
            override fun onResponse(response: Boolean) {
                showWaitingMessage.value = null
                if (response) {
                    onCardRemoved()
                } else {
                    showError.value = "Remove card failed"
                }
            }

            override fun onError(message: String) {
                showWaitingMessage.value = null
                showError.value = "Error durring remove card\n please try again later\n${message}"
            }

            override fun onPrepare() {
            }
        }, null)
    }

    protected abstract fun onCardRemoved()
}
