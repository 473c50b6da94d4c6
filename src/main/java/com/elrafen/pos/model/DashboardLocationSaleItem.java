/*
 * Sales summary for one store, exposing the store's name, id, transaction count and total amount.
 */
package com.elrafen.pos.model;

import com.elrafen.pos.widget.PosUIUtils;

public class DashboardLocationSaleItem extends DashboardSaleBaseItem {
    private int storeId;
    private String name;
    private int transactions;
    private double totalAmount;

    @Override
    public String getName() {
        return name;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getTransactions() {
        return transactions;
    }

    @Override
    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * getPrice and getTotalAmount both return the same stored total, so either one can feed a
     * price column or a sum.
     */
    @Override
    public double getPrice() {
        return totalAmount;
    }

    /**
     * The transaction count is turned into a display label through PosUIUtils.
     */
    @Override
    public String getSubName() {
        return PosUIUtils.getTransactionPluralString(transactions);
    }
}
