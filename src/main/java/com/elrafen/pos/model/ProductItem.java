package com.elrafen.pos.model;


/**
 * A product of the team store with its variants (colour) and options (size), prices and images.
 */
public class ProductItem extends BasePosDataModel {
    private static final long serialVersionUID = 1L;
}
