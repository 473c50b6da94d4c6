package com.elrafen.sestudio.entities

/**
 * When a payment plan charge falls: at registration, at the class start, on a specific date, or
 * at the booked appointment.
 */
enum class ChargeTimeType {
    REGISTRATION,
    CLASS_START,
    SPECIFIC_DATE,
    APPOINTMENT
}
