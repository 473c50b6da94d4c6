/*
 * Member sizing dashboard card with two edit-permission flags. It has data when the sizing list is
 * non-empty; CollectionUtils.isNotEmpty also treats null as empty.
 */
package com.elrafen.sestudio.dashboard.model

import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.gomotion.costume.models.DashboardMemberSizing
import org.apache.commons.collections4.CollectionUtils

class HomeDashboardMemberSizes : HomeDashboardObject() {
    var memberSizingInfos: List<DashboardMemberSizing> = listOf()
    var canAddMemberSize = false
    var canEditingAccountSize = false

    override fun hasData(): Boolean {
        return CollectionUtils.isNotEmpty(memberSizingInfos)
    }

    override fun getType() = HomeDashboardType.MY_MEMBER_SIZES
}
