/*
 * Holds one attendee's display data as an immutable value, with a factory for a blank placeholder.
 */
package com.elrafen.core.modeluistate

import java.util.Date

data class AttendeeUIState(
    val id: Int,
    val fullName: String,
    val avatarUrl: String?,
    val dob: Date?,
    val gender: String?,
    val rosterGroupId: Int,
    val rosterGroupName: String? = null,
    val locationId: Int,
    val locationName: String? = null,
    val statusId: Int = 0,
    val makeups: Int,
    val billingGroupId: Int = 0
) {
    companion object {
        /**
         * Zero ids and counts, blank name, null optional fields; billingGroupId keeps its default
         * of 0.
         */
        fun empty() = AttendeeUIState(0, "", null, null, null, 0, null, 0, null, 0, 0)
    }
}
