// Stand-in for the Stripe Android SDK, written from the app's callers: not the SDK's code. Nothing is sent to Stripe.
package com.stripe.android.model;

/** A setup intent: its status, the payment method it saved and its last error. */
public final class SetupIntent implements StripeIntent {
    private final String id;
    private final String clientSecret;
    private final Status status;
    private final PaymentMethod paymentMethod;
    private final Error lastSetupError;

    public SetupIntent(String id, String clientSecret, Status status, PaymentMethod paymentMethod, Error lastSetupError) {
        this.id = id;
        this.clientSecret = clientSecret;
        this.status = status;
        this.paymentMethod = paymentMethod;
        this.lastSetupError = lastSetupError;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getClientSecret() {
        return clientSecret;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public Error getLastSetupError() {
        return lastSetupError;
    }

    /** The error that stopped the last setup attempt. */
    public static final class Error {
        private final String code;
        private final String message;

        public Error(String code, String message) {
            this.code = code;
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
