package com.elrafen.payment.model;

import java.util.Calendar;

/**
 * Expiry and usability rules shared by every saved payment method.
 */
public final class CardRules {
    public static final int ACH_CARD_TYPE = 9000;

    private CardRules() {
    }

    /**
     * Expiry as "MM/yy", or "" when the month or year is unknown.
     */
    public static String expText(Integer expM, Integer expY) {
        if (expM == null || expY == null || expM <= 0 || expY <= 0) {
            return "";
        }
        return String.format("%02d/%02d", expM, expY % 100);
    }

    /**
     * An ACH account or a method without expiry never expires. A card is valid up to the end of its
     * expiry month.
     */
    public static boolean isExpired(Integer cardType, Integer expM, Integer expY) {
        if ((cardType != null && cardType == ACH_CARD_TYPE) || expM == null || expY == null || expM <= 0 || expY <= 0) {
            return false;
        }
        int year = expY < 100 ? 2000 + expY : expY;
        Calendar now = Calendar.getInstance();
        int curYear = now.get(Calendar.YEAR);
        int curMonth = now.get(Calendar.MONTH) + 1;
        return year < curYear || (year == curYear && expM < curMonth);
    }

    /**
     * Usable when it carries no caution and has not expired.
     */
    public static boolean canUse(CardCaution caution, Integer cardType, Integer expM, Integer expY) {
        return caution == null && !isExpired(cardType, expM, expY);
    }
}
