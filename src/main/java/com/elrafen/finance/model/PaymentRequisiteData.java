/*
 * Requisite data for creating a payment: balances, unapplied amount, minimum payment, open charges
 * and charge categories, the parent payment control mode and a payment method map. Getters unwrap
 * the paginated lists and give defaults for the minimum payment and the map.
 */
package com.elrafen.finance.model;

import com.elrafen.dataviews.supports.dataaccess.PaginatedList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentRequisiteData extends RequisiteData {
    private double accountBalance;

    private double balanceDue;
    private double unappliedPaymentAmount;
    private Double minimumPayment;
    private PaginatedList<Charge> openChargeList;
    private PaginatedList<ChargeCategory> chargeCategoryList;
    private ParentPaymentControl parentPaymentControlType;
    private boolean unappliedPaymentsDisalowed;

    private Map<String, String> paymentMethodMap;

    /**
     * Unwraps the paginated categories; chargeCategoryList must be set, or this throws.
     */
    public List<ChargeCategory> getChargeCategoryList() {
        return chargeCategoryList.getResult();
    }

    public PaginatedList<Charge> getOpenChargeList() {
        return openChargeList;
    }

    /**
     * Same items as getOpenChargeList().getResult(); openChargeList must be set first.
     */
    public List<Charge> getChargeList() {
        return openChargeList.getResult();
    }

    public boolean isUnappliedPaymentsDisalowed() {
        return unappliedPaymentsDisalowed;
    }

    public void setUnappliedPaymentsDisalowed(boolean unappliedPaymentsDisalowed) {
        this.unappliedPaymentsDisalowed = unappliedPaymentsDisalowed;
    }

    public double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setOpenChargeList(PaginatedList<Charge> openChargeList) {
        this.openChargeList = openChargeList;
    }

    public void setChargeCategoryList(PaginatedList<ChargeCategory> chargeCategoryList) {
        this.chargeCategoryList = chargeCategoryList;
    }

    public ParentPaymentControl getParentPaymentControlType() {
        return parentPaymentControlType;
    }

    public void setParentPaymentControlType(ParentPaymentControl parentPaymentControlType) {
        this.parentPaymentControlType = parentPaymentControlType;
    }

    /**
     * An unset minimum falls back to 10, so null gives 10.0 and 25.0 gives 25.0.
     */
    public double getMinimumPayment() {
        return minimumPayment != null ? minimumPayment: 10;
    }

    public double getUnappliedPaymentAmount() {
        return unappliedPaymentAmount;
    }

    public double getBalanceDue() {
        return balanceDue;
    }

    public void setBalanceDue(double balanceDue) {
        this.balanceDue = balanceDue;
    }

    /**
     * When unset, each call returns a fresh empty HashMap, so entries put into it are not kept.
     */
    public Map<String, String> getPaymentMethodMap() {
        return paymentMethodMap == null ? new HashMap<>() : paymentMethodMap;
    }
}
