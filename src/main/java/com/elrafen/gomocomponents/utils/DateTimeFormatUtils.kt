/*
 * Formats nullable Dates as locale-dependent strings and returns an empty string for null. The
 * date-time and date variants use java.text.DateFormat styles, while the time-only variant follows
 * the device's 12/24-hour setting through android.text.format.DateFormat. Each call builds a fresh
 * formatter and applies the given time zone, or the default zone when none is passed.
 */
package com.elrafen.gomocomponents.utils

import android.content.Context
import java.text.DateFormat
import java.util.Date
import java.util.TimeZone

class DateTimeFormatUtils {
    companion object {
        fun dateTimeString(source: Date?, timeZone: TimeZone? = null): String {
            return dateTimeSecondString(source, false, timeZone)
        }

        fun dateTimeSecondString(source: Date?,
                                 withSeconds: Boolean = false,
                                 timeZone: TimeZone? = null): String {
            if (source == null) return ""
            // The date part is always MEDIUM. The time part is SHORT, hours and minutes, unless
            // withSeconds switches it to MEDIUM, which adds seconds.
            val dateFormat = java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM,
                    if (withSeconds) java.text.DateFormat.MEDIUM else java.text.DateFormat.SHORT)
            dateFormat.timeZone = timeZone ?: TimeZone.getDefault()
            return dateFormat.format(source)
        }

        fun timeString(context: Context,
                       source: Date?,
                       timeZone: TimeZone? = null): String {
            val timeFormat = android.text.format.DateFormat.getTimeFormat(context)
            timeFormat.timeZone = timeZone ?: TimeZone.getDefault()
            // The formatter is built before this null check, so a null source still creates one.
            if (source == null) return ""
            return timeFormat.format(source)
        }

        fun shortDateString(source: Date?, timeZone: TimeZone? = null): String {
            // Delegates with the MEDIUM date style and no time part.
            return shortDateString(source, DateFormat.MEDIUM, timeZone)
        }

        /**
         * format must be a DateFormat style constant such as SHORT, MEDIUM, LONG or FULL.
         */
        fun shortDateString(source: Date?, format: Int, timeZone: TimeZone? = null): String {
            if (source == null) return ""
            val dateFormat = java.text.DateFormat.getDateInstance(format)
            dateFormat.timeZone = timeZone ?: TimeZone.getDefault()
            return dateFormat.format(source)
        }
    }
}
