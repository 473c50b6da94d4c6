/*
 * Declares an authenticated remote call that lists the names of all enabled team feature modules
 * for the given client type string.
 */
package com.elrafen.core.services

import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.mainset.remoting.base.AuthenticatedApi

@ApiService(name = "configurationService")
@AuthenticatedApi
interface IConfigurationService {
    fun getAllEnabledTeamFeatureModules(@Param("clientType") clientType: String): List<String>
}
