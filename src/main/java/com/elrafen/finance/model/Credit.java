package com.elrafen.finance.model;

import java.util.List;

/**
 * A credit to issue or update: the common item fields, the reason (motivation) and, when the
 * credit is restricted, the charge categories it may be applied to (null for any category).
 */
public class Credit extends FinancialItem {
    private static final long serialVersionUID = 1L;

    private String motivation;
    private List<Integer> properChargeCategoryIds;

    /**
     * The finance screens hold the account id as an int.
     */
    public void setAccountId(int accountId) {
        super.setAccountId(accountId);
    }

    public String getMotivation() {
        return motivation;
    }

    public void setMotivation(String motivation) {
        this.motivation = motivation;
    }

    public List<Integer> getProperChargeCategoryIds() {
        return properChargeCategoryIds;
    }

    public void setProperChargeCategoryIds(List<Integer> properChargeCategoryIds) {
        this.properChargeCategoryIds = properChargeCategoryIds;
    }
}
