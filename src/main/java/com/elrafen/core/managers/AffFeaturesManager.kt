/*
 * Keeps one shared flag for affiliate network updates. validateCurriculumFeature sets the flag
 * from two remote services, clear resets it, and isAffiliateNetwork separately checks the logged
 * team's affiliation network key.
 */
package com.elrafen.core.managers

import com.elrafen.core.services.IAffiliationService
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.updates.service.ITeamUpdateService

object AffFeaturesManager {

    private const val AFF_FEATURE_TYPE_CURRICULUM = "CURRICULUM"

    var isAffNetworkUpdateEnabled: Boolean = false
        private set

    /**
     * True when the current logged team has an affiliation network whose key is neither null nor
     * blank.
     */
    fun isAffiliateNetwork() =
        !CacheDataManager.getCurrentLoggedTeam().affiliationNetwork?.key.isNullOrBlank()

    fun clear() {
        isAffNetworkUpdateEnabled = false
    }

    fun validateCurriculumFeature() {
        try {
            val curriculumEnable =
                ServiceFactory.get(IAffiliationService::class.java)
                    .isFeatureEnabled(AFF_FEATURE_TYPE_CURRICULUM)
            // Resetting first means a true left over from an earlier check cannot survive when the
            // feature is now off.
            isAffNetworkUpdateEnabled = false
            if (curriculumEnable) {
                // True only when the requisite data is non-null and has at least one enabled
                // session category; null data or an empty list gives false.
                isAffNetworkUpdateEnabled =
                    ServiceFactory.get(ITeamUpdateService::class.java).getRequisiteData("")
                        ?.enabledSessionCategories()
                        .isNullOrEmpty().not()
            }
        } catch (_: Exception) {
            // Any failure in either service call leaves the flag false.
            isAffNetworkUpdateEnabled = false
        }
    }
}
