/*
 * Shows a practice attendance's total distance with a unit label, and lets the distance button
 * switch the shown value between meters and yards. displaySpecificSportAttendance picks the
 * starting unit into distanceUnit, then calls showDistance, which reads that field to pick the
 * text. The click listener converts the value, flips distanceUnit and redraws. A null distanceUnit
 * means no single unit applies: the "multiple" label is shown, the unit text is hidden and clicks
 * do nothing.
 */
package com.elrafen.swimcore.ui.takeattendance.detail

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.elrafen.attendance.detail.PracticeAttendanceDetailSummaryView
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.swimcore.R
import java.util.Locale

class SwimPracticeAttendanceDetailSummaryView : PracticeAttendanceDetailSummaryView {

    private var distanceUnit: Constants.ATTENDANCE_DISTANCE_SETTINGS? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {}

    override fun displaySpecificSportAttendance(attendance: IAttendanceUIViewModel) {
        super.displaySpecificSportAttendance(attendance)
        val att = attendance as PracticeAttendance
        val settingUnit = ApplicationDataManager.getUserAttendanceDistanceSettingsOnRef()
        // A new attendance (id 0) with no distanceType gets one written back from the user
        // setting: "m" for METER, "y" for anything else, including a null setting.
        if(att.id == 0 && TextUtils.isEmpty(att.distanceType)){
            att.distanceType = if(settingUnit == Constants.ATTENDANCE_DISTANCE_SETTINGS.METER)"m" else "y"
        }
        // A main-set practice with several main-set workouts has no single unit, so distanceUnit
        // is set to null, which disables toggling.
        if(att.isMainSetPractice && att.isMultipleMainsetWorkouts){
            distanceUnit = null
        }
        else {
            // The setting gives the default unit, and a "y" or "m" distanceType (case-insensitive)
            // overrides it; any other value keeps the default.
            distanceUnit = if(settingUnit == Constants.ATTENDANCE_DISTANCE_SETTINGS.METER) Constants.ATTENDANCE_DISTANCE_SETTINGS.METER else Constants.ATTENDANCE_DISTANCE_SETTINGS.YARD
            if(!TextUtils.isEmpty(att.distanceType)){
                if("y".equals(att.distanceType, true)) distanceUnit = Constants.ATTENDANCE_DISTANCE_SETTINGS.YARD
                if("m".equals(att.distanceType, true)) distanceUnit = Constants.ATTENDANCE_DISTANCE_SETTINGS.METER
            }
        }
        // This local is captured by the listener, so each click converts the last shown value
        // rather than att.distance: meters to yards, then back to meters.
        var distance = att.distance
        showDistance(distance)
        // Each call replaces the listener, so only the latest attendance's distance and unit are
        // toggled.
        binding.btnDistance.setOnClickListener {
            if(distanceUnit == null) return@setOnClickListener
            if(Constants.ATTENDANCE_DISTANCE_SETTINGS.METER == distanceUnit){
                distance = Utils.convertMeterToYard(distance)
                distanceUnit = Constants.ATTENDANCE_DISTANCE_SETTINGS.YARD
            }else{
                distance = Utils.convertYardToMeter(distance)
                distanceUnit = Constants.ATTENDANCE_DISTANCE_SETTINGS.METER
            }
            showDistance(distance)
        }
    }

    /**
     * distanceUnit must be set before this is called, because it picks between the "multiple"
     * label and the numeric text.
     */
    private fun showDistance(totalDistance: Float){
        var distanceStr = ""
        if(distanceUnit == null){
            distanceStr = resources.getString(R.string.label_multiple)
            binding.txtDistanceUnit.visibility = View.GONE
        }else {
            distanceStr = UIHelper.getTotalDistanceString(totalDistance)
            binding.txtDistanceUnit.visibility = View.VISIBLE
            binding.txtDistanceUnit.text = UIHelper.getDistanceUnitName(context, distanceUnit)
        }
        // Locale.ROOT keeps the uppercasing the same whatever the device locale is.
        binding.txtDistance.text = distanceStr.uppercase(Locale.ROOT)
    }

    override fun initLayout() {
        super.initLayout()
        binding.btnDistance.visibility = View.VISIBLE
        binding.separateDistanceLine.visibility = View.VISIBLE
    }
}
