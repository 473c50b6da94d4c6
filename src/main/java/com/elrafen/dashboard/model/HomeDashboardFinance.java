/*
 * Finance section of the dashboard, bound from JSON by Gson, with cardList and accountEpmConfig
 * mapped onto the card list and the payment configuration. It uses the EPM configuration to tag
 * each card with its usages and turns the cards into CardInfo objects for the payment code. It
 * also reports whether a new payment is allowed, based on the per-action availability map.
 */
package com.elrafen.dashboard.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.finance.model.Constants;
import com.elrafen.finance.model.CreditCardInfo;
import com.elrafen.finance.model.EPMConfig;
import com.elrafen.finance.model.FinancialAction;
import com.elrafen.payment.interfaces.ICardInfo;
import com.elrafen.payment.model.CardInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeDashboardFinance extends HomeDashboardObject {
    private double balanceDue;
    private double overDue;

    @SerializedName("cardList")
    private List<CreditCardInfo> creditCardInfoList;
    /**
     * Set by DashboardData.getMyFinance from FinanceDataManager after parsing.
     */
    private boolean autoSetupPaymentRequired = false;
    @SerializedName("accountEpmConfig")
    private EPMConfig epmConfig;
    private Map<FinancialAction, Boolean> availabilityByFinancialActionMap;

    public double getBalanceDue() {
        return balanceDue;
    }

    public double getOverDue() {
        return overDue;
    }

    public void setBalanceDue(double balanceDue) {
        this.balanceDue = balanceDue;
    }

    public void setOverDue(double overDue) {
        this.overDue = overDue;
    }

    public void setCreditCardInfoList(List<CreditCardInfo> creditCardInfoList) {
        this.creditCardInfoList = creditCardInfoList;
    }

    public boolean isAutoSetupPaymentRequired() {
        return autoSetupPaymentRequired;
    }

    public void setAutoSetupPaymentRequired(boolean autoSetupPaymentRequired) {
        this.autoSetupPaymentRequired = autoSetupPaymentRequired;
    }

    public void setEpmConfig(EPMConfig epmConfig) {
        this.epmConfig = epmConfig;
    }

    /**
     * Replaces a missing list with an empty one and keeps it, so callers can iterate without null
     * checks.
     */
    public List<CreditCardInfo> getCreditCardInfoList() {
        if (creditCardInfoList == null)
            creditCardInfoList = new ArrayList<>();
        return creditCardInfoList;
    }

    /**
     * Unlike getCreditCardInfoList, this leaves a null list as it is and counts it as 0.
     */
    public int getCardCount() {
        return creditCardInfoList != null ? creditCardInfoList.size() : 0;
    }

    public EPMConfig getEpmConfig() {
        return epmConfig;
    }

    @Override
    public boolean hasData() {
        return getCreditCardInfoList().size() > 0;
    }

    /**
     * Based only on the base class success flag, not on whether any cards exist; hasData covers
     * that.
     */
    @Override
    public boolean isEmpty() {
        return !isSuccess();
    }

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.FINANCE;
    }

    /**
     * Usages come out in a fixed order, on-demand before auto-pay, so a card used for both yields
     * [ON_DEMAND_PAYMENT, AUTO_PAY]. Without an EPM config the list is empty.
     */
    public List<Constants.CARD_USAGE> getCardUsagesByCardId(int cardInfoId) {
        List<Constants.CARD_USAGE> usages = new ArrayList<>();
        if (epmConfig != null) {
            if (epmConfig.isOnDemandUsage(cardInfoId)) {
                usages.add(Constants.CARD_USAGE.ON_DEMAND_PAYMENT);
            }
            if (epmConfig.isAutoPayUsage(cardInfoId))
                usages.add(Constants.CARD_USAGE.AUTO_PAY);
        }

        return usages;
    }

    public ICardInfo getFirstCard() {
        if(creditCardInfoList != null && creditCardInfoList.size() > 0){
            return creditCardInfoList.get(0);
        }
        return null;
    }

    /**
     * Wraps each card in a CardInfo and attaches that card's usages as an array.
     */
    public List<CardInfo> getListCardInfo() {
        List<CardInfo> cardInfoList = new ArrayList<>();
        for(CreditCardInfo creditCardInfo : getCreditCardInfoList()) {
            CardInfo cardInfo = new CardInfo(creditCardInfo);
            cardInfo.setCardUsages(getCardUsagesByCardId(creditCardInfo.getId()).toArray(new Constants.CARD_USAGE[0]));
            cardInfoList.add(cardInfo);
        }
        return cardInfoList;
    }

    /**
     * False when the map is absent or has no NEW_PAYMENT entry; only an explicit true allows a
     * payment.
     */
    public boolean canMakePayment() {
        return this.availabilityByFinancialActionMap != null && this.availabilityByFinancialActionMap.getOrDefault(FinancialAction.NEW_PAYMENT, false);
    }
}
