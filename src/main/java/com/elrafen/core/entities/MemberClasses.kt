package com.elrafen.core.entities

import java.io.Serializable
import java.util.Date

/**
 * One class that a member is registered in, as the class services send it
 * (IClassesService.getActiveMemberClasses / getAccountClasses); MemberScheduledClass shows it.
 */
open class MemberClasses : Serializable {
    var memberId: Int = 0
    var accountId: Int = 0
    var fullNameInDetail: String? = null
    var classId: Int = 0
    var slotId: Int = 0
    var title: String? = null
    var slotName: String? = null
    var slotDate: Date? = null
    var programName: String? = null
    var subProgramName: String? = null
    var programColorName: String? = null
    var locationName: String? = null
    /** Minutes. */
    var classLength: Int? = null
    var instructorNames: List<String>? = null
    var instructorIds: List<Int>? = null
    var isHiddenInstructor: Boolean? = null
    var skills: List<Skill> = emptyList()
    var attendance: Int = 0
    var totalAttendance: Int = 0
    var currentMakeups: Int = 0
    /** The registered slots' week times, e.g. "Mon 04:00 PM". */
    var regSlot: List<String> = emptyList()
    var startDate: Date? = null
    var endDate: Date? = null
    var startDropDatePolicyStartDate: Date? = null
    var startDropDatePolicyDropDate: Date? = null
}
