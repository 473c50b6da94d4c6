/*
 * Base for attendance detail summary widgets. Every constructor calls initLayout right after the
 * superclass constructor, so a subclass builds its views before any display method can run.
 * Subclasses then render one attendance view model through the four display methods.
 */
package com.elrafen.core.ui.takeattendance.detail

import android.content.Context
import android.util.AttributeSet
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.vn.daltenor.widget.LinearLayout

abstract class BaseAttendanceDetailSummaryView : LinearLayout {
    constructor(context: Context) : super(context) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayout()
    }

    /**
     * This runs inside the base constructor, before subclass property initializers execute. Fields
     * it assigns must have no initializer, or the initializer would overwrite them afterwards.
     */
    abstract fun initLayout()
    abstract fun displaySpecificSportAttendance(attendance: IAttendanceUIViewModel)
    abstract fun displayTotalAttendance(attendance: IAttendanceUIViewModel)
    abstract fun showAttendanceDisplayInfo(attendance: IAttendanceUIViewModel)
    abstract fun displayVoiceNote(attendance: IAttendanceUIViewModel)
}
