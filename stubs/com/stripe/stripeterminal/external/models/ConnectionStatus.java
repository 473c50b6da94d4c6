// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. One stand-in reader is found; its card is always declined, so nothing is ever paid.
package com.stripe.stripeterminal.external.models;

/** Whether a reader is connected. */
public enum ConnectionStatus {
    NOT_CONNECTED, CONNECTING, CONNECTED
}
