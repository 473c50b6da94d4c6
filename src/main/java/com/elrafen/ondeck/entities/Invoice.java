package com.elrafen.ondeck.entities;

/**
 * An invoice line of an account's billing: a charge or a credit posted against a chart-of-account
 * category.
 */
public class Invoice extends AccountBillingItem {
    private static final long serialVersionUID = 1L;

    private int categoryID;
    private InvoiceType invoiceType;

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public InvoiceType getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(InvoiceType invoiceType) {
        this.invoiceType = invoiceType;
    }
}
