/*
 * Summary widget for practice attendance. It shows attendance as either a percentage or a count,
 * chosen by a user setting held in ApplicationDataManager. A settings button switches between the
 * two modes and redraws the widget. On phones it also shows a voice-note button that opens the
 * notes dialog. It expects the view model to be a PracticeAttendance whose attendanceList holds
 * PracticeAttendee items.
 */
package com.elrafen.core.ui.takeattendance.detail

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
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.commons.UIUtil
import org.greenrobot.eventbus.EventBus

open class PracticeAttendanceDetailSummaryView : BaseAttendanceDetailSummaryView {
    /**
     * This is assigned in initLayout during base construction. It is lateinit with no initializer
     * so that the assignment is not overwritten afterwards.
     */
    lateinit var binding: BasePracticeAttendanceDetailSummaryViewBinding

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun initLayout() {
        // Inflates the layout and attaches it to this LinearLayout as its content.
        binding = BasePracticeAttendanceDetailSummaryViewBinding.inflate(LayoutInflater.from(context), this, true)
        // Starts with the voice-note row, its separator and the distance controls hidden.
        // displayVoiceNote may show the note views again later.
        binding.ltVoiceNote.visibility = GONE
        binding.sepVoiceNote.visibility = GONE
        binding.btnDistance.visibility = GONE
        binding.separateDistanceLine.visibility = GONE
    }

    override fun displayTotalAttendance(attendance: IAttendanceUIViewModel) {
        showAttendanceDisplayInfo(attendance)
        // Each tap switches the stored setting, PERCENT to COUNT or COUNT to PERCENT, and then
        // redraws the widget in the new mode.
        binding.btnAttendanceDisplaySettings.setOnClickListener {
            ApplicationDataManager.setUserAttendanceDisplaySettingsOnRef(
                if (ApplicationDataManager.getUserAttendanceDisplaySettingsOnRef() == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT)
                    Constants.ATTENDANCE_DISPLAY_SETTINGS.COUNT
                else
                    Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT
            )
            attendance?.let {
                showAttendanceDisplayInfo(it)
            } ?: run {
                EventBus.getDefault().post(AttendanceDetailEvent<Any>("ON_ATTENDANCE_LOST"));
            }
        }
    }

    override fun displaySpecificSportAttendance(attendance: IAttendanceUIViewModel) {}

    override fun showAttendanceDisplayInfo(attendance: IAttendanceUIViewModel) {
        // This is an unchecked cast, so a list of another element type would only fail later, when
        // its items are read.
        val lstAccountAttendance = attendance.attendanceList as List<PracticeAttendee>
        if (ApplicationDataManager.getUserAttendanceDisplaySettingsOnRef() == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT) {
            if (lstAccountAttendance.isEmpty()
            ) {
                // An empty attendee list shows a placeholder instead of a computed percentage.
                binding.txtAttendancePercentage.text = "---"
            } else {
                // toInt truncates the result, so a computed 87.6 is shown as "87%".
                binding.txtAttendancePercentage.text = "${
                    String.format(
                        "%d",
                        AttendanceDataManager.calculatePracticeAttendancePercentage(
                            lstAccountAttendance,
                            (attendance as PracticeAttendance).isMainSetPractice
                        ).toInt()
                    )
                }%"
            }
            // In percentage mode the settings icon is hidden and the text is centred. Count mode
            // below shows the icon and aligns the text to the start.
            binding.icnAttendanceDisplaySettings.visibility = View.GONE
            binding.txtAttendancePercentage.gravity = Gravity.CENTER
        } else {
            // Count mode prints whatever calculatePracticeAttendanceDisplayCount returns, computed
            // from the same list and the same isMainSetPractice flag.
            binding.txtAttendancePercentage.text = "${AttendanceDataManager.calculatePracticeAttendanceDisplayCount(lstAccountAttendance, (attendance as PracticeAttendance)
                .isMainSetPractice)}"
            binding.icnAttendanceDisplaySettings.visibility = View.VISIBLE
            binding.txtAttendancePercentage.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
    }

    override fun displayVoiceNote(attendance: IAttendanceUIViewModel) {
        // On tablets this returns early, so the voice-note row and separator keep the hidden state
        // set in initLayout.
        if (UIHelper.isRunningOnTablet(context)) return
        val hasVoiceNote = (attendance as PracticeAttendance).hasNotes()
        binding.btnVoiceNote.visibility = if (hasVoiceNote) View.VISIBLE else View.GONE
        binding.ltVoiceNote.visibility = if (hasVoiceNote) View.VISIBLE else View.GONE
        binding.sepVoiceNote.visibility = if (hasVoiceNote) View.VISIBLE else View.GONE

        // The click listener is attached even when the button is hidden. It looks up the hosting
        // activity from the context, which must be a FragmentActivity, and opens the notes dialog
        // for this attendance.
        binding.btnVoiceNote.setOnClickListener{
            UIUtil.scanForActivity(context).let {
                DialogHelper.displayAttendanceNotesDialog(it as FragmentActivity, attendance, "")
            }
        }
    }
}
