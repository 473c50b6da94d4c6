/*
 * Extends the base attendance header with a student layout that adds a class-count field, and
 * fills both the practice and class counts after the base class has shown its data. It defaults
 * the attendance display unit to percent and saves that default the first time no setting is
 * stored. When both counts are zero it shows "---" in place of the percentage and hides the
 * display-settings icon.
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.elrafen.gomotion.R
import com.elrafen.mainset.ui.widget.AttendanceInfoHeaderView
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Constants
import java.math.BigDecimal

open class StudentAttendanceInfoHeaderView: AttendanceInfoHeaderView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Bound in initUIControls; null before that, so the safe calls in showData skip it.
     */
    private var txtClasses: TextView? = null

    override fun getResourceLayout(): Int {
        return R.layout.student_attendance_header_info_view
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        txtClasses = view.findViewById(R.id.txtClasses)
    }

    /**
     * Counts are set after super.showData; null data leaves both fields as they were.
     */
    override fun showData(data: AttendanceHeaderData?) {
        super.showData(data)
        if(data != null){
            this.txtPractices?.text = getCountText(data.practiceCounts)
            this.txtClasses?.text = getCountText(data.classCounts)
        }
    }

    /**
     * Saving the PERCENT default means later reads find a stored setting and skip this branch.
     */
    override fun presetAttendanceUnit() {
        attendanceUnit = ApplicationDataManager.getMemberAttendanceDisplaySettingsOnRef()
        if (attendanceUnit == null) {
            attendanceUnit = Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT
            ApplicationDataManager.setMemberAttendanceDisplaySettingsOnRef(attendanceUnit)
        }
    }

    override fun showAttendancePercentageValue(attendancePercentage: Int) {
        // With null data both comparisons are false, so the base percentage display is used.
        if (data?.classCounts == 0 && data?.practiceCounts == 0){
            txtAttendancePercentage?.text = "---"
            txtAttendancePercentage?.gravity = Gravity.CENTER
            icnAttendanceDisplaySettings?.visibility = GONE
            return
        }
        super.showAttendancePercentageValue(attendancePercentage)
    }

    /**
     * stripTrailingZeros on an integer such as 1200 gives an exponent form, but toPlainString
     * turns it back into "1200". With showZero false, a count of 0 yields an empty string; every
     * call here uses the default, true.
     */
    private fun getCountText(count: Int, showZero: Boolean = true): String{
        val value = BigDecimal(count)
        var countText = value.stripTrailingZeros().toPlainString()
        if(!showZero && value == BigDecimal.ZERO){
            countText = ""
        }
        return countText
    }
}
