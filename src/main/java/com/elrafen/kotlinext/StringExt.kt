/*
 * String constants plus helpers that accept null for the first character, default values and
 * truncating the end.
 */
package com.elrafen.kotlinext

const val EMPTY = ""

const val WORD_NA = "N/A"

fun String?.first(): String? {
    val value = this?.length.safe()
    return if (value > 0) {
        this?.substring(0, 1)
    } else {
        null
    }
}

fun String?.safe(defaultValue: String = EMPTY): String {
    return this ?: defaultValue
}

fun String?.makeTruncateEnd(maxLength: Int): String? {
    // The result is exactly maxLength characters long: 8 on "abcdefghij" gives "abcde...". A
    // maxLength of 3 or less returns the input unchanged.
    return if (maxLength > 3 && this?.length.safe() > maxLength) {
        this?.substring(0, maxLength - 3) + "..."
    } else {
        this
    }
}

const val DASH = "-"
