/*
 * Header widget that shows the practice count, attendance and distance from an
 * AttendanceHeaderData. Tapping lets the user flip attendance between percent and count, and
 * distance between meters and yards. Each constructor inflates the layout returned by
 * getResourceLayout and binds views in initUIControls; both are open, so subclasses can change the
 * layout and the controls. showData stores the data, chooses the units and then renders. The click
 * handlers toggle only units that showData set, because a null unit makes them return early. The
 * attendance choice is saved to ApplicationDataManager, while the distance choice stays in this
 * view.
 */
package com.elrafen.mainset.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils

open class AttendanceInfoHeaderView : LinearLayout {

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        init(attrs)
    }

    /**
     * A null argument leaves the earlier data and text as they were. With zero practices both
     * units become null, and both values show ---.
     */
    open fun showData(ataData: AttendanceHeaderData?) {
        if (ataData == null) {
            return
        }
        data = ataData
        presetAttendanceUnit()
        // The distance unit comes from the data, not from a saved setting, so each call undoes any
        // distance toggle the user made.
        distanceUnit = if(ataData.practiceCounts > 0) ataData.distanceUnit else null
        this.txtPractices?.text = ataData.practiceCounts.toString()
        setAttendanceValue(attendanceUnit)
        setDistanceValue(distanceUnit)
    }

    protected open fun presetAttendanceUnit() {
        // Reads data, so showData must assign it first; a practice count of zero or less gives
        // null, which renders as ---.
        attendanceUnit = if((data?.practiceCounts ?: 0) > 0) {
            ApplicationDataManager.getMemberAttendanceDisplaySettingsOnRef()
        }
        else {
            null
        }
    }

    protected open fun setDistanceValue(distanceUnit: Constants.DISTANCE_DISPLAY_UNIT?) {
        if(distanceUnit == null) {
            txtDistance?.text = "---"
            txtDistanceUnit?.text = ""
        }
        else {
            // getDistance converts when the requested unit differs from the data's unit; for
            // example, data stored in METERS and shown in YARDS goes through
            // Utils.convertMeterToYard.
            val distance = data?.getDistance(distanceUnit)?:0f
            txtDistance?.text = UIHelper.getTotalDistanceString(distance)
            // The label uses the field, not the parameter; every call in this class passes the
            // field, so the two agree.
            txtDistanceUnit?.text = if(this.distanceUnit == Constants.DISTANCE_DISPLAY_UNIT.YARDS) "YARDS" else "METERS"
        }
    }

    protected open fun showAttendancePercentageValue(attendancePercentage: Int) {
        // Percent mode hides the settings icon and centres the text, while count mode in
        // setAttendanceValue shows the icon and aligns the text to the start.
        txtAttendancePercentage?.text = "$attendancePercentage%"
        icnAttendanceDisplaySettings?.visibility = View.GONE
        txtAttendancePercentage?.gravity = Gravity.CENTER
    }

    protected fun setAttendanceValue(attendanceUnit: Constants.ATTENDANCE_DISPLAY_SETTINGS?) {
        if(attendanceUnit == null) {
            txtAttendancePercentage?.text = "---"
            txtAttendancePercentage?.gravity = Gravity.CENTER
            icnAttendanceDisplaySettings?.visibility = View.GONE
        }
        else {
            // The value is a Float and toInt truncates it, so 87.9 percent shows as 87%.
            var value = if(attendanceUnit == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT) {
                data?.attendancePercent
            }
            else {
                data?.attendanceCount
            }
            if(attendanceUnit == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT) {
                showAttendancePercentageValue(value?.toInt()?:0)
            }
            else {
                txtAttendancePercentage?.text = (value?.toInt()?:0).toString()
                icnAttendanceDisplaySettings?.visibility = View.VISIBLE
                txtAttendancePercentage?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        }
    }

    protected open fun getResourceLayout(): Int {
        return R.layout.attendance_info_header_view
    }

    protected open fun initUIControls(view: View) {
        txtDistance = view.findViewById(R.id.txtDistance)
        txtDistanceUnit = view.findViewById(R.id.txtDistanceUnit)
        txtPractices = view.findViewById(R.id.txtPractices)
        txtAttendancePercentage = view.findViewById(R.id.txtAttendancePercentage)
        icnAttendanceDisplaySettings = view.findViewById(R.id.icnAttendanceDisplaySettings)
        btnAttendanceDisplaySettings = view.findViewById(R.id.btnAttendanceDisplaySettings)
        btnDistance = view.findViewById(R.id.btnDistance)
        btnAttendanceDisplaySettings?.setOnClickListener {
            // A null unit means there is no data or there are zero practices, so the tap does
            // nothing; otherwise the unit is unwrapped before the comparison.
            attendanceUnit = attendanceUnit?:return@setOnClickListener
            attendanceUnit = if(attendanceUnit == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT) {
                Constants.ATTENDANCE_DISPLAY_SETTINGS.COUNT
            }
            else {
                Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT
            }
            // Saving the unit makes the next presetAttendanceUnit call start from this choice.
            ApplicationDataManager.setMemberAttendanceDisplaySettingsOnRef(attendanceUnit)
            setAttendanceValue(attendanceUnit)
        }

        btnDistance?.setOnClickListener {
            // As with attendance, a null unit leaves the tap with nothing to do.
            distanceUnit = distanceUnit?:return@setOnClickListener
            distanceUnit = if(distanceUnit == Constants.DISTANCE_DISPLAY_UNIT.METERS) {
                Constants.DISTANCE_DISPLAY_UNIT.YARDS
            }
            else {
                Constants.DISTANCE_DISPLAY_UNIT.METERS
            }
            setDistanceValue(distanceUnit)
        }

        // When the team has no swimming, every view whose content description matches the
        // ondeck_component string is hidden; this runs once, at inflation.
        if(!Constants.isTeamHasSwimming()) {
            val arrOndeckComponut = ArrayList<View>()
            view.findViewsWithText(arrOndeckComponut, UIHelper.getResourceString(R.string.ondeck_component), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            arrOndeckComponut.forEach { it.visibility = View.GONE }
        }
    }

    private fun init(attrs: AttributeSet?) {
        // The layout is inflated with no parent, so its root layout params are dropped and
        // replaced by the match-parent width and wrap-content height set below.
        val v = LayoutInflater.from(context).inflate(getResourceLayout(), null)
        addView(v, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        initUIControls(v)
    }

    /**
     * Kotlin runs these initializers before any secondary constructor body, so the views that init
     * assigns are not reset to null afterwards.
     */
    protected var attendanceUnit: Constants.ATTENDANCE_DISPLAY_SETTINGS? = null
    protected var distanceUnit: Constants.DISTANCE_DISPLAY_UNIT? = null
    protected var data:AttendanceHeaderData? = null

    protected var txtDistance: TextView? = null
    protected var txtDistanceUnit: TextView? = null
    protected var txtPractices: TextView? = null
    protected var txtAttendancePercentage: TextView? = null
    protected var icnAttendanceDisplaySettings: View? = null
    protected var btnAttendanceDisplaySettings: View? = null
    protected var btnDistance: View? = null

    class AttendanceHeaderData(var distance: Float = 0f, var distanceUnit: Constants.DISTANCE_DISPLAY_UNIT? = null,
                               var attendancePercent: Float = 0f, var attendanceCount: Float = 0f, var practiceCounts: Int = 0) {
        var classCounts: Int = 0

        /**
         * A null distanceUnit never equals outUnit, so such data is treated as the other unit; for
         * example, asking for METERS then converts from yards. Converted values are returned
         * without rounding.
         */
        fun getDistance(outUnit: Constants.DISTANCE_DISPLAY_UNIT) : Float {
            if(outUnit != distanceUnit) {
                if(outUnit == Constants.DISTANCE_DISPLAY_UNIT.METERS) {
                    return Utils.convertYardToMeter(distance)
                }
                else {
                    return Utils.convertMeterToYard(distance)
                }
            }
            // Same unit: the value is rounded to a whole number, so 1234.6 becomes 1235.0.
            return Math.round(distance).toFloat()
        }
    }
}
