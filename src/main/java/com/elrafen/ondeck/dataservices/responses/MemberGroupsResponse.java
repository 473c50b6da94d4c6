/*
 * Reply bean carrying two lists beside the success flag and messages it inherits from Response;
 * each list is stored and returned by reference.
 */
package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.ondeck.entities.BillingGroup;
import com.elrafen.ondeck.entities.SubBillingGroup;
import java.util.List;

/**
 * The team's billing groups and sub billing groups.
 */
public class MemberGroupsResponse extends Response {
    /**
     * Both lists read null until set, so callers cannot count on an empty list.
     */
    private List<BillingGroup> billingGroups;
    private List<SubBillingGroup> subBillingGroups;

    public List<BillingGroup> getBillingGroups() {
        return billingGroups;
    }

    public void setBillingGroups(List<BillingGroup> billingGroups) {
        this.billingGroups = billingGroups;
    }

    public List<SubBillingGroup> getSubBillingGroups() {
        return subBillingGroups;
    }

    public void setSubBillingGroups(List<SubBillingGroup> subBillingGroups) {
        this.subBillingGroups = subBillingGroups;
    }
}
