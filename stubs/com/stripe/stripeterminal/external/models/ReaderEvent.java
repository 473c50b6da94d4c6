// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. One stand-in reader is found; its card is declined, unless a test's own call (Terminal.approveNextPayment) approves the next payment.
package com.stripe.stripeterminal.external.models;

/** Card events a reader reports. */
public enum ReaderEvent {
    CARD_INSERTED, CARD_REMOVED
}
