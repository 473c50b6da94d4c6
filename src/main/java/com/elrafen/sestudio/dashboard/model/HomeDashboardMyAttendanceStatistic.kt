/*
 * Dashboard attendance card that holds statistics keyed by member id. It reports data only when
 * that map exists and is non-empty, and it returns an empty statistic for unknown members.
 */
package com.elrafen.sestudio.dashboard.model

import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType

class HomeDashboardMyAttendanceStatistic: HomeDashboardObject() {
    private var memberStatisticMap: Map<Long, DashboardMemberAttendanceStatistic>? = HashMap()

    //region base
    override fun hasData(): Boolean {
        return memberStatisticMap?.isNotEmpty() == true
    }

    override fun getType(): HomeDashboardType {
        return HomeDashboardType.ATTENDANCE
    }
    //endregion

    fun getMemberStatistic(memberId: Long): DashboardMemberAttendanceStatistic {
        // A fresh empty statistic is returned for a missing id or a null map, so callers never
        // receive null.
        return memberStatisticMap?.get(memberId) ?: DashboardMemberAttendanceStatistic()
    }
}
