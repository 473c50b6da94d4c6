/*
 * Holds the server's answer to a terminal capture: a success flag, the payment intent id and an
 * error text, readable through getters only.
 */
package com.elrafen.payment.model;

import java.io.Serializable;

/**
 * The server's answer after capturing a terminal payment.
 */
public class PaymentResult implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Java's default of false means a reply that omits the flag reads as a failed capture.
     */
    private boolean successful;
    private String paymentIntentId;
    private String errorMessage;

    public boolean isSuccessful() {
        return successful;
    }

    public String getPaymentIntentId() {
        return paymentIntentId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
