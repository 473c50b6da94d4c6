/*
 * Data class for one dashboard entry: its id, type (read and written by Gson under
 * "dashboardType"), position index and enabled flag, with a one-line debug string.
 */
package com.elrafen.ondeck.ui.entities

import com.google.gson.annotations.SerializedName
import com.elrafen.dashboard.model.HomeDashboardType

data class DashboardSettingModel (
    val id: Int = 0,

    @SerializedName("dashboardType")
    val type: HomeDashboardType,

    var index: Int = 0,

    var isEnabled: Boolean = true
) {

    override fun toString(): String = "DashBoardSetting: [${id} => (${index}) ${type.getTitle()} | $isEnabled]"

}
