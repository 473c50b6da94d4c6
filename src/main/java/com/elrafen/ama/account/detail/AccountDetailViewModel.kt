/*
 * Backs an account detail screen: setParams supplies the starting account and the list it belongs
 * to, then loadAMASpecification or loadAccountDetail fetches the full detail from AMARepository
 * and rebuilds currentAccount from it. After the detail arrives, custom fields load in a second
 * coroutine and loadAccountTabs runs on the main thread. Tab content, account settings, deletion
 * and annual fee updates are reported through LiveData and SingleLiveEvent fields. Most calls read
 * accountId and isMe, which derive from currentAccount, so currentAccount must be set first.
 */
package com.elrafen.ama.account.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.ama.AMAUtilities
import com.elrafen.ama.permisisonmanagement.teamrole.AmaPermissionManager
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.managers.AmaCommonManager
import com.elrafen.core.models.AccountDetailRole
import com.elrafen.core.models.AccountFullDetail
import com.elrafen.core.models.AccountPagination
import com.elrafen.core.models.AnnualFeeDateResponse
import com.elrafen.core.models.QuestionAnswerItem
import com.elrafen.core.models.Role
import com.elrafen.core.models.paging.firstOrNull
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.ServiceResult
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.AccountDetail
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DataViewAccountInfo
import com.elrafen.ondeck.entities.LessonLocationOption
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.TeamStoreLocations
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.business.POSManagerUtils
import com.vn.daltenor.iinterface.IProgressWatcher
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses can override loadAccountTabs and loadedAccountDetail; isDirty forces getAccountRoles
 * to refetch roles from the server instead of reusing the cached currentAccountRole.
 */
open class AccountDetailViewModel(val AMARepository: AMARepository) : BaseParameterViewModel() {
    var accountList: ArrayList<Account>? = null
        private set
    var isDirty: Boolean = false
    var currentAccount: Account? = null
    private var currentAccountRole: AccountDetailRole? = null
    private var classAccessLocations: List<LessonLocationOption>? = null
    var currentTab: Constants.ACCOUNT_TABS = Constants.ACCOUNT_TABS.ACCOUNT_INFO
    /**
     * Emits a pair of a tab key and its result; the keys used here are "account_permissions" and
     * "account_settings".
     */
    val onDidGetTabData: MutableLiveData<Pair<String, ServiceResult>> by lazy { MutableLiveData() }

    /**
     * Fields left unset default to KEY_UNSUPPORTED_FIELD, so an unfilled classAccessLocations
     * reads as not applicable rather than empty.
     */
    data class AccountSettingState(val id: Int, var posLocation: String, var accountRoles: List<Role>, var classAccessLocations: String? = KEY_UNSUPPORTED_FIELD)
    /**
     * A single instance is refilled and reposted by every loadAccountSettingState call, so
     * observers always receive the same object.
     */
    private val accountSettingState = AccountSettingState(this@AccountDetailViewModel.accountId, "", listOf())
    val onCurrentAccountDeleted: SingleLiveEvent<Void> by lazy { SingleLiveEvent() }
    val onAccountDetailLoaded: MutableLiveData<Account> by lazy { MutableLiveData() }
    val onAnnualFeeUpdated: SingleLiveEvent<Unit> by lazy { SingleLiveEvent() }
    val onAnnualFeeUpdatedForMember: SingleLiveEvent<Member> by lazy { SingleLiveEvent() }
    open var loadedAccountDetail: AccountFullDetail? = null

