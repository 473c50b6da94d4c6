/*
 * Shared default paging values for member list queries.
 */
package com.elrafen.core.models

import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.MemberStatus

object MemberPagingHelper {
    val ACTIVE_CRITERIA = PagingCriteria(20, 0)
    /**
     * The getter re-reads the cache on every access, so it follows the current select options.
     */
    val ACTIVE_MEMBER_STATUS: MemberStatus
        get() {
            return CacheDataManager.getSelectOptions().activeMemberStatus
        }
}
