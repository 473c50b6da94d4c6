package com.elrafen.sestudio.entities;

/**
 * When a recurring payment plan charge falls due within its period: at the start of the period
 * (in advance) or at its end (in arrears).
 */
public enum DueTimeType {
    BEGINNING_OF_PERIOD,
    END_OF_PERIOD
}
