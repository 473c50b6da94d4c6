/*
 * Parses numbers with a fallback default and formats minute counts as hour-and-minute text.
 */
package com.elrafen.core.utilities

class NumberUtils {

    companion object {
        fun parseInt(value: String, defaultValue: Int = 0): Int {
            return try {
                Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                defaultValue
            }
        }

        fun parseLong(value: String?, defaultValue: Long = 0L): Long {
            return try {
                // A null or malformed string raises NumberFormatException, so it returns the
                // default.
                java.lang.Long.parseLong(value)
            } catch (e: NumberFormatException) {
                defaultValue
            }
        }

        fun getDurationValue(value: Long?): String {
            val duration = value ?: 0L
            // Minutes are split into hours and remainder: 125 gives 2h 5m, 45 gives 45m and null
            // gives 0m.
            val hour = duration / 60
            val minute = duration % 60
            return "${if (hour > 0) "$hour" + "h " else ""}$minute" + "m"
        }
    }
}
