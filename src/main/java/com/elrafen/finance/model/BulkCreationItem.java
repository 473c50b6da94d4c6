/*
 * A plain reply record for one account of a bulk post. BulkCreationResult lists these alongside
 * the succeeded and failed counts.
 */
package com.elrafen.finance.model;

import java.io.Serializable;

/**
 * The outcome of a bulk post for one account.
 */
public class BulkCreationItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The account id is a long here, while AccountLedgerInfo holds it as an int.
     */
    private long accountId;
    private String accountName;
    private String title;
    private String description;
    private BulkCreationStatus status;

    public long getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public BulkCreationStatus getStatus() {
        return status;
    }
}
