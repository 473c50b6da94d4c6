// Stand-in for the Stripe Android SDK, written from the app's callers: not the SDK's code. Nothing is sent to Stripe.
package com.stripe.android.model;

/** Card brands, told from the leading digits of the number. */
public enum CardBrand {
    AmericanExpress("American Express", "34", "37"),
    Discover("Discover", "60", "64", "65"),
    JCB("JCB", "35"),
    DinersClub("Diners Club", "300", "301", "302", "303", "304", "305", "309", "36", "38", "39"),
    Visa("Visa", "4"),
    MasterCard("MasterCard", "2221", "2222", "2223", "2224", "2225", "2226", "2227", "2228", "2229", "223", "224", "225", "226", "227", "228", "229", "23", "24", "25", "26", "270", "271", "2720", "50", "51", "52", "53", "54", "55", "67"),
    UnionPay("UnionPay", "62"),
    Unknown("Unknown");

    private final String displayName;
    private final String[] prefixes;

    CardBrand(String displayName, String... prefixes) {
        this.displayName = displayName;
        this.prefixes = prefixes;
    }

    public String getDisplayName() {
        return displayName;
    }

    public static CardBrand fromCardNumber(String number) {
        if (number == null) return Unknown;
        String digits = number.replaceAll("\\D", "");
        for (CardBrand brand : values()) {
            for (String prefix : brand.prefixes) {
                if (digits.startsWith(prefix)) return brand;
            }
        }
        return Unknown;
    }
}
