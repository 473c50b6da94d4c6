package com.elrafen.core.services

import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.mainset.remoting.base.AuthenticatedApi

@ApiService(name = "featureManagementService")
@AuthenticatedApi
interface IFeatureManagementService {
    /**
     * The keys of the features switched on for the logged-in team.
     */
    fun getEnabledFeaturesOfMyTeam(): List<String>?

    fun isFeatureActiveOnTeam(@Param("featureKey") featureKey: String, @Param("teamId") teamId: Int): Boolean
}
