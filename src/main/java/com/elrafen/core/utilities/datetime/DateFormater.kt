/*
 * Wraps a SimpleDateFormat built from a pattern, optionally for a given locale. It turns dates
 * into text, returns an empty string for a null date, and lets the time zone be changed
 * afterwards.
 */
package com.elrafen.core.utilities.datetime

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

open class DateFormater(val format: String) : IDateFormater {
    /**
     * The primary constructor's initializer builds formater first; this body then replaces it,
     * using the locale when one is given and the plain pattern otherwise.
     */
    constructor(format: String, locale: Locale?) : this(format) {
        formater =
            locale?.let { SimpleDateFormat(format, it) }
                ?: kotlin.run { SimpleDateFormat(format) }
    }
    var formater = SimpleDateFormat(format)

    override fun format(date: Date?) : String{
        return date?.let { formater.format(it) } ?: kotlin.run { "" }
    }

    fun setTimeZone(timeZone: TimeZone) {
        formater.timeZone = timeZone
    }
}
