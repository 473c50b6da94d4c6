/*
 * Describes a single charge: its dates, line items, related financial items, flags, tax and a
 * per-action availability map. Most members are plain accessors. enableMakePayment combines the
 * map with the inherited balance to decide whether a payment may be started. autoPayable has a
 * getter but no setter here.
 */
package com.elrafen.finance.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.dataviews.supports.dataaccess.PaginatedList;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class ChargeInfo extends FinancialItem {
    private Date chargeDate;
    private List<ChargeItemInfo> chargeItems;
    private Date dueDate;
    private PaginatedList<FinancialItem> relatedItems;
    /**
     * These flags are boxed Booleans and can be null. Using the results of
     * isOnlyBasicInfoEditable, isOverdueCharge or isNotAutoPay where a primitive boolean is needed
     * throws on null.
     */
    private Boolean onlyBasicInfoEditable;
    private Boolean overdueCharge;
    private Boolean notAutoPay;
    private Date lateFeeGeneratedAt;
    /**
     * Per-action permission flags. When the map is null, enableMakePayment falls back to checking
     * the balance.
     */
    private Map<FinancialAction, Boolean> availabilityByFinancialActionMap;
    /**
     * Stored and returned as given; nothing in this class derives it from the balance.
     */
    private double consumedUnappliedAmount;
    private boolean autoPayable;
    /**
     * Read from the JSON key "taxApplication" rather than "tax".
     */
    @SerializedName("taxApplication")
    private Tax tax;

    public Date getChargeDate() {
        return chargeDate;
    }

    public void setChargeDate(Date chargeDate) {
        this.chargeDate = chargeDate;
    }

    public List<ChargeItemInfo> getChargeItems() {
        return chargeItems;
    }

    public void setChargeItems(List<ChargeItemInfo> chargeItems) {
        this.chargeItems = chargeItems;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Boolean isOnlyBasicInfoEditable() {
        return onlyBasicInfoEditable;
    }

    public void setOnlyBasicInfoEditable(Boolean onlyBasicInfoEditable) {
        this.onlyBasicInfoEditable = onlyBasicInfoEditable;
    }

    public Boolean isOverdueCharge() {
        return overdueCharge;
    }

    public void setOverdueCharge(Boolean overdueCharge) {
        this.overdueCharge = overdueCharge;
    }

    public PaginatedList<FinancialItem> getRelatedItems() {
        return relatedItems;
    }

    public void setRelatedItems(PaginatedList<FinancialItem> relatedItems) {
        this.relatedItems = relatedItems;
    }

    public Boolean isNotAutoPay() {
        return notAutoPay;
    }

    public void setNotAutoPay(Boolean notAutoPay) {
        this.notAutoPay = notAutoPay;
    }

    public Date getLateFeeGeneratedAt() {
        return lateFeeGeneratedAt;
    }

    public void setLateFeeGeneratedAt(Date lateFeeGeneratedAt) {
        this.lateFeeGeneratedAt = lateFeeGeneratedAt;
    }

    public Map<FinancialAction, Boolean> getAvailabilityByFinancialActionMap() {
        return availabilityByFinancialActionMap;
    }

    public void setAvailabilityByFinancialActionMap(Map<FinancialAction, Boolean> availabilityByFinancialActionMap) {
        this.availabilityByFinancialActionMap = availabilityByFinancialActionMap;
    }

    public double getConsumedUnappliedAmount() {
        return consumedUnappliedAmount;
    }

    public void setConsumedUnappliedAmount(double consumedUnappliedAmount) {
        this.consumedUnappliedAmount = consumedUnappliedAmount;
    }

    public boolean isAutoPayable() {
        return autoPayable;
    }

    /**
     * Without a map, a positive balance allows payment: 12.5 gives true and 0 gives false. With a
     * map, only its NEW_PAYMENT entry counts and the balance is ignored, so a map lacking that key
     * gives false even for a large balance.
     */
    public boolean enableMakePayment() {
        if (availabilityByFinancialActionMap == null)
            return this.getBalance() > 0;
        return availabilityByFinancialActionMap.getOrDefault(FinancialAction.NEW_PAYMENT, false);
    }

    public Tax getTax() {
        return tax;
    }

    public void setTax(Tax tax) {
        this.tax = tax;
    }
}
