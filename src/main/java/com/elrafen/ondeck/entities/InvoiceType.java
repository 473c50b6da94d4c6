package com.elrafen.ondeck.entities;

/**
 * Whether a manual invoice charges the account or credits it.
 */
public enum InvoiceType {
    CHARGE, CREDIT
}
