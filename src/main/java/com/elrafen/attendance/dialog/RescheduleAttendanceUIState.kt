/*
 * Immutable state for rescheduling one slot: start time as a Date and as text, time zone, savable
 * flag and optional conflict-resolution types.
 */
package com.elrafen.attendance.dialog

import java.util.Date
import java.util.TimeZone

data class RescheduleAttendanceUIState(
    val slotId: Long,
    val isRescheduled: Boolean = false,
    val startTimeDate: Date? = Date(),
    val startTimeString: String = "",
    val timeZoneId: TimeZone?,
    val isSavable: Boolean = false,
    val resolveConflictTypes: List<ResolveConflictType>? = null,
)
