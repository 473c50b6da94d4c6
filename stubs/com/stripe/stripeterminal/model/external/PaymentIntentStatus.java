// Stand-in for the Stripe Terminal SDK (card readers), older package names some files import; written from the app's callers, not the SDK's code.
package com.stripe.stripeterminal.model.external;

/** The state of a payment intent. */
public enum PaymentIntentStatus {
    REQUIRES_PAYMENT_METHOD, REQUIRES_CONFIRMATION, REQUIRES_ACTION, PROCESSING, REQUIRES_CAPTURE, CANCELED, SUCCEEDED
}
