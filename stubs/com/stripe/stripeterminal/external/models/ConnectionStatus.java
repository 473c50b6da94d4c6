// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. No reader is ever found.
package com.stripe.stripeterminal.external.models;

/** Whether a reader is connected. */
public enum ConnectionStatus {
    NOT_CONNECTED, CONNECTING, CONNECTED
}
