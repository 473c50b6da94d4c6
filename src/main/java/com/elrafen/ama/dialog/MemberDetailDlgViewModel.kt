/*
 * Looks up basic info for a single account on an IO coroutine and hands the result to observers
 * through a one-shot live event. The caller's key travels with the account, so one observer can
 * handle results for several requests.
 */
package com.elrafen.ama.dialog

import androidx.lifecycle.viewModelScope
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.models.AccountPagination
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.core.models.paging.firstOrNull
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.DataViewAccountInfo
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemberDetailDlgViewModel @Inject constructor (val AMARepository: AMARepository): BaseViewModel() {

    val onGetAccountInfoForAction by lazy {
        SingleLiveEvent<Pair<String, Account?>>()
    }
    var memberIdOpeningAccount: Int = -1
    /**
     * The pair carries resultKey back unchanged so the observer can match the result to its
     * request. For example, loadAccount(42, "edit") with no matching record emits ("edit", an
     * Account whose id is 42).
     */
    fun loadAccount(accountId: Long, resultKey: String){
        viewModelScope.launch(Dispatchers.IO) {
            val params = AccountPagination(listOf(accountId))
            val viewAccounts = AMARepository.getBasicInfoForAccounts(params)
                .successData<PagingResult<DataViewAccountInfo>>()?.firstOrNull()

            // Falls back to a bare account carrying only the requested id
            val account = (viewAccounts as Account?) ?: Account().apply {
                // toInt keeps only the low 32 bits of the Long, so an id above Int.MAX_VALUE does
                // not come back as the same number.
                this.id = accountId.toInt()
            }

            withContext(Dispatchers.Main) {
                onGetAccountInfoForAction.postValue(Pair(resultKey, account))
            }
        }
    }
}