    val isMe: Boolean get() = currentAccount != null && (currentAccount?.id == CacheDataManager.getCurrentLoggedInAccountId())
    /**
     * Falls back to 0 while no account is set, and every repository call below then uses id 0.
     */
    val accountId: Int get() = currentAccount?.id ?: 0
    val isLoggedCanEditAccount: Boolean get() = PermissionHelper.isAllow("ama_LOGGED_EDIT_ACCOUNT")
    val isShowingMyAccount: Boolean get() = isMe && !PermissionHelper.isAllow("ama_CAN_Can_View_Navigate_Lists")
    val canEditAvailability: Boolean get() = isMe || PermissionHelper.isAllow("ama_Availabilities_Edit")
    /**
     * Holding the general edit permission is enough; otherwise the user may edit only their own
     * avatar, and only with the self-edit permission.
     */
    val canEditAvatar: Boolean get() = PermissionHelper.isAllow("ama_LOGGED_EDIT_ACCOUNT") || (isMe && PermissionHelper.isAllow("ama_LOGGED_EDIT_SELF_ACCOUNT"))
    /**
     * Requires the family annual fee setting in the client module data, plus either viewing one's
     * own account or holding the standard-info permission.
     */
    val canViewAnnualFeeView: Boolean
        get() = UserDataManager.getClientModuleData()?.annualFeeKitSetting?.familyAnnualFeeEnabled.safe() &&
                (
                        isMe ||
                                PermissionHelper.isAllow("ama_View_Standard_Info")
                        )
    private val canUpdateAnnualRegFeeForMyAccount: Boolean
        get() = PermissionHelper.run {
            isAllow("ama_View_Standard_Info") ||
                    isAllow("ama_Can_Edit_Annual_Fee") ||
                    isAllow("class_ClassMember_View")
        }
    /**
     * For one's own account, any one of three permissions is enough; for another account, both the
     * standard-info and the annual-fee edit permissions are required.
     */
    val canUpdateAnnualRegFee: Boolean get() = if (isMe) canUpdateAnnualRegFeeForMyAccount else (PermissionHelper.isAllow("ama_View_Standard_Info") && PermissionHelper.isAllow("ama_Can_Edit_Annual_Fee"))

    val haveOptionsMenu: Boolean get() = currentTab != Constants.ACCOUNT_TABS.ACCOUNT_AVAILABILITY_HOUR

    /**
     * Empty here; loadMoreAccountDetail calls it on the main thread once custom fields are loaded,
     * so an override can build tabs from complete data.
     */
    open fun loadAccountTabs() {

    }

    /**
     * Requires at least two params: params[0] must be an Account, and params[1] a non-empty
     * account list; otherwise the list holds only the current account.
     */
    override fun setParams(params: List<Any?>) {
        this.currentAccount = params[0] as Account
        accountList = arrayListOf()
        if (params[1] is List<*> && (params[1] as? List<*>)?.isNotEmpty() == true) {
            accountList?.addAll(params[1] as List<Account>)
        } else {
            accountList?.add(currentAccount!!)
        }
    }

    /**
     * The returned specification is not used here; a successful specification fetch only gates the
     * detail load, and a failure shows the message without loading the detail.
     */
    fun loadAMASpecification(accountId: Int, watcher: IProgressWatcher?) {
        DataViewManager.getSpecification("ama-accounts", object : BaseDataManager.DataManagerListener<DataTableViewSpecification> {
            override fun onPrepare() {

            }

            override fun onResponse(response: DataTableViewSpecification) {
                loadAccountDetail(accountId, watcher)
            }

            override fun onError(message: String) {
                showError.value = message
            }

        }, watcher)
    }


