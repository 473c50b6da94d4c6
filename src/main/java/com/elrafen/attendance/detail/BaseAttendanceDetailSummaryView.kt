/*
 * Defines a LinearLayout summary view whose three constructors all call initLayout, so a subclass
 * builds its content during construction. The other abstract methods then fill that content from
 * an attendance UI model.
 */
package com.elrafen.attendance.detail

import android.content.Context
import android.util.AttributeSet
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.vn.daltenor.widget.LinearLayout

abstract class BaseAttendanceDetailSummaryView : LinearLayout {

    constructor(context: Context) : super(context) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayout()
    }

    /**
     * Runs inside the base constructor, before subclass property initializers run, so a subclass
     * field with an initializer would overwrite whatever initLayout assigned to it.
     */
    abstract fun initLayout()
    abstract fun displayVoiceNote(attendance: IAttendanceUIViewModel)
    abstract fun displayTotalAttendance(attendance: IAttendanceUIViewModel)
    abstract fun showAttendanceDisplayInfo(attendance: IAttendanceUIViewModel)
    abstract fun displaySpecificSportAttendance(attendance: IAttendanceUIViewModel)
}
