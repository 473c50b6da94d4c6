package com.elrafen.pos.model;


/**
 * A sellable option (size) of a product variant with its price and stock.
 */
public class ProductOption extends BasePosDataModel {
    private static final long serialVersionUID = 1L;
}