    /**
     * The progress indicator is shown only when a watcher is passed. The request runs on the IO
     * dispatcher, so completion is reported with postValue.
     */
    fun loadAccountDetail(accountId: Int, watcher: IProgressWatcher?) {
        showWaitingProgress.value = watcher != null
        viewModelScope.launch(Dispatchers.IO) {
            val accountDetailResult = AMARepository.getAccountDetail(accountId.toLong())
            when (accountDetailResult) {
                is DataResult.Error -> {
                    withContext(Dispatchers.Main) { validateException(accountDetailResult.throwable) }
                    showWaitingProgress.postValue(false)
                }
                is DataResult.Success -> {
                    val accountInfo = accountDetailResult.data
                    // avoids the case, create account call with id only.
                    if(currentAccount == null){
                        currentAccount = Account().apply {
                            this.id = accountId
                        }
                    }
                    // Copies the classes from the account held before the fetch onto the fetched
                    // data, so the class list survives the replacement below.
                    accountInfo.classes = currentAccount?.classes

                    // The logged-in user's own non-admin account (adminType 0) is used as fetched
                    // and cached; any other case builds a basic account and attaches the fetched
                    // detailInfo to it.
                    if (isMe && accountInfo.detailInfo.adminType == 0) {
                        currentAccount = accountInfo
                        cacheLoggedAccountDetail(accountInfo.detailInfo)
                    } else {
                        val dataViewAccount = createAccountInfo(accountId)
                        dataViewAccount.detailInfo = accountInfo.detailInfo
                        currentAccount = dataViewAccount
                    }

                    // Merges the server's displayFields into visibleFields without duplicates, for
                    // example [a, b] plus [b, c] gives [a, b, c].
                    if (currentAccount is DataViewAccountInfo && (currentAccount as DataViewAccountInfo).detailInfo != null) {
                        (currentAccount as DataViewAccountInfo).let {
                            it.visibleFields = (it.visibleFields ?: listOf()).plus(it.detailInfo?.displayFields ?: listOf()).distinct()
                        }
                    }
                    loadedAccountDetail = AccountFullDetail(accountId.toLong(), accountInfo, accountInfo.detailInfo)
                    // Runs in its own coroutine, so onAccountDetailLoaded below can fire before
                    // the custom fields arrive.
                    loadMoreAccountDetail()
                    onAccountDetailLoaded.postValue(this@AccountDetailViewModel.currentAccount)
                    showWaitingProgress.postValue (false)
                }
            }
        }
    }

    /**
     * Tries the logged-in user's accounts first, then the repository's basic info for this single
     * id, and finally an empty account carrying only the id.
     */
    private suspend fun createAccountInfo(accountId: Int): Account {
        UserDataManager.getLoggedAccountById(accountId)?.let { it ->
            return it
        }
        val accountListRes = AMARepository.getBasicInfoForAccounts(AccountPagination(listOf(accountId.toLong())))
        val pageResult = accountListRes.successData()
        return pageResult?.firstOrNull() ?: AMAUtilities.createEmptyAccount(accountId)
    }

    protected fun loadMoreAccountDetail() {
        viewModelScope.launch(Dispatchers.IO) {
            loadedAccountDetail?.customFields = getAccountCustomFields(this@AccountDetailViewModel.accountId.toLong())
            withContext(Dispatchers.Main) { loadAccountTabs() }
        }
    }

    /**
     * Keeps the memberList from the cached detail when that cache is fully loaded and belongs to
     * the same account, then replaces the cache with the new detail.
     */
    private fun cacheLoggedAccountDetail(accountDetail: AccountDetail) {
        val loggedAccountDetail = CacheDataManager.getCurrentUserAccountDetail()
        loggedAccountDetail?.let {
            if (it.isFullLoad && it.accountId == accountDetail.accountId) {
                accountDetail.memberList = it.memberList
            }
        }
        CacheDataManager.setCurrentUserAccountDetail(accountDetail)
    }

    fun deleteAccounts(idList: List<String>, watcher: IProgressWatcher) {
        UserDataManager.deleteAccounts(idList, object : BaseDataManager.DataManagerListener<String> {
            override fun onPrepare() {
            }

            // Fires onCurrentAccountDeleted only when the ids include the shown account, for
            // example accountId 42 with ["42", "7"]; ids are compared as strings.
            override fun onResponse(response: String?) {
                if (idList.contains(accountId.toString())) {
                    onCurrentAccountDeleted.call()
                }
            }

            override fun onError(message: String) {
                showError.value = message
            }
        }, watcher)
    }

