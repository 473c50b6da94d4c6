/*
 * Charge lines are exposed through IFinancialItem so they can be listed like ledger entries.
 * Having no date or ledger kind of their own, getDateShow and getFinanceType return null. The type
 * enum drives both the shown type name and the colour.
 */
package com.elrafen.finance.model;

import com.elrafen.core.R;

import java.io.Serializable;
import java.util.Date;

/**
 * One line of a charge: a charge under a category, or a discount or coupon. Discount and coupon
 * amounts are stored negative; with byPercentage the amount is a percentage of the charge lines.
 */
public class ChargeItemInfo implements IFinancialItem, Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private String description;
    private ChargeItemInfoType type;
    private long chargeCategoryId;
    private double amount;
    private boolean byPercentage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Widens the int id to the long that IFinancialItem asks for.
     */
    @Override
    public long getFinanceId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ChargeItemInfoType getType() {
        return type;
    }

    public void setType(ChargeItemInfoType type) {
        this.type = type;
    }

    @Override
    public long getChargeCategoryId() {
        return chargeCategoryId;
    }

    public void setChargeCategoryId(long chargeCategoryId) {
        this.chargeCategoryId = chargeCategoryId;
    }

    @Override
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isByPercentage() {
        return byPercentage;
    }

    public void setByPercentage(boolean byPercentage) {
        this.byPercentage = byPercentage;
    }

    /**
     * Returns the stored amount unchanged, boxed. A discount therefore shows negative, and a
     * byPercentage line shows its percentage, not a currency amount.
     */
    @Override
    public Double getDisplayAmount() {
        return amount;
    }

    /** Charge lines are not a ledger kind of their own. */
    @Override
    public FinancialItemType getFinanceType() {
        return null;
    }

    /**
     * Callers that sort or format by date must cope with null for charge lines.
     */
    @Override
    public Date getDateShow() {
        return null;
    }

    /**
     * Uses the enum constant name as it stands, not a display title, and gives "" when no type is
     * set.
     */
    @Override
    public String getTransactionTypeDisplayName() {
        return type != null ? type.name() : "";
    }

    /**
     * The colour is picked by the ChargeItemInfoType companion helper; a null type is passed to it
     * unchanged.
     */
    @Override
    public int getTypeResourceColorId() {
        return ChargeItemInfoType.Companion.getTypeColor(type);
    }
}
