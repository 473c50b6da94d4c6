/*
 * Groups serializable availability data: an InstAvailability holds optional lists of Duration and
 * time-off Schedule entries plus two mutable skip flags, and each Duration may carry its own
 * Schedule list.
 */
package com.elrafen.core.models

import java.io.Serializable
import java.util.Date

object Availability {
    data class InstAvailability(
        val durations: List<Duration>? = null,
        val timeOffs: List<Schedule>? = null,
        var skipValidateAssignment: Boolean = false,
        var skipValidateAlign: Boolean = false
    ) : Serializable

    data class Duration(
        var id: Long,
        var startDate: Date? = null,
        var endDate: Date? = null,
        val timezoneId: String? = null,
        val oldGenerateKey: String? = null,
        val dataChanged: Boolean = false,
        val key: String? = null,
        var schedules: List<Schedule>? = null
    ) : Serializable

    /**
     * Hours and minutes are kept as separate integers that all default to 0, so a Schedule built
     * from only an id starts and ends at 0:00.
     */
    data class Schedule(
        var id: Long,
        var weekday: Int = -1,
        var specificDate: Date? = null,
        var startHour: Int = 0,
        var startMinute: Int = 0,
        var endHour: Int = 0,
        var endMinute: Int = 0,
        val key: String? = null
    ) : Serializable
}
