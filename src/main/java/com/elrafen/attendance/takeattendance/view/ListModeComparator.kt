/*
 * Orders list-mode sections chronologically by reading back the per-date calendar model stored as
 * each section's extra and comparing its dateMs as dates.
 */
package com.elrafen.attendance.takeattendance.view

import com.elrafen.mainset.business.CalendarDataManger
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.util.SortUtil
import com.vn.daltenor.widget.SectionListView

import java.util.Comparator
import java.util.Date

class ListModeComparator : Comparator<SectionListView.Section<ICalendarUIModel>> {
    override fun compare(s1: SectionListView.Section<ICalendarUIModel>, s2: SectionListView.Section<ICalendarUIModel>): Int {
        // This cast assumes each section was built with a CalendarModelOnDate extra, as
        // LoadListTask's list mode does, and throws ClassCastException otherwise.
        val practiceOnDate1 = s1.getExtra() as CalendarDataManger.CalendarModelOnDate<ICalendarUIModel>
        val practiceOnDate2 = s2.getExtra() as CalendarDataManger.CalendarModelOnDate<ICalendarUIModel>
        return SortUtil.compareDate(Date(practiceOnDate1.dateMs), Date(practiceOnDate2.dateMs))
    }
}
