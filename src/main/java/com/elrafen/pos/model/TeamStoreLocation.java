package com.elrafen.pos.model;


/**
 * A store location of the team where products are stocked and sold.
 */
public class TeamStoreLocation extends BasePosTeamDataModel {
    private static final long serialVersionUID = 1L;

    /**
     * The card reader location registered for this store at the payment provider; empty when
     * none is registered.
     */
    private String stripeLocationId;

    public String getStripeLocationId() {
        return stripeLocationId;
    }

    public void setStripeLocationId(String stripeLocationId) {
        this.stripeLocationId = stripeLocationId;
    }

    @Override
    public String toString() {
        return getName();
    }
}
