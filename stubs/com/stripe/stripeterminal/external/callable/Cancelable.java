// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. One stand-in reader is found; its card is declined, unless a test's own call (Terminal.approveNextPayment) approves the next payment.
package com.stripe.stripeterminal.external.callable;

/** A running terminal operation that can be cancelled. */
public interface Cancelable {
    void cancel(Callback callback);

    boolean isCompleted();
}
