package com.elrafen.pos.model.dataview;

/**
 * A product as the sales screen lists it.
 */
public class DataViewSaleProductItem extends DataViewProductItem {
    private static final long serialVersionUID = 1L;
}
