/*
 * Pages through active accounts from AMARepository, sorted by first name, and publishes the
 * results through LiveData for a fill-job screen. fetchCountActiveAccounts should run first: it
 * posts the total that loadMoreActiveAccounts checks against. A load at index 0 goes to
 * onAccountStateLoaded and later indexes go to onMoreAccountStateLoaded. lastLoadedCount and
 * isLoadingMore track the paging position. Repository calls run on Dispatchers.IO, so their
 * results are posted rather than set.
 */
package com.elrafen.jobmanager.jobdetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.models.AccountPagination
import com.elrafen.core.models.PagingCriteria
import com.elrafen.core.models.PagingOrderCriteria
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Volunteer
import com.elrafen.ondeck.utilities.LogUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FillJobViewModel @Inject constructor(
    val AMARepository: AMARepository
) : BaseParameterViewModel() {

    var jobId: Int = 0
        private set

    var periodId: Int = 0
        private set

    /**
     * Start index of the latest successful request; the next load-more asks for PAGE_SIZE_ACCOUNT
     * beyond it.
     */
    private var lastLoadedCount: Int = 0
    /**
     * It is written inside the IO coroutine and read from the caller's thread, hence Volatile; it
     * stops a second load-more while one is in flight.
     */
    @Volatile
    private var isLoadingMore = false

    val onGetTotalCountActiveAccount: SingleLiveEvent<Int> by lazy {
        SingleLiveEvent<Int>()
    }

    val onAccountStateLoaded: MutableLiveData<List<Account>> by lazy {
        MutableLiveData<List<Account>>()
    }

    val onMoreAccountStateLoaded: MutableLiveData<List<Account>> by lazy {
        MutableLiveData<List<Account>>()
    }

    val onShowLoadingMore: SingleLiveEvent<String> by lazy {
        SingleLiveEvent<String>()
    }

    /**
     * Expects jobId at index 0 and periodId at index 1; a shorter list or a non-Int value throws.
     */
    override fun setParams(params: List<Any>) {
        jobId = params[0] as Int
        periodId = params[1] as Int
    }

    var replacementList: List<Volunteer> = listOf()

    fun loadMoreActiveAccounts() {
        // With a total of 250, position 0 loads from 100 (100<250), position 100 loads from 200,
        // and position 200 stops because 300<250 is false.
        if (!isLoadingMore && (lastLoadedCount + PAGE_SIZE_ACCOUNT) < onGetTotalCountActiveAccount.value.safe()) {
            isLoadingMore = true
            onShowLoadingMore.postValue("Loading Accounts...")
            loadActiveAccounts(lastLoadedCount + PAGE_SIZE_ACCOUNT, false)
        }
    }

    fun loadActiveAccounts(pageIndex: Int, showLoading : Boolean) {
        // This uses value, so the call must come from the main thread; the coroutine clears the
        // flag later with postValue.
        showWaitingProgress.value = showLoading
        viewModelScope.launch(Dispatchers.IO) {
            val accPaging = AccountPagination(
                listOf(),
                pagingCriteria = PagingCriteria(PAGE_SIZE_ACCOUNT, pageIndex),
                orders = listOf(
                    PagingOrderCriteria("first_name", true)
                )
            )
            val accountResult = AMARepository.getBasicInfoForAccounts(accPaging)
            if (accountResult is DataResult.Success) {
                val result = accountResult.data?.result ?: listOf()
                val total = accountResult.data?.result?.size
                val count = accountResult.data?.count
                LogUtils.dLog("ON_LOADED page_from ($pageIndex) total ($total) count (${count}) ")
                // A load at index 0 goes to its own event, so observers can tell a fresh first
                // page from a load-more.
                if (pageIndex == 0) {
                    onAccountStateLoaded.postValue(result)
                } else {
                    onMoreAccountStateLoaded.postValue(result)
                }
                lastLoadedCount = pageIndex
            } else {
                // On failure both streams receive null, so observers must accept a null list.
                onAccountStateLoaded.postValue(null)
                onMoreAccountStateLoaded.postValue(null)
            }
            // Only load-more requests set the flag, so only they clear it, on failure as well.
            if (pageIndex != 0) {
                isLoadingMore = false
            }
            showWaitingProgress.postValue(false)
        }
    }

    fun fetchCountActiveAccounts() {
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val accPaging = AccountPagination(
                listOf(),
                pagingCriteria = PagingCriteria(1),
                orders = listOf(
                    PagingOrderCriteria("first_name", true)
                )
            )
            val accountResult = AMARepository.getBasicInfoForAccounts(accPaging)
            if (accountResult is DataResult.Success) {
                val count = accountResult.data?.count.safe()
                onGetTotalCountActiveAccount.postValue(count)
            } else {
                // Posting 0 on failure makes the load-more check false, so no pages beyond the
                // first are requested.
                onGetTotalCountActiveAccount.postValue(0)
            }
            showWaitingProgress.postValue(false)
        }
    }

    companion object {
        const val PAGE_SIZE_ACCOUNT = 100
    }
}
