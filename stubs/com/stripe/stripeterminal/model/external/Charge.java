// Stand-in for the Stripe Terminal SDK (card readers), older package names some files import; written from the app's callers, not the SDK's code.
package com.stripe.stripeterminal.model.external;

/** One charge of a payment intent. */
public class Charge {
    private final String id;
    private final long amount;
    private final PaymentMethodDetails paymentMethodDetails;

    public Charge(String id, long amount, PaymentMethodDetails paymentMethodDetails) {
        this.id = id;
        this.amount = amount;
        this.paymentMethodDetails = paymentMethodDetails;
    }

    public String getId() {
        return id;
    }

    public long getAmount() {
        return amount;
    }

    public PaymentMethodDetails getPaymentMethodDetails() {
        return paymentMethodDetails;
    }
}
