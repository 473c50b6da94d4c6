/*
 * Formats dates with a SimpleDateFormat for the given pattern in the default locale, returning an
 * empty string for a null date.
 */
package com.elrafen.core.utilities.datetime

import java.text.SimpleDateFormat
import java.util.Date

open class SimpleDateFormater(val format: String) : IDateFormater {
    var formater = SimpleDateFormat(format)

    override fun format(date: Date?) : String{
        return date?.let { formater.format(it) } ?: kotlin.run { "" }
    }
}
