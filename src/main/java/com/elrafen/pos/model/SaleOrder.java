package com.elrafen.pos.model;


/**
 * A completed sale: its buyer, payment and amounts.
 */
public class SaleOrder extends BasePosOrder {
    private static final long serialVersionUID = 1L;
}
