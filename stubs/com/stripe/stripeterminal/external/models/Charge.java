// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. One stand-in reader is found; its card is declined, unless a test's own call (Terminal.approveNextPayment) approves the next payment.
package com.stripe.stripeterminal.external.models;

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
