// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. One stand-in reader is found; its card is declined, unless a test's own call (Terminal.approveNextPayment) approves the next payment.
package com.stripe.stripeterminal.external.models;

/** How a charge was paid: the card present at the reader. */
public class PaymentMethodDetails {
    private final CardPresentDetails cardPresentDetails;

    public PaymentMethodDetails(CardPresentDetails cardPresentDetails) {
        this.cardPresentDetails = cardPresentDetails;
    }

    public CardPresentDetails getCardPresentDetails() {
        return cardPresentDetails;
    }
}
