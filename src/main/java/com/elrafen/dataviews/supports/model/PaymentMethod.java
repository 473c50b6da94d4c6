/*
 * Wraps an integer payment type code. fromCode builds an instance only for the listed PAYTYPE
 * constants and returns null for any other code, and getIndex exposes the code through IIndexed.
 */
package com.elrafen.dataviews.supports.model;

import com.elrafen.dataviews.interfaces.IIndexed;

public class PaymentMethod implements IIndexed {

    @Override
    public int getIndex() {
        return index;
    }
    private int index;

    /**
     * Scans the constants of enumClass in order and returns the first whose getIndex equals index,
     * or null when none matches.
     */
    public static <T extends IIndexed> T findIndexedEnumValue(Class<T> enumClass, int index) {
        for (T value: enumClass.getEnumConstants()) {
            if (value.getIndex() == index) {
                return value;
            }
        }
        return null;
    }

    public static PaymentMethod fromCode(int code) {
        // Codes must match a constant exactly: 85 gives an instance, while 50 or 60, which have no
        // constant, give null.
        switch (code) {
            case PAYTYPE_CC:
            case PAYTYPE_OFFLINE_CC:
            case PAYTYPE_CHECK:
            case PAYTYPE_eCHECK:
            case PAYTYPE_CASH:
            case PAYTYPE_REFUND:
            case PAYTYPE_CREDIT:
            case PAYTYPE_OTHER:
            case PAYTYPE_CUSTOM:
            case PAYTYPE_COUNTRY_CLUB_ACCOUNT:
                return new PaymentMethod(code);
            default:
                return null;
        }
    }

    /**
     * Package-private, so code outside this package obtains instances through fromCode, which
     * rejects unknown codes.
     */
    PaymentMethod(int index) {
        this.index = index;
    }

    public final static int PAYTYPE_CC = 10; // onetime credit card
    public final static int PAYTYPE_OFFLINE_CC = 15; // manual credit card
    public final static int PAYTYPE_CHECK = 20;
    public final static int PAYTYPE_eCHECK = 30;
    public final static int PAYTYPE_CASH = 40;
    // account special payment type

    //Quick Refund
    public final static int PAYTYPE_REFUND = 70;
    public final static int PAYTYPE_CREDIT = 80;
    public final static int PAYTYPE_OTHER = 90;
    public final static int PAYTYPE_CUSTOM = 100;
    public final static int PAYTYPE_COUNTRY_CLUB_ACCOUNT = 85;
}
