package com.elrafen.finance.model;

import com.elrafen.core.R;

import java.io.Serializable;
import java.util.Date;

/**
 * One entry of an account's ledger: a charge, payment, credit, refund or payment reversal. The
 * backend sends the common fields below; the subclasses add the fields of their kind.
 * applyAmount is the part of the amount a payment, credit or refund applies to this item; it is
 * written back into amount before an item list is sent with a payment.
 */
public class FinancialItem implements IFinancialItem, Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private long accountId;
    private String title;
    private String description;
    private double amount;
    private double balance;
    private Double displayAmount;
    private Double displayBalance;
    private double applyAmount;
    private FinancialItemType type;
    private long chargeCategoryId;
    private Date createdAt;
    private String creationMethod;
    private String sourceKey;
    private long sourceId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public long getFinanceId() {
        return id;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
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

    @Override
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * The amount as the backend formats it for lists (signed by kind); the raw amount when the
     * backend sent none.
     */
    @Override
    public Double getDisplayAmount() {
        return displayAmount != null ? displayAmount : amount;
    }

    public void setDisplayAmount(Double displayAmount) {
        this.displayAmount = displayAmount;
    }

    public double getDisplayBalance() {
        return displayBalance != null ? displayBalance : balance;
    }

    public void setDisplayBalance(Double displayBalance) {
        this.displayBalance = displayBalance;
    }

    public double getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(double applyAmount) {
        this.applyAmount = applyAmount;
    }

    public FinancialItemType getType() {
        return type;
    }

    public void setType(FinancialItemType type) {
        this.type = type;
    }

    @Override
    public FinancialItemType getFinanceType() {
        return type;
    }

    @Override
    public long getChargeCategoryId() {
        return chargeCategoryId;
    }

    public void setChargeCategoryId(long chargeCategoryId) {
        this.chargeCategoryId = chargeCategoryId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * The date a list shows for the item; kinds with their own date (a charge's charge date)
     * override it.
     */
    @Override
    public Date getDateShow() {
        return createdAt;
    }

    public String getCreationMethod() {
        return creationMethod;
    }

    public void setCreationMethod(String creationMethod) {
        this.creationMethod = creationMethod;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public String getTransactionTypeDisplayName() {
        return type != null ? type.getTitle() : "";
    }

    @Override
    public int getTypeResourceColorId() {
        if (type == null) {
            return R.color.primary_text_color;
        }
        switch (type) {
            case CHARGE:
                return R.color.financial_charge_text_color;
            case PAYMENT:
                return R.color.financial_payment_text_color;
            case REFUND:
                return R.color.financial_refund_text_color;
            case CREDIT:
                return R.color.financial_credit_text_color;
            case PAYMENT_REVERSAL:
                return R.color.financial_reversal_txn_text_color;
            default:
                return R.color.primary_text_color;
        }
    }
}
