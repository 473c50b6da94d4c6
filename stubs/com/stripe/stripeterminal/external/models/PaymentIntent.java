// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. One stand-in reader is found; its card is declined, unless a test's own call (Terminal.approveNextPayment) approves the next payment.
package com.stripe.stripeterminal.external.models;

import java.util.ArrayList;
import java.util.List;

/** A payment intent: id, amount, currency, status and its charges. */
public class PaymentIntent {
    private final String id;
    private final long amount;
    private final String currency;
    private final PaymentIntentStatus status;
    private final List<Charge> charges;

    public PaymentIntent(String id, long amount, String currency, PaymentIntentStatus status, List<Charge> charges) {
        this.id = id;
        this.amount = amount;
        this.currency = currency;
        this.status = status;
        this.charges = charges == null ? new ArrayList<>() : charges;
    }

    public String getId() {
        return id;
    }

    public long getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public PaymentIntentStatus getStatus() {
        return status;
    }

    public List<Charge> getCharges() {
        return charges;
    }
}
