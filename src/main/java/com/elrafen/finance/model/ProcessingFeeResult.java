package com.elrafen.finance.model;

import java.io.Serializable;

/**
 * The electronic processing fee the backend calculated for a payment.
 */
public class ProcessingFeeResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private double totalAmount;

    public double getTotalAmount() {
        return totalAmount;
    }
}
