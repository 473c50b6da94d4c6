/*
 * Holds one stock record: the quantity of a product option at a store location, with its cost,
 * price, an optional alert threshold, and deleted and sold-out flags. It has no logic, only plain
 * fields and accessors, and it is Serializable so a whole record can be stored or passed as one
 * object.
 */
package com.elrafen.pos.model;

import com.elrafen.dataviews.supports.model.BaseTeamDataModel;

import java.io.Serializable;

public class ProductStock extends BaseTeamDataModel implements Serializable{
    private long storeLocationId;
    private long productOptionId;
    private long quantity;
    private double cost;
    private double price;
    private long productItemId;
    /**
     * Only a getter is declared for this object, so this class gives no way to assign it alongside
     * storeLocationId.
     */
    private TeamStoreLocation storeLocation;
    private boolean deleted;
    /**
     * Boxed, unlike quantity, so it can hold null; callers that unbox it must check for null
     * first.
     */
    private Long alertQuantity;

    /**
     * Stored as its own flag, not derived from quantity, so a quantity of zero does not set it.
     */
    private boolean soldOut;

    public boolean isSoldOut() {
        return soldOut;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }

    public long getProductOptionId() {
        return productOptionId;
    }

    public void setProductOptionId(long productOptionId) {
        this.productOptionId = productOptionId;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getProductItemId() {
        return productItemId;
    }

    public void setProductItemId(long productItemId) {
        this.productItemId = productItemId;
    }

    public TeamStoreLocation getStoreLocation() {
        return storeLocation;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public Long getAlertQuantity() {
        return alertQuantity;
    }

    public void setAlertQuantity(Long alertQuantity) {
        this.alertQuantity = alertQuantity;
    }
}
