package com.elrafen.ondeck.entities;

/**
 * Data of the account management (AMA) screens that can hide some of its fields.
 */
public interface IAMAData {
    boolean isHiddenField(String fieldName);
}
