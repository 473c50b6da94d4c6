/*
 * Holds the meet and swimmer being viewed and loads that swimmer's data into LiveData. Meet events
 * come from MeetDataManager callbacks and are published with setValue. Member info comes from a
 * use case run in a coroutine on the IO dispatcher and is published with postValue. Both loads
 * turn showWaitingProgress on first and off when they finish.
 */
package com.elrafen.swimcore.meet.results.swimmers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.usecase.SearchMemberByIdsUseCase
import com.elrafen.core.mapper.mapperstate.AccountsMembersInfoUIStateMapper
import com.elrafen.core.models.MemberUIModel
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.entities.Meet
import com.elrafen.ondeck.entities.MeetEvent
import com.elrafen.ondeck.entities.MeetSwimmerCount

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SwimmerEventsResultsViewModel @Inject constructor(
    val searchMemberByIdsUseCase: SearchMemberByIdsUseCase,
    val accountsMembersInfoUIStateMapper: AccountsMembersInfoUIStateMapper
) : BaseViewModel() {
    var swimmers: List<MeetSwimmerCount> = listOf()
    var swimmerIndex = 0
    var currentMeet: Meet? = null
    var currentSwimmer: MeetSwimmerCount? = null
    /**
     * Each LiveData is created lazily, on the first access by either an observer or a load.
     */
    val onMeetEventsLoaded by lazy { MutableLiveData<List<MeetEvent>?>() }
    val onMemberInfoLoaded by lazy { MutableLiveData<MemberUIModel?>() }
    fun loadSwimmerMeetResultEvents() {
        // Without a meet it returns before the progress is shown. A null swimmer passes a null org
        // id.
        val meet = currentMeet ?: return
        showWaitingProgress.value = true
        MeetDataManager.getSwimmerMeetResultEventsList(
            meet.id,
            currentSwimmer?.obSwimmerOrgId,
            object : BaseDataManager.DataManagerListener<List<MeetEvent>> {
                // Left empty because the progress flag was already set above.
                override fun onPrepare() {
                }
                override fun onResponse(response: List<MeetEvent>?) {
                    // setValue is used here; LiveData only accepts it on the main thread.
                    showWaitingProgress.value = false
                    onMeetEventsLoaded.value = response
                }

                override fun onError(message: String?) {
                    showWaitingProgress.value = false
                    showError.value = message
                }
            }
        )
    }

    fun loadMemberInfo() {
        // Both a meet and a swimmer must be set, even though only the swimmer's id is used.
        currentMeet ?: return
        val swimmer = currentSwimmer ?: return
        showWaitingProgress.value = true
        val memberId = swimmer.memberId.toLong()
        // The coroutine runs off the main thread, so every update inside it uses postValue.
        viewModelScope.launch(Dispatchers.IO) {
            val memberResult = searchMemberByIdsUseCase(listOf(memberId))
            when (memberResult) {
                is DataResult.Success<*> -> {
                    // If the data or its result is null, or the list is empty, a null member info
                    // is passed to the mapper.
                    val pageResultData = memberResult.data as PagingResult<DataViewMemberInfo?>?
                    val memberInfoList = pageResultData?.result
                    val firstMemberInfo: DataViewMemberInfo? = memberInfoList?.firstOrNull()
                    onMemberInfoLoaded.postValue(accountsMembersInfoUIStateMapper.mapMemberInfoToUIState(firstMemberInfo))
                }
                is DataResult.Error -> {
                    // On error a null member is posted and showError is not set.
                    onMemberInfoLoaded.postValue(null)
                }
            }
            // Runs after both branches, so the progress is cleared either way.
            showWaitingProgress.postValue(false)
        }
    }
}
