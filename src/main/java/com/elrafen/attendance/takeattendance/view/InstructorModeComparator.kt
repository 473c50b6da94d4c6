/*
 * Orders instructor-mode entries by the millisecond timestamp in each pair's first element,
 * compared as dates; the model in the second element is ignored.
 */
package com.elrafen.attendance.takeattendance.view

import android.util.Pair

import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.util.SortUtil

import java.util.Comparator
import java.util.Date

class InstructorModeComparator : Comparator<Pair<Long, ICalendarUIModel>> {
    override fun compare(o1: Pair<Long, ICalendarUIModel>, o2: Pair<Long, ICalendarUIModel>): Int {
        return SortUtil.compareDate(Date(o1.first), Date(o2.first))
    }
}
