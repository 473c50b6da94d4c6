/*
 * Admin access levels, each with an integer id (16, 32, 64, or 0 for None) that matchType compares
 * for exact equality.
 */
package com.elrafen.finance.model;

public enum FinancialAdminType {
    FullAccess(16),
    ReadOnly(32),
    LimitedAccess(64),
    None(0);

    private int id;

    FinancialAdminType(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public boolean matchType(int typeId) {
        return this.id == typeId;
    }
}
