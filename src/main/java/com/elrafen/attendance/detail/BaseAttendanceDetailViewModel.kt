/*
 * Base view model for an attendance detail screen that holds the attendance being shown, the
 * selected attendees and a cache of basic member info, and reports results to the UI through
 * LiveData events. Before attendance is saved, the outstanding-balance check runs and ends by
 * posting the attendance on onBalanceValidationChecked. Member basic info is loaded in bulk by
 * loadBasicInfoMembers or added per attendee, and convertAttendeesToMember reads it to build
 * members for attendees outside the logged account. Subclasses override the open hooks to supply
 * attendee members and the display model.
 */
package com.elrafen.attendance.detail

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.elrafen.ama.AMAUtilities
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.attendance.model.Attendee
import com.elrafen.core.CoreAppService
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.repository.repointerface.AttendanceRepository
import com.elrafen.core.datalayer.usecase.SearchMemberByIdsUseCase
import com.elrafen.core.models.QuestionAnswerMembersInfo
import com.elrafen.core.services.ICustomQuestionService
import com.elrafen.core.utilities.QUESTION_AUDIENCE
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.DataManagerFactory
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.managers.ConnectionManager
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel
import com.vn.daltenor.commons.asynctask.JavaAsyncTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseAttendanceDetailViewModel(
    protected val attendanceRepository: AttendanceRepository,
    protected val memberByIdsUseCase: SearchMemberByIdsUseCase
) : BaseViewModel() {

    /**
     * Attendees picked in the UI; the list object itself is fixed, only its contents change.
     */
    val selectedAttendees: ArrayList<IAttendeeUIViewModel> = ArrayList()

    var attendanceTargetId:Long = 0
    var attendance: IAttendanceUIViewModel? = null
    var isInEditMode = false
    var isSingleViewMode: Boolean = false

    val onAttendanceChanged:MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    val onBalanceValidationChecked:SingleLiveEvent<IAttendanceUIViewModel> by lazy {
        SingleLiveEvent()
    }

    /**
     * A change flag that was never posted reads as false.
     */
    fun isAttendanceChanged():Boolean {
        return onAttendanceChanged.value ?: false
    }

    /**
     * Fetches balances only when the team options enable attendance financial notifications and at
     * least one attendee exists; otherwise it posts the attendance straight to
     * onBalanceValidationChecked so the caller's flow continues the same way. Every item in
     * attendanceList is cast to IAttendeeUIViewModel to read its account id.
     */
    fun validateOutStandingBalances(attendanceUIViewModel: IAttendanceUIViewModel) {
        if(CacheDataManager.getTeamOptions() != null && CacheDataManager.getTeamOptions()?.hasAttendanceFinancialNotification() == true) {
            val recipientAccountIds:MutableList<Int> = mutableListOf<Int>()
            for(attendanceDetailViewModel in attendanceUIViewModel.attendanceList.orEmpty()) {
                recipientAccountIds.add((attendanceDetailViewModel as IAttendeeUIViewModel).accountId)
            }
            if(recipientAccountIds.isNotEmpty()) {
                getAttendanceAccountOutstandingBalances(recipientAccountIds, attendanceUIViewModel)
            } else {
                onBalanceValidationChecked.postValue(attendanceUIViewModel)
            }
        } else {
            onBalanceValidationChecked.postValue(attendanceUIViewModel)
        }
    }

    /**
     * Runs the repository call on the IO dispatcher, so results go out through postValue. Both the
     * success and the error branch post the attendance to onBalanceValidationChecked, so a failed
     * fetch does not block the caller.
     */
    fun getAttendanceAccountOutstandingBalances(recipientAccountIds:MutableList<Int>, attendanceUIViewModel : IAttendanceUIViewModel) {
        showWaitingProgress.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            when(val result = attendanceRepository.getOutstandingBalances(true, recipientAccountIds)) {
                is DataResult.Success ->{
                    result.data?.let {
                        it.forEach {
                            // Balances are cached in a shared map keyed by the account id as text,
                            // so account 57 is stored under "57" and overwrites any earlier entry
                            // for it.
                            AttendanceDataManager.accountOutstandingBalanceMap[it.accountId.toString()] = it
                        }
                    }
                    showWaitingProgress.postValue(false)
                    onBalanceValidationChecked.postValue(attendanceUIViewModel)
                }

                is DataResult.Error->{
                    onBalanceValidationChecked.postValue(attendanceUIViewModel)
                }
            }
        }
        showWaitingProgress.postValue(false)
    }

    /**
     * Applies the user's default attendance status only to main-set practices whose attendance has
     * not been taken yet, so recorded states are not reset.
     */
    open fun setDefaultAttendancesState(practiceAttendance: PracticeAttendance) {
        if (practiceAttendance.isMainSetPractice && !practiceAttendance.isTakenAttendance) {
            for (attendee in practiceAttendance.attendanceList.orEmpty()) {
                attendee.state =
                    ApplicationDataManager.getUserAttendanceStatusSettingsOnRef(practiceAttendance.isMainSetPractice).id
            }
        }
    }

    open fun getAttendeeMembers(): List<Member> {
        return emptyList()
    }

    /**
     * Members of the logged account are reused as they are. Any other attendee gets an empty
     * member filled from the attendee's own fields, with status and deleted flag taken from
     * memberBasicInfoMap, so that map should be filled first.
     */
    protected open fun convertAttendeesToMember(attendees: List<IAttendeeUIViewModel>): List<Member> =
        attendees.map {
            //in case not logged account attendance need to create empty member with basic info get from attendance
            var member = UserDataManager.getMembersOfLoggedAccount(it.memberId)
            if (member == null) {
                member = AMAUtilities.createEmptyMember(it.memberId)
                member.firstName = it.firstName
                member.lastName = it.lastName
                member.preferredName = it.preferredName
                member.rosterGroupID = it.rosterGroupId
                member.locationID = it.locationId
                member.status = memberBasicInfoMap[it.memberId]?.status ?: 0
                // No basic-info entry means the member is treated as deleted and its status stays
                // 0.
                member.isDeletedRecord = memberBasicInfoMap[it.memberId] == null
            }
            member
        }

    protected open fun isSwimmerAvailable(member: Member?): Boolean {
        // An attendance with an id above 0 is already saved, so its swimmers count as available
        // even if inactive or missing.
        if (attendance != null && attendance!!.id > 0) return true
        return member != null && member.isActive
    }

    var isOfflineMode = false
    /**
     * Resets the flag, and when there is no usable network and offline attendance is enabled,
     * looks up preserved or stored offline attendance in the background before running the
     * callback. In both branches the callback runs only after isOfflineMode has its final value.
     */
    open fun checkOfflineMode(context: Context, runnable: Runnable) {
        isOfflineMode = false
        if (!ConnectionManager.hasUsableNetworkConnection(context) && CoreAppService.getInstance().isEnableOfflineAttendance) {
            JavaAsyncTask.execute {
                isOfflineMode = DataManagerFactory.getOfflineService()
                    .hasPreserveAttendanceInfo(attendance as ICalendarUIModel?) || DataManagerFactory.getOfflineService()
                    .getOfflineAttendance(attendance as ICalendarUIModel?) != null
                runnable.run()
            }
        } else {
            runnable.run()
        }
    }

    /**
     * Uses the value setter, so it must be called on the main thread. An empty recipient list
     * shows a toast instead of emitting onRecipientListLoaded.
     */
    fun sendMessageToAttendees(attendeeList: List<IAttendeeUIViewModel>) {
        showWaitingProgress.value = true
        viewModelScope.launch {
            val recipientUserIds = AttendanceUtils.getAttendeeIdsFromAttendees(attendeeList)
            withContext(Dispatchers.Main) {
                showWaitingProgress.value = false
                if (recipientUserIds.isNotEmpty()) {
                    onRecipientListLoaded.value = recipientUserIds
                } else {
                    showToastMessage.value = "Recipients are empty!"
                }
            }
        }
    }

    val onRecipientListLoaded: SingleLiveEvent<List<Long>> by lazy {
        SingleLiveEvent()
    }

    val onQuestionExist: MutableLiveData<Boolean?> by lazy {
        MutableLiveData()
    }

    /**
     * A null or empty member list posts false at once without calling the service.
     */
    open fun checkQuestionExists(
        questionAudience: QUESTION_AUDIENCE?,
        targetId: Long,
        memberIds: List<Long>?
    ) {
        if (memberIds == null || memberIds.isEmpty()) {
            onQuestionExist.postValue(false)
        } else {
            var questionAnswerMembersInfo: QuestionAnswerMembersInfo? = null
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // The service request and the later lookup share one key scheme: the
                    // upper-cased audience name mapped to the single target id.
                    val keyAudience = (questionAudience?.name ?: "").uppercase()
                    val questionAudienceTargetIDsMap = mapOf(keyAudience to listOf(targetId))
                    questionAnswerMembersInfo = (ServiceFactory.get(ICustomQuestionService::class.java) as ICustomQuestionService).getQuestionAnswerInfoForMembers(memberIds, questionAudienceTargetIDsMap)
                } catch(exception: Exception) {

                }

                // The lookup key joins audience and target with a colon, so an audience named X
                // and target 42 give "X:42".
                val hasQuestion =  questionAnswerMembersInfo?.haveQuestions((questionAudience?.name ?: "").uppercase() + ":" + targetId)
                onQuestionExist.postValue(hasQuestion)
            }
        }
    }

    /**
     * Basic member info keyed by member id, filled by the two methods below and read by
     * convertAttendeesToMember.
     */
    val memberBasicInfoMap: HashMap<Int, DataViewMemberInfo> = HashMap()
    fun updateBasicInfoMemberFromAttendee(attendee: Attendee) {
        val dataViewMemberInfo = AttendanceUtils.convertAttendeeToMemberBasicInfo(attendee)
        memberBasicInfoMap[attendee.memberId] = dataViewMemberInfo
    }

    /**
     * Suspends while the use case runs; each returned entry replaces any earlier entry with the
     * same id, and when there is no result the map is left unchanged.
     */
    suspend fun loadBasicInfoMembers(memberIds: List<Long>) {
        val pagingResultMemberBasic = memberByIdsUseCase.run(memberIds).successData()
        if (pagingResultMemberBasic?.result != null) {
            pagingResultMemberBasic.result?.forEach {
                memberBasicInfoMap[it.id] = it
            }
        }
    }

    /**
     * Base implementation has no display model; subclasses supply one.
     */
    open fun getDisplayAttendanceModel(): IAttendanceUIViewModel? = null
}
