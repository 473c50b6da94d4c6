/*
 * Alert-prompt dashboard card for a team that always reports data and takes its title from its
 * type.
 */
package com.elrafen.dashboard.model

class HomeDashboardVerifiedAccountInfo(val teamName: String): HomeDashboardObject() {
    override fun getType(): HomeDashboardType
        = HomeDashboardType.ALERT_PROMPT
    override fun hasData(): Boolean = true
    val title
        get() = getType().getTitle()
}
