package com.elrafen.payment.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A payment waiting for the payer's authentication (3-D Secure): what it pays for, how much, when
 * it last changed and the link that opens the verification page.
 */
public class PaymentVerification implements Serializable {
    private static final long serialVersionUID = 1L;
    private String transactionId;
    private String source;
    private double amount;
    private Date modifiedDate;
    private String paymentVerificationLink;

    public String getTransactionId() {
        return transactionId;
    }

    public String getSource() {
        return source;
    }

    public double getAmount() {
        return amount;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public String getPaymentVerificationLink() {
        return paymentVerificationLink;
    }
}
