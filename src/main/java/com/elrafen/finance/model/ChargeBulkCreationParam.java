package com.elrafen.finance.model;

/**
 * Bulk post of one charge to many accounts; with payCreatedCharges the new charges are paid at
 * once with each account's card.
 */
public class ChargeBulkCreationParam extends BulkCreationParam {
    private static final long serialVersionUID = 1L;

    private ChargeInfo charge;
    private boolean payCreatedCharges;
    private boolean skipProcessingFee;

    public ChargeInfo getCharge() {
        return charge;
    }

    public void setCharge(ChargeInfo charge) {
        this.charge = charge;
    }

    public boolean getPayCreatedCharges() {
        return payCreatedCharges;
    }

    public void setPayCreatedCharges(boolean payCreatedCharges) {
        this.payCreatedCharges = payCreatedCharges;
    }

    public boolean getSkipProcessingFee() {
        return skipProcessingFee;
    }

    public void setSkipProcessingFee(boolean skipProcessingFee) {
        this.skipProcessingFee = skipProcessingFee;
    }
}
