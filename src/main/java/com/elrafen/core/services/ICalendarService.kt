/*
 * Declares the remote calendar calls for changing slot instances: cancel, uncancel, move,
 * reschedule and revert a reschedule, plus instructor substitution and validation checks. Four
 * getDataTo* lookups take a list of slot instance ids and return the same
 * CalendarChangeSlotInstanceDto type. Most mutating and validating calls, like the calendar fetch,
 * return the server reply as a raw String that the caller must parse.
 */
package com.elrafen.core.services

import com.elrafen.core.services.dto.CalendarChangeSlotInstanceDto
import com.elrafen.core.services.param.AssignedSlotInstructorParam
import com.elrafen.core.services.param.CalendarCriteriaParam
import com.elrafen.core.services.param.InstructorSubstitutionParam
import com.elrafen.core.services.param.MoveSlotInstanceParam
import com.elrafen.core.services.param.RescheduleParam
import com.elrafen.core.services.param.RescheduleSlotInstanceParam
import com.elrafen.core.services.param.UpdateSlotInstanceParam
import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.mainset.remoting.base.ApiService

@ApiService(name = "calendarService")
interface ICalendarService {
    fun cancelSlotInstance(@Param("slotInstanceParam") slotInstanceParam: UpdateSlotInstanceParam): String
    /**
     * Returns a String rather than a typed calendar model, so the caller must parse the reply.
     */
    fun getCalendarItemAsync(@Param("criteria") criteriaParam: CalendarCriteriaParam): String
    /**
     * The four getDataTo* calls share one signature and differ only in the server method they
     * name.
     */
    fun getDataToCancelSlotInstance(@Param("slotInstanceIds") slotInstanceIds: List<Long>): CalendarChangeSlotInstanceDto
    fun getDataToMoveSlotInstance(@Param("slotInstanceIds") slotInstanceIds: List<Long>): CalendarChangeSlotInstanceDto
    fun getDataToRescheduleSlotInstance(@Param("slotInstanceIds") slotInstanceIds: List<Long>): CalendarChangeSlotInstanceDto
    fun getDataToUncancelSlotInstance(@Param("slotInstanceIds") slotInstanceIds: List<Long>): CalendarChangeSlotInstanceDto
    fun moveSlotInstance(@Param("slotInstanceParam") slotInstanceParam: MoveSlotInstanceParam): String
    /**
     * Takes both a RescheduleParam and a RescheduleSlotInstanceParam. revertScheduleSlotInstance
     * takes only the latter type.
     */
    fun rescheduleSlotInstance(
        @Param("rescheduleParam") rescheduleParam: RescheduleParam,
        @Param("slotInstanceParam") slotInstanceParam: RescheduleSlotInstanceParam
    ): String

    fun revertScheduleSlotInstance(@Param("slotInstanceParam") slotInstanceParam: RescheduleSlotInstanceParam): String
    /**
     * The substitution map is keyed by a Long id, with one InstructorSubstitutionParam per key.
     */
    fun saveSlotInstanceSubstitution(@Param("mapSubstitution") mapSubstitution: Map<Long, InstructorSubstitutionParam>): String
    fun uncancelSlotInstance(@Param("slotInstanceParam") slotInstanceParam: UpdateSlotInstanceParam): String
    fun validateAssignedInstructorsOfSlotInstances(@Param("slotInstanceIds") slotInstanceIds: List<Long>): String
    /**
     * mapInstanceSchedule maps Long ids to Long ids. It is sent alongside the single slot instance
     * and account being checked.
     */
    fun validateInstructorOnSlotInstance(
        @Param("slotInstanceId") slotInstanceId: Long,
        @Param("accountId") accountId: Long,
        @Param("mapInstanceSchedule") mapInstanceSchedule: Map<Long, Long>
    ): String

    /**
     * rescheduleDate goes as a plain String and rescheduleParam as an untyped String-to-Any map,
     * so their format is not checked on the client. slotInstance is a single Long id.
     */
    fun validateRescheduleConflicts(
        @Param("classId") classId: Long,
        @Param("rescheduleDate") rescheduleDate: String,
        @Param("rescheduleParam") rescheduleParam: Map<String, Any>,
        @Param("slotInstance") slotInstance: Long
    ): String

    fun validateSlotInstanceAssignments(@Param("assignments") param: List<AssignedSlotInstructorParam>): String
}
