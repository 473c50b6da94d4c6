package com.elrafen.ondeck.entities;

/**
 * Whether an account owes money, shown as a warning on its members in attendance.
 */
public class AccountOutstandingBalance extends ODObject {
    private static final long serialVersionUID = -6620534921057318204L;

    private int accountId;
    private String accountName;
    private boolean isOutstandingBalance;

    public int getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public boolean isOutstandingBalance() {
        return isOutstandingBalance;
    }
}
