/*
 * Loads, for one swimmer, the top times in a single best-time event, and also loads the swimmer's
 * member details. Callers set bestTimeEvent and memberInfo before calling either load method,
 * because both methods read those fields. Top times are copied into topTimes, and
 * onGetSwimmerTopTimes then fires so that observers can read that list. Member details arrive
 * through onGetMemberDetail.
 */
package com.elrafen.swimcore.besttime.event

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.R
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.repository.repointerface.UserReportRepository
import com.elrafen.core.datalayer.usecase.SearchMemberByIdsUseCase
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.core.models.paging.firstOrNull
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.kotlinext.safe
import com.elrafen.kotlinext.stringResource
import com.elrafen.ondeck.entities.BestTimeEvent
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.SwimmerTopTime
import com.elrafen.swimcore.ui.models.BestTimeMemberInfoParam
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EventBestTimeSwimmerDetailViewModel @Inject constructor(
    val userReportRepository: UserReportRepository,
    val searchMemberByIdsUseCase: SearchMemberByIdsUseCase
) : BaseViewModel() {

    /**
     * Carries no data; observers read topTimes after it fires.
     */
    val onGetSwimmerTopTimes by lazy { MutableLiveData<Unit>() }
    val onGetMemberDetail by lazy { MutableLiveData<Member>() }
    var bestTimeEvent: BestTimeEvent? = null
    var memberInfo: BestTimeMemberInfoParam? = null
    var memberInfos: List<BestTimeMemberInfoParam> = emptyList()
    /**
     * If this is set to null, the safe calls below skip every update, but the signal still fires.
     */
    var topTimes: MutableList<SwimmerTopTime>? = mutableListOf()

    fun loadSwimmerTopTimes() {
        val swimmerOrgId = memberInfo?.swimmerOrgId.safe()
        viewModelScope.launch {
            showWaitingMessage.value = R.string.loading.stringResource()
            // Non-positive event values are sent as empty filters
            val stroke = bestTimeEvent?.stroke?.takeIf { it > 0 }?.toString() ?: ""
            val distance = bestTimeEvent?.distance?.takeIf { it > 0 }?.toString() ?: ""
            val courseId = bestTimeEvent?.courseId?.takeIf { it > 0 }?.toString() ?: ""
            // The repository takes distance before stroke, so keep this argument order.
            userReportRepository.getMeetSwimmerTopTimes(
                swimmerOrgId,
                distance,
                stroke,
                courseId
            ).also {
                when (it) {
                    is DataResult.Success -> {
                        val topTimes = it.data
                        if (!topTimes.isNullOrEmpty()) {
                            // Cleared first so that a reload replaces the old times instead of
                            // appending to them.
                            this@EventBestTimeSwimmerDetailViewModel.topTimes?.clear()
                            topTimes.forEachIndexed { index, swimmerTopTime ->
                                swimmerTopTime.id = index + 1
                                // Distance and stroke are overwritten with the selected event's
                                // values, before convertBestTimes runs.
                                swimmerTopTime.distance = bestTimeEvent?.distance.safe(0)
                                swimmerTopTime.stroke = bestTimeEvent?.stroke.safe(0)
                                swimmerTopTime.convertBestTimes()
                                this@EventBestTimeSwimmerDetailViewModel.topTimes?.add(
                                    swimmerTopTime
                                )
                            }
                        }
                        onGetSwimmerTopTimes.postValue(Unit)
                    }
                    is DataResult.Error -> {
                        validateException(it.throwable)
                    }
                }
            }
        }
    }

    fun loadMemberDetail() {
        // A missing or non-positive member id returns without showing progress or posting
        // anything.
        val memberId = memberInfo?.memberId?.toLong() ?: 0
        if (memberId <= 0) {
            return
        }
        showWaitingProgress.value = true
        // The IO dispatcher runs this off the main thread, so results go through postValue.
        viewModelScope.launch(Dispatchers.IO) {
            searchMemberByIdsUseCase.invoke(listOf(memberId)).also {
                when (it) {
                    is DataResult.Success -> {
                        // Only the first item of the paged result is posted.
                        val result = it.successData() as PagingResult<*>?
                        onGetMemberDetail.postValue(result?.firstOrNull() as DataViewMemberInfo?)
                    }
                    is DataResult.Error -> validateExceptionUI(it.throwable)
                }
                // Runs after both success and error, so the progress indicator is always cleared.
                showWaitingProgress.postValue(false)
            }
        }

    }

}
