/*
 * Immutable state holding a selected date that defaults to creation time, optional min and max
 * dates with no default, and a time zone the caller must supply.
 */
package com.elrafen.attendance.dialog

import java.util.Date
import java.util.TimeZone

data class ChangeDateTimeState(
    val selectedDate: Date = Date(),
    val min: Date? = null,
    val max: Date? = null,
    val timeZone: TimeZone
)
