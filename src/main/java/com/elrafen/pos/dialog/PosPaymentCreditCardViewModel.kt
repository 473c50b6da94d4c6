/*
 * Extends the card-payment view model for point of sale. Terminal setup runs in two steps. The
 * no-argument initTerminal() only checks that a store location is stored and then signals the
 * view. The view later calls initTerminal(String) with the Stripe location to start the card
 * reader. Payment intents are created against the last sale cart, and the fee-skip flag and note
 * are added to the reported process info.
 */
package com.elrafen.pos.dialog

import android.text.TextUtils
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.finance.dialog.PaymentCreditCardViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.payment.model.TerminalPaymentIntentInfo
import com.elrafen.payment.provider.PaymentProvider
import com.elrafen.pos.business.POSDataManager

class PosPaymentCreditCardViewModel : PaymentCreditCardViewModel() {
    /**
     * Set from the dialog arguments, this flag is passed to intent creation and also written into
     * the process info.
     */
    var skipProcessingFee = false
    val onInitTerminalError = SingleLiveEvent<String>()
    val onInitTerminalSuccess = SingleLiveEvent<Boolean>()
    var ccPaymentNote: String? = null

    override fun initTerminal() {
        // A location id of zero counts as no stored location, so setup stops here and the reader
        // is never initialized.
        if (POSDataManager.getLastStoreLocationId() == 0L) {
            onInitTerminalError.postValue("Cannot know your store location. Please ask your admin for help.")
            return
        }
        onInitTerminalSuccess.postValue(true)
    }

    override fun createPaymentIntent() {
        // With no account, no intent is created and no event is posted.
        account?.let {
            PaymentProvider.createPaymentIntent(
                it,
                skipProcessingFee,
                POSDataManager.getLastSaleCartId(),
                object : BaseDataManager.DataManagerListener<TerminalPaymentIntentInfo> {
                    override fun onResponse(data: TerminalPaymentIntentInfo) {
                        // The returned intent data is not read here; retrievePaymentIntent()
                        // continues the flow.
                        retrievePaymentIntent()
                    }

                    override fun onError(message: String) {
                        LogUtils.i("Payment Process: No Payment Intent created!: $message")
                        onPaymentError.postValue("No Payment Intent created! Reason: $message")
                    }

                    override fun onPrepare() {
                    }
                })
        }
    }


    fun initTerminal(stripeLocationId: String) {
        // Reader failures reuse onInitTerminalError, so the dialog shows them the same way as a
        // missing location.
        PaymentProvider.initializeCardReader(
            stripeLocationId,
            object : PaymentProvider.ITokenProvider {
                override fun onFailure(message: String) {
                    LogUtils.i("Payment Process: Card reader initialization failed: $message")
                    onInitTerminalError.postValue(message)
                }

                override fun onTokenRegistered(token: String) {
                }

            })
    }

    override fun getPaymentProcessInfo(): MutableMap<String, Any?> {
        // Starts from the base map and adds the POS fields. For example, skip set to true with the
        // note "x" adds skipProcessingFee=true and note="x".
        val paymentProcessInfo = super.getPaymentProcessInfo()
        with(paymentProcessInfo) {
            put("skipProcessingFee", skipProcessingFee)
            // A null or empty note adds no "note" entry to the map.
            if (!TextUtils.isEmpty(ccPaymentNote)) {
                put("note", ccPaymentNote)
            }
        }
        return paymentProcessInfo
    }
}
