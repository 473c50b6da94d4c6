/*
 * A list view that reuses the roster attendance history list and, once its view model is
 * initialized, sets hasMostRecentWithGroup to true on it.
 */
package com.elrafen.gomotion.attendance.history.practices

import android.content.Context
import android.util.AttributeSet

import com.elrafen.attendance.history.practices.RostersAttendanceHistoryListView

class GomoPracticeAttendanceHistoryListView :
    RostersAttendanceHistoryListView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun initializeViewModel() {
        super.initializeViewModel()
        // Set after the base initialization so the base call cannot run after it and overwrite the
        // flag.
        historyViewModel().hasMostRecentWithGroup = true
    }
}
