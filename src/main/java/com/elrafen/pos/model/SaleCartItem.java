package com.elrafen.pos.model;


/**
 * A line of the sale cart: a product option and its quantity.
 */
public class SaleCartItem extends BasePosDataModel {
    private static final long serialVersionUID = 1L;
}
