/*
 * Groups a team label with subsystem and session category lists, either possibly null.
 */
package com.elrafen.updates.model

data class UpdateRequisiteData(
        val teamUpdateLabel: String?,
        val subSystemCategories: List<SubSystemCategory>?,
        val sessionCategories: List<SessionCategory>?) {

    /**
     * Keeps enabled categories in order; a null list yields an empty one.
     */
    fun enabledSessionCategories(): List<SessionCategory> =
            sessionCategories?.filter { it.enabled } ?: listOf()
}
