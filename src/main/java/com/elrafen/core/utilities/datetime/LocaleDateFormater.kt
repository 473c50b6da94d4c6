/*
 * Chooses between the locale's built-in date, time or date-time styles and the raw pattern by
 * scoring the pattern with regex checks. Each constructor lets the parent build a formatter and
 * then replaces it with the result of createDateFormat. The format property keeps the original
 * pattern even when a style is used. Patterns that fit no style go through formatWithRegion, which
 * only changes them for the UK org region.
 */
package com.elrafen.core.utilities.datetime

import com.elrafen.core.managers.OrgContextManager
import com.elrafen.core.utilities.DateFormatUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.comparisons.maxOf
import kotlin.text.Regex

/**
 * LocaleDateFormater.
 * Maps a pattern to the locale's standard date/time styles when it can;
 * otherwise keeps the pattern, swapping month and day for the UK org region.
 */
class LocaleDateFormater : DateFormater {
    constructor(format: String) : super(format) {
        formater = createDateFormat(format)
    }

    constructor(format: String, locale: Locale?) : super(format, locale) {
        formater = createDateFormat(format, locale)
    }

    private fun createDateFormat(format: String, locale: Locale? = null): SimpleDateFormat {
        // FULL, LONG, MEDIUM and SHORT are 0 to 3, so this is SHORT (3), the top of the accepted
        // style range; a score counts only if it is above DATETIME_UNDEFINED and at most this.
        val timeAndDateStyle = maxOf(DateFormat.MEDIUM, DateFormat.SHORT, DateFormat.LONG, DateFormat.FULL)
        val timeFieldPatternType = validTimeString(format);
        val dateFieldPatternType = validDateString(format);
        val isValidTimeFormat =
            timeFieldPatternType > DateFormatUtils.DATETIME_UNDEFINED && timeFieldPatternType <= timeAndDateStyle
        val isValiDateFormat =
            dateFieldPatternType > DateFormatUtils.DATETIME_UNDEFINED && dateFieldPatternType <= timeAndDateStyle
        // Without an explicit locale, every branch uses the default FORMAT-category locale.
        val appLocale = locale ?: Locale.getDefault(Locale.Category.FORMAT)

        // Example: "dd/MM/yyyy HH:mm" scores date MEDIUM and time SHORT, giving a date-time
        // instance. "HH:mm" alone gives a time instance. "yyyy" scores neither, so the pattern is
        // kept.
        return if (!isValidTimeFormat && !isValiDateFormat) {
            val formatString = formatWithRegion(format)
            SimpleDateFormat(formatString, appLocale)
        } else if (!isValiDateFormat) {
            DateFormat.getTimeInstance(timeFieldPatternType, appLocale) as SimpleDateFormat
        } else if (!isValidTimeFormat) {
            DateFormat.getDateInstance(dateFieldPatternType, appLocale) as SimpleDateFormat
        } else {
            DateFormat.getDateTimeInstance(
                dateFieldPatternType, timeFieldPatternType,
                appLocale
            ) as SimpleDateFormat
        }
    }

    private fun formatWithRegion(format: String): String {
        var resultFormatString = format
        if (OrgContextManager.isUKOrgRegion()) {

            // Matches one to three M, one separator (a dash, colon, slash or any non-word
            // character), then a run of d, such as "MM/dd" in "MM/dd/yyyy".
            val regex = Regex(pattern = "M{1,3}[-\\W:/]d+")
            var resultText: CharSequence = format

            val matchResult = regex.find(input = resultText, startIndex = 0)
            if (regex.containsMatchIn(resultText) && matchResult != null) {
                // Change date field to dM
                if (matchResult.value.isNotEmpty()) {
                    // Every match is replaced by the character-reversed first match, so
                    // "MM/dd/yyyy" becomes "dd/MM/yyyy" and "MMM-d" becomes "d-MMM".
                    resultFormatString = regex.replace(resultText, matchResult.value.reversed())
                }
            }
        }


        return resultFormatString
    }

    companion object {
        /**
         * Returns a DateFormat style only when the pattern has day, month and year letters. The
         * checks run from the longest fields down, and the first hit wins.
         */
        private fun validDateString(string: String): Int {
            val dformat = "[dD]+".toRegex()
            if (dformat.containsMatchIn(string)
                && "[M]+".toRegex().containsMatchIn(string)
                && "[yY]+".toRegex().containsMatchIn(string)
            ) {
                if ("EEEE+".toRegex().containsMatchIn(string)) {
                    return DateFormat.FULL
                } else if ("MMMM".toRegex().containsMatchIn(string)) {
                    return DateFormat.LONG
                } else if ("MMM".toRegex().containsMatchIn(string)
                    || "EEE".toRegex().containsMatchIn(string)
                ) {
                    return DateFormat.MEDIUM
                } else if ("MM".toRegex().containsMatchIn(string)
                    && "yy".toRegex().containsMatchIn(string)
                ) {
                    // 2 and 3 are the values of MEDIUM and SHORT: "dd/MM/yyyy" gives MEDIUM and
                    // "dd/MM/yy" gives SHORT. "d/M/yyyy", with a single M and no longer field,
                    // falls through to undefined.
                    val defaultPattern = 2
                    return if ("yyyy".toRegex().containsMatchIn(string)) defaultPattern else 3
                }
            }
            return DateFormatUtils.DATETIME_UNDEFINED
        }

        private fun validTimeString(string: String): Int {
            /**
             * - FULL: a two-letter zone (zz / ZZ)
             * - LONG: seconds followed by am/pm
             * - MEDIUM: seconds
             * - SHORT: hours and minutes only
             */
            val tform = "[Hh]*[:_]?m+[:_]?s*[.]*[S]*\\W*[Zz]*\\W*a?".toRegex()
            // Any lowercase m makes the pattern a time candidate, because the minute run is the
            // only required part of the regex; "dd/MM/yyyy" has none, so it is undefined.
            if (!tform.containsMatchIn(string)) {
                return DateFormatUtils.DATETIME_UNDEFINED
            }
            // Example: "hh:mm:ss a" has no two-letter zone, matches seconds followed by am/pm and
            // scores LONG. "HH:mm:ss" scores MEDIUM, and "HH:mm" scores SHORT.
            return if ("[Zz]{2}".toRegex().containsMatchIn(string)) {
                DateFormat.FULL
            } else if ("[:_]?s{1,}[.]*[S]*\\W*[Zz]*\\W*a{1}".toRegex().containsMatchIn(string)) {
                DateFormat.LONG
            } else if ("[:_]?s{1,}[.]*[S]*".toRegex().containsMatchIn(string)) {
                DateFormat.MEDIUM
            } else {
                DateFormat.SHORT
            }
        }
    }
}
