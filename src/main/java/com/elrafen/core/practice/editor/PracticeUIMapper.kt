/*
 * Holds one shared lookup from ical4j WeekDay constants to English day names, with all seven days
 * from Sunday through Saturday.
 */
package com.elrafen.core.practice.editor

import androidx.collection.SimpleArrayMap
import net.fortuna.ical4j.model.WeekDay

class PracticeUIMapper {
    companion object {
        var dayOfWeekMap: SimpleArrayMap<WeekDay, String> = SimpleArrayMap<WeekDay, String>().apply {
            put(WeekDay.SU, "Sunday")
            put(WeekDay.MO, "Monday")
            put(WeekDay.TU, "Tuesday")
            put(WeekDay.WE, "Wednesday")
            put(WeekDay.TH, "Thursday")
            put(WeekDay.FR, "Friday")
            put(WeekDay.SA, "Saturday")
        }
            /**
             * The setter is private, so other code can read or change entries but cannot swap in a
             * new map.
             */
            private set
    }
}
