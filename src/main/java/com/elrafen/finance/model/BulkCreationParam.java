package com.elrafen.finance.model;

import java.io.Serializable;

/**
 * What a bulk post sends for every selected account; each kind (charge, credit, payment) adds the
 * item to create.
 */
public class BulkCreationParam implements Serializable {
    private static final long serialVersionUID = 1L;

    private long[] accountIds;

    public long[] getAccountIds() {
        return accountIds;
    }

    public void setAccountIds(long[] accountIds) {
        this.accountIds = accountIds;
    }
}
