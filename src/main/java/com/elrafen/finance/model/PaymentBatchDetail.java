package com.elrafen.finance.model;

import java.io.Serializable;

/**
 * One electronic transaction of a payment batch, with the card it was charged to.
 */
public class PaymentBatchDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cardType;
    private String last4;

    public String getCardType() {
        return cardType;
    }

    public String getLast4() {
        return last4;
    }
}
