/*
 * Adds class-specific controls to the practice attendance detail view by casting provider() to
 * ClassAttendanceDetailProvider. When that cast fails, each call here does nothing. It forwards
 * sorters, exposes the sort button only while it is visible, and swaps the question button with
 * the state label.
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.elrafen.attendance.AttendeeSorter
import com.elrafen.attendance.model.Attendee
import com.elrafen.ondeck.ui.views.PracticeAttendanceDetailView
import com.elrafen.ondeck.ui.widgets.ODSortButton
import com.elrafen.sestudio.ui.takeattendance.detail.classes.ClassAttendanceDetailProvider

class ClassAttendanceView : PracticeAttendanceDetailView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val classProvider: ClassAttendanceDetailProvider?
        get() = provider() as? ClassAttendanceDetailProvider


    fun setSorter(list: List<AttendeeSorter<Attendee>>) {
        classProvider?.setSorters(list)
    }

    val btnSorter: ODSortButton?
        get() = classProvider?.btnSort.let {
            if (it?.visibility == View.VISIBLE) it else null
        }

    fun bindingSortState(key: String, isDes: Boolean) {
        btnSorter?.setDescendingOrder(isDes)
    }


    fun updateViewQuestionState(visible: Boolean) {
        // The button and the label get opposite visibility, so only one shows at a time.
        classProvider?.btnViewQuestion?.visibility = if (visible) View.VISIBLE else View.GONE
        classProvider?.tvStateLabel?.visibility = if (visible) View.GONE else View.VISIBLE
    }
}
