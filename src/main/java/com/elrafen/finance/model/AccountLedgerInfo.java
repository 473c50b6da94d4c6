package com.elrafen.finance.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * Ledger totals of one account (balance due, overdue, unapplied payments), the next scheduled
 * payment, the latest failed payment and the finance actions the viewer may take on it.
 */
public class AccountLedgerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int accountId;
    private String accountName;
    private double balanceDue;
    private double overdueBalance;
    private double unappliedPaymentAmount;
    private Double displayUnappliedPaymentAmount;
    private Date nextPaymentDate;
    private Double nextPaymentAmount;
    private PaymentInfo latestFailedPayment;
    private Map<FinancialAction, Boolean> availabilityByFinancialActionMap;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public double getBalanceDue() {
        return balanceDue;
    }

    public double getOverdueBalance() {
        return overdueBalance;
    }

    public double getUnappliedPaymentAmount() {
        return unappliedPaymentAmount;
    }

    /**
     * The unapplied amount as lists show it; the raw amount when the backend sent none.
     */
    public double getDisplayUnappliedPaymentAmount() {
        return displayUnappliedPaymentAmount != null ? displayUnappliedPaymentAmount : unappliedPaymentAmount;
    }

    public Date getNextPaymentDate() {
        return nextPaymentDate;
    }

    public Double getNextPaymentAmount() {
        return nextPaymentAmount;
    }

    public PaymentInfo getLatestFailedPayment() {
        return latestFailedPayment;
    }

    public Map<FinancialAction, Boolean> getAvailabilityByFinancialActionMap() {
        return availabilityByFinancialActionMap;
    }

    /**
     * Only an explicit true entry allows an action; a null action or map, or an absent key, does
     * not.
     */
    public boolean checkAvailableFinancialAction(FinancialAction action) {
        if (action == null || availabilityByFinancialActionMap == null) {
            return false;
        }
        Boolean allowed = availabilityByFinancialActionMap.get(action);
        return allowed != null && allowed;
    }

    /**
     * Without an action map, a payment is possible when something is due.
     */
    public boolean enableMakePayment() {
        if (availabilityByFinancialActionMap == null) {
            return balanceDue > 0;
        }
        return checkAvailableFinancialAction(FinancialAction.NEW_PAYMENT);
    }
}
