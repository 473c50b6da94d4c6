package com.elrafen.ondeck.entities;

/**
 * A select option of the team: an account status (id and name, e.g. Active).
 */
public class AccountStatus extends FilterOption {

    public AccountStatus() {
    }

    public AccountStatus(int id, String name) {
        super(id, name);
    }

    /**
     * Whether other is the same status (same id).
     */
    public boolean isStatusMatched(AccountStatus other) {
        return other != null && other.getId() == getId();
    }
}
