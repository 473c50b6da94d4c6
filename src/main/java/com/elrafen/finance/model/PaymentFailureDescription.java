package com.elrafen.finance.model;

import java.io.Serializable;

/**
 * Why a payment failed and what the payer can do next, as texts to show.
 */
public class PaymentFailureDescription implements Serializable {
    private static final long serialVersionUID = 1L;

    private String reasonMessage;
    private String nextStepMessage;

    public String getReasonMessage() {
        return reasonMessage;
    }

    public String getNextStepMessage() {
        return nextStepMessage;
    }
}
