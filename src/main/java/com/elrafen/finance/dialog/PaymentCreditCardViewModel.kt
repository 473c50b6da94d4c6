/*
 * Runs a terminal card payment as three asynchronous PaymentProvider steps: retrieve the payment
 * intent, collect a payment method on the reader, then process it. Each success callback starts
 * the next step. Each failure reports on a different channel: showError for retrieval,
 * onPaymentErrorVisible for collection and onPaymentError for processing. A processed payment
 * publishes card details when a charge exists, then releases the reader, posts the collected
 * payment info on the default EventBus and sets onCompletePayment to true. Subclasses supply
 * initTerminal and createPaymentIntent and can extend getPaymentProcessInfo.
 */
package com.elrafen.finance.dialog

import com.stripe.stripeterminal.external.models.PaymentIntent
import com.stripe.stripeterminal.external.models.ReaderDisplayMessage
import com.stripe.stripeterminal.external.models.ReaderInputOptions
import com.stripe.stripeterminal.external.models.TerminalException
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.payment.model.CardInfo
import com.elrafen.payment.provider.PaymentProvider
import com.elrafen.pos.model.dataview.DataViewSaleAccount

import org.greenrobot.eventbus.EventBus

abstract class PaymentCreditCardViewModel : BaseViewModel() {
    /**
     * Filled by the dialog's readArguments.
     */
    var account: DataViewSaleAccount? = null
    var saveCard = false
    /**
     * Each event is created on first access; the dialog observes all three.
     */
    val onPaymentError by lazy {
        SingleLiveEvent<String?>()
    }
    val onPaymentErrorVisible by lazy {
        SingleLiveEvent<String?>()
    }
    val onCompletePayment by lazy {
        SingleLiveEvent<Boolean>()
    }

    abstract fun initTerminal()

    abstract fun createPaymentIntent()

    /**
     * Returns a new map on each call, which the processing step then extends with
     * terminalPaymentId.
     */
    open fun getPaymentProcessInfo(): MutableMap<String, Any?> {
        val result = mutableMapOf<String, Any?>()
        result["saveCard"] = saveCard

        return result
    }

    /**
     * Public entry to the retrieve, collect and process chain.
     */
    fun retrievePaymentIntent() {
        showWaitingMessage.postValue("Collecting method")
        retrieveTerminalPaymentIntent()
    }

    private fun retrieveTerminalPaymentIntent() {
        showWaitingMessage.postValue("Collecting method")
        PaymentProvider.retrieveTerminalPaymentIntent(object : PaymentProvider.IPaymentEvent<PaymentIntent> {
            override fun onSuccess(data: PaymentIntent?) {
                LogUtils.i("Payment Process: Payment Intent created: ${data?.status?.name ?: "status is null"}")

                // A success callback with a null intent is treated as a failure: the waiting
                // message is cleared, an error is shown and the chain stops.
                if (data == null) {
                    showWaitingMessage.postValue(null)
                    showError.postValue("No Payment Intent created! Reason: ${"PaymentIntent is null"}")
                    return
                }

                collectPaymentMethod(data)
            }

            override fun onFailure(exception: TerminalException?) {
                LogUtils.i("Payment Process: No Payment Intent created!: ${exception?.errorMessage}")
                showWaitingMessage.postValue(null)
                showError.postValue("No Payment Intent created! Reason: ${exception?.errorMessage}")
            }
        })
    }

    private fun collectPaymentMethod(paymentIntent: PaymentIntent) {
        PaymentProvider.collectPayment(paymentIntent, object : PaymentProvider.ICollectPayment {
            override fun onSuccess(data: PaymentIntent?) {
                LogUtils.i("Payment Process: Payment Intent method collected: ${data?.status?.name}")
                // Cleared before the null check so the waiting message disappears on both
                // outcomes.
                showWaitingMessage.postValue(null)
                if (data == null) {
                    onPaymentErrorVisible.postValue("No Payment Method found! Reason: ${"PaymentIntent is null"}")
                    return
                }
                processPayment(data)
            }

            override fun onFailure(exception: TerminalException?) {
                LogUtils.i("Payment Process: No Payment Method found!: ${exception?.errorMessage}")
                showWaitingMessage.postValue(null)
                onPaymentErrorVisible.postValue("No Payment Method found! Reason: ${exception?.errorMessage}")
            }

            override fun onRequestReaderInput(options: ReaderInputOptions?) {
                // The waiting screen is removed once the reader asks for card input or shows a
                // message.
                BaseActivity.getInstance()?.dismissWaitingScreen()
            }

            override fun onRequestReaderDisplayMessage(message: ReaderDisplayMessage?) {
                LogUtils.i("Payment Process: Collect Payment-onRequestReaderDisplayMessage: ${message}")
                BaseActivity.getInstance()?.dismissWaitingScreen()
            }
        })
    }

    private fun processPayment(paymentIntent: PaymentIntent) {
        showWaitingMessage.postValue("Processing payment")
        PaymentProvider.processPayment(paymentIntent, object : PaymentProvider.ICollectPayment {
            override fun onSuccess(data: PaymentIntent?) {
                // Card details are published only when at least one charge exists, and only the
                // first charge is read; the payment info is posted either way.
                if (data != null && data.charges.isNotEmpty()) {
                    val charge = data.charges.get(0)
                    val info = CardInfo()
                    val card = charge.paymentMethodDetails?.cardPresentDetails
                    info.last4 = card?.last4
                    info.expM = safe(card?.expMonth)
                    info.expY = safe(card?.expYear)
                    val brand = safe(card?.brand)
                    val cardType = FinanceDataManager.getClientModuleData()?.getCardTypeByName(brand)
                    info.cardType = safe(cardType?.code)
                    EventBus.getDefault().post(MessageEvent("POS_PAYMENT_CARD_INSERTED").apply { setExtraData(info) })
                }
                val paymentInfo = getPaymentProcessInfo()
                // Null when data is null.
                paymentInfo["terminalPaymentId"] = data?.id
                processPayment("CreditCard", paymentInfo)
            }

            // Unlike collection failures, this posts to onPaymentError, which the dialog acts on
            // even when it is not visible.
            override fun onFailure(exception: TerminalException?) {
                showWaitingMessage.postValue(null)
                onPaymentError.postValue("Process Payment failed! Reason: ${exception?.errorMessage}")
            }

            override fun onRequestReaderInput(options: ReaderInputOptions?) {
            }

            override fun onRequestReaderDisplayMessage(message: ReaderDisplayMessage?) {
                LogUtils.i("Payment Process: Process Payment-onRequestReaderDisplayMessage: ${message}")
            }
        })
    }

    protected fun processPayment(paymentMethod: String, paymentInfoMap: Map<String, Any?>) {
        try {
            // If any of these calls throws, the remaining ones are skipped, but the finally block
            // still reports the payment and completes.
            PaymentProvider.cancelCollectingPaymentReader()
            PaymentProvider.cancelCollectingReusableCard()
            PaymentProvider.disconnectReader()
        } catch (e: Exception) {
            return
        } finally {
            // The collected payment is reported even when releasing the reader fails
            EventBus.getDefault().post(MessageEvent("TERMINAL_PAYMENT_INFO_COLLECTED_EVENT").apply {
                setExtraData(hashMapOf<String, Any?>("TERMINAL_PAYMENT_INFO_METHOD" to paymentMethod,
                    "TERMINAL_PAYMENT_INFO_MAP" to paymentInfoMap))
            })
            // The dialog's onCompletePayment observer dismisses the screen when this is true.
            onCompletePayment.postValue(true)
        }
    }
}
