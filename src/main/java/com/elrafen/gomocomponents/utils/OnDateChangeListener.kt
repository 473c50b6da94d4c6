/*
 * Single-method callback that hands the listener a new Date.
 */
package com.elrafen.gomocomponents.utils

import java.util.Date

interface OnDateChangeListener {
    fun onDateChanged(date: Date)
}
