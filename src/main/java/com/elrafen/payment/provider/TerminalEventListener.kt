/*
 * Relays Stripe Terminal connection and payment status callbacks onto the default EventBus, so UI
 * code can react without holding the SDK listener. Each callback logs the new status, wraps it in
 * a MessageEvent keyed by one of the companion constants, and posts it.
 */
package com.elrafen.payment.provider

import com.stripe.stripeterminal.external.callable.TerminalListener
import com.stripe.stripeterminal.external.models.ConnectionStatus
import com.stripe.stripeterminal.external.models.PaymentStatus
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.utilities.LogUtils

import org.greenrobot.eventbus.EventBus

class TerminalEventListener : TerminalListener {
    override fun onConnectionStatusChange(status: ConnectionStatus) {
        LogUtils.i("TerminalEventListener: onConnectionStatusChange=$status")
        val messageEvent = MessageEvent(TERMINAL_CONNECTION_STATUS_CHANGE)
        // Subscribers read the status from extraData and must cast it back to ConnectionStatus;
        // the payment callback does the same with PaymentStatus.
        messageEvent.extraData = status
        EventBus.getDefault().post(messageEvent)
    }

    override fun onPaymentStatusChange(status: PaymentStatus) {
        LogUtils.i("TerminalEventListener: onPaymentStatusChange=$status")
        val messageEvent = MessageEvent(TERMINAL_PAYMENT_STATUS_CHANGE)
        messageEvent.extraData = status
        EventBus.getDefault().post(messageEvent)
    }

    companion object {
        const val TERMINAL_REPORT_READER_EVENT = "TERMINAL_REPORT_READER_EVENT"
        const val TERMINAL_CONNECTION_STATUS_CHANGE = "TERMINAL_CONNECTION_STATUS_CHANGE"
        const val TERMINAL_UNEXPECTED_READER_DISCONNECT = "TERMINAL_UNEXPECTED_READER_DISCONNECT"
        const val TERMINAL_PAYMENT_STATUS_CHANGE = "TERMINAL_PAYMENT_STATUS_CHANGE"
    }
}
