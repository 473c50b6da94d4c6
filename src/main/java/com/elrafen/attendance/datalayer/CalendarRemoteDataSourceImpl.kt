/*
 * Implements CalendarRemoteDataSource by forwarding each call to the injected ICalendarService,
 * adjusting arguments only where the service signature differs. Results are returned unchanged.
 * There is no try/catch, so any exception from the service reaches the caller.
 */
package com.elrafen.attendance.datalayer

import com.elrafen.core.services.ICalendarService
import com.elrafen.core.services.param.MoveSlotInstanceParam
import com.elrafen.core.services.param.RescheduleParam
import com.elrafen.core.services.param.RescheduleSlotInstanceParam
import com.elrafen.core.services.param.UpdateSlotInstanceParam
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.kotlinext.safe

import java.util.Date

import javax.inject.Inject

class CalendarRemoteDataSourceImpl @Inject constructor(val service: ICalendarService) : CalendarRemoteDataSource {
    /**
     * Widens both ids to Long and formats the date with DateFormatUtils.dateToStringISO, passed
     * through safe(). Supplies a new empty HashMap as the service's map argument.
     */
    override fun validateRescheduleClassEvent(classId: Int, rescheduleDate: Date, slotInstance: Int): String
            = service.validateRescheduleConflicts(classId.toLong(), DateFormatUtils.dateToStringISO(rescheduleDate).safe(), HashMap(), slotInstance.toLong())
    override fun rescheduleSlotInstance(rescheduleParam: RescheduleParam, slotInstanceParam: RescheduleSlotInstanceParam): String
            = service.rescheduleSlotInstance(rescheduleParam, slotInstanceParam)
    override fun revertScheduleSlotInstance(slotInstanceParam: RescheduleSlotInstanceParam): String
        = service.revertScheduleSlotInstance(slotInstanceParam)
    override fun moveSlotInstance(slotInstanceParam: MoveSlotInstanceParam): String
            = service.moveSlotInstance(slotInstanceParam)

    /**
     * The service methods are named cancelSlotInstance and uncancelSlotInstance, in the singular,
     * but the parameter is passed through unchanged.
     */
    override fun cancelSlotInstances(slotInstanceParam: UpdateSlotInstanceParam): String
            = service.cancelSlotInstance(slotInstanceParam)
    override fun uncancelSlotInstances(slotInstanceParam: UpdateSlotInstanceParam): String
            = service.uncancelSlotInstance(slotInstanceParam)
    /**
     * Wraps the single id in a one-element list so the service's list-based loader can be reused.
     */
    override fun getDattaForReschedule(slotInstanceId: Long) =
        service.getDataToRescheduleSlotInstance(listOf(slotInstanceId))
    override fun getDattaForMoveLocationZone(slotInstanceIds: List<Long>) =
        service.getDataToMoveSlotInstance(slotInstanceIds)
    override fun getDataForCanceling(slotInstanceIds: List<Long>) =
        service.getDataToCancelSlotInstance(slotInstanceIds)
    override fun getDataForReinstate(slotInstanceIds: List<Long>) =
        service.getDataToUncancelSlotInstance(slotInstanceIds)
}
