/*
 * Declares what a calendar view must offer: showing a date in a mode inside a parent view, day
 * selection and active state, the shown date range, and click, listener, height and week-start
 * settings.
 */
package com.elrafen.mainset.ui.dto

import android.view.View

import java.util.Date

interface ICalendarRenderer {
    fun show(parent: View?, calendarMode: CalendarMode?, calendar: Date?)
    fun active(yourIndex: Int, active: Boolean = false)
    fun refreshView()
    fun onRefreshDone()
    val showingDate: Date?
    val mode: CalendarMode?
    fun setSelectedDay(date: Date?, fireSelected: Boolean): Boolean
    val selectedDate: Date?
    val isActive: Boolean
    fun getFirstShownDate(): Date?
    fun getLastShownDate(): Date?
    var itemClickable: Boolean

    var cellListener: ICalendarCellListener?

    var minHeight: Int
    var firstDayOfWeek: Int
}