    /**
     * Fetches roles when isDirty is set, when nothing is cached, or when the cache belongs to
     * another account, and otherwise answers at once from the cache. isDirty is not cleared here,
     * so while it stays true every call fetches again.
     */
    private fun getAccountRoles(function: ((List<Role>) -> Unit)?) {
        if (isDirty || currentAccountRole == null || currentAccountRole?.accountId != accountId.toLong()) {
            AmaPermissionManager.getAccountRoleDetail(viewModelScope, accountId.toLong()) {
                // A non-success result leaves currentAccountRole null, and the callback receives
                // an empty list.
                currentAccountRole = (it as? SuccessResult<*>)?.data as? AccountDetailRole
                val accountRoles = (currentAccountRole?.roles ?: listOf())
                function?.invoke(accountRoles)
            }
        } else {
            function?.invoke(currentAccountRole?.roles ?: listOf())
        }
    }

    /**
     * Keys other than the two handled here are ignored.
     */
    fun loadTabContentData(param: String) {
        when (param) {
            "account_permissions" -> {
                // Reads only the cached role; if roles were never loaded this posts an empty
                // permission list, with the distinct-key count defaulted through safe().
                val data = SuccessResult(Pair(currentAccountRole?.permission ?: listOf(), currentAccountRole?.permissionKeys?.distinct()?.size.safe()))
                onDidGetTabData.value = Pair(param, data)
            }
            "account_settings" -> {
                loadAccountSettingState()
            }
        }
    }

    /**
     * Steps run in order: POS location names, then class access locations, then roles. The result
     * is posted and the progress indicator hidden only inside the roles callback.
     */
    private fun loadAccountSettingState() {
        showWaitingProgress.value = true

        viewModelScope.launch(Dispatchers.Default) {
            // A failed POS load yields null, which safe() turns into the posLocation value.
            accountSettingState.posLocation = getPosLocationsFilter(currentAccount?.detailInfo?.posAccountLocationIds).safe()
            accountSettingState.classAccessLocations = getAccountClassAccessLocations(currentAccount?.detailInfo?.lessonAccountLocationIds)
            getAccountRoles { accountRoles ->
                accountSettingState.accountRoles = accountRoles
                onDidGetTabData.postValue(Pair("account_settings", SuccessResult(accountSettingState)))
                showWaitingProgress.postValue (false)
            }
        }
    }

    /**
     * Wraps the callback API in a suspend call. Resumes with "" when POS is disabled or no
     * location matches, with the selected names joined by ", " on success, and with null on error.
     */
    private suspend fun getPosLocationsFilter(accountPosIds: List<Int>?): String? = suspendCoroutine { continuation ->
        if (!POSManagerUtils.isPOSEnabled()) {
            continuation.resume("")
            // Returning here is required, because otherwise the listener below would also resume
            // the continuation.
            return@suspendCoroutine
        }
        POSDataManager.loadTeamStoreLocations(object : BaseDataManager.DataManagerListener<TeamStoreLocations> {
            override fun onPrepare() {
            }

            override fun onResponse(response: TeamStoreLocations?) {
                val allPosTeamLocations = response?.result
                var posLocationsFilter = ""
                val selected = POSDataManager.getSelectedTeamStoreLocations(allPosTeamLocations, accountPosIds)
                if (selected.isNotEmpty()) {
                    posLocationsFilter = selected.joinToString(", ") { it.getName() }
                }
                continuation.resume(posLocationsFilter)
            }

            override fun onError(message: String) {
                continuation.resume(null)
            }

        }, null)
    }

    /**
     * Resumes with the loaded fields, or with null on error, so a failure leaves customFields
     * null.
     */
    private suspend fun getAccountCustomFields(accountId: Long): List<QuestionAnswerItem>? = suspendCoroutine { continuation ->
        UserDataManager.loadAccountCustomFields(accountId, object : BaseDataManager.DataManagerListener<List<QuestionAnswerItem>> {
            override fun onPrepare() {
            }

            override fun onResponse(response: List<QuestionAnswerItem>?) {
                continuation.resume(response)
            }

            override fun onError(message: String?) {
                continuation.resume(null)
            }

        }, null)
    }

