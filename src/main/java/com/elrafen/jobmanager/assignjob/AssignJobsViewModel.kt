/*
 * Loads the accounts picked for job assignment and gathers the periods picked for them.
 * fetchAccountsForAssignJob asks the repository for the accounts by id on the IO dispatcher and
 * fills assigningAccounts. collectAssignAccountPeriods takes the periods from the mapJobAccount
 * field, not from the fetch argument, so that field has to be set before a fetch for the periods
 * to match. Observers learn of each refresh through onGetAccountsForAssigning.
 */
package com.elrafen.jobmanager.assignjob

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.models.AccountPagination
import com.elrafen.core.models.PagingCriteria
import com.elrafen.core.models.PagingOrderCriteria
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Period
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AssignJobsViewModel @Inject constructor(
    val AMARepository: AMARepository
) : BaseViewModel() {

    var eventId: Int = 0
    var isCollapseMode: Boolean = false

    val assigningAccounts = mutableListOf<Account>()
    val assigningAccountPeriods = mutableListOf<Period>()
    /**
     * Keyed by account id; only collectAssignAccountPeriods reads it, and nothing in this class
     * assigns it.
     */
    var mapJobAccount: Map<Int, List<Period>>? = null

    /**
     * Carries no data; each posted Unit only signals that assigningAccounts has been updated.
     */
    val onGetAccountsForAssigning: MutableLiveData<Unit> by lazy {
        MutableLiveData<Unit>()
    }

    fun collectAssignAccountPeriods() {
        assigningAccountPeriods.clear()
        mapJobAccount?.forEach { (accountId, selectedPeriod) ->
            selectedPeriod.forEach {
                // Periods shared by several accounts are added once. The list is cleared first,
                // so each call holds only the current selection.
                if (!assigningAccountPeriods.contains(it)) {
                    assigningAccountPeriods.add(it)
                }
            }
        }
    }

    fun fetchAccountsForAssignJob(selectedAssignments: Map<Int, List<Period>>?) {
        val accountIds = selectedAssignments?.keys?.map { it.toLong() }?.toList()
        // With null or empty input the list is cleared and the signal is posted at once, with no
        // repository call and no progress indicator.
        if (accountIds.isNullOrEmpty()) {
            assigningAccounts.clear()
            onGetAccountsForAssigning.postValue(Unit)
            return
        }

        showWaitingProgress.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            // The paging criteria is built from the id count, so 3 ids give PagingCriteria(3), and
            // results are ordered by first_name ascending.
            var accountPagination = AccountPagination(
                accountIds,
                emptyList(),
                pagingCriteria = PagingCriteria(accountIds.size),
                orders = listOf(PagingOrderCriteria("first_name", true))
            )
            when (val accounts = AMARepository.searchAccountByIds(accountPagination)) {
                is DataResult.Success -> {
                    // A payload that is not a PagingResult, or a null result, falls back to an
                    // empty list.
                    val accountsLst = ((accounts as? DataResult.Success)?.data as? PagingResult<Account>)?.result ?: listOf()
                    assigningAccounts.clear()
                    assigningAccounts.addAll(accountsLst)
                    // Periods are collected again only when some account came back; otherwise the
                    // earlier assigningAccountPeriods stay as they were.
                    if (accountsLst.isNullOrEmpty() == false) {
                        collectAssignAccountPeriods()
                    }
                    onGetAccountsForAssigning.postValue(Unit)

                }
                is DataResult.Error -> {
                    // On error no signal is posted and assigningAccounts keeps its earlier
                    // contents.
                    validateExceptionUI(accounts.throwable)
                }
            }
            // Runs after both branches, so the progress indicator is hidden on success and on
            // error.
            showWaitingProgress.postValue(false)
        }
    }
}
