/*
 * Read-only view of a finance item: amounts, id, title, description, FinancialItemType, display
 * date, type label, colour resource and charge category id.
 */
package com.elrafen.finance.model;

import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface IFinancialItem {
    @Nullable
    Double getDisplayAmount();

    long getFinanceId();

    String getTitle();
    String getDescription();

    FinancialItemType getFinanceType();

    Date getDateShow();

    @Nonnull
    double getAmount();

    @Nonnull
    String getTransactionTypeDisplayName();

    int getTypeResourceColorId();

    long getChargeCategoryId();
}
