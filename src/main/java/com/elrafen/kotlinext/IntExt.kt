package com.elrafen.kotlinext

import com.elrafen.ondeck.ui.helpers.UIHelper

fun Int.stringResource(): String {
    return UIHelper.getResourceString(this)
}

fun Int.colorResource(): Int {
    return UIHelper.getResourceColor(this)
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
