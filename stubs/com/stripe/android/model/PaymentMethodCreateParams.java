// Stand-in for the Stripe Android SDK, written from the app's callers: not the SDK's code. Nothing is sent to Stripe.
package com.stripe.android.model;

/** The parameters of a card payment method to create: the card and the billing details. */
public final class PaymentMethodCreateParams {
    private final Card card;
    private final PaymentMethod.BillingDetails billingDetails;

    private PaymentMethodCreateParams(Card card, PaymentMethod.BillingDetails billingDetails) {
        this.card = card;
        this.billingDetails = billingDetails;
    }

    public static PaymentMethodCreateParams create(Card card) {
        return new PaymentMethodCreateParams(card, null);
    }

    public static PaymentMethodCreateParams create(Card card, PaymentMethod.BillingDetails billingDetails) {
        return new PaymentMethodCreateParams(card, billingDetails);
    }

    public Card getCard() {
        return card;
    }

    public PaymentMethod.BillingDetails getBillingDetails() {
        return billingDetails;
    }

    /** The card part: number, expiry and CVC. */
    public static final class Card {
        private final String number;
        private final Integer expiryMonth;
        private final Integer expiryYear;
        private final String cvc;

        private Card(Builder b) {
            number = b.number;
            expiryMonth = b.expiryMonth;
            expiryYear = b.expiryYear;
            cvc = b.cvc;
        }

        public String getNumber() {
            return number;
        }

        public Integer getExpiryMonth() {
            return expiryMonth;
        }

        public Integer getExpiryYear() {
            return expiryYear;
        }

        public String getCvc() {
            return cvc;
        }

        public static final class Builder {
            private String number;
            private Integer expiryMonth;
            private Integer expiryYear;
            private String cvc;

            public Builder setNumber(String number) {
                this.number = number;
                return this;
            }

            public Builder setExpiryMonth(Integer month) {
                this.expiryMonth = month;
                return this;
            }

            public Builder setExpiryYear(Integer year) {
                this.expiryYear = year;
                return this;
            }

            public Builder setCvc(String cvc) {
                this.cvc = cvc;
                return this;
            }

            public Card build() {
                return new Card(this);
            }
        }
    }
}
