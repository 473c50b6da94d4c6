package com.elrafen.pos.model;


/**
 * A line of a sale order.
 */
public class SaleOrderItem extends BasePosDataModel {
    private static final long serialVersionUID = 1L;
}
