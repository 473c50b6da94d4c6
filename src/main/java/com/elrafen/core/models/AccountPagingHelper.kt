/*
 * Shared defaults for account paging, used by AccountPagination.
 */
package com.elrafen.core.models

import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.AccountStatus

object AccountPagingHelper {
    val ACTIVE_CRITERIA = PagingCriteria(20, 0)
    /**
     * Declared with a getter, so each read queries CacheDataManager again; it is null when select
     * options are absent.
     */
    val ACTIVE_ACCOUNT_STATUS: AccountStatus?
        get() = CacheDataManager.getSelectOptions()?.activeAccountStatus
}
