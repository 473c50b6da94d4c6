package com.elrafen.attendance.datalayer

import com.google.gson.reflect.TypeToken
import com.elrafen.attendance.dialog.ResolveConflictType
import com.elrafen.attendance.model.AttendanceMessageSelection
import com.elrafen.attendance.model.RescheduledInstanceResult
import com.elrafen.attendance.model.RescheduledResult
import com.elrafen.attendance.model.RescheduledValidatedInstructorResult
import com.elrafen.attendance.model.StateErrorCode
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.dsinterface.SlotAttendanceDetailRemoteDataSource
import com.elrafen.core.datalayer.repository.SuspendJobRepository
import com.elrafen.core.entities.ClassAttendance
import com.elrafen.core.entities.SlotInstanceAttendance
import com.elrafen.core.services.dto.CalendarChangeSlotInstanceDto
import com.elrafen.core.services.param.MoveSlotInstanceParam
import com.elrafen.core.services.param.RescheduleParam
import com.elrafen.core.services.param.RescheduleSlotInstanceParam
import com.elrafen.core.services.param.UpdateSlotInstanceParam
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.utilities.LogUtils
import java.util.Date
import javax.inject.Inject

/**
 * Remote calls go through the calendar data source, and the move, cancel, reinstate and reschedule
 * jobs are polled via jobRepository until they return a result.
 */
