/*
 * Maps payment method names to integer codes, adding the negative codes INVOICE and CASH.
 * getExtendedPaymentMethodName resolves those two codes itself and passes every other code to
 * PaymentMethod.fromCode.
 */
package com.elrafen.pos.model;

import com.elrafen.dataviews.supports.model.PaymentMethod;

import java.util.HashMap;
import java.util.Map;

public class ExtendedPaymentMethod {
    public static final int INVOICE = -10;
    public static final int CASH = -20;
    public static final int CHECK = 20;
    public static final int CREDIT_CARD = 80;

    /**
     * Filled once in the static block; the getter returns this same instance rather than a copy,
     * so any change made through it is visible to every caller.
     */
    private static Map<String, Integer> paymentMethodMap = new HashMap<>();
    static {
        paymentMethodMap.put("Invoice", INVOICE);
        paymentMethodMap.put("Cash", CASH);
        paymentMethodMap.put("Check", CHECK);
        paymentMethodMap.put("CreditCard", CREDIT_CARD);
    }

    public static Map<String, Integer> getExtendedPaymentMethodMap() {
        return paymentMethodMap;
    }

    public static String getExtendedPaymentMethodName(int paymentMethodCode) {
        if (paymentMethodCode == INVOICE) {
            return "Invoice";
        }
        if (paymentMethodCode == CASH) {
            return "Cash";
        }
        // When fromCode returns null for a code, the result is an empty string rather than null.
        PaymentMethod paymentMethod = PaymentMethod.fromCode(paymentMethodCode);
        return paymentMethod!=null?paymentMethod.toString():"";
    }
}
