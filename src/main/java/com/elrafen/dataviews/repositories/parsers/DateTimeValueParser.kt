/*
 * Converts date-range filter values in saved views between stored strings and Date objects in the
 * team's time zone. normalizeValue parses the ISO-style from/to strings of a ValueRange into
 * team-time Dates. denormalizeValue widens Date bounds to whole days and writes them back as UTC
 * strings in a from/to map. Both directions use the time zone name from the specification's local
 * config, and isHandleFilter decides which keys this parser takes.
 */
package com.elrafen.dataviews.repositories.parsers

import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.entities.ValueRange
import com.elrafen.ondeck.utilities.Utils
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

class DateTimeValueParser(val specification: DataTableViewSpecification) :
    SavedViewItemParser<ValueRange> {

    /**
     * True only when the value is a ValueRange and the key is the fieldName of a filter in the
     * specification that FilterHelper treats as a date range.
     */
    override fun isHandleFilter(key: String, value: Any?) =
        value is ValueRange &&
                specification.filters
                    .filter { FilterHelper.isDateRangeFilter(it) }
                    .map { it.fieldName }
                    .contains(key)

    /**
     * The value must be a ValueRange; the same instance is changed in place and returned.
     */
    override fun normalizeValue(key: String, value: Any): ValueRange {
        val rangeValue = value as ValueRange
        rangeValue.from = dateFromString(rangeValue.from)
        rangeValue.to = dateFromString(rangeValue.to)
        return rangeValue
    }

    /**
     * Non-ValueRange values come back unchanged, and bounds that are not Dates pass into the map
     * as they are; from becomes the start of its day and to the end of its day.
     */
    override fun denormalizeValue(key: String, value: Any): Any {
        if (value !is ValueRange) return value
        val from = if (value.from is Date)
            stringOfUtcDate(Utils.getBeginOfDay(value.from as Date))
        else value.from
        val to = if (value.to is Date)
            stringOfUtcDate(Utils.getEndOfDay(value.to as Date))
        else value.to

        return mapOf("from" to from, "to" to to)
    }

    /**
     * A Date is returned as given, with no team-time shift; an empty string or any other type
     * gives null.
     */
    private fun dateFromString(value: Any?): Date? {
        if (value is Date)
            return value
        if (value is String) {
            if (value.isEmpty()) {
                return null
            }
            var date = try {
                //handling date value is string like 2016-10-17T23:07:57+00:00
                if (value.contains("+"))
                    // Strings with an explicit offset are parsed with or without milliseconds.
                    // Otherwise a trailing Z is rewritten, so 2016-10-17T23:07:57.123Z parses as
                    // 2016-10-17T23:07:57.123+00:00, and milliseconds are required.
                    DateFormatUtils.stringToDate(
                        value,
                        if (value.contains(".")) "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
                        else "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
                    )
                else
                    DateFormatUtils.stringToDate(
                        value.replace("Z", "+00:00"),
                        "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
                    )

            } catch (ex: Exception) {
                // A parse failure prints the stack trace and yields null, so that bound is
                // cleared.
                ex.printStackTrace()
                null
            }
            return date?.let { convertUTCToTeamTime(it) }
        }

        return null
    }

    private fun convertUTCToTeamTime(date: Date): Date {
        val calendar = GregorianCalendar(TimeZone.getTimeZone("GMT"))
        calendar.time = date
        // The GMT calendar sets and reads the same instant; the shift into the team zone comes
        // from DateTimeUtil with the local config's time zone name.
        return DateTimeUtil.absoluteTimeToTeamTime(
            calendar.time,
            specification.getLocalConfig().timeZoneName
        )
    }

    /**
     * A null date gives an empty string. Otherwise the date is read as team time, converted to UTC
     * and formatted in GMT with a literal Z suffix; the !! throws if that conversion returns null.
     */
    private fun stringOfUtcDate(date: Date?): String {
        if (date == null) return ""
        return DateFormatUtils.dateToStringBytz(
            DateTimeUtil.specificTimeZoneToUTC(
                date, specification.localConfig.timeZoneName
            )!!,
            "GMT", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        )
    }
}
