package com.elrafen.pos.model;


/**
 * A variant (colour) of a product with its options and images.
 */
public class ProductVariant extends BasePosDataModel {
    private static final long serialVersionUID = 1L;
}
