package com.elrafen.sestudio.dashboard.model

import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType

/**
 * The cool tools tile (stopwatch, time converter, pace calculator): built locally, it carries no
 * server data.
 */
class HomeDashboardCoolTools : HomeDashboardObject() {
    override fun getType(): HomeDashboardType = HomeDashboardType.COOL_TOOLS
}
