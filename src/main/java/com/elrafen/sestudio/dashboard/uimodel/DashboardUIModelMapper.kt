/*
 * Swaps upcoming-session data for its DashboardNextUISessions row model; any other dashboard
 * object is returned unchanged.
 */
package com.elrafen.sestudio.dashboard.uimodel

import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.sestudio.dashboard.model.HomeDashboardMyUpcomingSessions

class DashboardUIModelMapper {
  fun mapToUIModel(data: HomeDashboardObject): HomeDashboardObject = when (data) {
    is HomeDashboardMyUpcomingSessions -> DashboardNextUISessions(data = data)
    else -> data
  }
}
