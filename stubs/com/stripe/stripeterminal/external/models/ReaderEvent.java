// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. No reader is ever found.
package com.stripe.stripeterminal.external.models;

/** Card events a reader reports. */
public enum ReaderEvent {
    CARD_INSERTED, CARD_REMOVED
}