class AttendanceDetailRepositoryImpl @Inject constructor(
    val remoteDataSource: SlotAttendanceDetailRemoteDataSource,
    val calendarRemoteDataSource: CalendarRemoteDataSource,
    val jobRepository: SuspendJobRepository
    ): AttendanceDetailRepository {

    override suspend fun getModelClassDetail(
        classInstance: ClassAttendance
    ): SlotInstanceAttendance? {
        // Values from originalClassInfo take precedence over the instance's own weekDay and
        // modelStartDate when present.
        val originalInfo = classInstance.originalClassInfo
        val weekDay = originalInfo?.weekDay ?: classInstance.weekDay
        val startDate = originalInfo?.takenDate ?: classInstance.modelStartDate
        // If neither takenDate nor modelStartDate is set, the startDate!! below throws before any
        // request is made.
        val response = remoteDataSource.getSlotInstanceAttendances(
            classId = classInstance.classId,
            slot = classInstance.slot,
            weekDay = weekDay,
            takenDate = startDate!!
        )

        // A non-success response, or data of another type, yields null rather than an error.
        return (response as? DataResult.Success)?.data as? SlotInstanceAttendance
    }

    override suspend fun moveSlotInstances(
        slotInstanceIds: List<Long>,
        locationId: Long,
        zoneId: Long,
        attendanceMessageSelection: AttendanceMessageSelection
    ): List<SlotInstanceAttendance>? {
        val param = MoveSlotInstanceParam(
            slotInstanceIds,
            zoneId,
            locationId,
            notificationRecipient =
            attendanceMessageSelection.receiverType.value,
            notificationTypes = attendanceMessageSelection.messageTypes.map { it.name.uppercase() },
            customMessage = attendanceMessageSelection.message.safe()
        )
        // The TypeToken carries the full List<SlotInstanceAttendance> type, which a plain class
        // literal would lose to erasure.
        val result = jobRepository.pollJobWithResultType<List<SlotInstanceAttendance>>(
            initialJobRequest = { calendarRemoteDataSource.moveSlotInstance(param).safe() },
            resultType = object : TypeToken<List<SlotInstanceAttendance>>() {}.type,
        )
        // Only instances that were requested and have no instructorConflictCode are returned, so a
        // conflicted or unrelated instance is dropped, and a null job result stays null.
        return result?.filter {
            slotInstanceIds.contains(it.modelInstanceId.toLong()) && it.instructorConflictCode == null
        }
    }

    override suspend fun cancelSlotInstances(
        slotInstanceIds: List<Long>,
        attendanceMessageSelection: AttendanceMessageSelection
    ): List<SlotInstanceAttendance>? {
        val param = UpdateSlotInstanceParam(
            slotInstanceIds,
            notificationRecipient =
            attendanceMessageSelection.receiverType.value,
            notificationTypes = attendanceMessageSelection.messageTypes.map { it.name.uppercase() },
            customMessage = attendanceMessageSelection.message.safe()
        )

        val result = jobRepository.pollJobWithResultType<List<SlotInstanceAttendance>>(
            initialJobRequest = { calendarRemoteDataSource.cancelSlotInstances(param).safe() },
            resultType = object : TypeToken<List<SlotInstanceAttendance>>() {}.type,
        )
        // Same filter as for moving: requested ids only, with no instructor conflict.
        return result?.filter {
            slotInstanceIds.contains(it.modelInstanceId.toLong()) && it.instructorConflictCode == null
        }
    }

    override suspend fun uncancelSlotInstances(
        slotInstanceIds: List<Long>,
        attendanceMessageSelection: AttendanceMessageSelection
    ): List<SlotInstanceAttendance>? {
        val param = UpdateSlotInstanceParam(
            slotInstanceIds,
            notificationRecipient =
            attendanceMessageSelection.receiverType.value,
            notificationTypes = attendanceMessageSelection.messageTypes.map { it.name.uppercase() },
            customMessage = attendanceMessageSelection.message.safe()
        )

        val result = jobRepository.pollJobWithResultType<List<SlotInstanceAttendance>>(
            initialJobRequest = { calendarRemoteDataSource.uncancelSlotInstances(param).safe() },
            resultType = object : TypeToken<List<SlotInstanceAttendance>>() {}.type,
        )
        // Same filter as for moving: requested ids only, with no instructor conflict.
        return result?.filter {
            slotInstanceIds.contains(it.modelInstanceId.toLong()) && it.instructorConflictCode == null
        }
    }

    override suspend fun rescheduleClassInstanceToTime(
        classInstance: ClassAttendance,
        time: Date,
        resolveConflictTypes: List<ResolveConflictType>,
        attendanceMessageSelection: AttendanceMessageSelection
    ): SlotInstanceAttendance? {
        val param = RescheduleSlotInstanceParam(
            listOf(classInstance.modelInstanceId.toLong()),
            notificationRecipient =
            attendanceMessageSelection.receiverType.value,
            notificationTypes = attendanceMessageSelection.messageTypes.map { it.name.uppercase() },
            customMessage = attendanceMessageSelection.message.safe(),
            rescheduleDate = time
        )

        // Each flag is set only when its conflict type appears exactly once, so an empty list
        // sends all three as false and a duplicated entry also yields false.
        val isIgnoreInstructorsCodeCheckingConflict = resolveConflictTypes.count { it == ResolveConflictType.UNASSIGNED_INSTRUCTORS_NON_OVERRIDE_CONFLICT } == 1
        val isIgnoreDefaultInstructorsCheckingConflict = resolveConflictTypes.count { it == ResolveConflictType.OVERRIDE_CONFLICT } == 1
        val keepNoInstructorSlot = resolveConflictTypes.count { it == ResolveConflictType.UNASSIGNED_INSTRUCTORS } == 1
        return pollJobRescheduleSlotInstanceToDate(
            slotInstanceParam = param,
            rescheduleParams = RescheduleParam(
                isIgnoreInstructorsCodeCheckingConflict,
                isIgnoreDefaultInstructorsCheckingConflict,
                keepNoInstructorSlot
            )
        )
    }

    override suspend fun revertScheduleClassInstance(
        classInstance: ClassAttendance,
        attendanceMessageSelection: AttendanceMessageSelection
    ): SlotInstanceAttendance? {
        // A null startDate is what separates this request from rescheduling to a given time.
        val param = RescheduleSlotInstanceParam(
            listOf(classInstance.modelInstanceId.toLong()),
            notificationRecipient =
            attendanceMessageSelection.receiverType.value,
            notificationTypes = attendanceMessageSelection.messageTypes.map { it.name.uppercase() },
            customMessage = attendanceMessageSelection.message.safe(),
            rescheduleDate = null

        )

        val result= jobRepository.pollJobWithResultType<List<SlotInstanceAttendance>>(
            initialJobRequest = { calendarRemoteDataSource.revertScheduleSlotInstance(param).safe() },
            resultType = object : TypeToken<List<SlotInstanceAttendance>>() {}.type,
        )
        // The id list always holds exactly one id, so first() cannot throw, and the result is null
        // when the job returns no entry for it.
        return result?.find { it.modelInstanceId.toLong() == param.slotInstanceIds.first() }
    }

    override suspend fun getDataRescheduleSlotInstance(slotInstanceId: Long): CalendarChangeSlotInstanceDto {
        return calendarRemoteDataSource.getDattaForReschedule(slotInstanceId)
    }

    override suspend fun getDataMoveLocationZoneInstance(slotInstanceIds: List<Long>): CalendarChangeSlotInstanceDto {
        return calendarRemoteDataSource.getDattaForMoveLocationZone(slotInstanceIds)
    }

    override suspend fun getDataCancelInstance(slotInstanceIds: List<Long>): CalendarChangeSlotInstanceDto {
        return calendarRemoteDataSource.getDataForCanceling(slotInstanceIds)
    }

    override suspend fun getDataReinstateInstance(slotInstanceIds: List<Long>): CalendarChangeSlotInstanceDto {
        return calendarRemoteDataSource.getDataForReinstate(slotInstanceIds)
    }

    override suspend fun validateClassInstanceToTime(
        classInstance: ClassAttendance,
        time: Date
    ): RescheduledResult {
        // get error code to handle
        val handleConflicts = validateClassInstance(classInstance, time)
        handleConflicts?.forEach {
            LogUtils.dLog("RESCHEDULED VALIDATED $${it.errorCode.name}")
        }
        //handle conflict here:
        return handleConflicts?.filter { it.errorCode != StateErrorCode.NO_CONFLICT }?.takeIf { it.isNotEmpty() }?.let {
            RescheduledResult.ConflictFailed(it)
        }?: RescheduledResult.Success()
    }

    // parses the validation job result, one entry per validated slot instance
    private suspend fun validateClassInstance(
        classInstance: ClassAttendance,
        toDate: Date,
    ): List<RescheduledInstanceResult>? {
        val result = jobRepository.pollJobParsedResponse(
            initialJobRequest = { calendarRemoteDataSource.validateRescheduleClassEvent(classInstance.classId, toDate, classInstance.modelInstanceId).safe()},
            parsingResult = { data : Map<String, Any> ->
                val gson = ApplicationDataManager.createGson()
                    data?.entries?.mapNotNull {
                        // Entries with a blank key are skipped. Every other key yields one result.
                        if(it.key.isBlank())
                            return@mapNotNull null
                        val itMap = it.value as? Map<String, Any?>
                        // Each entry is round-tripped through JSON so that Gson can bind the
                        // untyped map to RescheduledInstanceResult.
                        val result = gson.fromJson(gson.toJson(itMap), RescheduledInstanceResult::class.java)
                        // A missing validatedInstructors map gives an empty list, never null.
                        result.validatedInstructors = this.mapValidatedInstructor(itMap)?: emptyList()
                        result
                    }
            }
        )

        return result
    }

    private fun mapValidatedInstructor(jsonMap: Map<String, Any?>?): List<RescheduledValidatedInstructorResult>? {
        val gson = ApplicationDataManager.createGson()
        // Only the values of the validatedInstructors map are used and its keys are discarded.
        // Values that are not maps are dropped.
        return (jsonMap?.get("validatedInstructors") as? Map<String, Any?>)?.entries?.mapNotNull {
            it.value as? Map<*, *>
        }?.map {
            gson.fromJson(gson.toJson(it), RescheduledValidatedInstructorResult::class.java)
        }
    }

    private suspend fun pollJobRescheduleSlotInstanceToDate(
        slotInstanceParam: RescheduleSlotInstanceParam,
        rescheduleParams: RescheduleParam,
        ): SlotInstanceAttendance? {
        val result = jobRepository.pollJobWithResultType<List<SlotInstanceAttendance>>(
            initialJobRequest = { calendarRemoteDataSource.rescheduleSlotInstance(rescheduleParams, slotInstanceParam).safe() },
            resultType = object : TypeToken<List<SlotInstanceAttendance>>() {}.type,
        )
        // The parameter holds a single id, and the result is null if the job's list lacks that
        // instance.
        return result?.find { it.modelInstanceId.toLong() == slotInstanceParam.slotInstanceIds.first() }
    }

}
