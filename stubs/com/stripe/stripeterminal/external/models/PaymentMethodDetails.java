// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. One stand-in reader is found; its card is always declined, so nothing is ever paid.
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
