/*
 * Presents one member's scheduled class through the ScheduledMemberClassInstance and IClassInfo
 * properties by reading from an optional MemberClasses record. The no-argument constructor leaves
 * that record null and marks the instance as an empty event. The one-argument constructor stores
 * the record and clears that flag. Most getters fall back to zero, an empty string, an empty list
 * or a default colour when the record or the field is null.
 */
package com.elrafen.core.entities

import com.elrafen.core.interfaces.IClassInfo
import com.elrafen.core.utilities.NumberUtils
import com.elrafen.gomotion.classes.myclass.model.ScheduledMemberClassInstance
import com.elrafen.kotlinext.safe
import com.elrafen.sestudio.ui.views.ParentLessonSlotItemListView
import java.util.Date

class MemberScheduledClass : ScheduledMemberClassInstance, IClassInfo {
	/**
	 * Set only by the one-argument constructor; every getter below reads from it.
	 */
	private var memberClasses : MemberClasses? = null

	constructor(): super() {
		this.isEmptyEvent = true
	}

	constructor(memberClass : MemberClasses): super() {
		this.isEmptyEvent = false
		this.memberClasses = memberClass
	}

	override val memberId: Int get() {
		return memberClasses?.memberId ?: 0;
	}

	override val accountId: Int get() {
		return memberClasses?.accountId ?: 0
	}

	override val title: String get() {
		return memberClasses?.title + " | " + memberClasses?.slotName
	}

	override val programColorName: String get() {
		return memberClasses?.programColorName ?: "#ffffff"
	}

	fun getProgramInfo(): String {
		return ""
	}

	override val durationString: String get() {
		return NumberUtils.getDurationValue(memberClasses?.classLength?.safe()?.toLong())
	}

	/**
	 * Gives the first instructor name, plus " & " and the count of the other instructors, so three
	 * names give "A & 2". An empty or null list gives "".
	 */
	fun getInstructorName(): String {
		memberClasses!!.instructorNames?.also {
			if (it.isEmpty()) return ""

			val more = if (it.size > 1) " & " + (it.size-1) else ""
			return it[0] + more
		}
		return ""
	}

	/**
	 * This getter and the ones below it, through getSlotWeekDayNames, use !!. They need an
	 * instance built with a MemberClasses and throw on an empty event.
	 */
	override val programName: String get() {
		return memberClasses!!.programName ?: ""
	}

	override val subProgramName: String get() {
		return memberClasses!!.subProgramName ?: ""
	}

	override val location: String get() {
		return memberClasses!!.locationName ?: ""
	}

	override val passedSkill: Int get() {
		return memberClasses!!.skills.count { it.isPassed }
	}

	override val totalSkill: Int get() {
		return memberClasses!!.skills.size
	}

	override val attendee: Int get() {
		return memberClasses!!.attendance
	}

	override val totalAttendances: Int get() {
		return memberClasses!!.totalAttendance
	}

	override fun getSlotWeekDayNames(): List<String> {
		return memberClasses!!.regSlot
	}

	/**
	 * Wraps each registered slot entry in a SlotViewModel, keeping the order. A null slot list or
	 * an empty event gives an empty list.
	 */
	override fun getSlotItems(): List<ParentLessonSlotItemListView.SlotViewModel> {
		if (memberClasses?.regSlot == null) return emptyList()

		return ArrayList<ParentLessonSlotItemListView.SlotViewModel>().apply {
			memberClasses?.regSlot.apply {
				this?.map { add(ParentLessonSlotItemListView.SlotViewModel(it)) }
			}
		}
	}

	override val skills: List<Skill> get() {
		return memberClasses?.skills ?: emptyList()
	}

	override val firstInstructorName: String get() {
		return memberClasses?.instructorNames?.getOrNull(0) ?: ""
	}

	override val numberInstructors: Int get() {
		return memberClasses?.instructorNames?.count() ?: 0
	}

	override val currentMakeups: Int get() {
		return memberClasses?.currentMakeups ?: 0
	}

	/**
	 * When the start/drop policy dates are set, they take precedence over the class's own start
	 * and end dates. endDate follows the same rule.
	 */
	override val startDate: Date? get() {
		return memberClasses?.startDropDatePolicyStartDate ?: memberClasses?.startDate
	}

	override val endDate: Date? get() {
		return memberClasses?.startDropDatePolicyDropDate ?: memberClasses?.endDate
	}
	override val instructorNames: List<String> get() {
		return memberClasses?.instructorNames ?: emptyList()
	}
	override val instructorIds: List<Int> get() {
		return memberClasses?.instructorIds ?: emptyList()
	}
	fun getClasId() : Int {
		return memberClasses?.classId ?: 0
	}
	fun getSlotId() : Int {
		return memberClasses?.slotId ?: 0
	}
	override val isHiddenInstructor: Boolean get() {
		return memberClasses?.isHiddenInstructor.safe()
	}
}
