// Stand-in for the Stripe Android SDK, written from the app's callers: not the SDK's code. Nothing is sent to Stripe.
package com.stripe.android.model;

/** What the card widgets read from the user: number, expiry, CVC, plus the name and address the app adds. */
public final class CardParams {
    private final String number;
    private final int expMonth;
    private final int expYear;
    private final String cvc;
    private String name;
    private Address address;

    public CardParams(String number, int expMonth, int expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    public String getNumber() {
        return number;
    }

    public int getExpMonth() {
        return expMonth;
    }

    public int getExpYear() {
        return expYear;
    }

    public String getCvc() {
        return cvc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public CardBrand getBrand() {
        return CardBrand.fromCardNumber(number);
    }

    public String getLast4() {
        return number == null || number.length() < 4 ? number : number.substring(number.length() - 4);
    }
}
