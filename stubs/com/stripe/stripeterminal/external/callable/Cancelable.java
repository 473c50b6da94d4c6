// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. No reader is ever found.
package com.stripe.stripeterminal.external.callable;

/** A running terminal operation that can be cancelled. */
public interface Cancelable {
    void cancel(Callback callback);

    boolean isCompleted();
}
