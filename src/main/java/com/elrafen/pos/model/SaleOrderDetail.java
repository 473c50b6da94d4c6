/*
 * Extends the sales order view with payment text, extra fee fields and an invoice due date, and
 * adds a lookup of an item by id. The numeric overrides only forward to the superclass, so their
 * results match the parent's exactly.
 */
package com.elrafen.pos.model;

import android.text.TextUtils;

import com.elrafen.pos.model.dataview.SalesOrderDataView;

import java.util.Date;

public class SaleOrderDetail extends SalesOrderDataView {
    private String paymentMethodShortDescription;
    private static final long serialVersionUID = 1429491605712448382L;
    private double extraFee;
    private boolean extraFeeIncluded;
    private double totalRefundExtraFee;
    private Date invoiceDueDate;
    public String getPaymentMethodShortDescription() {
        // Null and empty both give "", so callers can concatenate or display the value without a
        // null check.
        if (TextUtils.isEmpty(paymentMethodShortDescription)) {
            return "";
        }
        return paymentMethodShortDescription;
    }

    public int getOrderReturnedItemCount() {
        // Casts the inherited count to int, dropping any fraction or high bits.
        return (int) super.getReturnedItemCount();
    }

    @Override
    public double getTotalAmount() {
        return super.getTotalAmount();
    }

    @Override
    public void setTotalAmount(final double totalAmount) {
        super.setTotalAmount(totalAmount);
    }

    @Override
    public double getTaxAmount() {
        return super.getTaxAmount();
    }

    @Override
    public void setTaxAmount(final double taxAmount) {
        super.setTaxAmount(taxAmount);
    }

    /**
     * Returns the inherited tax item count as a double.
     */
    public double getOrderTaxItemCount() {
        return super.getTaxItemCount();
    }

    @Override
    public double getSubTotalAmount() {
        return super.getSubTotalAmount();
    }

    @Override
    public void setSubTotalAmount(final double subTotalAmount) {
        super.setSubTotalAmount(subTotalAmount);
    }

    @Override
    public double getSubtotalRefundAmount() {
        return super.getSubtotalRefundAmount();
    }

    @Override
    public void setSubtotalRefundAmount(final double subtotalRefundAmount) {
        super.setSubtotalRefundAmount(subtotalRefundAmount);
    }

    @Override
    public double getTotalRefundAmount() {
        return super.getTotalRefundAmount();
    }

    @Override
    public double getTotalRefundDiscountAmount() {
        return super.getTotalRefundDiscountAmount();
    }

    @Override
    public double getTotalRefundTaxAmount() {
        return super.getTotalRefundTaxAmount();
    }

    @Override
    public double getDiscountAmount() {
        return super.getDiscountAmount();
    }

    @Override
    public double getGrandTotalAmount() {
        return super.getGrandTotalAmount();
    }

    /**
     * Scans getItems() linearly and returns null for a null or empty list or when nothing matches.
     * With duplicate ids the first in list order wins: for items with ids 5, 7, 7 and itemId 7, it
     * returns the second item.
     */
    public SaleOrderItem getOrderItemById(long itemId) {
        if (getItems() == null || getItems().size() == 0) {
            return null;
        }
        for (SaleOrderItem orderItem : getItems()) {
            if (orderItem.getId() == itemId) {
                return orderItem;
            }
        }
        return null;
    }

    public double getExtraFee() {
        return extraFee;
    }

    /**
     * Only getters exist for the extra fee fields and the due date in this class.
     */
    public boolean isExtraFeeIncluded() {
        return extraFeeIncluded;
    }

    public double getTotalRefundExtraFee() {
        return totalRefundExtraFee;
    }

    public Date getInvoiceDueDate() {
        return invoiceDueDate;
    }
}
