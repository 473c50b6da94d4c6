/*
 * Top-selling product row for a store, holding the quantity sold and the total amount; getPrice
 * and getTotalAmount both return that total.
 */
package com.elrafen.pos.model;

import com.elrafen.pos.widget.PosUIUtils;

public class DashboardTopSaleItem extends DashboardSaleBaseItem{
    private int storeId;
    private String name;
    private int quantity;
    private double totalAmount;
    @Override
    public String getName() {
        return name;
    }
    public int getStoreId() {
        return storeId;
    }
    public int getQuantity() {
        return quantity;
    }

    @Override
    public double getPrice() {
        return totalAmount;
    }

    @Override
    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * The sold quantity is turned into a display label through PosUIUtils.
     */
    @Override
    public String getSubName() {
        return PosUIUtils.getItemPluralString(quantity);
    }
}
