/*
 * Drives a dialog that moves one class instance to a new start time or reverts it to its original
 * time. The user picks a date, which is clamped to a window of one year. That date is validated
 * against the repository, and the resulting conflicts decide whether saving is allowed until the
 * user picks a matching set of conflict resolutions. Saving and reverting call the repository on
 * an IO coroutine, then write the new start back onto selectedClassInstance and reload the detail
 * data. onGetInstanceDetailState is the shared UI state that every step reads and rebuilds.
 */
package com.elrafen.attendance.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.attendance.datalayer.AttendanceDetailRepository
import com.elrafen.attendance.dialog.ResolveConflictType.OVERRIDE_CONFLICT
import com.elrafen.attendance.dialog.ResolveConflictType.UNASSIGNED_INSTRUCTORS
import com.elrafen.attendance.dialog.ResolveConflictType.UNASSIGNED_INSTRUCTORS_NON_OVERRIDE_CONFLICT
import com.elrafen.core.R
import com.elrafen.core.extensions.setStartDay
import com.elrafen.core.services.dto.CalendarChangeSlotInstanceDto
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.core.views.SelectMessageRecipientState
import com.elrafen.kotlinext.livedata.setState
import com.elrafen.kotlinext.livedata.update
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.mainset.util.DateTimeUtil
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RescheduleAttendanceViewModel @Inject constructor(
    attendanceDetailRepository: AttendanceDetailRepository,
    uiStateMapper: RescheduleAttendanceStateMapper
) : BaseAdjustAttendancesViewModel(attendanceDetailRepository, uiStateMapper) {

    /**
     * Set only after a reschedule or revert succeeds; checkToRefreshCalendar reads it to decide
     * whether the calendar must be reloaded.
     */
    private var isOnSavedSuccessfully: Boolean = false

    val onSelectClassUpdate: SingleLiveEvent<Unit> by lazy { SingleLiveEvent() }

    val onGetInstanceDetailState: SingleLiveEvent<RescheduleAttendanceUIState> by lazy {
        SingleLiveEvent()
    }

    val onStartSelectEventDate: SingleLiveEvent<ChangeDateTimeState> by lazy {
        SingleLiveEvent()
    }

    val onValidateDateRescheduleResultState: MutableLiveData<ValidateRescheduledDateState> by lazy {
        MutableLiveData()
    }

    /**
     * Fixed to false for this dialog.
     */
    val canTakeAttendance: Boolean
        get() = false

    val instanceTimeZone: TimeZone
        get() {
            // Uses the instance's own time zone id when present, otherwise the device default, so
            // date limits and formatting follow the event's location.
            return selectedClassInstance?.timezoneId?.let { TimeZone.getTimeZone(it) }
                ?: TimeZone.getDefault()
        }

    fun onClickChangeDateDate() {
        // The earliest selectable date is the current day in the instance time zone, after
        // setStartDay is applied.
        val min = Calendar.getInstance(instanceTimeZone).apply { setStartDay() }.time
        val startDate =
            onGetInstanceDetailState.value?.startTimeDate ?: selectedClassInstance?.modelStartDate
            ?: Date()
        // Clamps an event already in the past to the minimum, so the picker never opens on a date
        // it would reject; a future start is kept as is.
        val date = if (startDate < min) min else startDate
        // The picker range runs from the minimum to one year after the current moment.
        onStartSelectEventDate.setState(ChangeDateTimeState(timeZone = instanceTimeZone)) {
            it.copy(selectedDate = date, min = min, max = DateTimeUtil.addYears(Date(), 1))
        }

    }

    /**
     * The cbUnassigned checkbox toggles OVERRIDE_CONFLICT on its own. Any other id is treated as
     * one of two radio buttons: checking one removes both unassigned types before adding its own,
     * so at most one unassigned type is ever held. Unchecked radio events change nothing.
     */
    fun onCheckChangedResolvedConflict(checkId: Int, isChecked: Boolean) {
        val resolveConflictTypes =
            onGetInstanceDetailState.value?.resolveConflictTypes?.toMutableList() ?: mutableListOf()
        if (checkId == R.id.cbUnassigned) {
            if (!isChecked) {
                resolveConflictTypes.removeAll { it == OVERRIDE_CONFLICT }
            } else {
                resolveConflictTypes.add(OVERRIDE_CONFLICT)
            }
        } else {
            if (isChecked) {
                resolveConflictTypes.removeAll { it == UNASSIGNED_INSTRUCTORS }
                resolveConflictTypes.removeAll { it == UNASSIGNED_INSTRUCTORS_NON_OVERRIDE_CONFLICT }
                resolveConflictTypes.add(
                    when (checkId) {
                        R.id.rdUnassigned -> UNASSIGNED_INSTRUCTORS
                        else -> UNASSIGNED_INSTRUCTORS_NON_OVERRIDE_CONFLICT
                    }
                )
            }
        }

        // Conflicts are only known when the last validation returned a conflict state; any other
        // state counts as zero conflicts.
        val conflictSize = (onValidateDateRescheduleResultState.value as? ValidateRescheduledDateState.ConflictValidateRescheduledDate)?.conflicts?.size ?: 0
        // Saving is enabled when there are no conflicts or when each conflict has a chosen
        // resolution. For example, 2 conflicts with OVERRIDE_CONFLICT and UNASSIGNED_INSTRUCTORS
        // chosen gives 2 == 2, so isSavable is true. An empty list is stored as null so that the
        // save falls back to its default.
        onGetInstanceDetailState.update { //update save button state
            it.copy(
                isSavable = conflictSize == 0 || conflictSize == resolveConflictTypes.size,
                resolveConflictTypes = if(resolveConflictTypes.isEmpty()) null else resolveConflictTypes
            )
        }
    }

    fun updateEventDateState(dateTime: Date?) {
        // Keeps any existing state and replaces only the date. Without a state, it builds a fresh
        // one with slot id 0 when the instance has no id.
        val newState = onGetInstanceDetailState.value?.copy(startTimeDate = dateTime)
            ?: RescheduleAttendanceUIState(
                slotId = selectedClassInstance?.id?.toLong() ?: 0L,
                timeZoneId = instanceTimeZone, startTimeDate = dateTime
            )
        // postValue is asynchronous, so a read of onGetInstanceDetailState straight after this may
        // still see the old date.
        onGetInstanceDetailState.postValue(newState)
    }

    fun performRescheduleEvent(messagingState: SelectMessageRecipientState.SelectRecipientUIState?) {
        val slotInst = selectedClassInstance ?: return
        showWaitingProgress.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            // The state is captured once inside the coroutine, so changes the user makes after
            // tapping save are not sent.
            val instanceDetailState = onGetInstanceDetailState.value
            val notificationParam = mapSendMessageStateToModel(messagingState)
            try {
                // With no date chosen, the current moment is used. With no resolutions chosen, the
                // request defaults to OVERRIDE_CONFLICT.
                val rescheduledResult = attendanceDetailRepository.rescheduleClassInstanceToTime(
                    classInstance = slotInst,
                    time = instanceDetailState?.startTimeDate ?: Date(),
                    resolveConflictTypes = instanceDetailState?.resolveConflictTypes
                        ?: listOf(OVERRIDE_CONFLICT), attendanceMessageSelection = notificationParam
                )

                // A non-null result from the repository is treated as failure and rethrown, so it
                // reaches the catch block and is shown through showError.
                rescheduledResult?.apply {
                    throw BaseException("Error during try reschedule event. try again later")
                }

                isOnSavedSuccessfully = true
                showToastMessage.postValue("Rescheduled Event successfully")

                onSlotAttendanceChangedTime(instanceDetailState?.startTimeDate)

            } catch (ex: Exception) {
                showError.postValue(ex.localizedMessage)
            } finally {
                showWaitingProgress.postValue(false)
            }
        }
    }

    fun performRevertRescheduleSlotInstance(){
        val slotInst = selectedClassInstance ?: return
        showWaitingProgress.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            // Unlike performRescheduleEvent, the recipients come from sendMessageState as last
            // stored by onUpdateMessageViewState.
            val notificationParam = mapSendMessageStateToModel(sendMessageState)
            try {
                val rescheduledResult = attendanceDetailRepository.revertScheduleClassInstance(slotInst, notificationParam)
                rescheduledResult?.apply {
                    throw BaseException("Error during try reschedule event. try again later")
                }
                isOnSavedSuccessfully = true
                showToastMessage.postValue("Revert scheduled Event successfully")

                // The instance's original taken date becomes its start again.
                onSlotAttendanceChangedTime(slotInst.originalClassInfo?.takenDate)

            } catch (ex: Exception) {
                showError.postValue(ex.localizedMessage)
            } finally {
                showWaitingProgress.postValue(false)
            }
        }
    }

    private fun onSlotAttendanceChangedTime(timeToChange: Date?) {
        // Stores the new start as an ISO-style string with an offset; a null date clears
        // eventStart.
        selectedClassInstance?.eventStart = timeToChange?.let {
            DateFormatUtils.dateToStringWithoutRegion(it, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        }
        onSelectClassUpdate.postValue(Unit)
        // Resets validation so a conflict list from before the save no longer affects isSavable.
        onValidateDateRescheduleResultState.postValue(ValidateRescheduledDateState.NoConflict)
        loadRescheduledDataDetail()
    }

    fun loadRescheduledDataDetail() {
        val slotInst = selectedClassInstance ?: return
        loadPreparationSlotInstance(slotInst)
    }

    override fun onGetPreparationDataDto(dto: CalendarChangeSlotInstanceDto?) {
        super.onGetPreparationDataDto(dto)
        // After the base class handles the loaded data, the UI state is rebuilt from the instance
        // itself; the dto is not read here.
        setInstanceDetailStateByDto(dto)
    }

    private fun setInstanceDetailStateByDto(dto: CalendarChangeSlotInstanceDto?) {
        val slotInst = this.selectedClassInstance ?: return
        // Falls back to the original taken date when the instance has no start. In that case
        // isRescheduled becomes false, because both sides are equal.
        val startDate = slotInst.modelStartDate ?: slotInst.originalClassInfo?.takenDate
        val newState = RescheduleAttendanceUIState(
            slotId = slotInst.modelSlotScheduleId.toLong(),
            isRescheduled = slotInst.originalClassInfo?.takenDate != startDate,
            startTimeDate = startDate,
            timeZoneId = instanceTimeZone
        )


        // The whole state is replaced, so previously chosen resolve types are dropped and the
        // remaining fields take their constructor defaults.
        onGetInstanceDetailState.postValue(newState)
    }

    override suspend fun fetchDataSlotInstance(): CalendarChangeSlotInstanceDto? {
        // A missing instance id is sent as 0.
        return this.attendanceDetailRepository.getDataRescheduleSlotInstance(
            this.selectedClassInstance?.modelInstanceId?.toLong() ?: 0L
        )
    }

    fun onUpdateMessageViewState(state: SelectMessageRecipientState.SelectRecipientUIState) {
        sendMessageState = state
    }

    fun validateRescheduleDate(
        date: Date
    ) {
        val slotInstance = selectedClassInstance ?: return
        showWaitingProgress.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val rescheduledResult = attendanceDetailRepository.validateClassInstanceToTime(slotInstance, date)
                val validateRescheduledDateState = uiStateMapper.mapRescheduleResultToState(rescheduledResult)
                onValidateDateRescheduleResultState.postValue(validateRescheduledDateState)
                // Validation alone enables saving only for NoConflict. With conflicts, saving
                // waits for onCheckChangedResolvedConflict to see enough resolutions chosen.
                onGetInstanceDetailState.postValue(onGetInstanceDetailState.value?.copy(isSavable = validateRescheduledDateState == ValidateRescheduledDateState.NoConflict))

            } catch (ex: Exception) {
                showError.postValue(ex.message)
            } finally {
                showWaitingProgress.postValue(false)
            }
        }
    }

    fun checkToRefreshCalendar() {
        // Refreshes only when a save or revert in this view model succeeded.
        if (isOnSavedSuccessfully) {
            onSuccessfulUpdateInstances()
        }
    }

}
