/*
 * Header view for a student's attendance history that extends StudentAttendanceInfoHeaderViewV2
 * with a distance button, its divider and an attendance-settings divider. initUIControls binds
 * these extra views from the layout named by getResourceLayout. It must therefore run before
 * setViewBy, showAttendance, showDistance or setDistanceBtnText touch them. setViewBy records the
 * mode that setDistanceValue later reads, so the distance button stays hidden in CLASS mode even
 * after a distance update.
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.elrafen.core.SportsTypeUtils
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.gomotion.R
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper

class GomoStudentAttendanceInfoHeaderViewV2 : StudentAttendanceInfoHeaderViewV2 {
    private lateinit var vDistanceLine: View
    private lateinit var vAttendanceLine: View
    private lateinit var tvDistance: GMTextView
    /**
     * Defaults to ALL so setDistanceValue has a mode to test before setViewBy is first called.
     */
    private var viewBy: Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getResourceLayout(): Int {
        return R.layout.gm_student_attendance_header_info_v2_view
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        vDistanceLine = view.findViewById(R.id.vDistanceLine)
        vAttendanceLine = view.findViewById(R.id.vAttendanceLine)
        tvDistance = view.findViewById(R.id.tvDistance)
    }

    override fun setViewBy(viewBy: Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY?) {
        val viewByVal = viewBy ?: Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL
        this.viewBy = viewByVal
        super.setViewBy(viewByVal)
        // Branches on the raw parameter, so a null argument takes the empty else branch, as ALL
        // does, and leaves visibility as it was. PRACTICE shows the button but still hides its
        // divider.
        when (viewBy) {
            Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS -> {
                UIHelper.setGoneView(btnDistance, true)
                UIHelper.setGoneView(vDistanceLine, true)
            }
            Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE -> {
                UIHelper.setGoneView(btnDistance, false)
                UIHelper.setGoneView(vDistanceLine, true)
            }
            else -> {
            }
        }
    }

    override fun setDistanceValue(unit: Constants.DISTANCE_DISPLAY_UNIT?) {
        // Distance shows only for swimming outside CLASS mode. For example, swimming in PRACTICE
        // mode shows it, and any other sport hides it in every mode.
        val isDistanceShown = SportsTypeUtils.isSportSwimming() &&
                (viewBy != Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS)
        UIHelper.setGoneView(btnDistance, !isDistanceShown)
        super.setDistanceValue(unit)
        // With a null unit only the superclass handling runs. Otherwise the text is rewritten
        // here, using 0 when there is no data, and the unit letter follows the inherited
        // distanceUnit rather than the argument.
        unit?.let {
            val distanceVal = data?.getDistance(it) ?: 0f
            txtDistance?.text = UIHelper.getTotalDistanceString(distanceVal)
            txtDistanceUnit?.text = if (distanceUnit == Constants.DISTANCE_DISPLAY_UNIT.YARDS) "Y" else "M"
        }
    }

    fun showAttendance(isShow: Boolean) {
        btnAttendanceDisplaySettings?.visibility = if (isShow) View.VISIBLE else View.GONE
        vAttendanceLine.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun showDistance(isShow: Boolean) {
        btnDistance?.visibility = if (isShow) View.VISIBLE else View.GONE
        vDistanceLine.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setDistanceBtnText(text: String) {
        tvDistance.text = text
    }
}
