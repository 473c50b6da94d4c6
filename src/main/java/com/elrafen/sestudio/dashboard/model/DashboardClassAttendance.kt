/*
 * Adapts member class data to the DashboardMemberAttendance view. The title falls back to an empty
 * string, the id comes from classId, and the attendance date comes from slotDate. The attendance
 * fields below are declared with fixed defaults.
 */
package com.elrafen.sestudio.dashboard.model

import com.elrafen.core.entities.MemberClasses
import java.util.Date

class DashboardClassAttendance(
        override var isEmpty: Boolean = false,
       var isRegistrable: Boolean = false
): MemberClasses(), DashboardMemberAttendance {
    override fun getEventTitle(): String {
        return title ?: ""
    }

    override fun getId(): Long {
        return classId.toLong()
    }

    val state: Int = 0
    val takenAt: Date? = null
    val slot = 0
    val passedSkills: List<Int>? = null
    val videoCount = 0

    override val attDate: Date?
        get() = slotDate

    /**
     * True only when there is no slotDate and slot is zero.
     */
    override fun isNoCurrentData(): Boolean {
        return slotDate == null && slot == 0
    }

    override val attnState: Int
        get() = state
    override val isVisitor: Boolean = false
    override val note: String? = null

    var isVideoEnable = false


    /**
     * Video counts only if isVideoEnable is set and videoCount is positive, so an enabled class
     * with 0 videos gives false.
     */
    override fun isHasVideo(): Boolean {
        return isVideoEnable && videoCount > 0
    }
}
