/*
 * Sets up the member table on top of the costume sort defaults. Its init replaces localConfig with
 * LocalConfigs whose dateFormat is the team time zone name. isExcludeField reports every field
 * except updatedAt as excluded, a null name included.
 */
package com.elrafen.gomotion.costume.business

import com.elrafen.core.CoreAppService
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.configs.LocalConfigs

class CostumeMemberDataSpecification(raw: DataTableViewSpecification) :
    CostumeDataSpecification(raw) {
    companion object {
        private val ALWAYS_VISIBLE_FIELDS = listOf("updatedAt")
    }
    init {
        localConfig = LocalConfigs(
            dateFormat = CoreAppService.getTeamTimeZoneName()
        )
    }

    override fun isExcludeField(fieldName: String?): Boolean {
        return !ALWAYS_VISIBLE_FIELDS.contains(fieldName)
    }
}
