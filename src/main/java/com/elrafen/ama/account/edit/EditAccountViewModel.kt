/*
 * Holds a deep-cloned copy of the account being edited and lazily builds one cached operator per
 * tab, which edits that shared copy. For a saved account that is not fully loaded, the full detail
 * is fetched from the repository first; otherwise the current copy is wrapped at once. Either way,
 * the custom-fields operator is then asked for extra data, and the answer arrives through
 * onGetAccountData. Submitting runs through a queue of confirmable errors, and saving goes through
 * UserDataManager, whose callbacks are reported through the SingleLiveEvent fields.
 */
package com.elrafen.ama.account.edit

import android.view.View
import androidx.lifecycle.viewModelScope
import com.rits.cloning.Cloner
import com.elrafen.ama.ConfirmableDataException
import com.elrafen.ama.EditAccountException
import com.elrafen.ama.EditViewModelOperator
import com.elrafen.ama.permisisonmanagement.teamrole.AmaPermissionManager
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.models.AccountFullDetail
import com.elrafen.core.models.Role
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.services.FailureResult
import com.elrafen.dataviews.services.ServiceResult
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.AccountDetail
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * The injected repository is used only by loadPersonDetailInfo to fetch an account's full detail.
 */
open class EditAccountViewModel @Inject constructor(
    val AMARepository: AMARepository
) : BaseViewModel() {
    /**
     * True only for a saved account (id above 0) whose detail is not marked fully loaded; a new
     * account with id -1 never triggers a fetch.
     */
    val shouldLoadFullAccountDetail: Boolean
        get() = selectedPerson?.id.safe() > 0 && selectedPerson?.detailInfo?.isFullLoad != true

    /**
     * Wraps the current account together with the extra data that has been loaded for it;
     * canAddCustomFields compares its id with the selected person's id.
     */
    open var loadedAccountDetail: AccountFullDetail? = null
    private var selectedOperator: EditViewModelOperator<Account>? = null

    /**
     * Every assignment pushes the new account to all cached operators, so each tab edits the same
     * instance.
     */
    var selectedPerson: Account? = null
        set(value) {
            field = value
            tabOperators.forEach { it.data = field }
        }

    val onChangeContentVisibility by lazy { SingleLiveEvent<Int>() }
    val onLoadPersonDetail by lazy { SingleLiveEvent<Account?>() }
    val onLoadAccountAddition by lazy { SingleLiveEvent<Boolean>() }
    val onSuccessfullSubmit by lazy { SingleLiveEvent<Account?>() }
    val onSubmitAccount by lazy { SingleLiveEvent<Boolean?>() }
    val onCreateAccount by lazy { SingleLiveEvent<ServiceResult>() }
    val onShowConfirmation by lazy { SingleLiveEvent<CharSequence?>() }
    val onCurrentTabChanged by lazy { SingleLiveEvent<Unit>() }
    val onDidGetTabData by lazy { SingleLiveEvent<Pair<String, ServiceResult>>() }

    /**
     * Assigning a tab looks up or creates its operator; the initial value does not go through this
     * setter.
     */
    var currentTab: Constants.ACCOUNT_TABS = Constants.ACCOUNT_TABS.ACCOUNT_INFO
        set(value) {
            field = value
            onChangedTab(value)
        }

    /**
     * Holds at most one operator per tab tag, because newOperator reuses an existing match before
     * it creates one.
     */
    private val tabOperators: MutableList<EditViewModelOperator<Account>> = mutableListOf()
    /**
     * Errors queued here are shown one by one by popPendingConfirmation before a submit.
     */
    private val confirmedErrors: MutableList<EditAccountException> = mutableListOf()

    init {
        // Creates the custom-fields operator up front, so loadMoreAccountDetail can find it later.
        onChangedTab(Constants.ACCOUNT_TABS.ACCOUNT_CUSTOM_FIELDS)
    }

    private fun onChangedTab(tab: Constants.ACCOUNT_TABS) {
            // The settings operator is built only while isUseAccountRoleSetting holds;
            // createOperatorTab returns null for the info, guardians, medical and notes tabs,
            // which leaves selectedOperator null.
            selectedOperator = when (tab) {
                Constants.ACCOUNT_TABS.ACCOUNT_SETTINGS -> newOperator(tab) {
                    createOperatorTab(tab)?.takeIf { isUseAccountRoleSetting() }
                }
                else -> newOperator(tab)
            }
        selectedOperator?.data = selectedPerson
        onCurrentTabChanged.call()
    }

    private fun createOperatorTab(tab: Constants.ACCOUNT_TABS): EditViewModelOperator<Account>? {
        return when (tab) {
            Constants.ACCOUNT_TABS.ACCOUNT_SETTINGS ->
                AccountRoleSettingsEditOperator(tab)
            Constants.ACCOUNT_TABS.ACCOUNT_CUSTOM_FIELDS ->
                AccountCustomDataFieldsOperator(tab)

            else -> null
        }
    }

    private fun newOperator(
        tab: Constants.ACCOUNT_TABS,
        creation: (() -> EditViewModelOperator<Account>?)? = null
    ): EditViewModelOperator<Account>? {
        // A cached operator wins; otherwise the lambda or createOperatorTab builds one. A null
        // result is not cached, so creation is tried again on the next switch to that tab.
        return tabOperators.firstOrNull { it.tabTag == tab }
            ?: (creation?.let { it() } ?: createOperatorTab(tab))
                ?.also { tabOperators.add(it) }
    }

    fun setSelectedAccount(accountId: Int, account: Account?) {
        // An id of 0 leaves the selection unchanged; a positive id with a null account clears it.
        if (accountId.safe() != 0) {
            // -1 stands for a new account that has not been saved yet
            val newAccount = if (accountId == -1) {
                Account().apply {
                    id = accountId
                    detailInfo = AccountDetail()
                }
            } else null
            // The deep clone keeps edits away from the caller's object until they are saved.
            selectedPerson = (newAccount ?: account)?.let { cloneAccount(it) }
        }
    }

    fun loadPersonDetailIfNeed() {
        // The fetch path is asynchronous; the else path builds the wrapper from the current copy
        // and asks for extra data at once.
        if (shouldLoadFullAccountDetail) {
            loadPersonDetailInfo()
        } else {
            // Returning here on null keeps the !! uses below from throwing.
            if (selectedPerson == null) return
            loadedAccountDetail = AccountFullDetail(
                selectedPerson?.id.safe().toLong(),
                selectedPerson!!,
                selectedPerson!!.detailInfo
            )
            loadMoreAccountDetail()
        }
    }

    private fun loadPersonDetailInfo() {
        selectedPerson?.let {
            val accId = it.id
            // Content stays hidden until a successful response makes it visible again.
            onChangeContentVisibility.value = View.INVISIBLE
            viewModelScope.launch(Dispatchers.IO) {
                val result: DataResult<Account> = AMARepository.getAccountFullDetail(accId.toLong())

                when (result) {
                    is DataResult.Error -> withContext(Dispatchers.Main) {
                        validateException(result.throwable)
                    }
                    is DataResult.Success -> withContext(Dispatchers.Main) {
                        // The fetched account replaces the clone, and the setter hands it to every
                        // operator.
                        selectedPerson = result.data
                        onLoadPersonDetail.value = result.data
                        onChangeContentVisibility.value = View.VISIBLE
                        loadedAccountDetail = AccountFullDetail(
                            accId.toLong(),
                            result.data,
                            result.data.detailInfo
                        )
                        loadMoreAccountDetail()
                    }
                }
            }
        }
    }

    /**
     * Only the custom-fields operator is asked; the map value matches the key onGetAccountData
     * checks.
     */
    protected fun loadMoreAccountDetail() {
        if (selectedPerson == null) return
        tabOperators.firstOrNull { it.tabTag == Constants.ACCOUNT_TABS.ACCOUNT_CUSTOM_FIELDS }
            ?.also { it.onProcessData(this, mapOf("tab_param" to "param_account_fields")) }
    }

    /**
     * Relies on the Cloner library's deep copy, so nested objects such as detailInfo are copied
     * too.
     */
    private fun cloneAccount(account: Account): Account {
        return Cloner.shared().deepClone(account)
    }

    fun submitEditedAccount(account: Account, watcherString: String?) {
        val accountDetail = account.detailInfo
        showWaitingMessage.value = watcherString
        // The detail is saved under its own id, and the response replaces detailInfo before the
        // success event fires.
        UserDataManager.saveAccount(accountDetail.id, accountDetail, object :
            BaseDataManager.DataManagerListener<AccountDetail> {
            override fun onPrepare() {

            }

            override fun onResponse(response: AccountDetail?) {
                account.detailInfo = response
                onSuccessfullSubmit.value = account
                showWaitingMessage.value = null
            }

            override fun onError(message: String) {
                showError.value = message
                // Both outcomes clear the waiting message, so the indicator never stays up after a
                // reply.
                showWaitingMessage.value = null
            }

        }, null)
    }

    /**
     * Negative ids mark unsaved accounts, such as the -1 set by setSelectedAccount.
     */
    fun isAddNewMode(): Boolean = (selectedPerson?.id.safe() < 0)

    /**
     * Example: person id 7, loaded detail id 7 with three custom fields gives true; no fields, or
     * a detail for another id, gives false and hides the custom-fields tab.
     */
    val canAddCustomFields: Boolean
        get() = if (loadedAccountDetail?.customFields.isNullOrEmpty().not()
            && selectedPerson?.id?.toLong() == loadedAccountDetail?.id
        ) {
            true
        } else false

    fun createNewAccount(account: Account?) {
        if (account == null) return
        val accountDetail: AccountDetail = account.detailInfo
        // The new account is forced to the active status, and both ids are set to -1, the same id
        // passed to saveAccount for creation.
        accountDetail.accountStatusId =
            CacheDataManager.getSelectOptions().activeAccountStatus.id
        accountDetail.id = -1
        accountDetail.accountId = -1
        val message =
            UIHelper.getResourceString(com.elrafen.core.R.string.message_saving_data)
        showWaitingMessage.value = message
        UserDataManager.saveAccount(-1, accountDetail, object :
            BaseDataManager.DataManagerListener<AccountDetail> {
            override fun onPrepare() {}
            override fun onError(message: String) {
                onCreateAccount.value = FailureResult(BaseException(message))
                showWaitingMessage.postValue(null)
            }

            override fun onResponse(response: AccountDetail?) {
                // A null response emits no result, yet the waiting message is still cleared.
                response?.also {
                    account.id = it.id
                    account.detailInfo = it
                    account.localAvatarFile = it.pictureFile
                    onCreateAccount.setValue(SuccessResult(account))
                }
                showWaitingMessage.postValue(null)
            }
        }, null)
    }

    fun hasTabDataChanged(tab: Constants.ACCOUNT_TABS?): Boolean =
        tabOperators.firstOrNull { it.tabTag == tab }?.hasDataChanged().safe()

    fun readTabViewData(
        account: Account,
        tab: Constants.ACCOUNT_TABS,
        skipValidate: Boolean
    ) {
        // skipValidate is inverted because the operator takes a flag meaning validate; tabs
        // without an operator are ignored.
        tabOperators.firstOrNull { it.tabTag == tab }?.readValidateInfo(
            account,
            skipValidate.not()
        )
    }

    fun loadTabData(param: Any?) {
        // Does nothing on tabs for which createOperatorTab returns null.
        selectedOperator?.onProcessData(this, param)
    }

    fun appendEditingError(error: EditAccountException) {
        confirmedErrors.add(error)
    }

    fun clearEditingError() = confirmedErrors.clear()

    fun performSubmitAccount() {
        // While the head of the queue is confirmable, each call shows one confirmation instead of
        // submitting.
        if (popPendingConfirmation().not())
            onSubmitAccount.postValue(true)
    }

    /**
     * Example: with [A, B], both confirmable, the first call removes and shows A and returns true,
     * the second does the same for B, and the third returns false. A non-confirmable head is
     * neither removed nor shown.
     */
    fun popPendingConfirmation(): Boolean {
        val exception = confirmedErrors.firstOrNull() as? ConfirmableDataException
        exception?.let {
            confirmedErrors.remove(exception)
            buildConfirmedMessage(exception)
        }
        return exception != null
    }

    private fun buildConfirmedMessage(exception: ConfirmableDataException) {
        // Any other error code shows nothing, although the error has already been removed and the
        // caller is told a confirmation was pending.
        when (exception.errorCode) {
            "instructor_account_no_instructor_roles" -> {
                // Roles arrive asynchronously; only instructor roles are listed as bullet lines in
                // place of %s.
                AmaPermissionManager.getAndCacheTeamRoles(viewModelScope) {
                    @Suppress("UNCHECKED_CAST")
                    val instructorRoles = ((it as? SuccessResult<*>)?.data as List<Role>?).orEmpty()
                        .filter { it.isInstructors }
                        .joinToString("\n") { "• ${it.name}" }
                    val message = UIHelper.getResourceString(com.elrafen.core.R.string.message_setting_account_instructor_no_relative_permissions)
                        .replace("%s", instructorRoles)
                    onShowConfirmation.value = message
                }
            }

            "instructor_account_no_instructor_checked" -> {
                val instructorRole =
                    UIHelper.getResourceString(com.elrafen.core.R.string.message_setting_account_no_instructor_relative_permissions)
                        .replace("%s", exception.message.safe())
                onShowConfirmation.value = instructorRole
            }
        }
    }

    open fun onGetAccountData(key: String, data: Any?) {
        // Custom fields are kept only for the "param_account_fields" key with a List; any other
        // reply clears them to null.
        loadedAccountDetail?.apply {
            @Suppress("UNCHECKED_CAST")
            customFields =
                if (key == "param_account_fields" && data is List<*>) data as List<Nothing>
                else null
        }
        // postValue lets this be called from any thread, and it fires even when no detail is
        // loaded.
        onLoadAccountAddition.postValue(true)
    }

    /**
     * With no selected person, this compares against null, so any non-null email counts as
     * changed.
     */
    fun checkChangedEmail(email: String?): Boolean = email != selectedPerson?.detailInfo?.email

    /**
     * Always true, so onChangedTab always builds the settings operator.
     */
    fun isUseAccountRoleSetting() = true

    val navigationTabs: List<Constants.ACCOUNT_TABS> get() {
        // The tab order is fixed; listOfNotNull drops tabs whose permission or condition fails.
        // The list is rebuilt on every read, so it follows canAddCustomFields.
        val tabs: List<Constants.ACCOUNT_TABS> = listOfNotNull(
            Constants.ACCOUNT_TABS.ACCOUNT_INFO,
            Constants.ACCOUNT_TABS.ACCOUNT_SETTINGS.takeIf { PermissionHelper.isAllow("ama_LOGGED_ALLOW_CHANGE_SETTING_ACCOUNT") },
            Constants.ACCOUNT_TABS.ACCOUNT_CUSTOM_FIELDS.takeIf { canAddCustomFields },
            Constants.ACCOUNT_TABS.ACCOUNT_GUARDIANS,
            Constants.ACCOUNT_TABS.ACCOUNT_MEDICAL,
            Constants.ACCOUNT_TABS.ACCOUNT_NOTES.takeIf { PermissionHelper.isAllow("ama_LOGGED_EDIT_ACCOUNT") }
        )
        return tabs
    }
}
