// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. No reader is ever found.
package com.stripe.stripeterminal.external.models;

/** The state of a payment intent. */
public enum PaymentIntentStatus {
    REQUIRES_PAYMENT_METHOD, REQUIRES_CONFIRMATION, REQUIRES_ACTION, PROCESSING, REQUIRES_CAPTURE, CANCELED, SUCCEEDED
}
