// Stand-in for the Stripe Android SDK, written from the app's callers: not the SDK's code. Nothing is sent to Stripe.
package com.stripe.android.model;

/** What confirming a setup intent sends: the new payment method and the intent's client secret. */
public final class ConfirmSetupIntentParams {
    private final PaymentMethodCreateParams paymentMethodCreateParams;
    private final String clientSecret;

    private ConfirmSetupIntentParams(PaymentMethodCreateParams params, String clientSecret) {
        this.paymentMethodCreateParams = params;
        this.clientSecret = clientSecret;
    }

    public static ConfirmSetupIntentParams create(PaymentMethodCreateParams paymentMethodCreateParams, String clientSecret) {
        return new ConfirmSetupIntentParams(paymentMethodCreateParams, clientSecret);
    }

    public PaymentMethodCreateParams getPaymentMethodCreateParams() {
        return paymentMethodCreateParams;
    }

    public String getClientSecret() {
        return clientSecret;
    }
}
