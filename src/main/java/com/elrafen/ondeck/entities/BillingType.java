package com.elrafen.ondeck.entities;

/**
 * What a billing item is for: a class (lesson) charge, a complimentary (comp) item, or not known.
 */
public enum BillingType {
    UNDEFINE, COMP, CLASS
}
