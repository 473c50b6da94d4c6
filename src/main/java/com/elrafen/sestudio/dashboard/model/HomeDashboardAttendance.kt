/*
 * Attendance dashboard card combining class attendance, practice attendance and a per-member
 * attendance list. The card is empty only when both parts are empty, and it has data when either
 * part does.
 */
package com.elrafen.sestudio.dashboard.model

import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType

class HomeDashboardAttendance : HomeDashboardObject(){
    var classes : HomeDashboardClassAttendance = HomeDashboardClassAttendance()
    var practices : HomeDashboardPracticeAttendance = HomeDashboardPracticeAttendance()
    var myMembersAttendances : List<HomeDashboardMyAttendance> = listOf()

    override fun isEmpty() = classes.isEmpty && practices.isEmpty
    override fun hasData(): Boolean{ return classes.hasData() || practices.hasData()}
    override fun getType() = HomeDashboardType.ATTENDANCE
    /**
     * Registration flag and URL come only from the class part, never from practices.
     */
    val isRegistrable get() = classes.isRegistrable
    val registrationUrl: String get() = classes.registrationUrl
}
