/*
 * Holds one slot instance as the shared state (slotAttendanceDetail, mirrored in attendance and
 * attendanceTargetId), and each load path and each save ends in onSlotLoaded, which flags
 * attendees, snapshots the slot, applies default states and refreshes the question and balance
 * checks. Edits change that slot in place through updateAttendanceState. A save sends it,
 * optionally assigns skills, and then reloads the server's answer through onSaved. The sorter
 * never reorders the slot itself: only the copy from getDisplayAttendanceModel follows it.
 * Background work runs on Dispatchers.IO and returns to the main thread before LiveData values are
 * set directly.
 */
package com.elrafen.sestudio.ui.takeattendance.detail.classes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.rits.cloning.Cloner
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.attendance.AttendeeSorter
import com.elrafen.attendance.detail.BaseAttendanceDetailViewModel
import com.elrafen.attendance.model.Attendee
import com.elrafen.core.CoreAppService
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.repository.repointerface.AttendanceRepository
import com.elrafen.core.datalayer.repository.repointerface.SlotAttendanceDetailRepository
import com.elrafen.core.datalayer.usecase.SearchMemberByIdsUseCase
import com.elrafen.core.entities.BaseCalendarAttendance
import com.elrafen.core.entities.SlotInstanceAttendance
import com.elrafen.core.managers.CoreClassDataManager
import com.elrafen.core.utilities.QUESTION_AUDIENCE
import com.elrafen.core.utilities.accesslevels.ClassAccessLevelUtils
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.gomocomponents.widgets.GMSelectionListView
import com.elrafen.mainset.business.CalendarDataManger
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.BaseDataManager.DataManagerListener
import com.elrafen.ondeck.businesses.DataManagerFactory
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.managers.ConnectionManager
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.sestudio.managers.ClassDataManager

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

/**
 * Loads, edits and saves the attendance of one class slot instance for
 * SlotAttendanceDetailFragment. The slot is read through the repository (cache first unless a
 * refresh is asked for) or, offline, from the offline store; saving goes through
 * ClassDataManager like the other class attendance screens.
 */
