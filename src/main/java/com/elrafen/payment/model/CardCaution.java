package com.elrafen.payment.model;

import java.io.Serializable;

/**
 * The server's warning on a saved method: a message to show and whether a new charge needs the
 * payer's approval (a throttled card that may be retried).
 */
public class CardCaution implements Serializable {
    private static final long serialVersionUID = 1L;
    private String message;
    private boolean approvalRequired;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isApprovalRequired() {
        return approvalRequired;
    }

    public void setApprovalRequired(boolean approvalRequired) {
        this.approvalRequired = approvalRequired;
    }
}
