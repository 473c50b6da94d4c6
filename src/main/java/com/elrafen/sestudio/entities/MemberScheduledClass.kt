/*
 * Exposes a member's enrolled class record through IClassInfo, reading every property from the
 * wrapped MemberClasses each time it is accessed. The no-argument constructor builds an empty
 * event with no record. There, the null-safe getters fall back to 0, empty strings or empty lists,
 * while getters using !! require a record and throw without one. The member is looked up in
 * CacheDataManager by member id on each access.
 */
package com.elrafen.sestudio.entities

import com.elrafen.core.entities.MemberClasses
import com.elrafen.core.entities.Skill
import com.elrafen.core.interfaces.IClassInfo
import com.elrafen.core.utilities.NumberUtils
import com.elrafen.gomotion.classes.myclass.model.ScheduledMemberClassInstance
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.sestudio.ui.views.ParentLessonSlotItemListView
import java.util.Date

open class MemberScheduledClass: ScheduledMemberClassInstance, IClassInfo {
    /**
     * Stays null for empty events built by the no-argument constructor.
     */
    private var memberClasses : MemberClasses? = null

    constructor() : super(){
        isEmptyEvent = true
    }
    constructor(memberClasses: MemberClasses) : super(){
        isEmptyEvent = false
        this.memberClasses = memberClasses
    }

    val member : Member
        get() = CacheDataManager.getMemberById(memberClasses?.memberId?:0)
    override val memberId: Int get() = memberClasses?.memberId?:0
    override val accountId: Int get() = memberClasses?.accountId?:0
    /**
     * A title "Swim" and slot "Mon 5pm" give "Swim | Mon 5pm"; without a record the separator
     * alone remains.
     */
    override val title: String get() = (memberClasses?.title ?: "") + " | " + (memberClasses?.slotName ?: "")
    override val programColorName: String get() = memberClasses?.programColorName?:"#ffffff"

    fun getProgramInfo(): String = ""
    override val durationString: String get() = NumberUtils.getDurationValue(memberClasses?.classLength?.safe()?.toLong())
    /**
     * Returns the first instructor plus " & N" for the rest, so three names give "Ann & 2". A null
     * or empty list yields an empty string.
     */
    fun getInstructorName(): String {
        var moreInstructorString = ""
        val firstInstructor = if(memberClasses!!.instructorNames?.isNotEmpty() == true) memberClasses!!.instructorNames?.let {
            if(it.size > 1)
                moreInstructorString = " & ${(it.size - 1)}"
            return@let it[0]
        } else {
            ""
        }
        return firstInstructor + moreInstructorString
    }

    override val programName: String get() = memberClasses!!.programName?: ""
    override val subProgramName: String get() = memberClasses!!.subProgramName?: ""
    override val location: String get() = memberClasses!!.locationName?: ""
    override val passedSkill: Int get() = memberClasses!!.skills.count { it.isPassed }
    override val totalSkill: Int get() = memberClasses!!.skills.size
    override val attendee: Int get() = memberClasses!!.attendance
    override val totalAttendances: Int get() = memberClasses!!.totalAttendance
    override fun getSlotWeekDayNames(): List<String> = memberClasses!!.regSlot
    override fun getSlotItems(): List<ParentLessonSlotItemListView.SlotViewModel> {
        return memberClasses?.regSlot?.map {
            ParentLessonSlotItemListView.SlotViewModel(it)
        }?: listOf()
    }

    override val skills: List<Skill> get() = memberClasses!!.skills
    override val firstInstructorName: String get() =  memberClasses?.instructorNames?.firstOrNull() ?: ""
    override val numberInstructors: Int get() = memberClasses?.instructorNames?.size ?: 0
    /**
     * Prefers the record's name and consults the member cache only when it is missing, using
     * member id 0 if there is no record.
     */
    override val memberNameInDetail: String get() = memberClasses?.fullNameInDetail ?: member.fullNameInDetail
    override val currentMakeups: Int get() = memberClasses?.currentMakeups?:0
    /**
     * Policy start and drop dates take priority over the class's own start and end dates, here and
     * in endDate.
     */
    override val startDate: Date? get() = memberClasses?.startDropDatePolicyStartDate ?: memberClasses?.startDate
    override val endDate: Date? get() = memberClasses?.startDropDatePolicyDropDate?: memberClasses?.endDate
    override val instructorNames: List<String> get() = memberClasses?.instructorNames?: listOf()
    override val instructorIds: List<Int> get() = memberClasses?.instructorIds?: listOf()

    /**
     * Both ids default to 0 when there is no record.
     */
    fun getClasId(): Int {
        return memberClasses?.classId?:0
    }

    fun getSlotId(): Int {
        return memberClasses?.slotId?:0
    }
}
