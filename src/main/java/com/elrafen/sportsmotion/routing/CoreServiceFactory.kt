package com.elrafen.sportsmotion.routing

import com.elrafen.core.SportsTypeUtils
import com.elrafen.gomotion.util.AffiliationAppService
import com.elrafen.gomotion.util.GoMotionAppService
import com.elrafen.kotlinext.safe
import com.elrafen.utils.SwimGoAppService

object CoreServiceFactory {

    const val TEAM_SPORT_TYPE = "sportType"
    const val TEAM_NETWORK_TYPE = "network"
    /**
     * init team-specific core's service
     * now support 3 type of service: swimming team, affiliation team, gomo team
     *
     * the strategies for initialize core's service are:
     *   #1: if network is NOT blank, this service will be initialize AffiliationAppService
     *   #2: if the team is swimming team, init SwimGoAppService
     *   #3: else, the CoreService will be used is GoMotionAppService
     * */
    fun initTeamCoreService(attrs: Map<String, String>): Class<out Any> {
        return initTeamTypeByAttribute(attrs)

    }

    private fun initTeamTypeByAttribute(attrs: Map<String, String>): Class<out Any> {
        // Order matters: the network check runs first, so a team with a non-blank network always
        // gets AffiliationAppService, even when its sport is swimming.
        return when {
            isAffiliationNetwork(attrs) -> AffiliationAppService::class.java
            SportsTypeUtils.isSportSwimming(attrs[TEAM_SPORT_TYPE].safe()) -> SwimGoAppService::class.java
            else -> GoMotionAppService::class.java
        }
    }

    /**
     * A missing network key counts as blank, so such a team is not treated as affiliation.
     */
    private fun isAffiliationNetwork(attrs: Map<String, String>) =
        !attrs[TEAM_NETWORK_TYPE].isNullOrBlank().safe()

    fun startAppCoreService(sportType: String, network: String) {
        val teamServiceLoader =
            initTeamCoreService(mapOf(
                TEAM_SPORT_TYPE to sportType,
                TEAM_NETWORK_TYPE to network))
                .getMethod("initAppService")
        // The receiver is null, so initAppService must be a static, parameterless method on the
        // chosen class, or the reflective call throws.
        teamServiceLoader.invoke(null)
    }
}
