/*
 * Extends the student header with the v2 layout, binding separate class and practice buttons and a
 * separator line after the parent has bound its own controls. setViewBy shows only the button for
 * a single view mode, or both buttons plus the line for any other value, including null.
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.elrafen.gomotion.R
import com.elrafen.ondeck.entities.Constants

open class StudentAttendanceInfoHeaderViewV2: StudentAttendanceInfoHeaderView {
    /**
     * These three views are bound in initUIControls and stay null until then, so setViewBy called
     * earlier changes nothing.
     */
    protected var btnClasses: View? = null
    protected var btnPractices: View? = null
    protected var line: View? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * For example, PRACTICE shows the practices button and hides the classes button and the line;
     * null shows all three.
     */
    open fun setViewBy(viewBy: Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY?){
        when(viewBy){
            Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS -> {
                btnPractices?.visibility = GONE
                btnClasses?.visibility = VISIBLE
                line?.visibility = GONE
            }
            Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE -> {
                btnPractices?.visibility = VISIBLE
                btnClasses?.visibility = GONE
                line?.visibility = GONE
            }
            else -> {
                btnPractices?.visibility = VISIBLE
                btnClasses?.visibility = VISIBLE
                line?.visibility = VISIBLE
            }
        }
    }

    override fun getResourceLayout(): Int {
        return R.layout.student_attendance_header_info_view_v2
    }

    /**
     * super runs first so the base controls and txtClasses are bound before these lookups.
     */
    override fun initUIControls(view: View) {
        super.initUIControls(view)
        line = view.findViewById(R.id.line)
        btnClasses = view.findViewById(R.id.btnClasses)
        btnPractices = view.findViewById(R.id.btnPractices)
    }
}
