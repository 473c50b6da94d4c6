/*
 * Adds a lookup that returns the first dashboard setting of a given type, or null.
 */
package com.elrafen.sestudio.dashboard.repository

import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.ondeck.ui.entities.DashboardSettingModel

internal fun List<DashboardSettingModel>.first(type: HomeDashboardType): DashboardSettingModel? {
    return this.firstOrNull { it.type == type }
}
