package com.elrafen.ondeck.entities;

import java.util.Date;
import java.util.List;

/**
 * A select option of the team: a billing group (id and name); free groups are not billed.
 */
public class BillingGroup extends FilterOption {
    private boolean free;

    public BillingGroup() {
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }
}
