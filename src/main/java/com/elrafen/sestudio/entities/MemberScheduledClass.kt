package com.elrafen.sestudio.entities

import com.elrafen.core.utilities.NumberUtils
import com.elrafen.gomotion.classes.myclass.model.ScheduledMemberClassInstance
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.sestudio.ui.views.ParentLessonSlotItemListView
import java.util.Date

open class MemberScheduledClass: ScheduledMemberClassInstance, IClassInfo {
    private var memberClasses : MemberClasses? = null

    /**
     * Empty placeholder: memberClasses stays null, so getters using !! throw on it, while the ?:
     * getters fall back to defaults.
     */
    constructor() : super(){
        setEmptyEvent(true)
    }
    constructor(memberClasses: MemberClasses) : super(){
        setEmptyEvent(false)
        this.memberClasses = memberClasses
    }

    /**
     * Looked up in the cache on every access. With no data it asks for id 0.
     */
    val member : Member
        get() = CacheDataManager.getMemberById(memberClasses?.memberId?:0)
    override fun getMemberId(): Int = memberClasses?.memberId?:0
    override fun getAccountId(): Int = memberClasses?.accountId?:0
    override fun getTitle(): String? = memberClasses?.title + " | " + memberClasses?.slotName
    override fun getProgramColorName(): String = memberClasses?.programColorName?:"#ffffff"

    fun getProgramInfo(): String = ""
    override fun getDurationString(): String = NumberUtils.getDurationValue(memberClasses?.classLength?.safe()?.toLong())
    fun getInstructorName(): String {
        var moreInstructorString = ""
        // Shows the first name plus a count of the rest: [A, B, C] gives "A & 2", [A] gives "A",
        // and none gives "".
        val firstInstructor = if(memberClasses!!.instructorNames?.isNotEmpty() == true) memberClasses!!.instructorNames?.let {
            if(it.size > 1)
                moreInstructorString = " & ${(it.size - 1)}"
            return@let it[0]
        } else {
            ""
        }
        return firstInstructor + moreInstructorString
    }

    override fun getProgramName(): String  = memberClasses!!.programName?: ""
    override fun getSubProgramName(): String = memberClasses!!.subProgramName?: ""
    override fun getLocation(): String = memberClasses!!.locationName?: ""
    override fun getPassedSkill(): Int = memberClasses!!.skills.count { it.isPassed }
    override fun getTotalSkill(): Int = memberClasses!!.skills.size
    override fun getAttendee(): Int = memberClasses!!.attendance
    override fun getTotalAttendances(): Int = memberClasses!!.totalAttendance
    override fun getSlotWeekDayNames(): List<String> = memberClasses!!.regSlot
    /**
     * Returns an empty list without data, unlike getSlotWeekDayNames.
     */
    override fun getSlotItems(): List<ParentLessonSlotItemListView.SlotViewModel> {
        return memberClasses?.regSlot?.map {
            ParentLessonSlotItemListView.SlotViewModel(it)
        }?: listOf()
    }

    override fun getSkills(): List<Skill> = memberClasses!!.skills
    override fun getFirstInstructorName(): String =  memberClasses?.instructorNames?.firstOrNull() ?: ""
    override fun getNumberInstructors(): Int = memberClasses?.instructorNames?.size ?: 0
    /**
     * Prefers the name on the class record and only then the cached member.
     */
    override fun getMemberNameInDetail(): String = memberClasses?.fullNameInDetail ?: member.fullNameInDetail
    override fun getCurrentMakeups(): Int = memberClasses?.currentMakeups?:0
    /**
     * When the start/drop policy dates are set, they override the class's own start and end dates.
     */
    override fun getStartDate(): Date? = memberClasses?.startDropDatePolicyStartDate ?: memberClasses?.startDate
    override fun getEndDate(): Date? = memberClasses?.startDropDatePolicyDropDate?: memberClasses?.endDate
    override fun getInstructorNames(): List<String> = memberClasses?.instructorNames?: listOf()
    override fun getInstructorIds(): List<Int> = memberClasses?.instructorIds?: listOf()

    fun getClasId(): Int {
        return memberClasses?.classId?:0
    }

    fun getSlotId(): Int {
        return memberClasses?.slotId?:0
    }
}
