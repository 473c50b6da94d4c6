// Stand-in for the Stripe Android SDK, written from the app's callers: not the SDK's code. Nothing is sent to Stripe.
package com.stripe.android.model;

/** Checks on card numbers shared by the card classes and the card widgets. */
public final class CardNumbers {
    private CardNumbers() {
    }

    /** 12 to 19 digits that pass the Luhn check. */
    public static boolean isValid(String number) {
        if (number == null) return false;
        String digits = number.replaceAll("\\s", "");
        if (!digits.matches("\\d{12,19}")) return false;
        int sum = 0;
        boolean doubleIt = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }
}
