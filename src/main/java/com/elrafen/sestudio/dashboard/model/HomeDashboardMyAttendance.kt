/*
 * Bundles one member's attendance statistic and records with class and practice toggles and a
 * distance unit that defaults to yards, all serializable as one unit.
 */
package com.elrafen.sestudio.dashboard.model

import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member

import java.io.Serializable

data class HomeDashboardMyAttendance(
    val member: Member,
    val statistic: DashboardMemberAttendanceStatistic,
    val list: List<DashboardMemberAttendance>,
    var classEnable: Boolean = false,
    var practiceEnable: Boolean = false,
    var defaultDistanceType: Constants.DISTANCE_DISPLAY_UNIT = Constants.DISTANCE_DISPLAY_UNIT.YARDS
): Serializable
