/*
 * Holds the state of a class attendance detail screen: the parameters from setParams, the
 * attendance being edited in classAttendance, and a snapshot in originalClassAttendance. Loading
 * fetches the slot instance from the server, or from offline storage through an Invoker task, then
 * replaces classAttendance and signals the screen through LiveData events that carry the caller's
 * Runnable. Saving sends the edited slot instance, drops a calendar cache entry, posts an EventBus
 * message and, with permission, assigns skills before reporting completion. Both load paths and
 * the save path expect classAttendance to be set before they are called.
 */
package com.elrafen.gomotion.attendance.takeattendance.classes

import androidx.lifecycle.MutableLiveData

import com.rits.cloning.Cloner
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.attendance.model.Attendee
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.entities.BaseCalendarAttendance
import com.elrafen.core.entities.ClassAttendance
import com.elrafen.core.entities.SlotInstanceAttendance
import com.elrafen.core.managers.CoreClassDataManager
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.business.CalendarDataManger
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.BaseDataManager.DataManagerListener
import com.elrafen.ondeck.businesses.DataManagerFactory
import com.elrafen.sestudio.managers.ClassDataManager
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task

import org.greenrobot.eventbus.EventBus

class ClassAttendanceDetailViewModel : BaseParameterViewModel() {

    /*   params    */
    var isSingleViewMode = false
    var isAttendanceHistory = false
    lateinit var classAttendanceList: List<BaseCalendarAttendance>
    val onNoOfflineAttendanceFound: SingleLiveEvent<Void> by lazy { SingleLiveEvent<Void>() }
    val onSlotInstanceLoadFailed: SingleLiveEvent<Void> by lazy { SingleLiveEvent<Void>() }
    val onSlotInstanceLoaded: MutableLiveData<Runnable> by lazy { MutableLiveData<Runnable>() }
    val onSlotInstanceSaved: SingleLiveEvent<Runnable> by lazy { SingleLiveEvent<Runnable>() }
    //class data
    var classAttendance: BaseCalendarAttendance? = null
    var originalClassAttendance: BaseCalendarAttendance? = null
    /**
     * Reset to false after each successful load and each successful save.
     */
    var isClassInfoChanged = false
    val canAssignSkills: Boolean
        get() {
            return PermissionHelper.isAllow("class_Can_Assign_Skill_Members")
        }

    /**
     * Positional and unchecked: index 0 is the single view flag, 1 the history flag and 2 the
     * attendance list. A shorter list or a different order throws at runtime.
     */
    override fun setParams(params: List<Any>) {
        isSingleViewMode = params[0] as Boolean
        isAttendanceHistory = params[1] as Boolean
        classAttendanceList = params[2] as List<BaseCalendarAttendance>
    }

    fun loadSlotInstanceAttendances(runAfterLoadingData: Runnable) {
        showWaitingProgress.value = true
        // Throws if classAttendance is null or not a ClassAttendance, so a selected class
        // attendance must be assigned before loading.
        val currentClassAttendance = this.classAttendance as ClassAttendance
        ClassDataManager.getSlotInstanceAttendances(currentClassAttendance.classId, currentClassAttendance.slot, currentClassAttendance.weekDay, currentClassAttendance.modelStartDate, object : DataManagerListener<SlotInstanceAttendance> {
            override fun onPrepare() {}
            override fun onResponse(response: SlotInstanceAttendance) {
                isClassInfoChanged = false
                // The response clone replaces the whole object, so eventStart is kept here and
                // written back, together with the totals and slot counts taken from the pre-load
                // object. This keeps these local values in place of the server's values.
                val backupStartDate: String = classAttendance!!.eventStart
                classAttendance = Cloner.standard().deepClone(response)
                (classAttendance as SlotInstanceAttendance).takenDate = response.takenDate
                // Matches attendees by memberId and copies takenAt, takenDate and birthDay from
                // the response onto the clone. The inner loop stops at the first match, so a
                // duplicate memberId in the response only supplies its first entry.
                for (attendee in (classAttendance as SlotInstanceAttendance).attendees) {
                    for (responseAttendee in response.attendees) {
                        if (attendee.memberId == responseAttendee.memberId) {
                            attendee.takenAt = responseAttendee.takenAt
                            attendee.takenDate = responseAttendee.takenDate
                            attendee.birthDay = responseAttendee.birthDay
                            break
                        }
                    }
                }
                classAttendance?.eventStart = backupStartDate
                classAttendance?.totalAttendances = currentClassAttendance.totalAttendances
                (classAttendance as? SlotInstanceAttendance)?.totalSlotLimit = currentClassAttendance.totalSlotLimit
                (classAttendance as? SlotInstanceAttendance)?.totalSlotRegisters = currentClassAttendance.totalSlotRegisters
                // save to offline to reload later
                DataManagerFactory.getOfflineService().preserveAttendanceInfo(classAttendance)
                // The snapshot is taken before validateAttendanceStateForClass runs, so it holds
                // the attendance as preserved, not as adjusted by validation.
                originalClassAttendance = AttendanceUtils.cloneClassAttendance(classAttendance as SlotInstanceAttendance)
                AttendanceUtils.validateAttendanceStateForClass(classAttendance as SlotInstanceAttendance,
                    CoreClassDataManager.getDefaultClassAttendanceStateOnRef())
                onSlotInstanceLoaded.setValue(runAfterLoadingData)
                showWaitingProgress.setValue(false)
            }

            override fun onError(message: String?) {
                showWaitingProgress.setValue(false)
                // Only the message "400:Bad Request", matched without regard to case, fires
                // onSlotInstanceLoadFailed. Any other message, including null, goes to showError.
                if (message != null && message.equals("400:Bad Request", ignoreCase = true)) {
                    onSlotInstanceLoadFailed.call()
                } else {
                    showError.setValue(message)
                }
            }
        }, null)
    }

