/*
 * A class-attendance variant of the practice attendance detail view that reaches its sort button,
 * question button and state label through the provider cast to ClassAttendanceDetailProvider. When
 * the provider is another type, each call here has no effect and btnSorter is null.
 */
package com.elrafen.sestudio.ui.takeattendance.detail.classes

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.elrafen.attendance.AttendeeSorter
import com.elrafen.attendance.detail.practice.PracticeAttendanceDetailView
import com.elrafen.attendance.model.Attendee
import com.elrafen.ondeck.ui.widgets.ODSortButton

class ClassAttendanceView : PracticeAttendanceDetailView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private val classProvider: ClassAttendanceDetailProvider?
        get() {
            return provider() as? ClassAttendanceDetailProvider
        }

    fun setSorter(list: List<AttendeeSorter<Attendee>>) {
        classProvider?.let { it.setSorters(list) }
    }

    // The sort button is only exposed while it is shown
    val btnSorter: ODSortButton?
        get() = classProvider?.btnSort.takeIf { it?.visibility == View.VISIBLE }

    /**
     * Only the descending flag is applied, and only while the sort button is visible, so a hidden
     * button keeps its previous order.
     */
    fun bindingSortState(key: String, isDes: Boolean) {
        btnSorter?.let { it.isDescendingOrder = isDes }
    }

    /**
     * The question button and the state label are shown as alternatives: true shows the button and
     * removes the label from layout, false does the reverse.
     */
    fun updateViewQuestionState(visible: Boolean) {
        classProvider?.btnViewQuestion?.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        classProvider?.tvStateLabel?.visibility = if (visible) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

}
