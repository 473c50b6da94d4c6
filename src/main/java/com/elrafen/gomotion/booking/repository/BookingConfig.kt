package com.elrafen.gomotion.booking.repository

import com.elrafen.gomotion.booking.model.BookingRequisiteData

/**
 * The booking state BookingManager holds while booking is enabled; requisiteData stays null until
 * the requisite data fetch succeeds.
 */
class BookingConfig {
    var requisiteData: BookingRequisiteData? = null
}
