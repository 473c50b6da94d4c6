/*
 * Works out which accounts teach a class instance or coach a practice from id maps delivered with
 * the calendar. Scheduled instructor ids come from instructorIds keyed by schedule id, and
 * per-slot-instance substitutions can add or remove ids. getAccountList resolves ids through
 * accounts, wraps each as an InstructorOnInstance and flags substitutes, recording whom each
 * replaced. getCoachList does the same lookup for practice coaches without substitution handling.
 */
package com.elrafen.core.entities

import com.google.gson.annotations.SerializedName
import com.elrafen.core.models.classes.SlotInstanceSubstitution
import org.apache.commons.collections4.CollectionUtils
import java.io.Serializable

class ClassCalendar : Serializable {
    var events: List<BaseCalendarAttendance>? = null
    var practices: List<CalendarPracticeAttendance>? = null
    var accounts: Map<Long, AttendanceAccount>? = null

    @SerializedName("coachIds")
    var coaches: Map<Int, List<Int>>? = null

    @SerializedName("instructorIds")
    private var instructorIds: Map<Int, List<Int>>? = null
    var mySlotInstanceIds: List<Int>? = null
    var myPracticeInstances: List<Int>? = null
    var mySlotInstances: List<Int>? = null
    var myBookingSlotIds: List<Long>? = null
    private var mapSlotInstanceSubstitution: Map<Int, SlotInstanceSubstitution>? = null
    /**
     * Starts a fresh list from the scheduled instructors, then applies substitutions in order: an
     * added id above zero is appended and a removed id above zero drops its first occurrence. For
     * example, scheduled [5, 7] with one substitution adding 9 and removing 5 gives [7, 9].
     */
    fun getInstructorIds(lessonClassShedId: Int, slotInstanceId: Int): List<Int> {
        val lessonClassIds: MutableList<Int> = ArrayList()
        val tempList = instructorIds?.get(lessonClassShedId)
        if (!tempList.isNullOrEmpty())
            lessonClassIds.addAll(tempList)
        val slotInstanceSubstitution = getSlotInstanceSubstitution(slotInstanceId)
        val substitutionList = slotInstanceSubstitution?.instructorSubstitutions
        if (slotInstanceSubstitution != null && substitutionList != null) {
            for (substitution in substitutionList) {
                if (substitution.addedAccountId > 0)
                    lessonClassIds.add(substitution.addedAccountId)
                if (substitution.removedAccountId > 0) {
                    lessonClassIds.remove(substitution.removedAccountId)
                }
            }
        }
        return lessonClassIds
    }

    fun getAccountList(
        accountIds: List<Int>,
        lessonClassShedId: Int,
        slotInstanceId: Int,
        checkSubstitute: Boolean
    ): List<InstructorOnInstance> {
        val accountList: MutableList<InstructorOnInstance> = ArrayList()
        var instructorIds: List<Int>
        if (checkSubstitute)
            // Only the scheduled ids are compared here and substitutions are not applied, so an
            // added substitute is not on this list and is flagged.
            instructorIds = getInstructorIds(lessonClassShedId) ?: emptyList()
        else
            instructorIds = emptyList()
        for (accountId in accountIds) {
            // Ids missing from accounts are skipped, so the result can be shorter than accountIds;
            // the map is keyed by Long, hence the conversion.
            val account: AttendanceAccount = accounts?.get(accountId.toLong()) ?: continue
            val instructorOnInstance = InstructorOnInstance(account)

            // With checkSubstitute off, nobody is a substitute; otherwise anyone not scheduled is,
            // and everyone is when no schedule exists for lessonClassShedId.
            instructorOnInstance.isSubstitute =  checkSubstitute && (CollectionUtils.isEmpty(instructorIds) || !instructorIds.contains(accountId))

            accountList.add(instructorOnInstance)

            // The replaced instructor is looked up only for substitutes on a slot instance id
            // above zero; 0 means none was found.
            if (slotInstanceId > 0 && instructorOnInstance.isSubstitute)
                instructorOnInstance.setRemovedId(getRemovedSubstitutionSlotInstance(slotInstanceId, accountId))

        }
        return accountList
    }

    private fun getSlotInstanceSubstitution(slotInstanceId: Int): SlotInstanceSubstitution? {
        // Non-positive ids yield null, so callers treat them as having no substitutions.
        return if (slotInstanceId > 0 && mapSlotInstanceSubstitution != null) {
            mapSlotInstanceSubstitution?.get(slotInstanceId)
        } else
            null
    }

    /**
     * Returns the removed id from the first substitution that added this account and removed
     * someone, otherwise 0.
     */
    private fun getRemovedSubstitutionSlotInstance(slotInstanceId: Int, accountId: Int): Int {
        val slotInstanceSubstitution = getSlotInstanceSubstitution(slotInstanceId)
        if (slotInstanceSubstitution != null && CollectionUtils.isNotEmpty(slotInstanceSubstitution.instructorSubstitutions))
            for (instructorSubstitution in slotInstanceSubstitution.instructorSubstitutions ?: emptyList()) {
                if (instructorSubstitution.addedAccountId == accountId && instructorSubstitution.removedAccountId > 0) {
                    return instructorSubstitution.removedAccountId
                }
            }
        return 0
    }

    fun getInstructorIds(lessonClassShedId: Int): List<Int>? {
        // Returns null both when the instructor map is null or empty and when the schedule id is
        // absent from it.
        return if (!instructorIds.isNullOrEmpty()) instructorIds!![lessonClassShedId] else null
    }

    /**
     * An unknown practice schedule id gives an empty list, and ids not found in accounts are
     * skipped.
     */
    fun getCoachList(practiceScheduleId: Int): List<Coach> {
        val coaches: MutableList<Coach> = ArrayList()
        val accountIds: List<Int>? = this.coaches?.get(practiceScheduleId)
        if (accountIds != null) {
            for (accountId in accountIds) {
                val account: AttendanceAccount = accounts?.get(accountId.toLong()) ?: continue
                coaches.add(Coach(account))
            }
        }

        return coaches
    }
}
