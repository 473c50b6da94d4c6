/*
 * One line of the sale cart. It holds a product option by id and as an object, with a quantity, a
 * price and a tax-exemption flag. Every member is a plain getter or setter. Nothing here checks
 * the quantity or price, or keeps the id and the option object in agreement.
 */
package com.elrafen.pos.model;


/**
 * A line of the sale cart: a product option and its quantity.
 */
public class SaleCartItem extends BasePosDataModel {
    private static final long serialVersionUID = 1L;

    /**
     * Set independently of productOption, so the two can refer to different options if only one is
     * updated.
     */
    private long productOptionId;
    private long quantity;
    private double price;
    /**
     * Kept on the line itself, separate from ProductItem's own taxExempt flag.
     */
    private boolean taxExempt;
    private ProductOption productOption;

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isTaxExempt() {
        return taxExempt;
    }

    public void setTaxExempt(boolean taxExempt) {
        this.taxExempt = taxExempt;
    }

    public ProductOption getProductOption() {
        return productOption;
    }

    public void setProductOption(ProductOption productOption) {
        this.productOption = productOption;
    }
}
