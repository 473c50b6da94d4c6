/*
 * Resolves an account's detail for the refund result dialog, which observes
 * onGetAccountDetailState. If UserDataManager finds a logged-in account for the id, that account
 * is wrapped directly. Any other id is fetched through AMARepository on the IO dispatcher, and the
 * first record returned is mapped to a DetailAccountUIState. Both paths end in postValue, so the
 * observer receives the result asynchronously rather than during this call.
 */
package com.elrafen.finance.dialog

import androidx.lifecycle.viewModelScope
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.mapper.mapperstate.AccountsMembersInfoUIStateMapper
import com.elrafen.core.models.AccountPagination
import com.elrafen.core.modeluistate.DetailAccountUIState
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.ondeck.businesses.UserDataManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FinanceRefundResultViewModel @Inject constructor(
    val AMARepository: AMARepository,
    val accountsMembersInfoUIStateMapper: AccountsMembersInfoUIStateMapper
) : BaseViewModel() {
    val onGetAccountDetailState by lazy { SingleLiveEvent<DetailAccountUIState>() }

    fun getAccountDetailById(accountId: Long) {
        // Use the cached logged-in account when available, otherwise fetch it from the repository
        val loggedAccount = UserDataManager.getLoggedAccountById(accountId.toInt())
        if (loggedAccount != null) {
            // Only the id and full name are filled in, and the dialog reads only the full name and
            // whether the value is non-null.
            val accountDetail = DetailAccountUIState(
                accountId.toInt(),
                fullName = loggedAccount.fullName
            )
            onGetAccountDetailState.postValue(accountDetail)
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val accountsPagination = AccountPagination(listOf(accountId))
            // A failed call or an empty result yields null, and the plain let still passes that
            // null to the mapper. If null is then posted, the dialog's showCompletedPaymentStatus
            // returns without drawing anything.
            AMARepository.getBasicInfoForAccounts(accountsPagination)
                .successData()
                ?.result
                ?.firstOrNull()
                .let { accountInfo ->
                    accountsMembersInfoUIStateMapper.mapAccountInfoToUIState(accountInfo)
                }.let { accountDetail -> onGetAccountDetailState.postValue(accountDetail) }
        }
    }
}
