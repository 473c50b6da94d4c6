package com.elrafen.pos.model;

import com.elrafen.dataviews.supports.model.BaseTeamDataModel;
/**
 * Amounts shared by a sale cart, a sale order and a refund summary.
 */
public class BasePosOrder extends BaseTeamDataModel {
    private static final long serialVersionUID = 1L;

    private long storeLocationId;
    /**
     * Discount and tax rates as fractions (0.15 is 15%).
     */
    private double discount;
    private double tax;
    private int totalItemQuantity;
    private int totalTaxableItemQuantity;

    /**
     * The store location (register) the order was made at.
     */
    public long getStoreLocationId() {
        return storeLocationId;
    }

    public void setStoreLocationId(long storeLocationId) {
        this.storeLocationId = storeLocationId;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public int getTotalItemQuantity() {
        return totalItemQuantity;
    }

    public void setTotalItemQuantity(int totalItemQuantity) {
        this.totalItemQuantity = totalItemQuantity;
    }

    /**
     * The quantity of items that are not tax exempt.
     */
    public int getTotalTaxableItemQuantity() {
        return totalTaxableItemQuantity;
    }

    public void setTotalTaxableItemQuantity(int totalTaxableItemQuantity) {
        this.totalTaxableItemQuantity = totalTaxableItemQuantity;
    }
}
