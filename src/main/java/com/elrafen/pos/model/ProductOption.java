package com.elrafen.pos.model;


/**
 * A sellable option (size) of a product variant with its price and stock.
 */
public class ProductOption extends BasePosDataModel {
    private static final long serialVersionUID = 1L;

    private String sku;
    private ProductSize size;
    private boolean deleted;
    /**
     * Stock and price of the option at the store location the request named.
     */
    private ProductStock saleStock;
    private ProductVariant variant;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public ProductSize getSize() {
        return size;
    }

    public void setSize(ProductSize size) {
        this.size = size;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public ProductStock getSaleStock() {
        return saleStock;
    }

    public void setSaleStock(ProductStock saleStock) {
        this.saleStock = saleStock;
    }

    public ProductVariant getVariant() {
        return variant;
    }

    public void setVariant(ProductVariant variant) {
        this.variant = variant;
    }

    @Override
    public String toString() {
        return size != null ? size.getName() : sku;
    }
}
