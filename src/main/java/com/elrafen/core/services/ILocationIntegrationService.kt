/*
 * Declares one remote call that returns a terminal location id string for a location id.
 */
package com.elrafen.core.services

import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.mainset.remoting.base.ApiService

@ApiService(name = "locationIntegrationService")
interface ILocationIntegrationService {
    fun getOrCreateTerminalLocationIdForLocation(@Param("locationId") locationId: Long): String
}
