/*
 * Holds the state for a dialog that moves class instances to new slots. It deep-copies the
 * incoming classes, tracks which one is selected, loads preparation data for it and turns that
 * data into message-recipient choices. setClassInstances fills the list, selects an instance and
 * then fires onCompleteReadArguments. Selecting calls loadPreparationSlotInstance, whose result
 * reaches onGetPreparationDataDto on the main thread and rebuilds sendMessageState. Fetch and save
 * run through open suspend hooks that return null here and that subclasses can override, and
 * results reach the UI through SingleLiveEvent fields and the inherited progress, error and toast
 * events.
 */
package com.elrafen.attendance.dialog

import androidx.lifecycle.viewModelScope
import com.rits.cloning.Cloner
import com.elrafen.attendance.AttendanceNotificationCenter
import com.elrafen.attendance.datalayer.AttendanceDetailRepository
import com.elrafen.attendance.model.AttendanceMessageSelection
import com.elrafen.attendance.model.NONE_MESSAGE_SELECTION
import com.elrafen.attendance.model.AttendanceReceiverType
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.entities.ClassAttendance
import com.elrafen.core.entities.ClassInstanceBasicInfo
import com.elrafen.core.entities.SlotInstanceAttendance
import com.elrafen.core.messaging.MessageType
import com.elrafen.core.services.dto.CalendarChangeSlotInstanceDto
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.core.views.SelectMessageRecipientState
import com.elrafen.kotlinext.safe
import com.elrafen.kotlinext.stringResource
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseAdjustAttendancesViewModel constructor(
    val attendanceDetailRepository: AttendanceDetailRepository,
    val uiStateMapper: RescheduleAttendanceStateMapper,
) : BaseViewModel() {

    val onSelectClassInstance: SingleLiveEvent<IAttendanceUIViewModel> by lazy { SingleLiveEvent() }
    val onCompleteReadArguments: SingleLiveEvent<Unit> by lazy { SingleLiveEvent() }
    val onSuccessSaveMovingInstances: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent() }
    val onUpdateSendMessageState: SingleLiveEvent<Unit?> by lazy { SingleLiveEvent() }
    /**
     * LIST ACITON REQUIRE
     */
    val classInstances: MutableList<ClassAttendance> = mutableListOf()

    /**
     * Null before the first preparation load, while a load is running, and when the user lacks the
     * send-messages permission; otherwise set by the mapper or by onEditedMessageSelectionState.
     */
    var sendMessageState: SelectMessageRecipientState.SelectRecipientUIState? = null

    /**
     * PUBLIC ACITON REQUIRE
     */
    var selectedClassInstance: ClassAttendance? = null
        private set

    open fun setClassInstances(
        classes: List<IAttendanceUIViewModel>,
        selectedClass: IAttendanceUIViewModel?
    ) {
        // Clearing first makes a repeat call replace the list rather than append to it.
        classInstances.clear()

        // Items that are not ClassAttendance are dropped. Each kept item is deep-cloned so dialog
        // edits leave the caller's objects alone, and originalClassInfo is rebuilt from the source
        // item's values, with safe() applied to the nullable weekDay, startMin and locId.
        val clonedClasses = classes.filterIsInstance<ClassAttendance>().map { itemClass ->
            Cloner.shared().deepClone(itemClass).apply {
                originalClassInfo = ClassInstanceBasicInfo(
                    takenDate = itemClass.originalClassInfo?.takenDate,
                    weekDay = itemClass.originalClassInfo?.weekDay.safe(),
                    startMin = itemClass.originalClassInfo?.startMin.safe(),
                    locId = itemClass.originalClassInfo?.locId.safe(),
                    locName = itemClass.originalClassInfo?.locName
                )
            }
        }.toMutableList()
        classInstances.addAll(clonedClasses)
        onSetClassInstances()

        // Matches by modelSlotScheduleId; a null selectedClass never matches.
        val selectedPos =
            clonedClasses.firstOrNull {
                selectedClass != null && it.modelSlotScheduleId == selectedClass.modelSlotScheduleId
            }
        // The fallback is the uncloned first item, which selectInstance resolves to its clone by
        // the same id; an empty classes list throws here.
        selectInstance(selectedPos ?: classes.first())
        // Fired after selection, so observers see the list and the selected instance together.
        onCompleteReadArguments.call()
    }

    protected open fun onSetClassInstances() {
    }

    protected open fun onSelectedClassInstance(selected: ClassAttendance) {
        loadPreparationSlotInstance(selected)
    }

    /**
     * Looks the instance up by id in classInstances, so callers may pass any object with a
     * matching modelSlotScheduleId. With no match nothing changes and no event fires, though a
     * ClassAttendance input is still logged.
     */
    fun selectInstance(instance: IAttendanceUIViewModel) {
        (instance as? ClassAttendance)?.run {
            logOrgInfo(this)
        }
        val selectedInstance = classInstances.firstOrNull {
            it.modelSlotScheduleId == instance.modelSlotScheduleId
        }
        if (selectedInstance != null) {
            // set selected instance
            onSelectedClassInstance(selectedInstance)

            // The hook above runs before this assignment, so inside onSelectedClassInstance
            // selectedClassInstance still holds the previous selection.
            selectedClassInstance = selectedInstance

            onSelectClassInstance.postValue(selectedClassInstance)
        }
    }

    protected open fun logOrgInfo(classAttendance: ClassAttendance) {
        val orgInfo = classAttendance.originalClassInfo
        val args = listOf(
            classAttendance.modelInstanceId.toString(),
            classAttendance.modelTitle,
            "orgTakeDate" + orgInfo?.takenDate.toString(),
            "orgWeekDay" + orgInfo?.weekDay.toString(),
        )
        LogUtils.dLog("RESCHEDULE \uD83C\uDD98 ${args.joinToString(" | ")}")
    }
    /**
     * START SECTION PREPARATION EDIT DATA
     */

    protected open suspend fun fetchDataSlotInstance(): CalendarChangeSlotInstanceDto? {
        // The default supplies no data, so the base flow maps recipients from a null dto.
        return null
    }

    fun loadPreparationSlotInstance(slotInstance: ClassAttendance) {
        // Posts null to onUpdateSendMessageState before fetching; calculateRecipientState posts
        // Unit once the state is rebuilt.
        showWaitingProgress.postValue(true)
        onUpdateSendMessageState.postValue(null)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val dtoData = fetchDataSlotInstance()
                // Overrides of onGetPreparationDataDto run on the main thread, and any exception
                // they throw is also caught below and sent to showError.
                withContext(Dispatchers.Main) {
                    onGetPreparationDataDto(dtoData)
                }
            } catch (ex: Exception) {
                showError.postValue(ex.message)
            } finally {
                // Runs on success and failure alike, so the progress indicator is always cleared.
                showWaitingProgress.postValue(false)
            }
        }
    }
    protected open fun onGetPreparationDataDto(dto: CalendarChangeSlotInstanceDto?) {
        calculateRecipientState(dto)
    }

    private fun calculateRecipientState(dto: CalendarChangeSlotInstanceDto?) {
        // Without this permission sendMessageState becomes null, which messageSelectionModel maps
        // to NONE_MESSAGE_SELECTION.
        val canSendMessage = PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")
        sendMessageState = if (canSendMessage) {
            uiStateMapper.mapMessageRecipientsToState(dto)
        } else null
        onUpdateSendMessageState.postValue(Unit)
    }

    /**
     * PERFORM SAVE
     */
    protected open suspend fun operationSave(): List<SlotInstanceAttendance>? {
        return null
    }

    /**
     * operationSave runs on the IO dispatcher, and onSuccessfulUpdateInstances is reached only if
     * no exception is thrown on the way.
     */
    fun performChangeSlotInstances() {
        showWaitingMessage.postValue(UIHelper.getResourceString(R.string.message_saving_data))
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = operationSave()
                if (result != null) {
                    throw BaseException("Error during try reschedule event. try again later")
                }

                withContext(Dispatchers.Main) {
                    onSuccessfulUpdateInstances()
                }
            } catch (ex: Exception) {
                // Uses localizedMessage, while the load path reports ex.message.
                showError.postValue(ex.localizedMessage)
            } finally {
                showWaitingProgress.postValue(false)
            }
        }

    }

    protected open fun onSuccessfulUpdateInstances() {
        showToastMessage.postValue(stringResource(R.string.message_attendance_update_event_success))
        onSuccessSaveMovingInstances.postValue(true)
        // Runs after both success events are posted.
        AttendanceNotificationCenter.refreshClassCurrentCalendar()
    }

    /**
     * SEND MESSAGE
     */

    protected fun mapSendMessageStateToModel(selectMessageRecipientState: SelectMessageRecipientState.SelectRecipientUIState?): AttendanceMessageSelection {
        // Receiver types are checked in priority order and the first non-null wins. With members
        // and instructors both checked the result is INSTRUCTORS_MEMBERS; with only members,
        // MEMBERS; with neither, NONE. Message types keep the order PUSH, SMS, EMAIL, and a null
        // sendSms goes through safe() instead of being checked.
        if (selectMessageRecipientState == null) return NONE_MESSAGE_SELECTION
        return AttendanceMessageSelection(
            message = selectMessageRecipientState.message,
            receiverType = listOfNotNull(
                AttendanceReceiverType.INSTRUCTORS_MEMBERS.takeIf { selectMessageRecipientState.sendInstructors.isCheckedRecipient() && selectMessageRecipientState.sendMembers.isCheckedRecipient() },
                AttendanceReceiverType.MEMBERS.takeIf { selectMessageRecipientState.sendMembers.isCheckedRecipient() },
                AttendanceReceiverType.INSTRUCTORS.takeIf { selectMessageRecipientState.sendInstructors.isCheckedRecipient() },
            ).firstOrNull() ?: AttendanceReceiverType.NONE,
            messageTypes = listOfNotNull(
                MessageType.PUSH.takeIf { selectMessageRecipientState.sendPush.isCheckedRecipient() },
                MessageType.SMS.takeIf { selectMessageRecipientState.sendSms?.isCheckedRecipient().safe() },
                MessageType.EMAIL.takeIf { selectMessageRecipientState.sendMail.isCheckedRecipient() },
            )
        )
    }

    /**
     * Recomputed on every read from the current sendMessageState.
     */
    val messageSelectionModel: AttendanceMessageSelection
        get() = mapSendMessageStateToModel(sendMessageState)

    fun onEditedMessageSelectionState(state: SelectMessageRecipientState.SelectRecipientUIState) {
        // Stores the user's edits without posting onUpdateSendMessageState.
        sendMessageState = state
    }
}
