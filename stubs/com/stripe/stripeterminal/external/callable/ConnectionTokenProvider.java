// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. No reader is ever found.
package com.stripe.stripeterminal.external.callable;

/** The app's source of connection tokens. */
public interface ConnectionTokenProvider {
    void fetchConnectionToken(ConnectionTokenCallback callback);
}
