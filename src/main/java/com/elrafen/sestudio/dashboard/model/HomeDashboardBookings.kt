/*
 * Dashboard card of bookings keyed by member id, exposed per member through NextEventCollection.
 * Emptiness and the hasData property only consider members in GMDashboardManager.activeMembers.
 * hasData() is true for any map key, even one holding an empty list. A registration link is
 * returned only when booking is allowed.
 */
package com.elrafen.sestudio.dashboard.model

import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.sestudio.dashboard.business.GMDashboardManager

class HomeDashboardBookings: HomeDashboardObject(), NextEventCollection<DashboardMyNextBooking> {
    var memberAppointmentsMap: Map<Long, List<DashboardMyNextBooking>> = HashMap()
    private var isAllowedForBookAppointment = false
    private var registrationUrl = ""


    override fun hasData(): Boolean {
        return !memberAppointmentsMap.isEmpty()
    }

    override fun isEmpty(): Boolean {
        // Empty only when booking is not allowed and no active member has a non-empty booking
        // list.
        return !isAllowedForBookAppointment && !accountHasBookings()
    }

    /**
     * Member ids are converted with toLong before lookup, because the map is keyed by Long.
     */
    private fun accountHasBookings(): Boolean {
        return GMDashboardManager.activeMembers.find {
            memberAppointmentsMap[it.id.toLong()]?.isNotEmpty() == true
        } != null
    }

    override fun getType(): HomeDashboardType {
        return HomeDashboardType.CLASSES
    }

    override val hasData: Boolean
        get() = accountHasBookings()

    override fun getSessionById(memberId: Long): List<DashboardMyNextBooking>? {
        return memberAppointmentsMap[memberId]
    }

    override fun registrableLink(): String? {
        return if (!isAllowedForBookAppointment) null else registrationUrl
    }
}
