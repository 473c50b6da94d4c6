package com.elrafen.pos.model;


/**
 * A size a product is sold in.
 */
public class ProductSize extends BasePosTeamDataModel {
    private static final long serialVersionUID = 1L;

    /**
     * The name, as the size button and the selection popups show the item.
     */
    @Override
    public String toString() {
        return getName();
    }
}
