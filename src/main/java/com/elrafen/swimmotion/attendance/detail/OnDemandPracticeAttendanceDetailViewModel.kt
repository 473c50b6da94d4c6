/*
 * Loads and saves attendance for an on-demand practice. Loading fetches members for the
 * attendance's roster group and location on the IO dispatcher, turns them into attendees and fills
 * the attendance. The result is then published through onFullPracticeAttendanceLoaded. Saving
 * needs mainsetPractice to be set first, which the fragment does from its arguments. It clears the
 * practice's distance and course, copies in the edited attendees and sends the practice through
 * IPracticeService using Invoker. A non-null reply posts a sticky "practice_added" event and fires
 * onSaveOnDemandAttendanceSuccess.
 */
package com.elrafen.swimmotion.attendance.detail

import androidx.lifecycle.viewModelScope
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.attendance.detail.practice.PracticeAttendanceDetailViewModel
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.repository.repointerface.AttendanceRepository
import com.elrafen.core.datalayer.repository.repointerface.PracticeRepository
import com.elrafen.core.datalayer.repository.repointerface.WorkoutRepository
import com.elrafen.core.datalayer.usecase.SearchMemberByIdsUseCase
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IPracticeService
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class OnDemandPracticeAttendanceDetailViewModel @Inject constructor(
    attendanceRepository: AttendanceRepository,
    memberByIdsUseCase: SearchMemberByIdsUseCase,
    practiceRepository: PracticeRepository,
    workoutRepository: WorkoutRepository
) :
    PracticeAttendanceDetailViewModel(
        attendanceRepository,
        memberByIdsUseCase,
        practiceRepository,
        workoutRepository
    ) {

    /**
     * One-shot event that carries the edited attendance after a successful save. The fragment
     * observes it to close the screen. It is created on first access.
     */
    val onSaveOnDemandAttendanceSuccess: SingleLiveEvent<PracticeAttendance> by lazy { SingleLiveEvent() }

    override fun loadPracticeAttendanceDetail(
        refresh: Boolean,
        attendance: PracticeAttendance?
    ) {
        // A null attendance loads nothing and leaves the progress indicator off.
        attendance ?: return
        val rosterGroupId = attendance.rosterGroupId
        val locationId = attendance.locationId
        // setValue is used here on the calling thread, but the coroutine below must use postValue
        // because it runs on the IO dispatcher.
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO){
            // A failed or empty repository result becomes an empty list, so the attendance still
            // loads, just with no attendees.
            val members = practiceRepository.getMembersByRosterLocation(
                refresh, locationId.toLong(), rosterGroupId.toLong()
            ).successData() ?: emptyList()
            val attendees = filterMembers(members, rosterGroupId, locationId).map {
                AttendanceUtils.convertMemberToPracticeAttendee(it, true)
            }
            attendance.apply {
                isMainSetPractice = true
                setAttendanceList(attendees)
                fullLoad()
            }
            // Assigned from the IO thread before the loaded attendance is posted.
            practiceAttendance = attendance
            onFullPracticeAttendanceLoaded.postValue(attendance)
            showWaitingProgress.postValue(false)
        }
    }

    private fun filterMembers(
        members: List<Member>,
        rosterGroupId: Int,
        locationId: Int
    ): List<Member> {
        // A zero ID means any group or location. When both IDs are nonzero, the repository result
        // is returned unfiltered. For example, rosterGroupId 0 and locationId 5 keeps only members
        // at location 5, from any roster group. Both zero keeps everyone.
        if (rosterGroupId != 0 && locationId != 0) return members
        return members.filter {
            (rosterGroupId == 0 || it.rosterGroupID == rosterGroupId) &&
                (locationId == 0 || it.locationID == locationId)
        }
    }

    override fun savePracticeAttendance(
        editPracticeAttendance: PracticeAttendance?,
        runWhenDone: Runnable?,
        onActionSave: Boolean
    ) {
        // A null edit returns at once, with no message or save.
        val newValue = editPracticeAttendance ?: return
        // If mainsetPractice is null, these resets are skipped. The service is then called with
        // schedule id 0 and a null practice.
        mainsetPractice?.apply {
            predefinedDistance = 0f
            setTotalDistance(0.0, newValue.distanceType)
            courseId = 0
            isTakenAttendance = true
            attendanceList = newValue.attendanceList
        }
        // This message is cleared in both updateUI and handleErrorInUI, so it disappears on every
        // outcome.
        showWaitingMessage.setValue(UIHelper.getResourceString(R.string.progress_message_baseSet_save))
        Invoker.invoke(
            object : Task<Void?, Practice?>() {
                override fun operate(vararg params: Void?): Practice? {
                    return ServiceFactory.get(IPracticeService::class.java).saveOnDemandPractice(
                        mainsetPractice?.scheduleId ?: 0, mainsetPractice
                    )
                }

                override fun updateUI(result: Practice?) {
                    showWaitingMessage.value = null
                    // A null result counts as a failure and only shows a toast. On success, the
                    // event is posted sticky so subscribers registered later still get it.
                    // onAttendanceChanged is reset before the success event fires, so closing the
                    // screen sees no unsaved changes.
                    if (result != null) {
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                            "Attendance", "take_attendance_now", "save"
                        )
                        EventBus.getDefault().postSticky(MessageEvent("practice_added"))
                        onAttendanceChanged.value = false
                        onSaveOnDemandAttendanceSuccess.value = editPracticeAttendance
                    } else showToastMessage.value =
                        UIHelper.getResourceString(R.string.save_pracitce_error_msg)
                }

                override fun handleErrorInUI(t: Throwable): Boolean {
                    showWaitingMessage.value = null
                    // Shows the same error text as a null result, but through showError instead of
                    // a toast.
                    showError.value = UIHelper.getResourceString(R.string.save_pracitce_error_msg)
                    return true
                }
            }, null
        )
    }

}
