package com.elrafen.sestudio.dashboard.model

import java.util.Date

/**
 * A member's attendance at one practice ("myPracticeAttendance"). A null attendance date means
 * attendance was not taken yet.
 */
class DashboardPracticeAttendance(override var isEmpty: Boolean = false) : DashboardMemberAttendance {
    private var practiceId: Long = 0
    private var title: String? = null
    private var practiceDate: Date? = null
    private var attendanceDate: Date? = null
    private var state: Int = 0

    override fun getEventTitle(): String = title ?: ""

    override fun getId(): Long = practiceId

    override val attDate: Date?
        get() = attendanceDate

    /** No current data means neither a practice date nor an attendance date. */
    override fun isNoCurrentData(): Boolean = practiceDate == null && attendanceDate == null

    override val attnState: Int
        get() = state

    override val isVisitor: Boolean = false

    override val note: String? = null

    /** Practices carry no videos on this tile. */
    override fun isHasVideo(): Boolean = false
}
