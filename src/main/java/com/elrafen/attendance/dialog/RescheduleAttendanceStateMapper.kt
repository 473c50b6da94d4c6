/*
 * Declares the mapping from reschedule DTOs and results to the UI states the reschedule dialog
 * shows, including the recipient picker and the move-location preparation.
 */
package com.elrafen.attendance.dialog

import com.elrafen.attendance.model.RescheduledResult
import com.elrafen.attendance.model.uistate.MoveLocationUIState
import com.elrafen.core.services.dto.CalendarChangeSlotInstanceDto
import com.elrafen.core.views.SelectMessageRecipientState

interface RescheduleAttendanceStateMapper {
    /**
     * Takes a nullable DTO and may return null.
     */
    fun mapMessageRecipientsToState(rescheduleDataDto: CalendarChangeSlotInstanceDto?): SelectMessageRecipientState.SelectRecipientUIState?
    fun mapRescheduleResultToState(result: RescheduledResult?): ValidateRescheduledDateState?
    fun mapMoveLocationPreparationToState(selectedLocationId: Int,
                                                             selectedZoneId: Int,
                                                             dto: CalendarChangeSlotInstanceDto?): MoveLocationUIState
}
