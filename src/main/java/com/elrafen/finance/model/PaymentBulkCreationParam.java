/*
 * Adds to the selected account ids a payment template and the amount rule. The template is sent
 * for every account in the post.
 */
package com.elrafen.finance.model;

/**
 * Bulk payment for many accounts: either each account's outstanding balance or a fixed amount.
 */
public class PaymentBulkCreationParam extends BulkCreationParam {
    private static final long serialVersionUID = 1L;

    private PaymentInfo payment;
    private boolean payOutstandingBalance;
    /**
     * A primitive, so it is 0 unless set.
     */
    private double paymentAmount;
    /**
     * Defaults to false. ChargeBulkCreationParam carries the same flag for its pay-at-once
     * charges.
     */
    private boolean skipProcessingFee;

    public PaymentInfo getPayment() {
        return payment;
    }

    public void setPayment(PaymentInfo payment) {
        this.payment = payment;
    }

    public boolean getPayOutstandingBalance() {
        return payOutstandingBalance;
    }

    public void setPayOutstandingBalance(boolean payOutstandingBalance) {
        this.payOutstandingBalance = payOutstandingBalance;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public boolean getSkipProcessingFee() {
        return skipProcessingFee;
    }

    public void setSkipProcessingFee(boolean skipProcessingFee) {
        this.skipProcessingFee = skipProcessingFee;
    }
}
