/*
 * View model that connects the card reader and creates payment intents for a finance payment held
 * in paymentInfo. initTerminal initializes the reader with the client module's stripeLocationId;
 * createPaymentIntent uses paymentInfo's account and amount with the team's payment currency,
 * reports failures through showError and, on success, moves on to retrievePaymentIntent.
 */
package com.elrafen.finance.dialog

import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.PaymentInfo
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.payment.model.TerminalPaymentIntentInfo
import com.elrafen.payment.provider.PaymentProvider

class FinancePaymentCreditCardViewModel: PaymentCreditCardViewModel() {

    /**
     * Must be set before createPaymentIntent; while null, no intent is requested.
     */
    var paymentInfo: PaymentInfo? = null


    override fun initTerminal() {
        // The location id comes from a null-safe chain, so it is null when client module data or
        // its store location is missing; both token callbacks ignore their results.
        PaymentProvider.initializeCardReader(
            FinanceDataManager.getClientModuleData()?.teamStoreLocation?.stripeLocationId,
            object : PaymentProvider.ITokenProvider {
                override fun onFailure(message: String) {}

                override fun onTokenRegistered(token: String) {}
            })
    }

    override fun createPaymentIntent() {
        paymentInfo?: return

        // Throws if client module data is null, since its team currency is read with a non-null
        // assertion.
        PaymentProvider.createPaymentIntent(
            paymentInfo!!.accountId.toLong(),
            paymentInfo!!.amount,
            "",
            FinanceDataManager.getClientModuleData()!!.teamPaymentInfo.currency,
            object : BaseDataManager.DataManagerListener<TerminalPaymentIntentInfo> {
                override fun onPrepare() {

                }

                override fun onError(message: String) {
                    LogUtils.i("Payment Process: No Payment Intent created!: $message")
                    // Posting to showError lets the observing dialog display the reason from a
                    // background callback thread.
                    showError.postValue("No Payment Intent created! Reason: $message")
                }

                override fun onResponse(response: TerminalPaymentIntentInfo) {
                    // The response object is not used; the flow continues by retrieving the
                    // payment intent.
                    retrievePaymentIntent()
                }

            }
        )
    }


}
