package com.elrafen.finance.model;

import com.elrafen.dataviews.supports.dataaccess.PaginatedList;

import java.util.Map;

/**
 * A credit as the ledger returns it: the reason, who created it, the items it was applied to, the
 * refunded total of each charge and the actions allowed on it.
 */
public class CreditInfo extends FinancialItem {
    private static final long serialVersionUID = 1L;

    private String motivation;
    private String createdByAccountName;
    private PaginatedList<FinancialItem> relatedItems;
    private Map<Long, Double> refundedTotalByChargeIdMap;
    private Map<FinancialAction, Boolean> availabilityByFinancialActionMap;

    public String getMotivation() {
        return motivation;
    }

    public void setMotivation(String motivation) {
        this.motivation = motivation;
    }

    public String getCreatedByAccountName() {
        return createdByAccountName;
    }

    public PaginatedList<FinancialItem> getRelatedItems() {
        return relatedItems;
    }

    public Map<Long, Double> getRefundedTotalByChargeIdMap() {
        return refundedTotalByChargeIdMap;
    }

    public Map<FinancialAction, Boolean> getAvailabilityByFinancialActionMap() {
        return availabilityByFinancialActionMap;
    }
}
