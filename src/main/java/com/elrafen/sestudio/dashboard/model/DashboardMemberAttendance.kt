package com.elrafen.sestudio.dashboard.model

import java.io.Serializable
import java.util.Date

/**
 * One attendance entry of a member on the attendance tile: a class (DashboardClassAttendance) or
 * a practice (DashboardPracticeAttendance). An entry with isEmpty set is a placeholder for a kind
 * the member has no attendance of.
 */
interface DashboardMemberAttendance : Serializable {
    var isEmpty: Boolean
    fun getEventTitle(): String
    fun getId(): Long
    val attDate: Date?
    fun isNoCurrentData(): Boolean
    val attnState: Int
    val isVisitor: Boolean
    val note: String?
    fun isHasVideo(): Boolean
}
