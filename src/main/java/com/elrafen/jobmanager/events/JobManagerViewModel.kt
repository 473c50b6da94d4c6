/*
 * Drives a job-manager screen by loading upcoming events through JobDataManager and pages of
 * accounts through AMARepository, then publishing the results to LiveData observers. Account
 * loading runs on the IO dispatcher and sets each account's jobAssigned to the number of distinct
 * periods it volunteers for in enabled jobs of the cached events. The first page goes to
 * onJobAccountsLoaded and later pages go to onMoreJobAccountsLoaded. Paging state is shared in
 * cachedPageIndex, totalAccount and isLoadingMore, so loadAccounts or loadAccountBySearchName must
 * run before loadMoreAccounts can fetch anything. The current search term is sent with every page
 * request.
 */
package com.elrafen.jobmanager.events

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.ama.AMAUtilities
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.models.AccountPagination
import com.elrafen.core.models.PagingCriteria
import com.elrafen.core.models.PagingOrderCriteria
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.jobmanager.JobAccountUIState
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.JobDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.AccountParticipation
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DataViewAccountInfo
import com.elrafen.ondeck.entities.Event
import com.elrafen.ondeck.entities.Period
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JobManagerViewModel @Inject constructor(
    val aMARepository: AMARepository
) : BaseViewModel() {
    val canManageJobs
        get() =
            PermissionHelper.isAllow("calevent_Manage_All_Jobs")

    /**
     * Reads the event cache on each access rather than the last value posted to
     * onJobUpcomingEventLoaded.
     */
    val hasUpcomingEvents: Boolean
        get() = CacheDataManager.getEvents().isNotEmpty()

    val onJobUpcomingEventLoaded by lazy { MutableLiveData<List<Event>>() }
    var isDisplayingEvent: Boolean = true
    val onJobAccountsLoaded by lazy { MutableLiveData<List<Account>>() }
    val onMoreJobAccountsLoaded by lazy { MutableLiveData<List<Account>>() }
    val onShowLoadingMore by lazy { SingleLiveEvent<String>() }
    var isCollapseMode: Boolean = false
    /**
     * Holds the start offset of the last loaded page, or 1 when only the logged-in account is
     * shown.
     */
    var cachedPageIndex: Int = 0
    /**
     * Set on the caller's thread in loadMoreAccounts and cleared inside the IO coroutine, so
     * writes must be visible across threads.
     */
    @Volatile
    private var isLoadingMore = false
    /**
     * A value of -1 means the count is unknown, which blocks loadMoreAccounts because any offset
     * plus 20 is never below -1.
     */
    var totalAccount = -1
    var accountSearchName: String? = null

    /**
     * Silent loads neither show the spinner nor report errors, but a failure always posts null to
     * onJobUpcomingEventLoaded.
     */
    fun loadEventJobData(isSilentLoading: Boolean) {
        JobDataManager.loadJobManagerData(object :
            BaseDataManager.DataManagerListener<List<Event>> {
            override fun onPrepare() {
                showWaitingProgress.value = !isSilentLoading
            }

            override fun onResponse(response: List<Event>) {
                showWaitingProgress.value = false
                onJobUpcomingEventLoaded.value = response
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
                onJobUpcomingEventLoaded.value = null
                if (!isSilentLoading) {
                    showError.value = message
                }
            }
        })
    }

    fun loadAccountBySearchName(name: String?) {
        // A null term and an empty term count as different, so switching between them forces a
        // reload. Repeating the same term still reloads page 0, but without forcing.
        val isChanged = (name != this.accountSearchName)
        this.accountSearchName = name
        loadAccounts(isChanged)
    }

    fun loadMoreAccounts() {
        // The next offset is cachedPageIndex plus 20. With cachedPageIndex 20 and totalAccount 45,
        // offset 40 is requested. At 40, offset 60 is not below 45, so paging stops.
        if (!isLoadingMore && this.cachedPageIndex + PAGE_SIZE_ACCOUNT < this.totalAccount) {
            isLoadingMore = true
            onShowLoadingMore.postValue("Loading Accounts...")
            loadListAccounts(
                false,
                this.cachedPageIndex + PAGE_SIZE_ACCOUNT,
                showLoading = false
            )
        }
    }

    fun loadAccounts(forceReload: Boolean) {

        // Resets cached people data before page 0 when the caller forces a reload.
        if (forceReload) {
            // reload basic
            CacheDataManager.initPeopleData()
        }
        loadListAccounts(forceReload, 0)
    }

    private fun loadListAccounts(forceReload: Boolean, startIndex: Int, showLoading: Boolean = true) {
        // Starts a participation fetch using the saved account filter; its listener does not
        // handle any of the callbacks.
        loadAccountParticipations(forceReload)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                showWaitingProgress.postValue(showLoading)
                // With full account permission, a server page is loaded. Without it but lacking
                // Edit_Signup, only the logged-in account is shown. Otherwise accounts is null and
                // observers receive an empty list.
                val accounts = if (!canGetAccounts) {
                    if (!PermissionHelper.isAllow("calevent_Edit_Signup")) {
                        totalAccount = 1
                        cachedPageIndex = 1
                        listOf(createLoggedAccount())
                    } else {
                        null
                    }
                } else {
                    val paging = getBasicActiveAccounts(forceReload,startIndex)
                    // A null page sets the total back to unknown, which disables further paging.
                    totalAccount = if (paging != null) paging.count else -1
                    cachedPageIndex = startIndex
                    paging?.result as List<Account>?
                }

                // Assigned counts come from cached events, not from the server page, so they are
                // only as current as that cache.
                val map = loadMapAccountPeriods()

                accounts?.let{
                    it.forEach{ acc->
                        acc.jobAssigned = map[acc.id]?.size.safe()
                    }
                }
                val filteredAccounts = filterAccounts(accounts)
                // Observers are set directly on the main thread, so a page result is not merged
                // with other posted values.
                withContext(Dispatchers.Main) {
                    showWaitingProgress.postValue(false)
                    // Any nonzero offset is treated as an appended page.
                    if (startIndex != 0) {
                        onMoreJobAccountsLoaded.value = filteredAccounts
                    } else {
                        onJobAccountsLoaded.value = filteredAccounts
                    }
                }
            } catch (ex: Exception) {
                validateExceptionUI(ex)
                showWaitingProgress.postValue(false)
            } finally {
                // Posting null clears the loading-more message whether the load succeeded or
                // failed.
                onShowLoadingMore.postValue(null)
                // Only loadMoreAccounts sets the flag, and it always passes a nonzero offset, so
                // page 0 loads leave the flag alone.
                if (startIndex != 0) {
                    isLoadingMore = false
                }
            }
        }

    }

    private val canGetAccounts: Boolean
        get() = PermissionHelper.isAllow("ama_Can_Load_All_Account_Member")

    /**
     * Requests 20 accounts from the given offset, filtered by accountSearchName and sorted by last
     * name ascending; the result is nullable.
     */
    private suspend fun getBasicActiveAccounts(forceReload: Boolean, startIndex: Int = 0): PagingResult<DataViewAccountInfo>? {
        val result = aMARepository.getBasicInfoForAccounts(
            AccountPagination(
                accountIds = listOf(),
                pagingCriteria = PagingCriteria(
                    count = PAGE_SIZE_ACCOUNT,
                    pageIndex = startIndex
                ),
                term = accountSearchName,
                reload = forceReload,
                orders = listOf(
                    PagingOrderCriteria(
                        name = "last_name",
                        asc = true
                    )
                )
            )
        ).successData()
        return result
    }

    /**
     * Maps each volunteer account id to its distinct periods and skips disabled jobs. An account
     * listed twice in period 3 is counted once, so its list stays at size 1.
     */
    private fun loadMapAccountPeriods(): Map<Int?, List<Period>?> {
        val events = CacheDataManager.getEvents()
        val map = hashMapOf<Int?, List<Period>?>()
        for (event in events) {
            for (job in event.jobs) {
                if (!job.isEnabled) continue
                for (period in job.periods) {
                    for(volunteer in period.volunteers) {
                        var periods = map[volunteer.accountID]?.toMutableList() ?: mutableListOf<Period>()
                        // each period is counted once per account
                        if (periods.none {it.id == period.id }) {
                            periods.add(period)
                        }
                        map[volunteer.accountID] = periods
                    }
                }
            }
        }
        return map
    }

    /**
     * Builds display states for every volunteer found in the cached events, ordered by assigned
     * count descending and then by lowercase name. For example, C with 5 and A and B with 3 each
     * come out as C, A, B.
     */
    private fun loadMapAccountPeriod(): List<JobAccountUIState> {
        val events = CacheDataManager.getEvents()
        val map = hashMapOf<Int?, List<Period>?>()
        val mutableList = mutableListOf<Account>()
        for (event in events) {
            for (job in event.jobs) {
                if (!job.isEnabled) continue
                for (period in job.periods) {
                    for(volunteer in period.volunteers) {
                        val periods = map[volunteer.accountID]?.toMutableList() ?: mutableListOf<Period>()
                        // each period is counted once per account
                        if (periods.none {it.id == period.id }) {
                            periods.add(period)
                        }
                        map[volunteer.accountID] = periods
                        val acc = AMAUtilities.createEmptyAccount(volunteer.accountID).also {
                            it.firstName = volunteer.accountFirstName
                            it.lastName = volunteer.accountLastName
                        }
                        mutableList.add(acc)
                    }
                }
            }
        }

        // Keeps the first account built for each id; the counts come from the map, so duplicates
        // do not inflate them.
        val uniqueList = mutableList.distinctBy { it.id }
        // Accounts with a null id produce no state and are dropped.
        val displayedAccInfoList = uniqueList.mapNotNull {
            val jobAssignedCount = map[it.id]?.size.safe()
            mapToDisplayedAccountState(
                it,
                jobAssignedCount
            )
        }
            .sortedWith(Comparator { s1, s2 ->
                if (s2.assignedJob != s1.assignedJob) {
                    // Subtracting s1 from s2 puts larger counts first.
                    s2.assignedJob - s1.assignedJob
                } else {
                    s1.fullNameInList.lowercase().compareTo(s2.fullNameInList.lowercase())
                }
            })
        return displayedAccInfoList
    }

    private fun loadAccountParticipations(forceRefresh: Boolean) {
        JobDataManager.getAccountsParticipation(forceRefresh,
            CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.ACCOUNT_FILTER),
            object : BaseDataManager.DataManagerListener<List<AccountParticipation>>{
                override fun onResponse(response: List<AccountParticipation>) {

                }

                override fun onError(message: String) {

                }

                override fun onPrepare() {

                }

            }, null)
    }

    /**
     * Builds the logged-in account from cached user data; a missing first or last name becomes an
     * empty string.
     */
    private fun createLoggedAccount() = Account().apply {
        id = CacheDataManager.getCurrentLoggedInAccountId()
        jobAssigned = CacheDataManager.getCurrentUser()?.account?.jobAssigned.safe()
        firstName = CacheDataManager.getCurrentLoggedInAccount()?.firstName.orEmpty()
        lastName = CacheDataManager.getCurrentLoggedInAccount()?.lastName.orEmpty()
    }

    private fun filterAccounts(accounts: List<Account>?): List<Account> {
        // Converts null to an empty list so account observers never receive null from a load.
        if (accounts == null) return listOf()

        return accounts
    }

    /**
     * Returns null when the account or its id is null; the id is widened to Long.
     */
    private fun mapToDisplayedAccountState(account: Account?, assignedCount: Int = 0): JobAccountUIState? {
        return account?.id?.let { JobAccountUIState(
            accountId = it.toLong(),
            fullNameInList = account.fullNameInList,
            assignedJob = assignedCount
        ) }
    }
    companion object {
        /**
         * Serves as both the requested count and the offset step between pages.
         */
        const val PAGE_SIZE_ACCOUNT = 20
    }
}
