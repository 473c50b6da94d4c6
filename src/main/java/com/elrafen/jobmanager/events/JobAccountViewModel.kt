/*
 * Builds the account list for a job screen and publishes it through onJobAccountsLoaded, with
 * progress and error text sent through the inherited showWaitingMessage and showError.
 * loadJobAccounts takes one of three paths. If the account cache is empty and the user may load
 * all accounts, it fetches the accounts first and then runs again. If participations are already
 * loaded and no refresh is forced, it filters right away. Otherwise it requests participations
 * using the user's saved account filter. Every successful path ends in filterAccounts, which reads
 * cached data rather than the callback payload. Assigning keyword re-filters at once.
 */
package com.elrafen.jobmanager.events

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.JobDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.AccountParticipation
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper
import kotlinx.coroutines.Dispatchers
import java.util.Locale

class JobAccountViewModel: BaseViewModel() {
    val onJobAccountsLoaded by lazy { MutableLiveData<List<Account>>() }
    var isRefreshingData = false
    var isCollapseMode = false
    var keyword: String? = null
        set(value) {
            field = value
            // The setter filters synchronously from the cache, so it never triggers a network
            // load.
            onJobAccountsLoaded.value = filterAccounts(value)
        }

    fun loadJobAccounts(forceRefresh: Boolean) {
        when {
            // This branch is checked first. Without the permission, an empty account cache falls
            // through to the participation paths.
            UserDataManager.getCachedAccounts().isEmpty() && canGetAccounts -> {
                loadAMAAccounts(forceRefresh)
            }
            !forceRefresh && JobDataManager.isAccountParticipationsLoaded() -> {
                onJobAccountsLoaded.value = filterAccounts(keyword)
            }
            else -> {
                showWaitingMessage.value = UIHelper.getResourceString(R.string.message_loading_data)
                JobDataManager.getAccountsParticipation(
                    forceRefresh,
                    CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.ACCOUNT_FILTER),
                    object : BaseDataManager.DataManagerListener<List<AccountParticipation>> {
                        override fun onPrepare() {}

                        // The response is not read, because filterAccounts works from data the
                        // managers have already cached.
                        override fun onResponse(response: List<AccountParticipation>?) {
                            showWaitingMessage.value = null
                            onJobAccountsLoaded.value = filterAccounts(keyword)
                        }

                        override fun onError(message: String) {
                            showWaitingMessage.value = null
                            showError.value = message
                        }
                    },
                    null,
                )
            }
        }
    }

    private fun loadAMAAccounts(forceRefresh: Boolean) {
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_loading_account)
        UserDataManager.getAllAccounts(object: BaseDataManager.DataManagerListener<List<Account>> {
            override fun onResponse(response: List<Account>?) {
                showWaitingMessage.value = null
                // loadJobAccounts runs again only after a non-empty response, with the same
                // forceRefresh flag. At that point the cache check in the first branch should no
                // longer match.
                if (response.isNullOrEmpty()) {
                    showError.value = "Cannot load all accounts"
                } else with(Dispatchers.Main) {
                    loadJobAccounts(forceRefresh)
                }
            }

            override fun onPrepare() {}

            override fun onError(message: String) {
                showWaitingMessage.value = null
                showError.value = message
            }
        }, null)
    }

    private fun filterAccounts(keyword: String?): List<Account> {
        CacheDataManager.initPeopleData()
        // Without the signup-edit permission, the list holds only the logged-in user, built from
        // cached fields. With it, the list holds every cached account whose isActiveStatus is
        // true.
        var listAccounts = when (PermissionHelper.isAllow("calevent_Edit_Signup")) {
            false -> Account().apply {
                id = CacheDataManager.getCurrentLoggedInAccountId()
                // A missing user or account gives 0 assigned jobs, which sorts this entry after
                // anyone with assigned jobs.
                jobAssigned = CacheDataManager.getCurrentUser()?.account?.jobAssigned ?: 0
                firstName = CacheDataManager.getCurrentLoggedInAccount()?.firstName ?: ""
                lastName = CacheDataManager.getCurrentLoggedInAccount()?.lastName ?: ""
                detailInfo = CacheDataManager.getCurrentUserAccountDetail()
            }.let { listOf(it) }
            else -> UserDataManager.getCachedAccounts().filter { it.isActiveStatus }
        }

        keyword?.let { searchKey ->
            val stringToSearch = searchKey.trim { it <= ' ' }.lowercase(Locale.getDefault())
            if (stringToSearch.isNotEmpty()) {
                listAccounts = listAccounts.filter { it.fullNameInList.lowercase(Locale.getDefault()).contains(stringToSearch) }
            }
        }

        // Accounts with more assigned jobs come first. For example, when account has 1 job and
        // account2 has 3, the comparator returns 3 - 1 = 2, so account2 sorts ahead. Ties are
        // ordered by case-insensitive full name.
        return listAccounts.sortedWith(Comparator { account, account2 ->
            when {
                account2.jobAssigned != account.jobAssigned -> {
                    account2.jobAssigned - account.jobAssigned
                }
                else -> {
                    account.fullNameInList.lowercase(Locale.getDefault())
                        .compareTo(account2.fullNameInList.lowercase(Locale.getDefault()))
                }
            }
        })
    }

    /**
     * The permission is re-checked on every read, not cached.
     */
    private val canGetAccounts
        get() = PermissionHelper.isAllow("ama_Can_Load_All_Account_Member")
}
