package com.elrafen.finance.model;

import java.io.Serializable;

/**
 * Why a payment failed and what the payer can do next, as texts to show.
 */
public class PaymentFailureDescription implements Serializable {
    private static final long serialVersionUID = 1L;

    private String reasonMessage;
    private String nextStepMessage;
    private String failureMessage;

    public String getReasonMessage() {
        return reasonMessage;
    }

    public String getNextStepMessage() {
        return nextStepMessage;
    }

    /**
     * The whole failure text: the one the backend sent, else the reason followed by the next step
     * (as the billing summary shows them); null when there is neither.
     */
    public String getFailureMessage() {
        if (failureMessage != null) {
            return failureMessage;
        }
        if (reasonMessage == null && nextStepMessage == null) {
            return null;
        }
        return (reasonMessage != null ? reasonMessage : "") + (nextStepMessage != null ? nextStepMessage : "");
    }
}
