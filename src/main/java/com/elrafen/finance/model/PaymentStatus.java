package com.elrafen.finance.model;

/**
 * The processing state of a payment as the server reports it.
 */
public enum PaymentStatus {
    PENDING,
    SUCCEED,
    FAILED
}
