package com.elrafen.core.utilities

import com.elrafen.core.utilities.datetime.LocaleDateFormater
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date to text and back.
 * dateToString formats for display through LocaleDateFormater (the locale's date/time styles,
 * day before month for UK orgs); dateToStringWithoutRegion keeps the pattern as given;
 * dateToStringISO gives the backend form.
 */
class DateFormatUtils {
    companion object {
        /** Pattern type for a pattern that matches no standard date or time style. */
        const val DATETIME_UNDEFINED = -1

        const val ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
        const val DEFAULT_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
        const val SHORT_YEAR_FORMAT = "MM/dd/yy"

        /** Display text of the date; each pattern formats the date and the parts are joined by a space. */
        fun dateToString(date: Date?, vararg formats: String): String {
            if (date == null) return ""
            return formats.filter { it.isNotEmpty() }
                .joinToString(" ") { LocaleDateFormater(it).format(date) }
        }

        /** Display text of the date as seen in the given time zone. */
        fun dateToString(date: Date?, timeZone: TimeZone?, format: String): String {
            if (date == null) return ""
            val formater = LocaleDateFormater(format)
            timeZone?.let { formater.setTimeZone(it) }
            return formater.format(date)
        }

        fun dateToStringShortYear(date: Date?): String = dateToString(date, SHORT_YEAR_FORMAT)

        /** The pattern as given, in the default locale and time zone. */
        @JvmOverloads
        fun dateToStringWithoutRegion(date: Date?, format: String = DEFAULT_FORMAT): String {
            if (date == null) return ""
            return SimpleDateFormat(format, Locale.getDefault()).format(date)
        }

        /** The backend form of the date (US digits and names). */
        @JvmOverloads
        fun dateToStringISO(date: Date?, format: String = ISO_FORMAT): String {
            if (date == null) return ""
            return SimpleDateFormat(format, Locale.US).format(date)
        }

        /** The date in the named time zone ("GMT", "America/New_York", ...). */
        fun dateToStringBytz(date: Date?, timeZoneName: String?, format: String): String {
            if (date == null) return ""
            val formater = SimpleDateFormat(format, Locale.US)
            if (!timeZoneName.isNullOrEmpty()) formater.timeZone = TimeZone.getTimeZone(timeZoneName)
            return formater.format(date)
        }

        /** Parses the text with the pattern; throws ParseException when it does not match. */
        @Throws(ParseException::class)
        fun stringToDate(value: String, format: String): Date? {
            return SimpleDateFormat(format, Locale.US).parse(value)
        }
    }
}
