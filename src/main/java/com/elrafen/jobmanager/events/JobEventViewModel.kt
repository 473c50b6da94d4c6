/*
 * Holds the state of the job events screen: upcoming or past mode, the search term and the date
 * ranges. It publishes event lists through onEventsLoaded. loadEvents serves the mode's cached
 * list when it can, and otherwise fetches through JobDataManager while showWaitingMessage shows a
 * loading text. Every published list first passes the name search filter. Setting searchTerm
 * re-filters the cache right away without any network call.
 */
package com.elrafen.jobmanager.events

import androidx.collection.SimpleArrayMap
import androidx.lifecycle.MutableLiveData

import com.elrafen.core.R
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.JobDataManager
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Event
import com.elrafen.ondeck.ui.helpers.UIHelper

import java.util.Calendar

class JobEventViewModel : BaseViewModel() {

    var eventIndex = 0
    var isUpComingEvent = true
    /**
     * A null value means a load failed, which is different from an empty result.
     */
    val onEventsLoaded by lazy {
        MutableLiveData<List<Event>?>()
    }

    /**
     * Upcoming loads read key 10 and past loads read key 11. init stores only key 11, and a
     * missing key yields null.
     */
    var dateRangeMap = SimpleArrayMap<Int, DateRange>()
    /**
     * The mode decides which cache gets filtered. Nothing is fetched here, so an empty cache
     * publishes an empty list or null.
     */
    var searchTerm: String? = null
        set(value) {
            field = value

            if(isUpComingEvent) {
                onEventsLoaded.value = filter(CacheDataManager.getEvents())
                return
            }

            onEventsLoaded.value = filter(CacheDataManager.getPastEvents())
        }

    var isCollapseMode: Boolean = false
    var isRefreshingData = false

    init {
        // Past events cover the last 90 days
        val pastDate = DateRange().apply {
            val calendar = Calendar.getInstance()
            // The end date is read before add, because add changes the same calendar. Reversing
            // the order would make both dates 90 days back.
            to = calendar.time
            calendar.add(Calendar.DAY_OF_MONTH, -90)
            from = calendar.time
        }

        dateRangeMap.put(11, pastDate)
    }

    /**
     * The cache is used only when forceReload is false and it holds at least one event. An empty
     * or null cache always goes to the network.
     */
    fun loadEvents(forceReload: Boolean) {
        if(isUpComingEvent) {
            if(!forceReload && !CacheDataManager.getEvents().isNullOrEmpty()) {
                onEventsLoaded.value = filter(CacheDataManager.getEvents())
                return
            }

            loadUpComingEvent()
            return
        }

        if(!forceReload && !CacheDataManager.getPastEvents().isNullOrEmpty()) {
            onEventsLoaded.value = filter(CacheDataManager.getPastEvents())
            return
        }
        loadPastEvent()
    }

    private fun loadUpComingEvent() {
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_loading_data)

        JobDataManager.loadJobManagerData(object : BaseDataManager.DataManagerListener<List<Event>> {
            override fun onPrepare() {

            }

            override fun onError(message: String) {
                showWaitingMessage.value = null
                // Null is posted instead of an empty list, so observers can tell a failure apart
                // from a result with no events.
                onEventsLoaded.value = null
            }

            override fun onResponse(response: List<Event>?) {
                showWaitingMessage.value = null
                // A null response becomes an empty list, so observers see an empty result rather
                // than a failure.
                onEventsLoaded.value = filter(response ?: emptyList())
            }
        }, null, dateRangeMap[10])
    }

    private fun loadPastEvent() {
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_loading_data)

        JobDataManager.loadPastEventJobData(object : BaseDataManager.DataManagerListener<List<Event>> {
            override fun onPrepare() {

            }

            override fun onError(message: String) {
                showWaitingMessage.value = null
                onEventsLoaded.value = null
            }

            override fun onResponse(response: List<Event>?) {
                showWaitingMessage.value = null
                onEventsLoaded.value = filter(response ?: emptyList())
            }
        }, null, dateRangeMap[11])
    }

    /**
     * A case-insensitive substring match on name, so the term "fair" matches "Summer Fair". A null
     * or empty term returns the input unchanged, and null events stay null.
     */
    private fun filter(events: List<Event>?): List<Event>? {
        if(searchTerm.isNullOrEmpty()) {
            return events
        }

        return events?.filter { it.name.lowercase().contains(searchTerm.safe().lowercase()) }
    }
}
