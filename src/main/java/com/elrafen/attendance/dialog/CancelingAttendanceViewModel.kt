/*
 * Runs the cancel-or-reinstate flow for a set of class instances on top of the shared
 * adjust-attendance view model. A mode flag, set before loading, chooses which repository calls
 * fetch the preparation data and which perform the save. Once preparation data arrives, it posts a
 * UI state with the mode, the instance count and whether a message can be sent. A successful
 * cancel is reported here; a successful reinstate falls back to the base handling.
 */
package com.elrafen.attendance.dialog

import com.elrafen.attendance.AttendanceNotificationCenter
import com.elrafen.attendance.datalayer.AttendanceDetailRepository
import com.elrafen.attendance.model.uistate.CancelInstanceUIState
import com.elrafen.core.R
import com.elrafen.core.entities.SlotInstanceAttendance
import com.elrafen.core.services.dto.CalendarChangeSlotInstanceDto
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.kotlinext.safe
import com.elrafen.kotlinext.stringResource
import javax.inject.Inject

class CancelingAttendanceViewModel @Inject constructor(
    uiStateMapper: RescheduleAttendanceStateMapper,
    attendanceDetailRepository: AttendanceDetailRepository
) : BaseAdjustAttendancesViewModel(
    attendanceDetailRepository,
    uiStateMapper
) {
    /**
     * False, meaning reinstate, until setIsOnlyCanceling runs; it selects the fetch call, the save
     * call and the success handling.
     */
    private var isCanceling = false

    /**
     * Single-shot event the dialog observes to fill in its confirmation text and buttons.
     */
    val onSetCancelingModeUIState by lazy {
        SingleLiveEvent<CancelInstanceUIState>()
    }

    fun setIsOnlyCanceling(isCanceling: Boolean?) {
        this.isCanceling = isCanceling.safe()
    }

    override fun onGetPreparationDataDto(dto: CalendarChangeSlotInstanceDto?) {
        super.onGetPreparationDataDto(dto)
        // Posted after the base handling; a non-null sendMessageState becomes canSendMessage,
        // which the dialog uses to choose between the two cancel messages.
        onSetCancelingModeUIState.postValue(
            CancelInstanceUIState(
                isCanceling.safe(true),
                classInstances.size,
                sendMessageState != null
            )
        )
    }

    override suspend fun fetchDataSlotInstance(): CalendarChangeSlotInstanceDto {
        // Each instance's modelInstanceId is converted to Long for the repository request.
        val modelInstanceIds = classInstances.map { it.modelInstanceId.toLong() }
        return if (isCanceling) {
            attendanceDetailRepository.getDataCancelInstance(modelInstanceIds)
        } else {
            attendanceDetailRepository.getDataReinstateInstance(modelInstanceIds)
        }
    }

    override suspend fun operationSave(): List<SlotInstanceAttendance>? {
        val itemIds = classInstances.map { it.modelInstanceId.toLong() }

        // The current message selection is sent with either operation.
        return if (isCanceling) {
            attendanceDetailRepository.cancelSlotInstances(
                itemIds,
                messageSelectionModel
            )
        } else {
            attendanceDetailRepository.uncancelSlotInstances(
                itemIds,
                messageSelectionModel
            )
        }
    }

    override fun onSuccessfulUpdateInstances() {
        // Cancelling reports success itself: a toast, then the true event that dismisses the
        // dialog, then a calendar refresh.
        if (isCanceling) {
            val successMessage = stringResource(R.string.message_attendance_cancel_event_success)
            showToastMessage.postValue(successMessage)
            onSuccessSaveMovingInstances.postValue(true)
            AttendanceNotificationCenter.refreshClassCurrentCalendar()
        } else {
            super.onSuccessfulUpdateInstances()
        }
    }
}
