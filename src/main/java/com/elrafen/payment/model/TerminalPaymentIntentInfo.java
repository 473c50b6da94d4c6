package com.elrafen.payment.model;

import java.io.Serializable;

/**
 * The payment intent the server creates for a card-reader payment; the reader collects the card
 * against its client secret.
 */
public class TerminalPaymentIntentInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String clientSecret;

    public String getId() {
        return id;
    }

    public String getClientSecret() {
        return clientSecret;
    }
}
