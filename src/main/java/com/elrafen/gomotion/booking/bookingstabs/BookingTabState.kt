package com.elrafen.gomotion.booking.bookingstabs

/**
 * What a bookings tab tells its container: whether every section of its list is collapsed, which
 * sets the container's expand/collapse-all toggle.
 */
class BookingTabState {
    var allSectionCollapsed: Boolean = false

    val isAllSectionCollapsed: Boolean
        get() = allSectionCollapsed
}
