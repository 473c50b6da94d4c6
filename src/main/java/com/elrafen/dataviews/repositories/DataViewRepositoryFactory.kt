package com.elrafen.dataviews.repositories

import com.elrafen.dataviews.configs.DataTableViewSpecification

/**
 * Hands DataViewManager the repository of a data-view spec. Options: "K_OPTION_TEAM_SPEC", the
 * spec (may be null before it is loaded), and "K_OPTION_TEAM_SPEC_ID", whether the spec reads its
 * dates in the team's time zone.
 */
object DataViewRepositoryFactory {
    const val K_OPTION_TEAM_SPEC = "K_OPTION_TEAM_SPEC"
    const val K_OPTION_TEAM_SPEC_ID = "K_OPTION_TEAM_SPEC_ID"

    fun getRepository(specId: String?, options: Map<String, Any?>?): IDataviewRepository {
        val specification = options?.get(K_OPTION_TEAM_SPEC) as? DataTableViewSpecification
        val useTeamTimeZone = options?.get(K_OPTION_TEAM_SPEC_ID) as? Boolean ?: false
        return DataViewRepository(specification, useTeamTimeZone)
    }
}
