/*
 * Loads the swimmers for one best-time event and builds the sort options for showing them. A
 * caller passes an event to loadEventSwimmer, which stores it in currentEvent and starts a
 * coroutine. The coroutine asks the repository using the event's distance, stroke and courseId.
 * Success publishes the list through onGetSwimmers and errors go to validateException. Either way,
 * onStopRefreshing fires and the waiting message is cleared.
 */
package com.elrafen.swimcore.besttime.event.detail

import androidx.lifecycle.viewModelScope

import com.elrafen.ama.AMAUtilities
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.repository.repointerface.UserReportRepository
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.ondeck.entities.BestTimeEvent
import com.elrafen.ondeck.entities.BestTimeSwimmer
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleSortPopupView
import com.elrafen.swimcore.R

import javax.inject.Inject

import kotlinx.coroutines.launch

class BestTimeEventSwimmersViewModel @Inject constructor(val userReportRepository: UserReportRepository) : BaseViewModel() {
    var bestTimeEvents: List<BestTimeEvent>? = null
    var currentEvent: BestTimeEvent? = null
    val onStopRefreshing: SingleLiveEvent<Unit> by lazy {
        SingleLiveEvent()
    }
    val onGetSwimmers: SingleLiveEvent<List<BestTimeSwimmer>> by lazy {
        SingleLiveEvent()
    }

    /**
     * Overwrites currentEvent before loading, so a null event clears the selection and ends the
     * refresh without a request.
     */
    fun loadEventSwimmer(event: BestTimeEvent?, displayWaiting: Boolean) {
        currentEvent = event
        loadEventSwimmers(displayWaiting)
    }

    private fun loadEventSwimmers(needsDisplayWaiting: Boolean) {
        // Capture the event so the coroutine works on the one selected at launch time
        val loadEvent = currentEvent
        if (loadEvent == null) {
            // No waiting message has been posted on this path, so only the refresh signal needs
            // stopping.
            onStopRefreshing.call()
            return
        }
        if (needsDisplayWaiting) {
            showWaitingMessage.postValue(UIHelper.getResourceString(R.string.message_loading_data))
        }
        viewModelScope.launch {
            val rs = userReportRepository.getBestTimeEventSwimmers(loadEvent.distance, loadEvent.stroke, loadEvent.courseId)
            when (rs) {
                is DataResult.Error -> {
                    validateException(rs.throwable)
                }
                is DataResult.Success -> {
                    // Assigning value directly works here because viewModelScope launches on the
                    // main dispatcher.
                    onGetSwimmers.value = rs.data
                }
            }
            // Runs after both result branches, so the refresh indicator stops even when the
            // request fails.
            onStopRefreshing.call()
            showWaitingMessage.postValue(null)
        }
    }

    /**
     * Keeps a fixed order of six options, with the fourth slot being COMPETITIVE when the
     * competitive category is enabled and GENDER otherwise. Only TOP_TIME gets true as the final
     * SortValue argument.
     */
    fun getViewSorter(): List<SimpleSortPopupView.SortValue> {
        val competitiveValue = if (AMAUtilities.isCompetitiveCategoryEnabled())
            Constants.BEST_TIME_EVENT_SWIMMERS_SORT_BY.COMPETITIVE else Constants.BEST_TIME_EVENT_SWIMMERS_SORT_BY.GENDER
        return listOf(
            Constants.BEST_TIME_EVENT_SWIMMERS_SORT_BY.TOP_TIME,
            Constants.BEST_TIME_EVENT_SWIMMERS_SORT_BY.ALPHABETICALLY,
            Constants.BEST_TIME_EVENT_SWIMMERS_SORT_BY.AGE_GROUP,
            competitiveValue,
            Constants.BEST_TIME_EVENT_SWIMMERS_SORT_BY.LOCATION,
            Constants.BEST_TIME_EVENT_SWIMMERS_SORT_BY.ROSTER_GROUP
        ).map { SimpleSortPopupView.SortValue(null, UIHelper.getSortStringId(it), it, it == Constants.BEST_TIME_EVENT_SWIMMERS_SORT_BY.TOP_TIME) }
    }


}
