// Stand-in for the Stripe Android SDK, written from the app's callers: not the SDK's code. Nothing is sent to Stripe.
package com.stripe.android.model;

import java.util.Calendar;

/** A card as the older SDK API has it: number, expiry, CVC, name and postal code, with checks. */
public final class Card {
    private final String number;
    private final Integer expMonth;
    private final Integer expYear;
    private final String cvc;
    private final String name;
    private final String addressZip;
    private final String cvcCheck;

    private Card(Builder b) {
        number = b.number;
        expMonth = b.expMonth;
        expYear = b.expYear;
        cvc = b.cvc;
        name = b.name;
        addressZip = b.addressZip;
        cvcCheck = b.cvcCheck;
    }

    public static Card create(String number, Integer expMonth, Integer expYear, String cvc) {
        return new Builder(number, expMonth, expYear, cvc).build();
    }

    public String getNumber() {
        return number;
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    public Integer getExpYear() {
        return expYear;
    }

    public String getCvc() {
        return cvc;
    }

    public String getName() {
        return name;
    }

    public String getAddressZip() {
        return addressZip;
    }

    /** The result of the CVC check; no check is run here, so it is null. */
    public String getCvcCheck() {
        return cvcCheck;
    }

    public String getLast4() {
        return number == null || number.length() < 4 ? number : number.substring(number.length() - 4);
    }

    public String getBrand() {
        return CardBrand.fromCardNumber(number).getDisplayName();
    }

    public boolean validateExpMonth() {
        return expMonth != null && expMonth >= 1 && expMonth <= 12;
    }

    /** The card has not expired: the year is this year or later, and this month or later within this year. */
    public boolean validateExpiryDate() {
        if (!validateExpMonth() || expYear == null) return false;
        Calendar now = Calendar.getInstance();
        int year = expYear < 100 ? 2000 + expYear : expYear;
        int thisYear = now.get(Calendar.YEAR);
        if (year < thisYear) return false;
        return year > thisYear || expMonth >= now.get(Calendar.MONTH) + 1;
    }

    public boolean validateNumber() {
        return CardNumbers.isValid(number);
    }

    public boolean validateCVC() {
        return cvc != null && cvc.matches("\\d{3,4}");
    }

    public boolean validateCard() {
        return validateNumber() && validateExpiryDate() && validateCVC();
    }

    public Builder toBuilder() {
        return new Builder(number, expMonth, expYear, cvc).name(name).addressZip(addressZip);
    }

    public static final class Builder {
        private final String number;
        private final Integer expMonth;
        private final Integer expYear;
        private final String cvc;
        private String name;
        private String addressZip;
        private String cvcCheck;

        public Builder(String number, Integer expMonth, Integer expYear, String cvc) {
            this.number = number;
            this.expMonth = expMonth;
            this.expYear = expYear;
            this.cvc = cvc;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder addressZip(String addressZip) {
            this.addressZip = addressZip;
            return this;
        }

        public Card build() {
            return new Card(this);
        }
    }
}
