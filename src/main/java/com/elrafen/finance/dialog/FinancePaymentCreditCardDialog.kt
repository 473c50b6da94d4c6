/*
 * Credit card payment dialog for finance payments: it adds the PaymentInfo argument to its view
 * model and reports a payment error by closing itself and posting a FINANCE_PAYMENT_FINISHED event
 * on the default EventBus.
 */
package com.elrafen.finance.dialog

import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.finance.model.PaymentInfo
import com.elrafen.mainset.remoting.MessageEvent
import org.greenrobot.eventbus.EventBus

class FinancePaymentCreditCardDialog : PaymentCreditCardDialog<FinancePaymentCreditCardViewModel>() {

    override fun readArguments() {
        super.readArguments()

        // The PaymentInfo is read from the arguments under the "PaymentInfo" key, after the base
        // class has read its own arguments.
        viewModel.paymentInfo =
            BundleCompat.getSerializable(
                arguments,
                "PaymentInfo",
                PaymentInfo::class.java
            )
    }

    override fun initViewModel(): FinancePaymentCreditCardViewModel {
        return ViewModelProviders.of(this)[FinancePaymentCreditCardViewModel::class.java]
    }

    override fun onPaymentError(errorMessage: String?) {
        dismissSelf()

        val event= MessageEvent("FINANCE_PAYMENT_FINISHED")
        // The error message, which may be null, travels as the event's extra data.
        event.setExtraData(errorMessage)
        EventBus.getDefault().post(event)
    }
}
