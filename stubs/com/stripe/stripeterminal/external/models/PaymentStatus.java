// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. One stand-in reader is found; its card is declined, unless a test's own call (Terminal.approveNextPayment) approves the next payment.
package com.stripe.stripeterminal.external.models;

/** Whether the terminal can take a payment. */
public enum PaymentStatus {
    NOT_READY, READY, WAITING_FOR_INPUT, PROCESSING
}
