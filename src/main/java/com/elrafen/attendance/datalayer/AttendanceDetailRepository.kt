/*
 * Declares the operations the attendance detail flow uses to load, check and change scheduled
 * class instances. Loaders return a CalendarChangeSlotInstanceDto. Changes return the updated
 * SlotInstanceAttendance records or null, and each change also takes an
 * AttendanceMessageSelection.
 */
package com.elrafen.attendance.datalayer

import com.elrafen.attendance.dialog.ResolveConflictType
import com.elrafen.attendance.model.AttendanceMessageSelection
import com.elrafen.attendance.model.RescheduledResult
import com.elrafen.core.entities.ClassAttendance
import com.elrafen.core.entities.SlotInstanceAttendance
import com.elrafen.core.services.dto.CalendarChangeSlotInstanceDto

import java.util.Date

/**
 * Every member is suspend, so callers need a coroutine. Ids here are Long, while
 * CalendarRemoteDataSource validation takes Int ids.
 */
interface AttendanceDetailRepository {
    /**
     * Takes a single id, whereas the move, cancel and reinstate loaders take lists.
     */
    suspend fun getDataRescheduleSlotInstance(slotInstanceId: Long): CalendarChangeSlotInstanceDto
    /**
     * The only change that takes a target time and a list of ResolveConflictType values; it
     * returns the updated SlotInstanceAttendance or null.
     */
    suspend fun rescheduleClassInstanceToTime(classInstance: ClassAttendance,
                                              time: Date,
                                              resolveConflictTypes: List<ResolveConflictType>,
                                              attendanceMessageSelection: AttendanceMessageSelection): SlotInstanceAttendance?

    suspend fun revertScheduleClassInstance(
            classInstance: ClassAttendance,
            attendanceMessageSelection: AttendanceMessageSelection
    ): SlotInstanceAttendance?

    suspend fun validateClassInstanceToTime(classInstance: ClassAttendance,
                                            time: Date): RescheduledResult?

    suspend fun getModelClassDetail(classInstance: ClassAttendance) : SlotInstanceAttendance?

    suspend fun cancelSlotInstances(slotInstanceIds: List<Long>, attendanceMessageSelection: AttendanceMessageSelection): List<SlotInstanceAttendance>?

    suspend fun moveSlotInstances(slotInstanceIds: List<Long>,
                                  locationId: Long,
                                  zoneId: Long,
                                  attendanceMessageSelection: AttendanceMessageSelection): List<SlotInstanceAttendance>?

    suspend fun getDataMoveLocationZoneInstance(slotInstanceIds: List<Long>): CalendarChangeSlotInstanceDto

    suspend fun getDataCancelInstance(slotInstanceIds: List<Long>): CalendarChangeSlotInstanceDto
    suspend fun getDataReinstateInstance(slotInstanceIds: List<Long>): CalendarChangeSlotInstanceDto
    /**
     * Counterpart of cancelSlotInstances, with the same id list and message selection parameters.
     */
    suspend fun uncancelSlotInstances(slotInstanceIds: List<Long>, attendanceMessageSelection: AttendanceMessageSelection): List<SlotInstanceAttendance>?
}
