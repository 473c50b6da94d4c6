package com.elrafen.gomotion.booking

/**
 * Booking admin levels with their integer ids, 0 and 10.
 */
enum class BookingAdminType(val id: Int) {
    NO_ACCESS(0),
    FULL_ACCESS(10)
}
