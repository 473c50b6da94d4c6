/*
 * View model exposing the signed-in account detail, read from the cache on each access rather than
 * stored.
 */
package com.elrafen.dashboard.ui.fragment

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.AccountDetail

open class HomeDashboardViewModel: BaseViewModel() {
    val loggedAccountDetail: AccountDetail?
        get() {
            return CacheDataManager.getCurrentUserAccountDetail()
        }
}
