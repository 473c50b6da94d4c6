/*
 * Holds a payment-method configuration with auto-pay enrollment flags and the vault token ids tied
 * to on-demand and auto-pay use. updateValues fills those ids from a usage-to-id map, and the two
 * usage checks compare a given token against them. setAutoPayEnrollmentApplied clears the auto-pay
 * id when enrollment is turned off.
 */
package com.elrafen.finance.model;

import com.elrafen.ondeck.entities.ODObject;

import java.util.Map;

public class EPMConfig extends ODObject {
    private String paymentMethod;
    private boolean autoPayEnrollmentRequired;

    private boolean autoPayEnrollmentSelected;
    /**
     * Both ids start at 0. The auto-pay id is reset to 0 when enrollment is withdrawn, and
     * isAutoPayUsage treats 0 as unassigned.
     */
    private int ondemandAccountVaultTokenId;
    private int autoPayAccountVaultTokenId;

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public boolean isAutoPayEnrollmentRequired() {
        return autoPayEnrollmentRequired;
    }

    public int getOndemandAccountVaultTokenId() {
        return ondemandAccountVaultTokenId;
    }

    public int getAutoPayAccountVaultTokenId() {
        return autoPayAccountVaultTokenId;
    }

    /**
     * Only ON_DEMAND_PAYMENT and AUTO_PAY are stored; any other usage is ignored without error.
     */
    protected void putValue(Constants.CARD_USAGE cardUsage, int val) {
        switch (cardUsage) {
            case ON_DEMAND_PAYMENT:
                ondemandAccountVaultTokenId = val;
                break;
            case AUTO_PAY:
                autoPayAccountVaultTokenId = val;
                break;
        }
    }

    /**
     * Applies each entry through putValue. A null or empty map changes nothing, and entries with
     * other usages are skipped by putValue.
     */
    public void updateValues(Map<Constants.CARD_USAGE, Integer> cardUsageIdMap) {
        if(cardUsageIdMap != null && cardUsageIdMap.size() > 0) {
            for (Map.Entry<Constants.CARD_USAGE, Integer> entry : cardUsageIdMap.entrySet()) {
                putValue(entry.getKey(), entry.getValue());
            }
        }
    }

    public boolean isOnDemandUsage(int vaultTokenId) {
        return vaultTokenId == ondemandAccountVaultTokenId;
    }

    /**
     * The 0 guard keeps an unassigned auto-pay id from matching. isOnDemandUsage has no such
     * guard, so isOnDemandUsage(0) is true while the on-demand id is still 0.
     */
    public boolean isAutoPayUsage(int vaultTokenId) {
		if (autoPayAccountVaultTokenId == 0) {
			return false;
		}
		return vaultTokenId == autoPayAccountVaultTokenId;
    }

    /**
     * Ignores stored state. It returns the given usage only when it is ON_DEMAND_PAYMENT or
     * AUTO_PAY and vaultTokenId is positive: (AUTO_PAY, 7) gives AUTO_PAY, while (AUTO_PAY, 0),
     * (CLASS_FEES, 7) and a null usage give null. The labeled break jumps to the final return.
     */
    public Constants.CARD_USAGE getCardUsageId(Constants.CARD_USAGE cardUsage, int vaultTokenId) {
        init:
        if (cardUsage != null) {
            switch (cardUsage) {
                case ON_DEMAND_PAYMENT:
                    if (vaultTokenId > 0) {
                        return Constants.CARD_USAGE.ON_DEMAND_PAYMENT;
                    }
                    break init;

                case AUTO_PAY:
                    if (vaultTokenId > 0) {
                        return Constants.CARD_USAGE.AUTO_PAY;
                    }
                    break init;
            }
        }
        return null;
    }

    public void setAutoPayEnrollmentRequired(boolean autoPayEnrollmentRequired) {
        this.autoPayEnrollmentRequired = autoPayEnrollmentRequired;
    }

    public boolean isAutoPayEnrollmentSelected() {
        return autoPayEnrollmentSelected;
    }

    public void setAutoPayEnrollmentSelected(boolean autoPayEnrollmentSelected) {
        this.autoPayEnrollmentSelected = autoPayEnrollmentSelected;
    }

    /**
     * Unlike the plain setter, deselecting also clears the auto-pay token id to 0, so
     * isAutoPayUsage then returns false for every token.
     */
    public void setAutoPayEnrollmentApplied(boolean autoPayEnrollmentSelected) {
        setAutoPayEnrollmentSelected(autoPayEnrollmentSelected);
        if(!autoPayEnrollmentSelected)
            autoPayAccountVaultTokenId = 0;
    }
}
