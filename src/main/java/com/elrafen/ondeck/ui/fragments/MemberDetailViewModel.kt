/*
 * Holds the state of a member detail screen. It loads a member by id, then that member's
 * question-answer fields, and publishes the results through LiveData and single-shot events.
 * loadMemberDetailInfo first makes sure the "ama-members" data view specification is present,
 * fetching it and retrying itself when it arrives. loadMemberDetail then works on the IO
 * dispatcher, builds memberFullDetail, caches the instructor-send capability per account, and
 * switches to Main to publish the member. Permission getters combine PermissionHelper checks with
 * whether the member is a kids account of the current login.
 */
package com.elrafen.ondeck.ui.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.ama.service.AMARepository
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.managers.AmaCommonManager
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.models.MemberFullDetail
import com.elrafen.core.models.QuestionAnswerItem
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.UIHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class MemberDetailViewModel : BaseViewModel() {
    var memberFullDetail: MemberFullDetail? = null
        private set
    val onMemberLoaded by lazy { MutableLiveData<Member>() }
    val onMemberIdChanged by lazy { SingleLiveEvent<UInt>() }
    val onMemberIdsDeleted by lazy { SingleLiveEvent<List<String>>() }
    val onMemberFullDetailLoaded by lazy { SingleLiveEvent<Boolean>() }
    /**
     * Keyed by account id. Writes come from IO coroutines and reads from the main thread, so every
     * access locks on the map itself. A missing key means the capability has not been computed
     * yet.
     */
    val sendableInstructorMap = HashMap<Int, Boolean>()

    var memberIds: List<Int> = listOf()
    /**
     * The setter fires onMemberIdChanged on every assignment, even when the value is unchanged, so
     * each loadMemberDetail call emits one event.
     */
    var memberId: Int = -1
        set(value) {
            field = value
            onMemberIdChanged.call()
        }

    fun getAbleSendToInstructor(): Boolean {
        // With no loaded detail the key is null, the lookup finds nothing, and the `== true`
        // comparison turns both null and false into false.
        return synchronized(sendableInstructorMap) { sendableInstructorMap[memberFullDetail?.member?.accountId] } == true
    }

    fun getAccountId(): Long {
        // Returns 0 until a member has been loaded, and again while a new load is in progress,
        // because loadMemberDetail clears memberFullDetail.
        return (memberFullDetail?.member?.accountId ?: 0).toLong()
    }

    fun getMember() = onMemberLoaded.value

    fun getCanEdit(): Boolean {
        // Editing is also allowed for the logged-in kids account, while removal in getCanRemove
        // needs the permission alone.
        return PermissionHelper.isAllow("ama_LOGGED_EDIT_MEMBER") || isLoggedKids(memberId)
    }

    fun getCanRemove(): Boolean {
        return PermissionHelper.isAllow("ama_LOGGED_EDIT_MEMBER")
    }
    fun getCanSendMessageMember(): Boolean {
        return PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")
    }

    fun getCanViewVideo(): Boolean {
        return  TeamFeaturesManager.isVideoEnabled() &&
                (PermissionHelper.isAllow("Video_MemberVideo_View") ||
                        isLoggedKids(memberId))
    }

    protected fun isLoggedKids(memberId: Int): Boolean {
        return CacheDataManager.isCurrentAccountKids(memberId)
    }

    fun isViewingCurrentAccount(): Boolean {
        return CacheDataManager.getCurrentLoggedInAccountId() == getMember()?.memberDetailInfo?.accountId
    }

    fun loadMemberDetailInfo(memberId: Int, allowCachedMemberInfo: Boolean) {
        // Once the specification arrives, onResponse calls this method again, and only then does
        // loading continue with loadMemberDetail.
        if (!DataViewManager.getDataTableViewSpecificationMap().containsKey("ama-members")) {
            showWaitingProgress.value = true
            DataViewManager.getSpecification("ama-members", object : BaseDataManager.DataManagerListener<DataTableViewSpecification> {
                override fun onPrepare() {
                }

                override fun onResponse(response: DataTableViewSpecification) {
                    showWaitingProgress.value = false
                    loadMemberDetailInfo(memberId, allowCachedMemberInfo)
                }

                override fun onError(message: String) {
                    showWaitingProgress.value = false
                    showError.value = message
                }

            }, null)
            return
        }
        loadMemberDetail(memberId)
    }

    protected fun loadMemberDetail(memberId: Int) {
        showWaitingProgress.value = true
        this@MemberDetailViewModel.memberId = memberId
        // Cleared before the load so that getters relying on it stop reporting the previous
        // member.
        memberFullDetail = null
        viewModelScope.launch(Dispatchers.IO) {
            try {
                //load member detail from ama
                val memberResultApi = amaRepository.getMemberById(memberId)
                val memberInfo: Member = if (memberResultApi != null) {
                    Member.create(memberResultApi)
                } else {
                    // A null repository result yields an empty member for the same id instead of
                    // an error.
                    UserDataManager.getEmptyMember(memberId)
                }

                memberFullDetail = MemberFullDetail(memberId.toLong(), memberInfo, null)
                // The capability is computed once per account id; later loads reuse the cached
                // value, including a cached false.
                if (synchronized(sendableInstructorMap) { sendableInstructorMap[memberInfo.accountId] } == null){
                    val capable = loadSendingToInstructorCapability(memberInfo.accountId)
                    synchronized(sendableInstructorMap) { sendableInstructorMap[memberInfo.accountId] = capable }
                }

                withContext(Dispatchers.Main) {
                    showWaitingProgress.value = false
                    // This must follow the assignments above, because loadAdditionalMemberInfo
                    // reads memberId and memberFullDetail.
                    loadAdditionalMemberInfo()
                    onMemberLoaded.value = memberInfo
                }
            } catch (ex: Exception) {
                // postValue is used because this block runs on the IO dispatcher.
                showError.postValue(ex.localizedMessage)
            } finally {
                // Runs after success as well, so progress is hidden on both paths.
                showWaitingProgress.postValue(false)
            }
        }
    }

    fun deleteMemberIds(idList: List<String>) {
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_deleting_member)
        UserDataManager.deleteMembers(idList,
            object : BaseDataManager.DataManagerListener<String> {
                override fun onPrepare() {
                }

                override fun onResponse(response: String) {
                    showWaitingMessage.value = null
                    // Emits the same id list that was passed in, so observers know which members
                    // were removed.
                    onMemberIdsDeleted.value = idList
                }

                override fun onError(message: String) {
                    showWaitingMessage.value = null
                    showError.value = message
                }

            }, null)
    }

    protected fun loadAdditionalMemberInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            var additionalInfo: List<QuestionAnswerItem>? = null
            try {
                additionalInfo = AmaCommonManager.getMemberQuestionsAnswers(memberId.toLong())
            } catch (ex: Exception) {
                // a failed load leaves the answers unset
            }
            // On failure additionalInfo stays null and the event below emits false. The safe call
            // skips the assignment when a newer load has already cleared memberFullDetail.
            memberFullDetail?.customeFields = additionalInfo
            onMemberFullDetailLoaded.postValue(additionalInfo != null)
        }
    }

    /**
     * Subclasses override this hook. It is called on the IO dispatcher, so it may block.
     */
    open fun loadSendingToInstructorCapability(accountId: Int): Boolean {
        return false
    }

    val  amaRepository : AMARepository = AMARepository()
}
