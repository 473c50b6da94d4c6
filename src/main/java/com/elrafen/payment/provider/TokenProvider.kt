/*
 * Supplies Stripe Terminal connection tokens by calling one of two remote services, chosen by the
 * engine set through setEngine. Both paths fetch synchronously and report errors and null tokens
 * through the SDK callback's onFailure. On success they pass the token to the callback and then to
 * the optional listener.
 */
package com.elrafen.payment.provider

import com.stripe.stripeterminal.external.callable.ConnectionTokenCallback
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider
import com.stripe.stripeterminal.external.models.ConnectionTokenException
import com.elrafen.finance.service.IFinancePaymentProcessingService
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.payment.provider.PaymentProvider.ENGINE
import com.elrafen.payment.service.IPaymentService

class TokenProvider : ConnectionTokenProvider {
    protected var tokenProviderListener: PaymentProvider.ITokenProvider? = null

    private var engine: ENGINE? = null

    /**
     * Call this before the SDK requests a token; until then engine is null and fetches go to the
     * finance service.
     */
    fun setEngine(listener: PaymentProvider.ITokenProvider?, engine: ENGINE?) {
        this.tokenProviderListener = listener
        this.engine = engine
    }

    override fun fetchConnectionToken(callback: ConnectionTokenCallback) {
        // Only ENGINE.POS uses the payment service; any other value, including null, uses the
        // finance processing service.
        if (engine == ENGINE.POS) {
            fetchConnectionTokenForPOSEngine(callback)
        } else {
            fetchConnectionTokenForFinanceEngine(callback)
        }
    }

    private fun fetchConnectionTokenForPOSEngine(connectionTokenCallback: ConnectionTokenCallback) {
        // Exceptions from resolving or calling the service go to onFailure with the cause
        // attached, and the method returns before logging.
        val token = try {
            ServiceFactory.get(
                IPaymentService::class.java
            ).terminalReaderConnectionToken
        } catch (e: Exception) {
            connectionTokenCallback.onFailure(ConnectionTokenException("Failed to fetch connection token", e))
            return
        }

        LogUtils.i("Payment Process: fetchConnectionToken of POS")
        // The fetch is synchronous. A null token is reported through the callback's failure path,
        // and the listener is not reached.
        if (token == null) {
            connectionTokenCallback.onFailure(ConnectionTokenException("Failed to fetch connection token"))
            return
        }
        connectionTokenCallback.onSuccess(token)

        // The listener learns of the token only after the SDK callback has received it.
        if (tokenProviderListener != null) {
            tokenProviderListener?.onTokenRegistered(token)
        }
    }

    private fun fetchConnectionTokenForFinanceEngine(connectionTokenCallback: ConnectionTokenCallback) {
        val token = try {
            ServiceFactory.get(
                IFinancePaymentProcessingService::class.java
            ).terminalReaderConnectionToken
        } catch (e: Exception) {
            connectionTokenCallback.onFailure(ConnectionTokenException("Failed to fetch connection token", e))
            return
        }

        LogUtils.i("Payment Process: fetchConnectionToken of Finance")
        // Same null handling as the POS path: failure is reported and the listener is not called.
        if (token == null) {
            connectionTokenCallback.onFailure(ConnectionTokenException("Failed to fetch connection token"))
            return
        }
        connectionTokenCallback.onSuccess(token)

        if (tokenProviderListener != null) {
            tokenProviderListener?.onTokenRegistered(token)
        }
    }
}
