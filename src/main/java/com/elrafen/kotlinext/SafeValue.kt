package com.elrafen.kotlinext

/*
 * The call forms of the safe() extensions: safe(value, defaultValue) gives value, or defaultValue
 * when value is null. They sit in a file of their own since on the JVM each would have the same
 * signature as its extension form.
 */

fun safe(value: Boolean?, defaultValue: Boolean = false): Boolean {
    return value ?: defaultValue
}

fun safe(value: Int?, defaultValue: Int = 0): Int {
    return value ?: defaultValue
}

fun safe(value: Long?, defaultValue: Long = 0): Long {
    return value ?: defaultValue
}

fun safe(value: Double?, defaultValue: Double = 0.0): Double {
    return value ?: defaultValue
}

fun safe(value: String?, defaultValue: String = ""): String {
    return value ?: defaultValue
}
