package com.elrafen.sestudio.dashboard.model

import java.io.Serializable

/**
 * A member's attendance figures on the attendance tile ("myAttendanceStatistic"). The distance is
 * in yards when isYard is set, else in metres.
 */
class DashboardMemberAttendanceStatistic : Serializable {
    var classCount: Long = 0
    var practiceCount: Long = 0
    var attendanceCount: Long = 0
    var attendancePercentage: Float = 0f
    var distance: Float = 0f
    var isYard: Boolean = false
}
