package com.elrafen.pos.model;


/**
 * A colour a product is sold in.
 */
public class ProductColor extends BasePosTeamDataModel {
    private static final long serialVersionUID = 1L;

    /**
     * The name, as the selection popups show the item.
     */
    @Override
    public String toString() {
        return getName();
    }
}