    /**
     * Returns KEY_UNSUPPORTED_FIELD outside an affiliation network and null for an empty id list.
     * A null list is treated as empty, matches nothing and gives "". Otherwise it gives the
     * matching names; for example ids [3, 5] against locations 3 North, 4 South, 5 East give
     * "North, East".
     */
    private fun getAccountClassAccessLocations(ids: List<Long>?): String? {
        if (!CacheDataManager.teamIsAffiliationNetwork()) {
            return KEY_UNSUPPORTED_FIELD
        }

        if (ids?.isEmpty() == true) {
            // doesn't have Class Access Locations.
            return null
        }

        val accountLessonLocationIds = ids ?: listOf()
        // The team's active lesson locations are fetched once and reused for later calls; a null
        // result is stored as an empty list.
        if (null == this.classAccessLocations) {
            this.classAccessLocations = AmaCommonManager.getTeamActiveLessonLocations() ?: listOf()
        }
        return this.classAccessLocations?.filter { accountLessonLocationIds.contains(it.id?.toLong()) }?.joinToString(", ") { it.name }
    }

    /**
     * Returns null when no account is set, and otherwise a one-item list.
     */
    fun getSendMessageAccount(): List<Account>? {
        return currentAccount?.let { listOf<Account>(it) }
    }

    companion object {
        /**
         * Sentinel value that marks a settings field as not applicable to this team.
         */
        const val KEY_UNSUPPORTED_FIELD = "k_unsupported_hidden"
    }

    /**
     * The coroutine runs on the main dispatcher, so LiveData is set directly. A success without
     * data shows the generic failure message, and an error shows the exception's message.
     */
    fun updateAnnualRegFee(date: Date?) {
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_updating)
        viewModelScope.launch {
            val result = AMARepository.updateAnnualRegFeePaidDateForAccount(accountId.toLong(), date)
            if (result is DataResult.Success) {
                val data = result.successData() as AnnualFeeDateResponse?

                data?.let {
                    // Changes the current account's detail in place, so observers of
                    // onAnnualFeeUpdated read the new date and expiry flag from currentAccount.
                    currentAccount?.detailInfo?.latestRegistrationFeeDate = it.annualFeeDate
                    currentAccount?.detailInfo?.setAnnualFeeDateExpired(it.annualFeeDateExpired.safe())
                    onAnnualFeeUpdated.call()
                } ?: run {
                    showError.value = UIHelper.getResourceString(R.string.message_updating_failed)
                }
            } else if (result is DataResult.Error) {
                showError.value = result.throwable.message
            }
            // Reached on every branch, so the waiting message is always cleared.
            showWaitingMessage.value = null

        }
    }

    /**
     * Same flow as updateAnnualRegFee, but updates the given member's detail in place and emits
     * that member.
     */
    fun updateAnnualRegFeeForMember(member: Member, date: Date?) {
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_updating)
        viewModelScope.launch {
            val result = AMARepository.updateAnnualRegFeePaidDateForMember(member.id.toLong(), date)
            if (result is DataResult.Success) {
                val data = result.successData() as AnnualFeeDateResponse?

                data?.let {
                    member.memberDetailInfo?.latestRegFeeDate = it.annualFeeDate
                    member.memberDetailInfo?.setAnnualFeeDateExpired(it.annualFeeDateExpired.safe())
                    onAnnualFeeUpdatedForMember.value = member
                } ?: run {
                    showError.value = UIHelper.getResourceString(R.string.message_updating_failed)
                }
            } else if (result is DataResult.Error) {
                showError.value = result.throwable.message
            }
            showWaitingMessage.value = null

        }
    }
}
