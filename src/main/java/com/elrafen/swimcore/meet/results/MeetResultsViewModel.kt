/*
 * Loads and holds the swimmer counts, statistics and events of one meet, publishing each through a
 * LiveData field that the screen observes. setParams must run before any load, because every load
 * reads the lateinit currentMeet. Swimmer and statistics loads run on IO coroutines and post a
 * waiting message first, then clear it. numberOfSwimmers is shared state: a statistics load
 * overwrites it, a swimmer load sets it only while it is still zero, and failure events report its
 * current value.
 */
package com.elrafen.swimcore.meet.results

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.datalayer.repository.repointerface.MeetRepository
import com.elrafen.core.datalayer.usecase.SearchMemberByIdsUseCase
import com.elrafen.core.mapper.mapperstate.AccountsMembersInfoUIStateMapper
import com.elrafen.core.models.MemberUIModel
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.kotlinext.stringResource
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.entities.MRMeetStatistic
import com.elrafen.ondeck.entities.Meet
import com.elrafen.ondeck.entities.MeetEvent
import com.elrafen.ondeck.entities.MeetSwimmerCount
import com.vn.daltenor.iinterface.IProgressWatcher
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeetResultsViewModel @Inject constructor(
    val AMARepository: AMARepository,
    val meetRepository: MeetRepository,
    val searchMemberByIdsUseCase: SearchMemberByIdsUseCase,
    val accountsMembersInfoUIStateMapper: AccountsMembersInfoUIStateMapper
) : BaseParameterViewModel() {
    /**
     * Both are filled only by setParams; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var meetList: List<Meet>
    lateinit var currentMeet: Meet
    var numberOfSwimmers: Int = 0
        private set
    val onMeetSwimmersLoaded: MutableLiveData<List<MeetSwimmerCount>> by lazy { MutableLiveData() }
    val onMeetSwimmersLoadFailed: MutableLiveData<Int> by lazy { MutableLiveData() }
    val onMeetStatisticLoaded: MutableLiveData<MRMeetStatistic> by lazy { MutableLiveData() }
    val onMeetEventsLoaded: MutableLiveData<List<MeetEvent>> by lazy { MutableLiveData() }

    var eventBundle: Bundle? = null
    var selectedMeetEvent: MeetEvent? = null
    var selectedSwimmer: MeetSwimmerCount? = null
    var isDisplayingEvent: Boolean = true
    var memberUIStates: List<MemberUIModel> = listOf()

    /**
     * Returns an empty list until the first post, so callers never see null.
     */
    val swimmers: List<MeetSwimmerCount>
        get() {
            return onMeetSwimmersLoaded.value ?: emptyList()
        }

    val events: List<MeetEvent>
        get() {
            return onMeetEventsLoaded.value ?: emptyList()
        }

    /**
     * The first nonzero count sticks. For example, if statistics set 12, a later list of 10
     * swimmers leaves 12. A later statistics load still overwrites the value directly.
     */
    fun setNumberOfSwimmersIfZero(swimmerCount: Int) {
        if (numberOfSwimmers == 0) {
            numberOfSwimmers = swimmerCount
        }
    }

    /**
     * Fetches swimmer counts for currentMeet. It then looks up member records for the member ids
     * in those counts and maps them into memberUIStates before posting the counts.
     */
    fun loadMeetSwimmerCount() {
        showWaitingMessage.postValue(stringResource(com.elrafen.core.R.string.message_loading_data))
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = meetRepository.getMeetSwimmerCount(currentMeet.id.toLong())) {
                is DataResult.Success -> {
                    var memberInfoList = emptyList<DataViewMemberInfo>()
                    val meetSwimmers = result.data
                    if (meetSwimmers.any()) {
                        val listMemberId = meetSwimmers.map { it.memberId.toLong() }
                        val memberResult =
                            searchMemberByIdsUseCase.invoke(listMemberId)
                        // A failed member lookup abandons the whole load, so no swimmer list is
                        // posted. It must clear the waiting message here because return@launch
                        // skips the final clear.
                        if (memberResult is DataResult.Error) {
                            onMeetSwimmersLoadFailed.postValue(numberOfSwimmers)
                            showWaitingMessage.postValue(null)
                            return@launch
                        }
                        val data = memberResult.successData()
                        // A success carrying null data yields an empty list; mapNotNull also drops
                        // any member the mapper returns null for.
                        memberInfoList = data?.result ?: emptyList()
                        memberUIStates = memberInfoList.mapNotNull {
                            accountsMembersInfoUIStateMapper.mapMemberInfoToUIState(
                                it
                            )
                        }
                    }
                    // An empty result is still posted, so observers see an empty list, but the
                    // count stays untouched.
                    withContext(Dispatchers.Main) {
                        if(meetSwimmers.any()) {
                            setNumberOfSwimmersIfZero(meetSwimmers.size)
                        }
                        onMeetSwimmersLoaded.postValue(meetSwimmers)
                    }
                }

                is DataResult.Error -> {
                    onMeetSwimmersLoadFailed.postValue(numberOfSwimmers)
                }
            }
            showWaitingMessage.postValue(null)
        }
    }

    /**
     * Starts the statistics coroutine and the event fetch side by side with no ordering between
     * them. Events arrive through the listener callback rather than a coroutine.
     */
    fun loadMeetDetail(watcher: IProgressWatcher?) {
        loadMeetStatisticsCount()
        MeetDataManager.getMeetEventsByMeetId(currentMeet.id,
            object : BaseDataManager.DataManagerListener<List<MeetEvent>> {
                override fun onPrepare() {

                }

                override fun onResponse(response: List<MeetEvent>) {
                    // Assigns value instead of calling postValue, so this relies on the callback
                    // arriving on the main thread.
                    onMeetEventsLoaded.value = response
                }

                // Errors are ignored, so onMeetEventsLoaded keeps whatever it held before.
                override fun onError(message: String) {

                }
            }, watcher)
    }

    /**
     * On success, stores the statistic on currentMeet and replaces numberOfSwimmers
     * unconditionally. On error, it only clears the waiting message.
     */
    private fun loadMeetStatisticsCount() {
        showWaitingMessage.postValue(stringResource(com.elrafen.core.R.string.message_loading_data))
        viewModelScope.launch(Dispatchers.IO) {
            when (val result =
                meetRepository.getMeetResultsMeetStatistics(currentMeet.id.toLong())) {
                is DataResult.Success -> {
                    val meetStatistic = result.data
                    currentMeet.meetStatistic = meetStatistic
                    this@MeetResultsViewModel.numberOfSwimmers = meetStatistic.numberOfSwimmers
                    onMeetStatisticLoaded.postValue(meetStatistic)
                }

                is DataResult.Error -> {}
            }
            showWaitingMessage.postValue(null)
        }
    }

    /**
     * Parameters are positional: index 0 is the meet list and index 1 is the current meet. A
     * shorter list throws IndexOutOfBoundsException, and a wrong type at index 1 throws
     * ClassCastException.
     */
    override fun setParams(params: List<Any?>) {
        meetList = params[0] as List<Meet>
        currentMeet = params[1] as Meet
    }
}