@HiltViewModel
class SlotAttendanceDetailViewModel @Inject constructor(
    private val repository: SlotAttendanceDetailRepository,
    attendanceRepository: AttendanceRepository,
    memberByIdsUseCase: SearchMemberByIdsUseCase
) : BaseAttendanceDetailViewModel(attendanceRepository, memberByIdsUseCase) {

    /** The slot instance being shown and edited; null until the first load succeeds. */
    var slotAttendanceDetail: SlotInstanceAttendance? = null

    /** Snapshot taken right after loading or saving, before default states are applied. */
    var originalClassAttendance: BaseCalendarAttendance? = null

    /** Carries the server message; an empty one makes the screen show the generic error. */
    val onLoadAttendanceFailed: SingleLiveEvent<String?> by lazy { SingleLiveEvent() }
    /**
     * Fired when the offline store has no usable slot for the calendar item.
     */
    val onLoadOfflineAttendanceFailed: SingleLiveEvent<Void> by lazy { SingleLiveEvent() }
    /**
     * Set by every setSorter call, even one that changes nothing.
     */
    val onSorterChanged: MutableLiveData<AttendeeSorter<Attendee>?> by lazy { MutableLiveData() }

    val canAssignSkills: Boolean
        get() = PermissionHelper.isAllow("class_Can_Assign_Skill_Members")

    val canTakeAttendance: Boolean
        get() = ClassAccessLevelUtils.canTakeAttendanceOnInsClass(mentorIds())

    /** The header lists the instructors to those who may take attendance on the class. */
    val canSeeInstructors: Boolean
        get() = canTakeAttendance

    /**
     * Editing is also open to users who cannot take attendance, as long as the slot allows
     * messaging its members.
     */
    val isAllowToEdit: Boolean
        get() = ClassAccessLevelUtils.canTakeAttendanceOnInsClass(mentorIds()) ||
                slotAttendanceDetail?.isCanMessageToMembers == true

    /** The question button shows once the last check found questions for these attendees. */
    val canViewQuestions: Boolean
        get() = onQuestionExist.value == true

    val isAttendanceChanged: Boolean
        /**
         * The JVM name differs because the plain getter name would clash with the
         * isAttendanceChanged() method it calls.
         */
        @JvmName("isSlotAttendanceChanged")
        get() = isAttendanceChanged()

    val attendeeMembers: List<Member>
        /**
         * Renamed for the same reason: the getter would clash with getAttendeeMembers().
         */
        @JvmName("slotAttendeeMembers")
        get() = getAttendeeMembers()

    val displayAttendanceModel: IAttendanceUIViewModel?
        @JvmName("slotDisplayAttendanceModel")
        get() = getDisplayAttendanceModel()

    // Sorting ======================================================================================
    val attendeeSorters: List<AttendeeSorter<Attendee>> = listOf(
        AttendeeSorter("First Name", "firstName", false, true,
            Comparator { o1, o2 -> (o1.firstName ?: "").compareTo(o2.firstName ?: "", ignoreCase = true) }),
        AttendeeSorter("Last Name", "lastName", false, false,
            Comparator { o1, o2 -> (o1.lastName ?: "").compareTo(o2.lastName ?: "", ignoreCase = true) })
    )

    /**
     * The first sorter flagged as default, else the first in the list.
     */
    private var currentSorter: AttendeeSorter<Attendee> =
        attendeeSorters.firstOrNull { it.isDefault } ?: attendeeSorters[0]

    fun makeSorterItems(): List<GMSelectionListView.Item> =
        attendeeSorters.map { GMSelectionListView.Item(it.key, it.displayName, it) }

    val selectedSorterItem: GMSelectionListView.Item
        get() = GMSelectionListView.Item(currentSorter.key, currentSorter.displayName, currentSorter)

    /**
     * A null key keeps the current field and a null isDes keeps the current direction.
     */
    fun setSorter(key: String?, isDes: Boolean?) {
        if (key != null) {
            // An unknown key also keeps the current sorter.
            currentSorter = attendeeSorters.firstOrNull { it.key == key } ?: currentSorter
        }
        if (isDes != null) {
            // This changes the sorter object held in attendeeSorters, so the direction is kept
            // when the user switches back to that field later.
            currentSorter.setSortOrder(isDes)
        }
        onSorterChanged.value = currentSorter
    }

    /**
     * A shallow copy of the slot whose attendee list follows the current sorter, so the slot's own
     * list keeps its order; the attendee objects are shared.
     */
    override fun getDisplayAttendanceModel(): IAttendanceUIViewModel? {
        val slot = slotAttendanceDetail ?: return null
        val display = Cloner.standard().shallowClone(slot)
        // If sort gives null, the slot's own list is shown. Null names sort as empty text and case
        // is ignored, so "ann" comes before "Bob".
        display.attendees = currentSorter.sort(slot.attendees)?.toMutableList() ?: slot.attendees
        return display
    }

    override fun getAttendeeMembers(): List<Member> =
        convertAttendeesToMember(slotAttendanceDetail?.attendanceList ?: emptyList())

    // Loading ======================================================================================
    fun loadSlotInstanceAttendances(refresh: Boolean, classAttendance: BaseCalendarAttendance) {
        // Set first so that mentorIds can fall back to it before the slot has loaded.
        attendance = classAttendance
        // The offline store is used only when there is no usable network and offline attendance is
        // enabled; otherwise the online path runs even without a connection.
        if (!ConnectionManager.hasUsableNetworkConnection(CoreAppService.getInstance().applicationContext) &&
            CoreAppService.getInstance().isEnableOfflineAttendance) {
            loadOfflineSlotInstanceAttendances(classAttendance)
            return
        }
        // Throws if the attendance is not a ClassAttendance, like the other class screens.
        val currentClassAttendance = classAttendance as com.elrafen.core.entities.ClassAttendance
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getSlotInstanceAttendance(
                refresh,
                currentClassAttendance.classId,
                currentClassAttendance.slot,
                currentClassAttendance.weekDay,
                currentClassAttendance.modelStartDate
            )
            when (result) {
                is DataResult.Success -> {
                    val response = result.data
                    if (response == null) {
                        showWaitingProgress.postValue(false)
                        onLoadAttendanceFailed.postValue(null)
                        return@launch
                    }
                    // Edits and the fields set below land on this copy, never on the object the
                    // repository returned.
                    val slot = Cloner.standard().deepClone(response)
                    slot.takenDate = response.takenDate
                    // The clone keeps the shown start time and the totals of the calendar item.
                    slot.eventStart = currentClassAttendance.eventStart
                    slot.totalAttendances = currentClassAttendance.totalAttendances
                    slot.totalSlotLimit = currentClassAttendance.totalSlotLimit
                    slot.totalSlotRegisters = currentClassAttendance.totalSlotRegisters
                    // save to offline to reload later
                    DataManagerFactory.getOfflineService().preserveAttendanceInfo(slot)
                    // Called before onSlotLoaded, which reads memberBasicInfoMap to flag each
                    // attendee.
                    loadBasicInfoMembers(slot.allAttendees.map { it.memberId.toLong() })
                    // onSlotLoaded sets LiveData values directly, which must happen on the main
                    // thread.
                    withContext(Dispatchers.Main) {
                        onSlotLoaded(slot)
                        showWaitingProgress.value = false
                    }
                }
                is DataResult.Error -> {
                    // postValue is used here because this branch still runs on the IO dispatcher.
                    showWaitingProgress.postValue(false)
                    onLoadAttendanceFailed.postValue(result.throwable?.message)
                }
            }
        }
    }

    private fun loadOfflineSlotInstanceAttendances(classAttendance: BaseCalendarAttendance) {
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            // Offline attendances are read from the offline store, others from the copy kept by
            // the last online load.
            val offlineAttendance = if (classAttendance.isOfflineAttendance) {
                DataManagerFactory.getOfflineService().getOfflineAttendance(classAttendance)
            } else {
                DataManagerFactory.getOfflineService().restorePreservedAttendanceInfo(classAttendance)
            } as? SlotInstanceAttendance
            withContext(Dispatchers.Main) {
                showWaitingProgress.value = false
                if (offlineAttendance == null) {
                    onLoadOfflineAttendanceFailed.call()
                } else {
                    onSlotLoaded(offlineAttendance)
                }
            }
        }
    }

    private fun onSlotLoaded(slot: SlotInstanceAttendance) {
        // As AppointmentAttendanceDetailViewModel: a student missing from memberBasicInfoMap counts
        // as deleted, and one found is active when its info says so (the flags are not in the answer).
        slot.allAttendees.forEach {
            val member = memberBasicInfoMap[it.memberId]
            // An attendee with no entry in the map is marked deleted and inactive.
            it.setDeletedMember(member == null)
            it.setActiveMember(member != null && member.isActive)
        }
        // Taken before validateAttendanceStateForClass, so the snapshot holds the states as they
        // were loaded.
        originalClassAttendance = AttendanceUtils.cloneClassAttendance(slot)
        AttendanceUtils.validateAttendanceStateForClass(slot,
            CoreClassDataManager.getDefaultClassAttendanceStateOnRef())
        slotAttendanceDetail = slot
        attendance = slot
        // Must be set before recheckQuestionsExisting, which passes it as the question target.
        attendanceTargetId = slot.classId.toLong()
        // A freshly loaded or saved slot counts as unchanged.
        onAttendanceChanged.value = false
        recheckQuestionsExisting()
        validateOutStandingBalances(slot)
    }

    fun recheckQuestionsExisting() {
        // The ids are null when no slot is loaded; they are still passed on to
        // checkQuestionExists.
        val memberIds = slotAttendanceDetail?.attendanceList?.map { it.memberId.toLong() }
        checkQuestionExists(QUESTION_AUDIENCE.CLASS, attendanceTargetId, memberIds)
    }

    // Editing and saving ===========================================================================
    fun updateAttendanceState(selectedAttendees: List<Attendee?>?, newState: IAttendanceState) {
        // Null entries are dropped before the update.
        AttendanceUtils.updateAttendanceState(slotAttendanceDetail, selectedAttendees?.filterNotNull(), newState)
        // Recomputed after each state change, so the figures match the new states.
        AttendanceUtils.calculateAttendancePercentage(slotAttendanceDetail)
    }

    fun saveClassAttendance(loadingMessage: String?) {
        // Does nothing when no slot has loaded yet.
        val slot = slotAttendanceDetail ?: return
        showWaitingMessage.value = loadingMessage
        ClassDataManager.saveSlotInstanceAttendances(slot, object : DataManagerListener<SlotInstanceAttendance> {
            override fun onPrepare() {}

            override fun onResponse(response: SlotInstanceAttendance) {
                // Clears what CalendarDataManger holds for the saved slot's start date, and posts
                // "class_attendance_changed" so EventBus subscribers can react.
                CalendarDataManger.remove(response.modelStartDate)
                EventBus.getDefault().post(MessageEvent("class_attendance_changed"))
                // With the skill permission, onSaved waits until skills are assigned for the saved
                // attendees. If that step fails, the error shows through showError and the saved
                // answer is not reloaded.
                if (canAssignSkills) {
                    assignSkillsForMultiMembers(response)
                } else {
                    onSaved(response)
                }
            }

            // Save errors show as a toast.
            override fun onError(message: String) {
                showWaitingMessage.value = null
                showToastMessage.value = message
            }
        }, null)
    }

    private fun assignSkillsForMultiMembers(saved: SlotInstanceAttendance) {
        ClassDataManager.assignSkillsForMultiMembers(saved.attendees, saved,
            object : DataManagerListener<Boolean?> {
                override fun onPrepare() {}
                override fun onResponse(response: Boolean?) {
                    // The Boolean in the reply is not checked: any successful answer reloads the
                    // saved slot.
                    onSaved(saved)
                }

                override fun onError(message: String) {
                    showWaitingMessage.value = null
                    showError.value = message
                }
            }, null
        )
    }

    private fun onSaved(saved: SlotInstanceAttendance) {
        showWaitingMessage.value = null
        // Reloading the server's answer resets the snapshot and the changed flag, and reruns the
        // question and balance checks.
        onSlotLoaded(saved)
    }

    /**
     * The loaded slot's mentors come first, then those of the calendar item if it is a
     * SlotInstanceAttendance, else none. With no mentors, canTakeAttendance is decided on an empty
     * list.
     */
    private fun mentorIds(): List<Int> =
        slotAttendanceDetail?.modelMentorIds?.toList()
            ?: (attendance as? SlotInstanceAttendance)?.modelMentorIds?.toList()
            ?: emptyList()
}
