/*
 * Loads one member's detail and publishes the results, and the results of actions on that member,
 * through LiveData and single-shot events. loadMemberDetailInfo first makes sure the "ama-members"
 * data table specification is present. loadMemberDetail then fetches the member on the IO
 * dispatcher, builds memberFullDetail and caches a per-account instructor-messaging flag. Back on
 * the main thread it starts the question-answer load and then publishes the member. Most
 * permission properties read memberId, which only a load sets, and sendableInstructorMap is shared
 * across coroutines under a lock on the map itself.
 */
package com.elrafen.ama.member

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.ama.AMAUtilities
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.managers.AmaCommonManager
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.models.AccountPagination
import com.elrafen.core.models.MemberFullDetail
import com.elrafen.core.models.QuestionAnswerItem
import com.elrafen.core.models.paging.firstOrNull
import com.elrafen.core.utilities.accesslevels.AMAPermissionUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.DataViewAccountInfo
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class MemberDetailViewModel(val AMARepository: AMARepository): BaseViewModel() {
    val onMemberLoaded: MutableLiveData<Member> by lazy {MutableLiveData<Member>()}
    val onAccountDetailLoadedForAction:  SingleLiveEvent<Pair<String, DataViewAccountInfo?>> by lazy {
        SingleLiveEvent<Pair<String, DataViewAccountInfo?>>()
    }
    val onMemberIdChanged: SingleLiveEvent<UInt> by lazy {SingleLiveEvent<UInt>()}
    val onMemberIdsDeleted: SingleLiveEvent<List<String>> by lazy {SingleLiveEvent<List<String>>()}
    val onMemberFullDetailLoaded by lazy { SingleLiveEvent<Boolean>() }
    val onAnnualFeeUpdated by lazy { SingleLiveEvent<Unit>() }

    /**
     * Caches loadSendingToInstructorCapability results by account id, so each account is computed
     * at most once per view model; a missing key means not computed yet.
     */
    val sendableInstructorMap = hashMapOf<Int, Boolean>()

    /**
     * Reset to null at the start of every load, so readers see null until the new fetch finishes.
     */
    var memberFullDetail: MemberFullDetail? = null
        private set

    var memberIds: List<Int> = emptyList()
    /**
     * Starts at -1 before any load; the setter fires onMemberIdChanged on every assignment, even
     * when the value is unchanged.
     */
    var memberId = -1
        set(value) {
            field = value
            onMemberIdChanged.call()
        }

    /**
     * False when no detail is loaded or the account's flag has not been cached yet, because the
     * lookup then returns null rather than true.
     */
    val ableSendToInstructor: Boolean get() = synchronized(sendableInstructorMap) { sendableInstructorMap[memberFullDetail?.member?.accountId] == true }

    val accountId: Long get() = memberFullDetail?.member?.accountId?.toLong() ?: 0L
    /**
     * Unlike memberFullDetail, this is not cleared when a load starts, so it keeps the previous
     * member until the new one is published on the main thread.
     */
    val member: Member? get() = onMemberLoaded.value

    /**
     * Editing is allowed by the permission alone, or when memberId is one of the logged-in
     * account's kids even without it.
     */
    val canEdit: Boolean
        get() = PermissionHelper.isAllow("ama_LOGGED_EDIT_MEMBER") || isLoggedKids(memberId)
    val canRemove: Boolean
        get() = PermissionHelper.isAllow("ama_LOGGED_EDIT_MEMBER")
    val canSendMessageMember: Boolean get() = PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")
    val canViewVideo: Boolean
        get() = TeamFeaturesManager.isVideoEnabled()
                && (PermissionHelper.isAllow("Video_MemberVideo_View") || isLoggedKids(memberId))
    val canViewAnnualFeeView: Boolean
        get() = AMAPermissionUtils.canViewAnnualFeeViewForMember(memberId.toLong())

    val canUpdateAnnualRegFee: Boolean
        get() = AMAPermissionUtils.canEditAnnualRegFeeForMember(memberId.toLong())

    protected fun isLoggedKids(memberId: Int): Boolean {
        return CacheDataManager.isCurrentAccountKids(memberId)
    }

    /**
     * False when no member or no detail info is loaded; otherwise it compares the logged-in
     * account id with the detail's account id.
     */
    fun isViewingCurrentAccount(): Boolean {
        return member?.memberDetailInfo?.let {
            CacheDataManager.getCurrentLoggedInAccountId() == it.accountId
        } ?: false
    }

    fun loadMemberDetailInfo(memberId: Int, allowCachedMemberInfo: Boolean) {
        // The member specification must be present before the detail loads; if it is missing it is
        // fetched first and this method runs again. If that fetch fails, its error is shown.
        if (!DataViewManager.getDataTableViewSpecificationMap().containsKey(
                "ama-members"
            )
        ) {
            showWaitingProgress.value = true
            DataViewManager.getSpecification("ama-members",
                object : BaseDataManager.DataManagerListener<DataTableViewSpecification> {
                    override fun onPrepare() {
                    }

                    override fun onResponse(response: DataTableViewSpecification) {
                        showWaitingProgress.value = false
                        // Runs again once the specification arrives, and this time takes the else
                        // branch if the map now holds the key.
                        loadMemberDetailInfo(memberId, allowCachedMemberInfo)
                    }

                    override fun onError(message: String) {
                        showWaitingProgress.value = false
                        showError.value = message
                    }
                }, null)
        } else {
            loadMemberDetail(memberId)
        }
    }

    protected fun loadMemberDetail(memberId: Int) {
        showWaitingProgress.value = true
        // Assigning here fires onMemberIdChanged before the fetch begins.
        this.memberId = memberId
        this.memberFullDetail = null

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val detailInfoResult = AMARepository.getMemberDetailById(true, memberId)
                // Any non-success result falls back to an empty member for this id, so a failed
                // fetch is not shown as an error; only thrown exceptions are.
                val data = (detailInfoResult as? DataResult.Success)?.data
                val member = (if (data != null) Member.create(data)
                    else AMAUtilities.createEmptyMember(memberId))!!
                memberFullDetail = MemberFullDetail(memberId.toLong(), member, null)
                // The check and the store take the lock separately, so the lock is not held while
                // the capability is loaded.
                if(synchronized(sendableInstructorMap) { sendableInstructorMap[member.accountId] } == null) {
                    val sendable = loadSendingToInstructorCapability(member.accountId)
                    synchronized(sendableInstructorMap) { sendableInstructorMap[member.accountId] = sendable }
                }
                withContext(Dispatchers.Main) {
                    showWaitingProgress.value = false
                    // Started before onMemberLoaded is set, and it reads the memberId and
                    // memberFullDetail already assigned above.
                    loadAdditionalMemberInfo()
                    onMemberLoaded.value = member
                }
            } catch (e: Exception) {
                // Posted because this runs on the IO dispatcher.
                showError.postValue(e.localizedMessage)
            } finally {
                // Also clears progress when an exception skipped the main-thread block.
                showWaitingProgress.postValue(false)
            }
        }
    }
    /**
     * Default false; only an override can make any account able to send to an instructor.
     */
    open fun loadSendingToInstructorCapability(accountId: Int): Boolean = false

    fun deleteMemberIds(idList: List<String>) {
        showWaitingMessage.postValue(
            UIHelper.getResourceString(R.string.message_deleting_member))
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_deleting_member)
        // On success the observer receives the id list that was passed in, not the response
        // string.
        UserDataManager.deleteMembers(idList, object : BaseDataManager.DataManagerListener<String> {
            override fun onPrepare() {}
            override fun onResponse(s: String?) {
                showWaitingMessage.value = null
                onMemberIdsDeleted.value = idList
            }

            override fun onError(error: String) {
                showWaitingMessage.value = null
                showError.value = error
            }
        }, null)
    }

    protected fun loadAdditionalMemberInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            // Any exception becomes null, which makes onMemberFullDetailLoaded emit false.
            val data: List<QuestionAnswerItem>? = try {
                AmaCommonManager.getMemberQuestionsAnswers(memberId.toLong())
            } catch (e: Exception) {
                null
            }
            // Does nothing when memberFullDetail is null.
            memberFullDetail?.customeFields = data
            onMemberFullDetailLoaded.postValue(data != null)
        }
    }

    fun getAccountInfo(accountId: Long, actionKey: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val accountInfo = AMARepository.getBasicInfoForAccounts(
                    AccountPagination(listOf(accountId))
                ).successData()?.firstOrNull()
                withContext(Dispatchers.Main) {
                    // The action key is paired with the result so the observer knows which action
                    // asked for it; the info is null when the lookup returns no account.
                    onAccountDetailLoadedForAction.value = actionKey to accountInfo
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // On failure the same key is sent with null info, so the observer always gets
                    // a reply for its action.
                    onAccountDetailLoadedForAction.value = actionKey to null
                }
            }
        }
    }

    fun updateAnnualRegFee(date: Date) {
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_updating)
        // Runs on the view model scope's main dispatcher, so LiveData values are set directly.
        viewModelScope.launch {
            when (val result =
                AMARepository.updateAnnualRegFeePaidDateForMember(memberId.toLong(), date)) {
                is DataResult.Success -> {
                    result.successData()?.also {
                        // Updates the already published member in place and signals through
                        // onAnnualFeeUpdated instead of publishing onMemberLoaded again.
                        member?.memberDetailInfo?.latestRegFeeDate = it.annualFeeDate
                        member?.memberDetailInfo?.isAnnualFeeDateExpired =
                            it.annualFeeDateExpired.safe()
                        onAnnualFeeUpdated.call()
                    } ?: kotlin.run {
                        // Reached when the call succeeded but carried no data.
                        showError.value = UIHelper.getResourceString(R.string.message_updating_failed)
                    }
                }
                is DataResult.Error -> {
                    showError.value = result.throwable.message
                }
            }
            // Clears the waiting message after either result branch.
            showWaitingMessage.value = null
        }
    }
}
