package com.elrafen.core.entities

import com.elrafen.core.interfaces.IClassInfo
import com.elrafen.core.utilities.NumberUtils
import com.elrafen.gomotion.classes.myclass.model.ScheduledMemberClassInstance
import com.elrafen.kotlinext.safe
import com.elrafen.sestudio.ui.views.ParentLessonSlotItemListView
import java.util.Date

/**
 * Wraps one MemberClasses record. The no-arg constructor makes an empty event with no record, so
 * the null-safe getters fall back to 0, "" or empty lists.
 */
class MemberScheduledClass : ScheduledMemberClassInstance, IClassInfo {
	private var memberClasses : MemberClasses? = null

	constructor(): super() {
		this.isEmptyEvent = true
	}

	constructor(memberClass : MemberClasses): super() {
		this.isEmptyEvent = false
		this.memberClasses = memberClass
	}

	override fun getMemberId(): Int {
		return memberClasses?.memberId ?: 0;
	}

	override fun getAccountId(): Int {
		return memberClasses?.accountId ?: 0
	}

	override fun getTitle(): String {
		return memberClasses?.title + " | " + memberClasses?.slotName
	}

	override fun getProgramColorName(): String {
		return memberClasses?.programColorName ?: "#ffffff"
	}

	fun getProgramInfo(): String {
		return ""
	}

	override fun getDurationString(): String {
		return NumberUtils.getDurationValue(memberClasses?.classLength?.safe()?.toLong())
	}

	fun getInstructorName(): String {
		memberClasses!!.instructorNames?.also {
			if (it.isEmpty()) return ""

			// Shows the first instructor plus a count of the rest, e.g. ["A", "B", "C"] gives "A &
			// 2".
			val more = if (it.size > 1) " & " + (it.size-1) else ""
			return it[0] + more
		}
		return ""
	}

	/**
	 * The getters using !! need an instance built from MemberClasses. On an empty event they throw
	 * NullPointerException.
	 */
	override fun getProgramName(): String {
		return memberClasses!!.programName ?: ""
	}

	override fun getSubProgramName(): String {
		return memberClasses!!.subProgramName ?: ""
	}

	override fun getLocation(): String {
		return memberClasses!!.locationName ?: ""
	}

	override fun getPassedSkill(): Int {
		return memberClasses!!.skills.count { it.isPassed }
	}

	override fun getTotalSkill(): Int {
		return memberClasses!!.skills.size
	}

	override fun getAttendee(): Int {
		return memberClasses!!.attendance
	}

	override fun getTotalAttendances(): Int {
		return memberClasses!!.totalAttendance
	}

	override fun getSlotWeekDayNames(): List<String> {
		return memberClasses!!.regSlot
	}

	override fun getSlotItems(): List<ParentLessonSlotItemListView.SlotViewModel> {
		// Returns an empty list for an empty event or when regSlot is null. Otherwise it returns
		// one SlotViewModel per regSlot entry, in the same order.
		if (memberClasses?.regSlot == null) return emptyList()

		return ArrayList<ParentLessonSlotItemListView.SlotViewModel>().apply {
			memberClasses?.regSlot.apply {
				this?.map { add(ParentLessonSlotItemListView.SlotViewModel(it)) }
			}
		}
	}

	override fun getSkills(): List<Skill> {
		return memberClasses?.skills ?: emptyList()
	}

	override fun getFirstInstructorName(): String {
		return memberClasses?.instructorNames?.getOrNull(0) ?: ""
	}

	override fun getNumberInstructors(): Int {
		return memberClasses?.instructorNames?.count() ?: 0
	}

	override fun getCurrentMakeups(): Int {
		return memberClasses?.currentMakeups ?: 0
	}

	override fun getStartDate(): Date? {
		// A start/drop date policy start date, when set, overrides the class start date.
		return memberClasses?.startDropDatePolicyStartDate ?: memberClasses?.startDate
	}

	override fun getEndDate(): Date? {
		// A policy drop date, when set, overrides the class end date.
		return memberClasses?.startDropDatePolicyDropDate ?: memberClasses?.endDate
	}
	override fun getInstructorNames(): List<String> {
		return memberClasses?.instructorNames ?: emptyList()
	}
	override fun getInstructorIds(): List<Int> {
		return memberClasses?.instructorIds ?: emptyList()
	}
	fun getClasId() : Int {
		return memberClasses?.classId ?: 0
	}
	fun getSlotId() : Int {
		return memberClasses?.slotId ?: 0
	}
	override fun isHiddenInstructor(): Boolean {
		return memberClasses?.isHiddenInstructor.safe()
	}
}
