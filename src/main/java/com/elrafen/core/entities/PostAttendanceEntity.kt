/*
 * Builds the objects sent when posting attendance, using SlotInstanceAttendance and Attendee
 * models. AttendanceEntity copies the slot instance's identifiers and turns each attendee into an
 * AttendeeEntity. AttendeeSkill separately carries one attendee's passed curriculum item ids. Gson
 * SerializedName annotations give some fields short keys in the serialized form.
 */
package com.elrafen.core.entities

import com.google.gson.annotations.SerializedName
import com.elrafen.attendance.model.Attendee
import java.util.Date

class PostAttendanceEntity {
	class AttendanceEntity (slotInstanceAttendance: SlotInstanceAttendance) {
		var classId: Int = slotInstanceAttendance.classId
		var weekDay: Int = slotInstanceAttendance.weekDay
		var slot: Int = slotInstanceAttendance.slot
		val slotInstanceId: Int = slotInstanceAttendance.modelInstanceId
		var takenDate: Date? = slotInstanceAttendance.takenDate
		val attendances: MutableList<AttendeeEntity>

		init {
			attendances = mutableListOf<AttendeeEntity>()
			// A visitor's slot is overwritten with the slot of the instance being posted. Other
			// attendees keep the slot copied from the attendee.
			slotInstanceAttendance.attendees.forEach() { attendee ->
				val model = AttendeeEntity(attendee)
				if (attendee.isVisitor) {
					model.slot = slotInstanceAttendance.slot
				}
				attendances.add(model)
			}
		}
	}

	class AttendeeEntity (attendee: Attendee) {
		@SerializedName("attndId")
		var attendanceId: Int = attendee.attendanceId
		var memberId: Int = attendee.memberId
		/**
		 * For non-visitors the visitor class and slot are always 0, so only visitors carry real
		 * values.
		 */
		var visitorClassId: Int = if (attendee.isVisitor) attendee.visitorClassId else 0
		var visitorSlot: Int = if (attendee.isVisitor) attendee.visitorSlot else 0
		var state: Int = attendee.state
		var note: String = attendee.note ?: ""
		val isVisitor: Boolean = attendee.isVisitor
		var slot: Int = attendee.slot
		val slotInstanceId: Int = attendee.slotInstanceId
	}

	class AttendeeSkill(attendee: Attendee) {
		@SerializedName("attndId")
		var attendanceId: Int
		@SerializedName("currId")
		var curriculumId: Int
		@SerializedName("classInIdx")
		var classInIndex: Int
		@SerializedName("regIdx")
		var regIndex: Int
		var memberId: Int
		var classId: Int
		var currItemIds: Array<Int?>? = null

		init {
			val isVisitor = attendee.isVisitor
			attendanceId = attendee.attendanceId
			// For a visitor, the class comes from the visitor class, and the class and
			// registration indexes are forced to 0.
			classId = if (isVisitor) attendee.visitorClassId else attendee.classId
			classInIndex = if (isVisitor) 0 else attendee.classInIndex
			curriculumId = attendee.curriculumId
			memberId = attendee.memberId
			regIndex = if (isVisitor) 0 else attendee.regIndex
			setPassedSkills(attendee.getPassedSkills())
		}

		/**
		 * Copies the ids in order into a new nullable Int array, keeping any nulls, and replaces
		 * currItemIds with it. An empty list gives an empty array.
		 */
		fun setPassedSkills(skills: List<Int?>) {
			val length = skills.size
			val ids = arrayOfNulls<Int>(length)
			(0 until length).forEach { index ->
				ids[index] = skills[index]
			}
			currItemIds = ids
		}
	}
}
