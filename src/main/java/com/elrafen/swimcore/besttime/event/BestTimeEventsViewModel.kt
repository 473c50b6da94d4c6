/*
 * Loads best-time events from the user report repository on the view model scope and publishes
 * them through onEventsLoaded, showing a waiting indicator while the call runs. Errors other than
 * not-found go to validateException.
 */
package com.elrafen.swimcore.besttime.event

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.datalayer.NotFoundData
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.repository.repointerface.UserReportRepository
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.entities.BestTimeEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

class BestTimeEventsViewModel @Inject constructor(val userReportRepository: UserReportRepository)
    : BaseViewModel() {
    val onEventsLoaded: MutableLiveData<List<BestTimeEvent>> by lazy { MutableLiveData<List<BestTimeEvent>>() }

    /**
     * Gives an empty list until a load has published data, and after a not-found result clears the
     * value.
     */
    fun getEvents(): List<BestTimeEvent> {
        return onEventsLoaded.value ?: emptyList()
    }

    fun loadBestTimeEvents(needDisplayWaiting: Boolean) {
        showWaitingProgress.value = needDisplayWaiting

        viewModelScope.launch {
            when (val result = userReportRepository.getBestTimeEvents()) {
                is DataResult.Success -> onEventsLoaded.value = result.data
                is DataResult.Error -> {
                    with(result) {
                        // Not-found publishes null rather than leaving earlier events in place.
                        if (throwable is NotFoundData) onEventsLoaded.value = null
                        else validateException(throwable)
                    }
                }
            }
            // Runs after the success and error branches alike, so the indicator clears whichever
            // way the load ends.
            showWaitingProgress.setValue(false)
        }
    }
}
