/*
 * Copies availability objects for cloning and writes picked times into a schedule. Copying a
 * duration resets its id to 0 and passes key 0, so each copied schedule's id is its index times 0.
 * A single-schedule copy keeps the old id when the key is null. setScheduleTime changes the
 * schedule in place from two calendars' HOUR_OF_DAY and MINUTE, and does nothing for a null
 * schedule.
 */
package com.elrafen.ama.instructorhours

import com.elrafen.core.models.Availability.Duration
import com.elrafen.core.models.Availability.Schedule
import com.elrafen.kotlinext.safe
import java.util.Calendar

class InstructorHourObHelper {
    companion object {
        fun copy(duration: Duration): Duration {
            return duration.copy(id = 0, schedules = copy(duration.schedules, 0))
        }

        private fun copy(schedules: List<Schedule>?, key: Long?): List<Schedule>? {
            return schedules?.mapIndexed { index, schedule ->
                copy(schedule, index * key.safe(-1))
            }
        }
        fun copy(schedule: Schedule, key: Long?): Schedule {
            return schedule.copy(id = key ?: schedule.id)
        }
        fun setScheduleTime(schedule: Schedule?, weekDay: Int = 1,
                            startCalendar: Calendar, endCalendar: Calendar) {
            schedule?:return
            schedule.weekday = weekDay
            schedule.startHour = startCalendar.get(Calendar.HOUR_OF_DAY)
            schedule.startMinute = startCalendar.get(Calendar.MINUTE)
            schedule.endHour = endCalendar.get(Calendar.HOUR_OF_DAY)
            schedule.endMinute = endCalendar.get(Calendar.MINUTE)
        }
    }
}
