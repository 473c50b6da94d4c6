package com.elrafen.core.utilities.datetime

import java.util.Date

/**
 * Turns a date into display text; SimpleDateFormater, DateFormater and LocaleDateFormater
 * implement it.
 */
interface IDateFormater {
    fun format(date: Date?): String
}
