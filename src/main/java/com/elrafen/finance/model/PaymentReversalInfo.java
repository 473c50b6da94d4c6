package com.elrafen.finance.model;

/**
 * A reversal of a payment: the reversal fields, plus the payment it reverses.
 */
public class PaymentReversalInfo extends ReversalInfo {
    private PaymentInfo payment;

    public PaymentInfo getPayment() {
        return payment;
    }

    public void setPayment(PaymentInfo payment) {
        this.payment = payment;
    }
}
