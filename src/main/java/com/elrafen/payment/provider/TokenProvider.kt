package com.elrafen.payment.provider

import com.stripe.stripeterminal.external.callable.ConnectionTokenCallback
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider
import com.elrafen.finance.service.IFinancePaymentProcessingService
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.payment.provider.PaymentProvider.ENGINE
import com.elrafen.payment.service.IPaymentService

class TokenProvider : ConnectionTokenProvider {
    protected var tokenProviderListener: PaymentProvider.ITokenProvider? = null

    private var engine: ENGINE? = null

    /**
     * Picks which service supplies the token and which listener hears of it. Set this before the
     * terminal asks for a token.
     */
    fun setEngine(listener: PaymentProvider.ITokenProvider?, engine: ENGINE?) {
        this.tokenProviderListener = listener
        this.engine = engine
    }

    /**
     * Any engine other than POS, including null, fetches the token through the finance service.
     */
    override fun fetchConnectionToken(callback: ConnectionTokenCallback) {
        if (engine == ENGINE.POS) {
            fetchConnectionTokenForPOSEngine(callback)
        } else {
            fetchConnectionTokenForFinanceEngine(callback)
        }
    }

    private fun fetchConnectionTokenForPOSEngine(connectionTokenCallback: ConnectionTokenCallback) {
        val token = ServiceFactory.get(
            IPaymentService::class.java
        ).terminalReaderConnectionToken

        LogUtils.i("Payment Process: fetchConnectionToken of POS")
        // The fetch is synchronous. A null token throws here, before the callback or the listener
        // is reached.
        connectionTokenCallback.onSuccess(token!!)

        if (tokenProviderListener != null) {
            // The listener hears of the token only after Stripe's callback has received it.
            tokenProviderListener?.onTokenRegistered(token)
        }
    }

    private fun fetchConnectionTokenForFinanceEngine(connectionTokenCallback: ConnectionTokenCallback) {
        val token = ServiceFactory.get(
            IFinancePaymentProcessingService::class.java
        ).terminalReaderConnectionToken

        LogUtils.i("Payment Process: fetchConnectionToken of Finance")
        connectionTokenCallback.onSuccess(token!!)

        if (tokenProviderListener != null) {
            tokenProviderListener?.onTokenRegistered(token)
        }
    }
}
