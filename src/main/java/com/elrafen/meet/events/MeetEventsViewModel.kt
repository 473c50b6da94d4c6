/*
 * Loads the current team's meet categories and its upcoming or past meet events, and publishes
 * them to observers through LiveData. Both event loaders overwrite the shared meetEventsData. The
 * upcoming path filters the response by the user's selected categories and then starts a second
 * background task that fills in missing descriptions. The past path queries IMeetService directly
 * for a date window and sorts the result. Remove and publish actions report back through one-shot
 * SingleLiveEvents and the base progress and error fields, and leave the loaded list untouched.
 */
package com.elrafen.meet.events

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.request.MeetParam
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetCategory
import com.elrafen.ondeck.services.IMeetService
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import org.apache.commons.lang.ArrayUtils
import java.util.Calendar
import java.util.Date

class MeetEventsViewModel : BaseViewModel() {
    /**
     * Only isUpcoming reads this; no loader in this class checks it, so callers pick the matching
     * load method.
     */
    var displayMode = Constants.ME_DISPLAY_MODE.UPCOMING
    val isUpcoming : Boolean
        get() = displayMode == Constants.ME_DISPLAY_MODE.UPCOMING

    val meetCategoryData: MutableLiveData<List<MEMeetCategory>> by lazy {
        MutableLiveData<List<MEMeetCategory>>()
    }
    val meetEventsData : MutableLiveData<List<MEMeet>?> by lazy {
        MutableLiveData<List<MEMeet>?>()
    }

    /**
     * The window is set once at construction: filterToDate is now and filterFromDate is 90
     * calendar days earlier at the same time of day. These two fields feed the past-events query.
     */
    var filterToDate : Date
    var filterFromDate: Date
    init {
        val calendar = Calendar.getInstance()
        filterToDate = calendar.time
        calendar.add(Calendar.DATE, -90)
        filterFromDate = calendar.time
    }
    /**
     * Never null: returns a new empty list until a loader has set a value.
     */
    val meetEvents: List<MEMeet> get() = meetEventsData.value ?: ArrayList()
    val onMeetEventsLoadFailed: SingleLiveEvent<Void> by lazy {
        SingleLiveEvent<Void>()
    }
    val onMeetDescriptionLoaded : SingleLiveEvent<List<MEMeet>> by lazy {
        SingleLiveEvent<List<MEMeet>>()
    }
    val onMeetEventsRemoved : SingleLiveEvent<Void> by lazy {
        SingleLiveEvent<Void>()
    }
    /**
     * The Boolean is the isPublishing argument given to setMeetStatus, paired with the meets it
     * was applied to.
     */
    val onMeetEventsStatusChanged : SingleLiveEvent<Pair<List<MEMeet>, Boolean>> by lazy {
        SingleLiveEvent<Pair<List<MEMeet>, Boolean>>()
    }

    fun loadMeetEntryCategories() {
        // With no current team, or a missing or zero teamId, this returns silently without showing
        // progress.
        val currentTeam = CacheDataManager.getCurrentTeam() ?: return
        val teamId = currentTeam.firstTeam?.teamId ?: 0
        if (teamId == 0) {
            return
        }
        showWaitingProgress.value = true
        MeetDataManager.loadAllMeetCategories(teamId, object : BaseDataManager.DataManagerListener<List<MEMeetCategory>> {
            override fun onPrepare() {

            }

            override fun onResponse(meetCategories: List<MEMeetCategory>?) {
                showWaitingProgress.value = false
                // Runs before meetCategoryData is set, so observers of the categories are notified
                // after it. A null response is published as an empty list.
                CacheDataManager.loadUserSelectedMeetCategory()
                meetCategoryData.value = meetCategories ?: emptyList()
            }

            override fun onError(message: String?) {
                showWaitingProgress.value = false
                showError.value = message
            }
        }, null)
    }

