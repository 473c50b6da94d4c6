/*
 * Summary view for a class slot's attendance that shows either a percentage or a count, chosen by
 * a user setting stored in ApplicationDataManager. displayTotalAttendance draws the value once and
 * wires a button that flips the setting and redraws. showAttendanceDisplayInfo reads the setting
 * on every call, so the shown mode follows the stored value. initLayout must run before either
 * method because it inflates the binding both use. It also hides the voice-note and distance
 * controls, which this view does not use.
 */
package com.elrafen.sestudio.ui.views.providers

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import com.elrafen.attendance.detail.BaseAttendanceDetailSummaryView
import com.elrafen.core.entities.SlotInstanceAttendance
import com.elrafen.core.managers.CoreClassDataManager
import com.elrafen.gomotion.databinding.ClassAttendanceDetailSummaryViewBinding
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Constants.ATTENDANCE_DISPLAY_SETTINGS
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel

import org.greenrobot.eventbus.EventBus

class ClassAttendanceDetailSummaryView : BaseAttendanceDetailSummaryView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Reading this before initLayout has assigned it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ClassAttendanceDetailSummaryViewBinding

    override fun initLayout() {
        binding = ClassAttendanceDetailSummaryViewBinding.inflate(LayoutInflater.from(context), this, true)

        binding.ltVoiceNote.visibility = View.GONE
        binding.sepVoiceNote.visibility = View.GONE
        binding.btnDistance.visibility = View.GONE
        binding.separateDistanceLine.visibility = View.GONE
    }

    override fun displayTotalAttendance(attendance: IAttendanceUIViewModel) {
        showAttendanceDisplayInfo(attendance)
        binding.btnAttendanceDisplaySettings.setOnClickListener {
            // Only PERCENT switches to COUNT; any other stored value, COUNT included, switches to
            // PERCENT.
            ApplicationDataManager.setUserAttendanceDisplaySettingsOnRef(if (ApplicationDataManager.getUserAttendanceDisplaySettingsOnRef() == ATTENDANCE_DISPLAY_SETTINGS.PERCENT) {
                ATTENDANCE_DISPLAY_SETTINGS.COUNT
            } else {
                ATTENDANCE_DISPLAY_SETTINGS.PERCENT
            })

            if (attendance != null) {
                showAttendanceDisplayInfo(attendance)
            } else {
                val event = AttendanceDetailEvent<Any>("ON_ATTENDANCE_LOST")
                EventBus.getDefault().post(event)
            }
        }
    }

    override fun showAttendanceDisplayInfo(attendance: IAttendanceUIViewModel) {
        // This cast throws ClassCastException when the view model is not a SlotInstanceAttendance.
        val slotInstanceAttendance = attendance as SlotInstanceAttendance
        val attendees = slotInstanceAttendance.attendees
        if (ApplicationDataManager.getUserAttendanceDisplaySettingsOnRef() == ATTENDANCE_DISPLAY_SETTINGS.PERCENT) {
            // With no attendees the percentage is replaced by "---" instead of the computed value.
            if (attendees.isEmpty())
                binding.txtAttendancePercentage.text = "---"
            else
                binding.txtAttendancePercentage.text = slotInstanceAttendance.attendancePercentage.toString() + "%"
            binding.icnAttendanceDisplaySettings.visibility = View.GONE
            binding.txtAttendancePercentage.gravity = Gravity.CENTER
        } else {
            // Count mode shows the settings icon and aligns the text to the start, vertically
            // centred. Percent mode hides the icon and fully centres the text.
            binding.txtAttendancePercentage.text = CoreClassDataManager.calculateAttendanceDisplayCount(attendees).toString()
            binding.icnAttendanceDisplaySettings.visibility = View.VISIBLE
            binding.txtAttendancePercentage.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
    }

    override fun displaySpecificSportAttendance(attendance: IAttendanceUIViewModel) {
        // not implemented for this purpose
    }

    override fun displayVoiceNote(attendance: IAttendanceUIViewModel) {
        // not implemented for this purpose
    }
}