    fun loadOfflineSlotInstanceAttendances(runAfterLoadingData: Runnable) {
        showWaitingProgress.value = true
        Invoker.invoke(object : Task<Void?, SlotInstanceAttendance>() {
            override fun operate(vararg voids: Void?): SlotInstanceAttendance? {
                // An attendance flagged as offline is read from offline storage. Otherwise the
                // copy preserved by the last online load is restored.
                return if (classAttendance != null && classAttendance!!.isOfflineAttendance) {
                    DataManagerFactory.getOfflineService()
                        .getOfflineAttendance(classAttendance) as SlotInstanceAttendance?
                } else {
                    DataManagerFactory.getOfflineService()
                        .restorePreservedAttendanceInfo(classAttendance) as SlotInstanceAttendance?
                }
            }

            override fun updateUI(offlineAttendance: SlotInstanceAttendance?) {
                showWaitingProgress.setValue(false)
                // A null result fires onNoOfflineAttendanceFound and leaves classAttendance
                // unchanged. Unlike the online path, a loaded result gets no snapshot and no state
                // validation.
                if (offlineAttendance == null) {
                    onNoOfflineAttendanceFound.call()
                    return
                }
                isClassInfoChanged = false
                classAttendance = offlineAttendance
                onSlotInstanceLoaded.setValue(runAfterLoadingData)
            }

            override fun getDescription(): String? {
                return null
            }
        }, null)
    }

    fun saveClassAttendance(runnable: Runnable?, loadingMessage: String?) {
        // The waiting message stays visible until one of the callbacks clears it to null, which
        // every success and error branch does.
        showWaitingMessage.value = loadingMessage
        ClassDataManager.saveSlotInstanceAttendances(classAttendance as SlotInstanceAttendance, object : DataManagerListener<SlotInstanceAttendance> {
            override fun onPrepare() { }

            override fun onResponse(response: SlotInstanceAttendance) {
                // Removes the calendar data held for the saved instance's start date.
                CalendarDataManger.remove(response.modelStartDate)
                EventBus.getDefault().post(MessageEvent("class_attendance_changed"))
                isClassInfoChanged = false
                classAttendance = response
                // With the skill permission, completion waits for skill assignment. If that call
                // fails, onSlotInstanceSaved never fires, even though the attendance is already
                // saved and replaced.
                if (canAssignSkills) {
                    assignSkillsForMultiMembers(runnable)
                } else {
                    onSlotInstanceSaved.value = runnable
                    showWaitingMessage.value = null
                }
            }

            // Save failures are shown as a toast, while skill assignment failures go to showError.
            override fun onError(message: String) {
                showWaitingMessage.value = null
                showToastMessage.value = message
            }
        }, null)
    }

    private fun assignSkillsForMultiMembers(runnable: Runnable?) {
        ClassDataManager.assignSkillsForMultiMembers((classAttendance as SlotInstanceAttendance).attendees, classAttendance as SlotInstanceAttendance,
            object : DataManagerListener<Boolean?> {
            override fun onPrepare() {}
            override fun onResponse(response: Boolean?) {
                onSlotInstanceSaved.value = runnable
                showWaitingMessage.value = null
            }
            override fun onError(message: String) {
                showWaitingMessage.value = null
                showError.value = message
            }
        }, null
        )
    }

    /**
     * The percentage is recalculated after the selected attendees' states change, and both calls
     * work on the same classAttendance.
     */
    fun updateAttendanceState(selectedAttendees: List<Attendee>?, newState: IAttendanceState) {
        AttendanceUtils.updateAttendanceState(classAttendance, selectedAttendees, newState)
        AttendanceUtils.calculateAttendancePercentage(classAttendance)
    }

}
