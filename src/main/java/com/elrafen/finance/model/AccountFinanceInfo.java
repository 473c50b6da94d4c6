/*
 * Holds an account's finance totals as doubles plus a card count. The totals are read-only here,
 * while the card count can be set outright or shifted by a delta.
 */
package com.elrafen.finance.model;

import com.elrafen.ondeck.entities.ODObject;

public class AccountFinanceInfo extends ODObject {
    private double unappliedPaymentAmount;
    private double balanceDue;
    private double overdueBalance;
    private int cardCount;

    public double getUnappliedPaymentAmount() {
        return unappliedPaymentAmount;
    }

    public double getBalanceDue() {
        return balanceDue;
    }

    public double getOverdueBalance() {
        return overdueBalance;
    }

    public int getCardCount() {
        return cardCount;
    }

    /**
     * Adds a signed delta and clamps at zero, so -3 on a count of 1 gives 0, not -2.
     */
    public void setChangeCardCount(int changeValue){
        cardCount += changeValue;
        if(cardCount < 0) cardCount = 0;
    }

    public void setCardCount(int cardCount){
        this.cardCount = cardCount;
    }
}
