package com.elrafen.kotlinext

import com.elrafen.ondeck.ui.helpers.UIHelper

fun Int.stringResource(): String {
    return UIHelper.getResourceString(this)
}

fun Int.colorResource(): Int {
    return UIHelper.getResourceColor(this)
}

/** The string of resource id; same lookup as Int.stringResource(), named apart on the JVM. */
@JvmName("stringResourceOf")
fun stringResource(id: Int): String {
    return UIHelper.getResourceString(id)
}

/** The color of resource id; same lookup as Int.colorResource(), named apart on the JVM. */
@JvmName("colorResourceOf")
fun colorResource(id: Int): Int {
    return UIHelper.getResourceColor(id)
}

fun Int?.safe(defaultValue: Int = 0): Int {
    return this ?: defaultValue
}

/**
 * Null is replaced by defaultValue before widening, so null gives 0L.
 */
fun Int?.longValue(defaultValue: Int = 0): Long {
    return safe(defaultValue).toLong()
}
