/*
 * Gross-sale row for one payment method, holding its transaction count and total amount;
 * DashboardSaleItem filters these rows by month and then sums them.
 */
package com.elrafen.pos.model;

public class DashboardGrossSale extends DashboardSaleBaseItem{
    private String paymentMethod;
    private int transactions;
    private double totalAmount;

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public int getTransactions() {
        return transactions;
    }

    @Override
    public double getTotalAmount() {
        return totalAmount;
    }
}
