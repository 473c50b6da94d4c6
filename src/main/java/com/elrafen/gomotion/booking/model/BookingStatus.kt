/*
 * Lists booking states, each with a display label.
 */
package com.elrafen.gomotion.booking.model

enum class BookingStatus {
    BOOKED,
    COMPLETED,
    UNKNOWN;

    /**
     * UNKNOWN gives an empty string, so it shows no label.
     */
    val toName: String
        get() = when (this) {
            BOOKED -> "Booked"
            COMPLETED -> "Completed"
            else -> ""
        }
}
