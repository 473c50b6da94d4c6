// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. One stand-in reader is found; its card is declined, unless a test's own call (Terminal.approveNextPayment) approves the next payment.
package com.stripe.stripeterminal.external.models;

/** A reusable card collected at the reader. */
public class PaymentMethod {
    private final String id;
    private final CardPresentDetails cardPresentDetails;

    public PaymentMethod(String id, CardPresentDetails cardPresentDetails) {
        this.id = id;
        this.cardPresentDetails = cardPresentDetails;
    }

    public String getId() {
        return id;
    }

    public CardPresentDetails getCardPresentDetails() {
        return cardPresentDetails;
    }
}
