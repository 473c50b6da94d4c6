// Stand-in for the Stripe Terminal SDK (card readers), older package names some files import; written from the app's callers, not the SDK's code.
package com.stripe.stripeterminal.model.external;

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
