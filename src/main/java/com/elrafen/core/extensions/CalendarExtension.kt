/*
 * Chainable Calendar helpers that change the receiver in place and return it, for zeroing or
 * setting the time of day, copying a time from a Date and moving by whole days.
 */
package com.elrafen.core.extensions

import java.util.Calendar
import java.util.Date
import kotlin.math.abs

/**
 * Zeroes hour, minute, second and millisecond, giving the start of the same day.
 */
fun Calendar.clearHour():Calendar {
    this.set(Calendar.HOUR_OF_DAY, 0)
    return clearMinute()
}

fun Calendar.clearMinute():Calendar {
    this.set(Calendar.MILLISECOND, 0)
    this.set(Calendar.MINUTE, 0)
    this.set(Calendar.SECOND, 0)
    return this
}

fun Calendar.setWeekDay(weekDay: Int): Calendar {
    return apply {
        set(Calendar.DAY_OF_WEEK, weekDay)
    }
}

fun Calendar.setToEndDay(): Calendar {
    return setTime(23, 59, 59, 999)
}

fun Calendar.setStartDay(): Calendar {
    return setTime(0, 0, 0, 0)
}

fun Calendar.setTime(hourOfDay: Int, minute: Int, second: Int = 0, milliSecond: Int = 0): Calendar {
    return apply {
        set(Calendar.HOUR_OF_DAY, hourOfDay)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, second)
        set(Calendar.MILLISECOND, milliSecond)
    }
}
/**
 * Reads the time of day from time in the default time zone and keeps the receiver's date.
 */
fun Calendar.setOnlyTime(time: Date): Calendar {
    val orgCal = Calendar.getInstance().also { it.time = time }
    return apply {
        set(Calendar.MINUTE, orgCal.get(Calendar.MINUTE))
        set(Calendar.SECOND, orgCal.get(Calendar.SECOND))
        set(Calendar.MILLISECOND, orgCal.get(Calendar.MILLISECOND))
        set(Calendar.HOUR_OF_DAY, orgCal.get(Calendar.HOUR_OF_DAY))
    }
}

fun Calendar.backToDays(days: Int): Calendar {
    return apply {
        // abs forces a backward shift whatever the sign, so backToDays(3) and backToDays(-3) both
        // move three days earlier.
        add(Calendar.DAY_OF_MONTH, -abs(days))
    }
}

fun Calendar.addDays(days: Int): Calendar {
    return apply {
        add(Calendar.DAY_OF_MONTH, days)
    }
}
