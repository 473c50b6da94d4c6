/*
 * Serializable holder that pairs a count with an array of team store locations.
 */
package com.elrafen.sestudio.dashboard.model

import com.elrafen.pos.model.TeamStoreLocation

import java.io.Serializable

data class KDashboardTeamLocations(val count: Int, val result: Array<TeamStoreLocation>): Serializable
