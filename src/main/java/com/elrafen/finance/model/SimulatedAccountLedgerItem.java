package com.elrafen.finance.model;

import java.util.List;

/**
 * A ledger row of a billing simulation: the ledger fields, plus the charge, credit, payment,
 * reversal or refund it stands for (attached by SimulatedAccountLedgerItemDeserializer from the
 * row's "type").
 */
public class SimulatedAccountLedgerItem<T extends FinancialItem> extends AccountLedgerItem {
    private static final long serialVersionUID = 1L;

    private T financialItem;
    /**
     * The items of a charge row, for the charge category filter.
     */
    private List<ChargeItemInfo> chargeItems;

    public T getFinancialItem() {
        return financialItem;
    }

    public void setFinancialItem(T financialItem) {
        this.financialItem = financialItem;
    }

    public List<ChargeItemInfo> getChargeItems() {
        return chargeItems;
    }

    public void setChargeItems(List<ChargeItemInfo> chargeItems) {
        this.chargeItems = chargeItems;
    }

    @Override
    public Boolean isSimulated() {
        return true;
    }
}
