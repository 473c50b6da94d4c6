/*
 * Holds one sold line's item details, unit price, quantity, tax exemption and return state as
 * independent get/set fields. The only derived value is isColorDefined, read from colorName. No
 * setter checks or links its input: setting hasReturned leaves returnedReason as it was, and price
 * is never combined with quantity here.
 */
package com.elrafen.pos.model;

import android.text.TextUtils;

/**
 * A line of a sale order.
 */
public class SaleOrderItem extends BasePosDataModel {
    /**
     * A fixed id stops Java serialization from computing one from the class shape, so adding a
     * field does not by itself make earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String itemName;
    private String itemImageUrl;
    private String sku;
    private String colorName;
    private String sizeName;
    /**
     * Kept as a double exactly as set; nothing in this class rounds it.
     */
    private double price;
    private long quantity;
    private boolean taxExempt;
    private boolean hasReturned;
    private String returnedReason;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemImageUrl() {
        return itemImageUrl;
    }

    public void setItemImageUrl(String itemImageUrl) {
        this.itemImageUrl = itemImageUrl;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a colour that was never set and a blank
     * one both give false; sizeName has no such check.
     */
    public boolean isColorDefined() {
        return !TextUtils.isEmpty(colorName);
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public boolean isTaxExempt() {
        return taxExempt;
    }

    public void setTaxExempt(boolean taxExempt) {
        this.taxExempt = taxExempt;
    }

    public boolean isHasReturned() {
        return hasReturned;
    }

    public void setHasReturned(boolean hasReturned) {
        this.hasReturned = hasReturned;
    }

    public String getReturnedReason() {
        return returnedReason;
    }

    public void setReturnedReason(String returnedReason) {
        this.returnedReason = returnedReason;
    }
}
