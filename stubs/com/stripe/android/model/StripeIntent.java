// Stand-in for the Stripe Android SDK, written from the app's callers: not the SDK's code. Nothing is sent to Stripe.
package com.stripe.android.model;

/** A payment or setup intent as Stripe reports it. */
public interface StripeIntent {
    enum Status {
        Canceled, Processing, RequiresAction, RequiresConfirmation, RequiresPaymentMethod, Succeeded, RequiresCapture
    }

    String getId();

    String getClientSecret();

    Status getStatus();

    PaymentMethod getPaymentMethod();
}
