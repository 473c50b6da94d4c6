// Stand-in for the Stripe Android SDK, written from the app's callers: not the SDK's code. Nothing is sent to Stripe.
package com.stripe.android.model;

/** A card token; none is ever created here, since Stripe cannot be reached. */
public final class Token {
    private final String id;
    private final Card card;

    public Token(String id, Card card) {
        this.id = id;
        this.card = card;
    }

    public String getId() {
        return id;
    }

    public Card getCard() {
        return card;
    }
}
