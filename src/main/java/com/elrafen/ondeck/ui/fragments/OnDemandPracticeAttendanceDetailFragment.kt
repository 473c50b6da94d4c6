/*
 * Takes attendance for an on-demand practice: the Practice is read from a bundle kept by
 * CoreAppService under this class's simple name. Members of the attendance's roster and location
 * are loaded in a background Task, and each becomes a default attendee. Saving writes that list
 * onto the practice and sends it through saveOnDemandPractice. In each Invoker Task, operate does
 * the service call and updateUI applies the result. A successful save posts a sticky
 * "practice_changed" event, then closes the activity with result 200.
 */
package com.elrafen.ondeck.ui.fragments

import android.view.View
import android.widget.LinearLayout
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IPracticeService
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.entities.PracticeAttendee
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import org.greenrobot.eventbus.EventBus

class OnDemandPracticeAttendanceDetailFragment : PracticeAttendanceDetailFragment() {
    override fun setFragmentTitle() {
        // The title depends on isInEditMode, which the attendee load switches to true.
        setTitle(getString(if (isInEditMode) R.string.label_button_edit_attendance else R.string.title_header_take_attendance))
        hostActivity.invalidateToolbar()
    }

    override fun readArguments() {
        // The practice is taken from the "Practice" key before the base argument handling runs.
        mainsetPractice = CoreAppService.getInstance().getBundle(this.javaClass.simpleName).getSerializable("Practice") as Practice
        super.readArguments()
    }

    override fun loadPracticeAttendanceDetail(attendance: PracticeAttendance) {
        val rosterId = attendance.rosterGroupId
        val locationId = attendance.locationId
        val task = object : Task<Void?, List<Member>>() {

            override fun operate(vararg params: Void?): List<Member> {
                return ServiceFactory.get(IPracticeService::class.java).getMembersByRosterLocation(locationId, rosterId)
            }

            override fun updateUI(result: List<Member>) {
                // Every loaded member gets a default attendance entry, and the result replaces the
                // attendance list. An empty member list yields an empty attendance list.
                isInEditMode = true
                attendance.isMainSetPractice = true
                val list = ArrayList<PracticeAttendee?>()
                for (member in result) {
                    list.add(PracticeAttendee.makeDefaultAttendance(member))
                }
                attendance.setAttendanceList(list)
                displayPracticeDetailView(attendance)
            }

            override fun getDescription(): String? {
                return getString(R.string.message_loading_data)
            }
        }
        // If the context's activity is not found, the non-null assertion throws. If it is not a
        // BaseActivity, the cast throws.
        Invoker.invoke(task, (GuiUtil.scanForActivity(context) as BaseActivity?)!!.defaultProgressWatcher)
    }

    override fun showNavigationHeader(attendance: IAttendanceUIViewModel, innerHeader: LinearLayout) {
        super.showNavigationHeader(attendance, innerHeader)
        // The view-detail button is always hidden on this screen.
        practiceHeaderNavView.viewDetailButton.visibility = View.GONE
    }

    override fun savePracticeAttendance(editPracticeAttendance: PracticeAttendance, runWhenDone: Runnable?, isAutoActionSave: Boolean) {
        // Distance, total distance and course are reset to zero, and attendance is marked taken,
        // before the task runs. A failed save therefore still leaves these changes on
        // mainsetPractice.
        mainsetPractice.predefinedDistance = 0f
        mainsetPractice.setTotalDistance(0.0, editPracticeAttendance.distanceType)
        mainsetPractice.courseId = 0
        mainsetPractice.setTakenAttendance(true)
        mainsetPractice.setAttendanceList(editPracticeAttendance.attendanceList)
        val task = object : Task<Void?, Practice>() {

            override fun operate(vararg params: Void?): Practice {
                return ServiceFactory.get(IPracticeService::class.java).saveOnDemandPractice(mainsetPractice.scheduleId, mainsetPractice)
            }

            override fun updateUI(result: Practice) {
                val messageEvent = MessageEvent("practice_changed")
                // Because the event is sticky, subscribers that register after the post still
                // receive it.
                EventBus.getDefault().postSticky(messageEvent)
                // This clears the changed flag that displayPracticeDetailView set to true.
                setPracticeInfoStatusChanged(false)
                finishTakingAttendance()
            }

            override fun handleErrorInUI(throwable: Throwable): Boolean {
                // A failed save shows an error dialog, and the screen stays open.
                GuiUtil.showErrorDialog(context, context!!.getString(R.string.save_pracitce_error_msg))
                return true
            }

            override fun getDescription(): String? {
                // When the fragment has no context, the progress description is empty.
                return if (context == null) "" else context!!.resources.getString(R.string.progress_message_baseSet_save)
            }
        }
        Invoker.invoke(task, (UIHelper.scanForActivity(context) as BaseActivity?)!!.defaultProgressWatcher)
    }

    private fun finishTakingAttendance() {
        // The analytics event is sent before the activity returns result code 200 and finishes.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "take_attendance_now", "save")
        requireActivity().setResult(200)
        requireActivity().finish()
    }

    override fun displayPracticeDetailView(mainsetPractice: PracticeAttendance?) {
        super.displayPracticeDetailView(mainsetPractice)
        // Each display marks the practice info as changed, until a successful save clears it.
        setPracticeInfoStatusChanged(true)
    }
}
