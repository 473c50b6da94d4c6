/*
 * Null-to-default conversion and fixed-decimal string formatting for Double values.
 */
package com.elrafen.kotlinext

fun Double?.safe(defaultValue: Double = 0.0): Double {
    return this ?: defaultValue
}

fun Double.formatString(scale: Int = -1): String {
    // A scale of 0 or below falls back to the plain string form; scale 2 formats 3.14159 as
    // "3.14".
    return if (scale > 0) {
        "%.${scale}f".format(this)
    } else {
        "$this"
    }
}
