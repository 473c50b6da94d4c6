// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. One stand-in reader is found; its card is declined, unless a test's own call (Terminal.approveNextPayment) approves the next payment.
package com.stripe.stripeterminal.external.callable;

import com.stripe.stripeterminal.external.models.ConnectionStatus;
import com.stripe.stripeterminal.external.models.PaymentStatus;

/** Told when the terminal's connection or payment status changes. */
public interface TerminalListener {
    default void onConnectionStatusChange(ConnectionStatus status) {
    }

    default void onPaymentStatusChange(PaymentStatus status) {
    }
}
