package com.elrafen.finance.model;

/**
 * Bulk issue of one credit to many accounts, optionally applied to their outstanding charges.
 */
public class CreditBulkCreationParam extends BulkCreationParam {
    private static final long serialVersionUID = 1L;

    private Credit credit;
    private boolean applyToOutstandingCharges;

    public Credit getCredit() {
        return credit;
    }

    public void setCredit(Credit credit) {
        this.credit = credit;
    }

    public boolean getApplyToOutstandingCharges() {
        return applyToOutstandingCharges;
    }

    public void setApplyToOutstandingCharges(boolean applyToOutstandingCharges) {
        this.applyToOutstandingCharges = applyToOutstandingCharges;
    }
}
