/*
 * Carries a refund's totals and payment text on top of a base order: subtotal, tax, discount,
 * total, item count, extra fees and messages.
 */
package com.elrafen.pos.model;

public class RefundOrderSummaryInfo extends BasePosOrder {
    private String refundPaymentInfo;
    private String transactionMessage;
    private double extraFee;
    /**
     * Kept apart from extraFee and has only a getter. Nothing here ties the two values together,
     * so its value comes from outside this class's setters.
     */
    private double refundableExtraFee;

    public double getSubTotalAmount() {
        return subTotalAmount;
    }

    /**
     * Subtotal, total and tax have getters only, with no setters in this class.
     */
    private double subTotalAmount;
    private double totalAmount;

    public double getTotalTaxAmount() {
        return totalTaxAmount;
    }

    private double totalTaxAmount;

    public double getTotalDiscountAmount() {
        return totalDiscountAmount;
    }

    public void setTotalDiscountAmount(double totalDiscountAmount) {
        this.totalDiscountAmount = totalDiscountAmount;
    }

    private double totalDiscountAmount;
    private int itemCount;

    public double getTotalAmount() {
        return totalAmount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public String getTransactionMessage() {
        return transactionMessage;
    }

    public String getRefundPaymentInfo() {
        return refundPaymentInfo;
    }

    public void setRefundPaymentInfo(String refundPaymentInfo) {
        this.refundPaymentInfo = refundPaymentInfo;
    }

    public double getExtraFee() {
        return extraFee;
    }

    public void setExtraFee(double extraFee) {
        this.extraFee = extraFee;
    }

    public double getRefundableExtraFee() {
        return refundableExtraFee;
    }
}
