/*
 * Declares an authenticated remote call that asks the server whether the feature named by the type
 * string is enabled.
 */
package com.elrafen.core.services

import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.mainset.remoting.base.AuthenticatedApi

@ApiService(name = "affiliationService")
@AuthenticatedApi
interface IAffiliationService {
    fun isFeatureEnabled(@Param("type") type: String): Boolean
}
