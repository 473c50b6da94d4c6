/*
 * Contract for turning an instructor's availability (its durations, week-day schedules and
 * time-offs) into the ManagementHourUIModel rows of the hours list.
 */
package com.elrafen.ama.instructorhours

import com.elrafen.core.models.Availability

interface InstructorHourMapper{
    fun toUIModels(accountAvailability: Availability.InstAvailability?) : List<ManagementHourUIModel>
    fun toDurationWeekDayUi(duration: Availability.Duration?, schedule: Availability.Schedule?, key: String?, title: String): List<ManagementHourUIModel>?
    fun toDurationUi(duration: Availability.Duration): List<ManagementHourUIModel>?
    fun toUITimeOf(timeOff: Availability.Schedule, index: Int): List<ManagementHourUIModel>
}
