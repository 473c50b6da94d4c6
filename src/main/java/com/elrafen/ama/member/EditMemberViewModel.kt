/*
 * Keeps the member being created or edited. setEditMember stores a deep copy, loads that member's
 * account info on an IO coroutine into loadedMemberDetail, and then gives the copy to every cached
 * tab operator. Changing tabs reuses or creates one operator per tab, and only the custom-fields
 * tab has one; its results come back through onGetMemberData. submitMemberInfo adds the member
 * when its id is not positive and edits it otherwise, and it reports the outcome through the
 * single live events.
 */
package com.elrafen.ama.member

import androidx.lifecycle.viewModelScope

import com.rits.cloning.Cloner
import com.elrafen.ama.EditViewModelOperator
import com.elrafen.core.R
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.mapper.mapperstate.AccountsMembersInfoUIStateMapper
import com.elrafen.core.models.AccountPagination
import com.elrafen.core.models.MemberFullDetail
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.ServiceResult
import com.elrafen.kotlinext.safe
import com.elrafen.kotlinext.stringResource
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.MemberDetail
import com.elrafen.ondeck.ui.helpers.UIHelper

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class EditMemberViewModel @Inject constructor(val amaUIStateMapper:
                                                   AccountsMembersInfoUIStateMapper, val AMARepository: AMARepository) : BaseViewModel() {

    /**
     * A deep copy of the member passed to setEditMember, so edits do not change the caller's
     * instance. It is null until a member is set.
     */
    private var selectedMember: Member? = null
    val onGetMemberDetail by lazy { SingleLiveEvent<Boolean>() }

    val onEditMemberFailed by lazy { SingleLiveEvent<String>() }
    val onEditMemberSuccess by lazy { SingleLiveEvent<String>() }

    private var loadedMemberDetail: MemberFullDetail?=null

    fun getSelectedMember(): Member? {
        return selectedMember
    }

    fun getLoadedMemberDetail(): MemberFullDetail? {
        return loadedMemberDetail
    }

    var didSendConsentSMS: kotlin.Boolean = false


    val onDidGetTabData by lazy { SingleLiveEvent<Pair<String, ServiceResult>>() }
    val onCurrentTabChanged by lazy { SingleLiveEvent<Unit>() }

    private val tabOperators = mutableListOf<EditViewModelOperator<Member>>()
    /**
     * Property initializers run in order, so tabOperators already exists here and the
     * custom-fields operator is cached before any tab change.
     */
    private var selectedOperator: EditViewModelOperator<Member>? =
        newOperator(Constants.ACCOUNT_TABS.MEMBER_CUSTOM_FIELDS)

    /**
     * The screen starts on the profile tab while selectedOperator is the custom-fields operator.
     * Setting currentTab replaces selectedOperator.
     */
    private var _currentTab: Constants.ACCOUNT_TABS = Constants.ACCOUNT_TABS.MEMBER_PROFILE
    var currentTab: Constants.ACCOUNT_TABS
        get() = _currentTab
        set(value) {
            _currentTab = value
            onChangedTab(value)
        }

    fun readTabViewData(member: Member, tab: Constants.ACCOUNT_TABS?, skipValidate: Boolean) {
        // Does nothing when no operator is cached for the tab. Validation runs unless skipValidate
        // is true.
        tabOperators.find { it.tabTag == tab }?.readValidateInfo(member, !skipValidate)
    }

    fun setEditMember(member: Member?) {
        // A null member clears the selection and skips loading.
        selectedMember = if (member != null) cloneMember(member) else null
        if (member == null)
            return
        loadMemberDetail()
    }

    private fun loadMemberDetail() {
        val m = this.selectedMember ?: return
        showWaitingMessage.postValue(R.string.message_loading_account.stringResource())
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The request asks for only this member's account, and only the first result is
                // used. When no result comes back, the mapper receives null.
                val temp = AccountPagination(listOf(m.accountId.safe().toLong()))
                val res = AMARepository.getBasicInfoForAccounts(temp).successData()
                val model = res?.result?.firstOrNull()
                val uiState = amaUIStateMapper.mapAccountInfoToUIState(model)
                loadedMemberDetail = MemberFullDetail(
                    m.id.safe().toLong(),
                    associatedAccountState = uiState,
                    member = m
                )
                // Operators get the copy only after the account info has loaded. postValue is used
                // because this runs on an IO thread.
                tabOperators.forEach { it.data = this@EditMemberViewModel.selectedMember }
                onCurrentTabChanged.postValue(Unit)
            } catch (ex: Exception) {
                // An exception from the request or the mapper goes to validateExceptionUI. The
                // waiting message is cleared after the try on both paths.
                validateExceptionUI(ex)
            }
            showWaitingMessage.postValue(null)
        }
    }

    private fun cloneMember(originMember: Member): Member {
        return Cloner.shared().deepClone(originMember)
    }

    fun initActiveMemberByAccountId(accountId: Int): Member {
        val newMember = Member()
        newMember.setAccountIdByMember(accountId)
        newMember.memberDetailInfo = MemberDetail()
        newMember.memberDetailInfo.accountId = accountId
        // An id of -1 makes submitMemberInfo take the add path.
        newMember.id = -1
        return newMember
    }

    fun submitMemberInfo() {
        // An id at or below zero, such as the -1 set by initActiveMemberByAccountId, means a new
        // member.
        if (selectedMember?.id.safe() <= 0) {
            addMember()
        } else {
            editMember()
        }
    }

    private fun editMember() {
        showWaitingMessage.postValue(UIHelper.getResourceString(R.string.message_saving_data))
        UserDataManager.editMember(selectedMember, object : BaseDataManager.DataManagerListener<Member> {
            override fun onPrepare() {}
            override fun onError(message: String) {
                // On failure, the member detail is reloaded by id, the success event receives
                // null, and the failure text puts the resource message and the server message on
                // separate lines.
                UserDataManager.loadMemberDetail(selectedMember?.id.safe(), null)
                onEditMemberSuccess.postValue(null)
                val msg = """${UIHelper.getResourceString(R.string.message_edit_member_fail)}
                        ${message}
                        """.trimIndent()
                onEditMemberFailed.postValue(msg)
                showWaitingMessage.postValue(null)
            }

            override fun onResponse(response: Member) {
                // Updates the logged account with the local edited copy, not with the response.
                UserDataManager.updateMemberInLoggedAccount(selectedMember)
                onEditMemberSuccess.postValue(UIHelper.getResourceString(R.string.message_edit_member_successfully))
                showWaitingMessage.postValue(null)
            }
        }, null)
    }

    private fun addMember() {
        showWaitingMessage.postValue(UIHelper.getResourceString(R.string.message_saving_data))
        UserDataManager.addNewMember(selectedMember, object : BaseDataManager.DataManagerListener<Member> {
            override fun onPrepare() {}
            override fun onError(message: String?) {
                onEditMemberSuccess.postValue(null)
                val msg = """${UIHelper.getResourceString(R.string.message_create_member_fail)}
                        ${message}
                        """.trimIndent()
                onEditMemberFailed.postValue(msg)
                showWaitingMessage.postValue(null)
            }

            override fun onResponse(response: Member?) {
                // Unlike the edit path, a successful add does not update the logged account.
                onEditMemberSuccess.postValue(UIHelper.getResourceString(R.string.message_create_member_successfully))
                showWaitingMessage.postValue(null)
            }
        }, null)
    }

    fun loadAMAMemberService() {
        // Requests the "ama-members" specification only when the map has no entry for it yet, so
        // repeated calls do not fetch it again.
        if (DataViewManager.getDataTableViewSpecificationMap()
                .get("ama-members") != null
        ) return
        DataViewManager.getSpecification("ama-members", null, null)
    }

    fun loadMemberDetails() {
        val operator =
            tabOperators.find { it.tabTag == Constants.ACCOUNT_TABS.MEMBER_CUSTOM_FIELDS }
        // Sends "param_member_fields", the same key that onGetMemberData checks for. Does nothing
        // if the custom-fields operator is missing.
        operator?.onProcessData(
            this,
            mapOf("tab_param" to "param_member_fields")
        )
    }

    private fun onChangedTab(tab: Constants.ACCOUNT_TABS) {
        // For tabs without an operator, selectedOperator becomes null and loadTabData then does
        // nothing.
        this.selectedOperator = newOperator(tab)
        this.selectedOperator?.data = selectedMember
        onCurrentTabChanged.call()
    }

    private fun newOperator(tab: Constants.ACCOUNT_TABS): EditViewModelOperator<Member>? {
        var operator = tabOperators.find { it.tabTag == tab }
        if (operator == null) {
            operator =
                when (tab) {
                    // Only the custom-fields tab gets an operator, and each new one is added to
                    // tabOperators so later lookups reuse it.
                    Constants.ACCOUNT_TABS.MEMBER_CUSTOM_FIELDS -> MemberCustomDataFieldEditOperator(
                        tab
                    )
                    else -> null
                }
            operator?.let { tabOperators.add(it) }
        }
        return operator
    }

    open fun onGetMemberData(key: String, data: Any?) {
        if (key == "param_member_fields") {
            // Stores the data only if it is a List and stores null otherwise. Nothing is kept
            // while loadedMemberDetail has not loaded.
            loadedMemberDetail?.customeFields =
                (data as? List<Nothing>)
        }
        // Fires for every key, not only the custom-fields key.
        onGetMemberDetail.postValue(true)
    }

    fun loadTabData(param: Any?) {
        // Does nothing when the current tab has no operator.
        selectedOperator?.onProcessData(this, param)
    }
}
