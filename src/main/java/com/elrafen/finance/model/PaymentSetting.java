/*
 * Serializable card and payment display flags. The three-argument constructor sets
 * removeAchDisabled, autoPayEnrollmentVisible and removeCCDisabled in that order.
 * addNewCardAllowed and walletCardsAccessible have no setter and stay false after either
 * constructor.
 */
package com.elrafen.finance.model;

import java.io.Serializable;

public class PaymentSetting implements Serializable {

    private boolean addNewCardAllowed;
    private boolean allowRemoveEditCard;
    private boolean removeAchDisabled = false;
    private boolean removeCCDisabled = false;
    private boolean autoPayEnrollmentVisible = false;
    private boolean walletCardsAccessible = false;

    public PaymentSetting(boolean removeAchDisabled, boolean autoPayEnrollmentVisible, boolean removeCCDisabled) {
        this.removeAchDisabled = removeAchDisabled;
        this.autoPayEnrollmentVisible = autoPayEnrollmentVisible;
        this.removeCCDisabled = removeCCDisabled;
    }

    /**
     * Leaves every flag false.
     */
    public PaymentSetting() {
    }

    public boolean isWalletCardsAccessible() {
        return walletCardsAccessible;
    }

    public boolean isAddNewCardAllowed() {
        return addNewCardAllowed;
    }
    
    public boolean isAllowRemoveEditCard() { return allowRemoveEditCard; }

    public void setAllowRemoveEditCard(boolean allowRemoveEditCard) { this.allowRemoveEditCard = allowRemoveEditCard; }

    public boolean isRemoveAchDisabled() { return removeAchDisabled; }
}