    /**
     * needDisplayWaiting only decides whether the spinner shows in onPrepare; every response or
     * error hides it.
     */
    fun loadUpcomingMeetEntries(needDisplayWaiting: Boolean) {
        MeetDataManager.getUpcomingMeetEntryList(CacheDataManager.getUserSelectMeetCategories(),
                object : BaseDataManager.DataManagerListener<List<MEMeet>> {

                    override fun onPrepare() {
                        showWaitingProgress.setValue(needDisplayWaiting)
                    }

                    override fun onResponse(meetEntrys: List<MEMeet>?) {
                        showWaitingProgress.setValue(false)

                        if (meetEntrys != null && !meetEntrys.isEmpty()) {
                            val meetEntrysFilter = ArrayList<MEMeet>()
                            for (i in meetEntrys.indices) {
                                // The selected categories are read again for each entry. Entries
                                // with no selected category are dropped.
                                if (meetEntrys[i].hasCategoryInFilter(CacheDataManager.getUserSelectMeetCategories()))
                                    meetEntrysFilter.add(meetEntrys[i])
                            }

                            meetEventsData.value = meetEntrysFilter
                            // Runs only for a non-empty response, even when the filter leaves
                            // nothing. The same MEMeet instances are passed on, so later
                            // description updates reach the list already published.
                            loadMeetDescription(meetEntrysFilter)

                        } else {
                            // A null or empty response clears the list and skips the description
                            // load.
                            meetEventsData.value = ArrayList()
                        }
                    }

                    override fun onError(s: String) {
                        showWaitingProgress.setValue(false)
                        onMeetEventsLoadFailed.call()
                    }
                }, null)
    }
    fun loadPastMeetEntries(){
        val meetCategories = CacheDataManager.getUserSelectMeetCategories()
        val categoriesIds = ArrayList<Int>()
        for(mcat in meetCategories) categoriesIds.add(mcat.id)
        // Id 0 is appended next to the real category ids only when the filter for 0 is selected.
        if(CacheDataManager.isMeetCategoryFilterSelected(0)) categoriesIds.add(0)

        val meetParam = MeetParam()
        meetParam.put("categoryIds", categoriesIds.toTypedArray())
        // Both window ends are sent with the numeric zone offset pattern Z.
        meetParam.put("fromDate", DateFormatUtils.dateToStringISO(filterFromDate, "yyyy-MM-dd'T'HH:mm:ssZ"))
        meetParam.put("toDate", DateFormatUtils.dateToStringISO(filterToDate, "yyyy-MM-dd'T'HH:mm:ssZ"))
        showWaitingProgress.value = true
        Invoker.invoke(object : Task<Any?, List<MEMeet>?>(){
            override fun operate(vararg params: Any?): List<MEMeet>? {
                val data = ServiceFactory.get(IMeetService::class.java).getPastMeetEntryList(meetParam)
                // Sorting needs at least two items. It happens in operate, before updateUI
                // publishes the list, and orders entries by SortUtil.compareDate on
                // startDateTimeValue.
                if(data != null && data.size > 1){
                    val comparator = Comparator<MEMeet> { lhs, rhs -> SortUtil.compareDate(lhs?.startDateTimeValue, rhs?.startDateTimeValue) }
                    synchronized(data, {
                        java.util.Collections.sort(data, comparator)
                    })
                }
                return data
            }

            override fun updateUI(results: List<MEMeet>?) {
                showWaitingProgress.value = false
                if(results != null && results.isNotEmpty()){
                    // Publishes a copy of the results, so the list held by the task is not the one
                    // observers see.
                    meetEventsData.value = ArrayList(results)
                }
                else{
                    meetEventsData.value = ArrayList()
                }
            }

            // On failure meetEventsData keeps its previous value; only the failure event fires.
            override fun handleErrorInUI(e: Throwable?): Boolean {
                showWaitingProgress.value = false
                onMeetEventsLoadFailed.call()
                return true
            }

            override fun getDescription(): String? {
                return null
            }
        }, null)
    }
    /**
     * Fills in eventDescription on the given MEMeet objects in place and then signals
     * onMeetDescriptionLoaded with the same list.
     */
    private fun loadMeetDescription(meets: List<MEMeet>) {
        Invoker.invoke(object : Task<Any?, List<MEMeet>>() {
            override fun operate(vararg params: Any?): List<MEMeet> {
                    val meetService = ServiceFactory.get(IMeetService::class.java)
                    // ids of meets that have no description yet
                    val ids = com.elrafen.mainset.util.Collections.transfer(meets) { meetEntry ->
                        if (!meetEntry.eventDescription.isNullOrEmpty()) null else meetEntry.id
                    }
                    // The service is called only when at least one meet lacks a description.
                    if (ids.size > 0) {
                        val lstdes = meetService.getMeetsDescription(ArrayUtils.toPrimitive(ids.toTypedArray()))
                        if (lstdes != null) {
                            // Each returned description goes to the first meet with the same id.
                            // For example, with 3 descriptions and 10 meets, this does at most 30
                            // comparisons.
                            for (des in lstdes) {
                                for (meet in meets) {
                                    if (des.id == meet.id) {
                                        meet.eventDescription = des.description
                                        break
                                    }
                                }
                            }
                        }
                    }
                return meets
            }

            override fun updateUI(results: List<MEMeet>) {
                // The original list is emitted, which holds the same objects that operate mutated.
                onMeetDescriptionLoaded.value = meets
            }

            override fun handleErrorInUI(t: Throwable): Boolean {
               // It is also emitted on error, so observers get the list whether or not any
               // descriptions were filled.
               onMeetDescriptionLoaded.setValue(meets);
                return true
            }

            override fun getDescription(): String? {
                return null
            }

        }, null)
    }
    /**
     * Success only fires onMeetEventsRemoved; meetEventsData is not changed here, so the caller
     * has to reload.
     */
    fun removeMeetEvents(meetEventIds: List<Int>, loadingMessage: String?){
        MeetDataManager.removeMeets(meetEventIds, object: BaseDataManager.DataManagerListener<String>{
            override fun onPrepare() {
                showWaitingMessage.value = loadingMessage
            }
            override fun onResponse(message: String?) {
                showWaitingMessage.value = null
                onMeetEventsRemoved.call()
            }
            override fun onError(message: String) {
                showWaitingMessage.value = null
                showError.value = message
            }

        })
    }
    fun setMeetStatus(meets: List<MEMeet>, isPublishing: Boolean, loadingMessage: String?){
        var meetEventIds = ArrayList<Int>()
        for(meet in meets) meetEventIds.add(meet.id)
        // The visibility flag is the negation of isPublishing. For example, isPublishing true
        // sends false.
        MeetDataManager.setMeetVisibleStatus(meetEventIds, !isPublishing, object : BaseDataManager.DataManagerListener<String>{
            override fun onPrepare() {
                showWaitingMessage.value = loadingMessage
            }

            override fun onError(message: String) {
                showWaitingMessage.value = null
                showError.value = message
            }

            override fun onResponse(message: String?) {
                showWaitingMessage.value = null
                // The call counts as a success only when the response text contains "OK". Any
                // other text is shown as an error, and a null message sets showError to null.
                if(message != null && message.contains("OK")){
                    onMeetEventsStatusChanged.value = Pair(meets, isPublishing)
                }
                else{
                    showError.value = message
                }
            }
        }, null)
    }
}
