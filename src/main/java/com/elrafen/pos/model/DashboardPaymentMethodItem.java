/*
 * Payment-method sales row; DashboardSaleItem selects these rows by payment name and month before
 * summing their totals.
 */
package com.elrafen.pos.model;

import edu.emory.mathcs.backport.java.util.Arrays;

public class DashboardPaymentMethodItem extends DashboardSaleBaseItem{
    private String paymentMethod;
    private int transactions;
    private double totalAmount;

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public int getTransactions() {
        return transactions;
    }

    @Override
    public double getTotalAmount() {
        return totalAmount;
    }

    @Override
    public boolean isMatchKeywords(String[] keywords) {
        // Null or empty keywords match every row; otherwise the payment method must equal one
        // keyword exactly, so {"Cash","Check"} matches "Check" but not "check".
        if (keywords == null || keywords.length == 0){
            return true;
        }
        return Arrays.asList(keywords).contains(getPaymentMethod());
    }
}
