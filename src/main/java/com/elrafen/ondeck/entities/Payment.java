/*
 * Represents a payment on an account bill, with a payment type id, amounts and transaction ids,
 * and decides whether it can be refunded. Credit-card status comes from looking up the type id
 * among CacheDataManager's payment categories and checking the category name. Refundability
 * combines that check with the absence of a refund transaction id and a positive remaining amount.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.businesses.CacheDataManager;

public class Payment extends AccountBillingItem {
    private static final long serialVersionUID = 5219772555171814940L;
    private int paymentType;
    private float bucket;
    private float remainingAmount;
    private boolean isRefund;

    @SerializedName("refund_transaction_id")
    private String refundTransactionId;

    @SerializedName("transaction_id")
    private String transactionId;

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public float getBucket() {
        return bucket;
    }

    public void setBucket(float bucket) {
        this.bucket = bucket;
    }

    /**
     * Returns false when no category matches paymentType; only the name "Credit Card" counts, not
     * "Offline Credit Card".
     */
    public boolean isPaidWithCreditCard() {
        PaymentCategory paymentGatewayType = CacheDataManager.getPaymentCategoryById(this.paymentType);

        if (paymentGatewayType != null && paymentGatewayType.isCreditCardMethod()) {
            return true;
        }

        return false;
    }

    /**
     * Zero is treated as unset, so the method falls back to getAmount and stores that value. With
     * an amount of 50 and a remaining amount of 0 it reports 50, so a remaining balance of exactly
     * zero cannot be kept.
     */
    public float getRemainingAmount() {
        if (this.remainingAmount == 0)
            this.remainingAmount = this.getAmount();

        return this.remainingAmount;
    }

    public void setRemainingAmount(float remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public boolean isRefund() {
        return isRefund;
    }

    public void setRefund(boolean refund) {
        isRefund = refund;
    }

    public String getRefundTransactionId() {
        return refundTransactionId;
    }

    public void setRefundTransactionId(String refundTransactionId) {
        this.refundTransactionId = refundTransactionId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * True when a refund transaction id is present, meaning it is neither null nor empty.
     */
    public boolean isRefundCreditCardPayment() {
        return !TextUtils.isEmpty(this.refundTransactionId);
    }

    /**
     * Requires a credit-card payment with no refund transaction id and a remaining amount above
     * zero. Because of getRemainingAmount's fallback, an unset remaining amount means the full
     * amount is used.
     */
    public boolean isRefundable() {
        return isPaidWithCreditCard()
                && !isRefundCreditCardPayment()
                && this.getRemainingAmount() > 0;
    }
}
