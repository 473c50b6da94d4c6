/*
 * Declares the synchronous remote calls behind attendance calendar changes. Mutations return the
 * service's raw String reply, and loaders return a CalendarChangeSlotInstanceDto.
 */
package com.elrafen.attendance.datalayer

import com.elrafen.core.services.dto.CalendarChangeSlotInstanceDto
import com.elrafen.core.services.param.MoveSlotInstanceParam
import com.elrafen.core.services.param.RescheduleParam
import com.elrafen.core.services.param.RescheduleSlotInstanceParam
import com.elrafen.core.services.param.UpdateSlotInstanceParam

import java.util.Date

interface CalendarRemoteDataSource {
    /**
     * Takes Int class and slot instance ids, unlike the Long ids used by the other methods.
     */
    fun validateRescheduleClassEvent(classId: Int, rescheduleDate: Date, slotInstance: Int): String
    fun rescheduleSlotInstance(rescheduleParam: RescheduleParam, slotInstanceParam: RescheduleSlotInstanceParam): String
    fun revertScheduleSlotInstance(slotInstanceParam: RescheduleSlotInstanceParam): String
    fun moveSlotInstance(slotInstanceParam: MoveSlotInstanceParam): String
    /**
     * cancelSlotInstances and uncancelSlotInstances take the same UpdateSlotInstanceParam type.
     */
    fun cancelSlotInstances(slotInstanceParam: UpdateSlotInstanceParam): String
    fun uncancelSlotInstances(slotInstanceParam: UpdateSlotInstanceParam): String
    /**
     * Loads for one id only; the other three loaders accept lists.
     */
    fun getDattaForReschedule(slotInstanceId: Long): CalendarChangeSlotInstanceDto
    fun getDattaForMoveLocationZone(slotInstanceIds: List<Long>): CalendarChangeSlotInstanceDto
    fun getDataForCanceling(slotInstanceIds: List<Long>): CalendarChangeSlotInstanceDto
    fun getDataForReinstate(slotInstanceIds: List<Long>): CalendarChangeSlotInstanceDto
}
