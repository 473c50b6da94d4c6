/*
 * Shows a practice attendance summary: a notes button when the practice has notes, and an
 * attendance figure that switches between a percentage and a count. The view inflates its binding
 * during base construction and hides the notes and distance rows. displayVoiceNote then reveals
 * the notes row if needed, and displayTotalAttendance renders the figure and wires a button that
 * flips the display setting and re-renders.
 */
package com.elrafen.attendance.detail

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.databinding.BasePracticeAttendanceDetailSummaryViewBinding
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.entities.PracticeAttendee
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.vn.daltenor.commons.UIUtil
import org.greenrobot.eventbus.EventBus

open class PracticeAttendanceDetailSummaryView : BaseAttendanceDetailSummaryView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Assigned by initLayout during the base constructor. It is lateinit with no initializer, so
     * that assignment survives this class's own initialization.
     */
    lateinit var binding: BasePracticeAttendanceDetailSummaryViewBinding
    override fun initLayout() {
        binding = BasePracticeAttendanceDetailSummaryViewBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        // The notes row stays hidden until displayVoiceNote decides; the distance controls are
        // hidden and never shown again here.
        binding.ltVoiceNote.visibility = View.GONE
        binding.sepVoiceNote.visibility = View.GONE
        binding.btnDistance.visibility = View.GONE
        binding.separateDistanceLine.visibility = View.GONE
    }

    override fun displayVoiceNote(attendance: IAttendanceUIViewModel) {
        // The model must be a PracticeAttendance, or the cast throws ClassCastException.
        val hasNotes = (attendance as PracticeAttendance).hasNotes()
        binding.btnVoiceNote.visibility = if (hasNotes) View.VISIBLE else View.GONE
        binding.ltVoiceNote.visibility = if (hasNotes) View.VISIBLE else View.GONE
        binding.sepVoiceNote.visibility = if (hasNotes) View.VISIBLE else View.GONE

        // The listener is attached even when the button is hidden, and it opens the notes dialog
        // with an empty string as its third argument.
        binding.btnVoiceNote.setOnClickListener { v: View? ->
            DialogHelper.displayAttendanceNotesDialog(
                UIUtil.scanForActivity(context) as FragmentActivity,
                attendance,
                ""
            )
        }
    }

    override fun displayTotalAttendance(attendance: IAttendanceUIViewModel) {

        showAttendanceDisplayInfo(attendance)

        // Flips the shared setting: PERCENT becomes COUNT, and any other value becomes PERCENT.
        // The view is then redrawn in the new mode.
        binding.btnAttendanceDisplaySettings.setOnClickListener { v: View? ->
            ApplicationDataManager.setUserAttendanceDisplaySettingsOnRef(
                if (ApplicationDataManager.getUserAttendanceDisplaySettingsOnRef() === Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT) Constants.ATTENDANCE_DISPLAY_SETTINGS.COUNT else Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT
            )
            if (attendance != null) showAttendanceDisplayInfo(attendance) else EventBus.getDefault()
                .post(AttendanceDetailEvent<Any>("ON_ATTENDANCE_LOST"))
        }
    }

    override fun showAttendanceDisplayInfo(attendance: IAttendanceUIViewModel) {
        // Unchecked cast, so every element is assumed to be a PracticeAttendee.
        val attendances = attendance.attendanceList as List<PracticeAttendee>
        if (ApplicationDataManager.getUserAttendanceDisplaySettingsOnRef() === Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT) {
            // An empty list shows "---" instead of running the calculation. toInt drops any
            // fraction, so a result of 87.6 would read "87%".
            if (attendances.isEmpty()) binding.txtAttendancePercentage.text = "---" else binding.txtAttendancePercentage.text =
                String.format(
                    "%d",
                    AttendanceDataManager.calculatePracticeAttendancePercentage(
                        attendances,
                        (attendance as PracticeAttendance).isMainSetPractice
                    )
                        .toInt()
                ) + "%"
            // Percent mode hides the settings icon and centers the text; count mode shows the icon
            // and aligns the text to the start.
            binding.icnAttendanceDisplaySettings.visibility = GONE
            binding.txtAttendancePercentage.gravity = Gravity.CENTER
        } else {
            // Count mode has no empty-list check and shows whatever the calculation returns as
            // text.
            binding.txtAttendancePercentage.text =
                AttendanceDataManager.calculatePracticeAttendanceDisplayCount(
                    attendances,
                    (attendance as PracticeAttendance).isMainSetPractice
                )
                    .toString()
            binding.icnAttendanceDisplaySettings.visibility = VISIBLE
            binding.txtAttendancePercentage.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
    }

    /**
     * Practices have no sport-specific section, so this is empty.
     */
    override fun displaySpecificSportAttendance(attendance: IAttendanceUIViewModel) {
        //do nothing
    }
}
