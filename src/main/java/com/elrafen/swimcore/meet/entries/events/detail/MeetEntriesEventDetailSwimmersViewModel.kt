/*
 * Holds the swimmer list for one meet event and runs loading, filtering, committing, saving and
 * bulk time adjustment through MeetDataManager and the meet service. setParams must run before any
 * other call, because meet and meetEvent are lateinit and every remote call reads them. Loaded
 * swimmers land in onSwimmersLoaded, and doFilter builds displayedSwimmers from that value. A
 * commit runs three remote steps in order: commitChanges calls saveChanges, which reloads the
 * list. Each callback sets the progress, waiting-message and error values that come from the base
 * class.
 */
package com.elrafen.swimcore.meet.entries.events.detail

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.request.MeetParam
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.dataservices.responses.BulkAdjustTimeResponse
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.services.IMeetService
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo
import com.elrafen.ondeck.ui.helpers.TimeAdjuster
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import java.util.ArrayList

class MeetEntriesEventDetailSwimmersViewModel : BaseParameterViewModel() {

    lateinit var meet: MEMeet
        private set
    lateinit var meetEvent : MEMeetEvent
    var swimmerBundle: Bundle? = null

    /**
     * Set to true only after saveChanges succeeds; nothing in this class resets it.
     */
    var isSwimmerStatusChanged: Boolean = false

    var keyword: String = ""
    var sortBy: Constants.EVENT_DETAIL_SWIMMER_SORT_BY =
        Constants.EVENT_DETAIL_SWIMMER_SORT_BY.ALPHABETICALLY

    var isShowSwimUp = false
        private set
    var doCommit = false
    /**
     * doFilter compares this by equality, so while it is null only swimmers whose status is also
     * null pass.
     */
    var filterStatus: Constants.EVENT_SWIMMER_STATUS? = null

    /**
     * Read from the cache once, when the view model is built; later cache changes are not picked
     * up unless this field is assigned again.
     */
    var selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.MEET_ENTRY_EVENT_SWIMMER_FILTER)

    /**
     * The loaded value doubles as the unfiltered source list that the swimmers property reads.
     */
    val onSwimmersLoaded by lazy {
        MutableLiveData<List<Swimmer>>()
    }

    val onSwimmersCommit by lazy {
        MutableLiveData<List<Swimmer>>()
    }

    val onSwimmersSaved by lazy {
        MutableLiveData<List<SwimmerAuditInfo>>()
    }

    val onAllEventTypesLoaded by lazy { SingleLiveEvent<List<Swimmer>>() }

    val onBulkAdjustTimeSaved by lazy { SingleLiveEvent<BulkAdjustTimeResponse>() }

    /**
     * Only flips the flag; the caller must run doFilter again for displayedSwimmers to reflect it.
     */
    fun toggleShowSwimUp() {
        isShowSwimUp = !isShowSwimUp
    }

    /**
     * Always the same list instance, cleared and refilled by doFilter, so views may hold a
     * reference to it.
     */
    val displayedSwimmers = ArrayList<Swimmer>()

    /**
     * Empty until the first load succeeds, so doFilter on a fresh instance yields an empty display
     * list.
     */
    val swimmers: List<Swimmer>
        get() {
            return onSwimmersLoaded.value ?: emptyList()
        }


    /**
     * A swimmer passes only if it clears all four filters: status, customized filter options, name
     * keyword and swim-up visibility. For example, the term "  Ann " is stored as given, then
     * trimmed and lowercased to "ann" inside the name filter, so it matches "Annie Lee". A blank
     * or null term lets every name through.
     */
    fun doFilter(term: String?) {
        keyword = term ?: ""
        displayedSwimmers.clear()
        displayedSwimmers.addAll(swimmers.filter { s -> s.status == filterStatus }
            .filter { s ->
                ApplicationDataManager.isMatchedWithAllFilterOptions(
                    selectedCustomizedFilter,
                    s
                )
            }
            .filter { s ->
                keyword.trim().isEmpty() || s.member.fullNameInList.lowercase()
                    .contains(keyword.trim().lowercase())
            }
            .filter { s -> isShowSwimUp || !s.isSwimUp })
    }

    /**
     * Requests the event's swimmers with three empty lists as the extra arguments.
     */
    fun loadEventSwimmers(needsDisplayWaiting: Boolean) {
        showWaitingProgress.value = needsDisplayWaiting

        MeetDataManager.getMeetEventSwimmersList(meet.id, meetEvent.eventNumber, ArrayList(), ArrayList(), ArrayList(),
            object : BaseDataManager.DataManagerListener<List<Swimmer>> {
                override fun onResponse(response: List<Swimmer>) {
                    showWaitingProgress.value = false
                    // The shared displaying list is updated before the LiveData is posted, so
                    // observers that read it already see the new response.
                    MeetDataManager.setDisplayingSwimmerList(response)
                    onSwimmersLoaded.value = response
                }

                override fun onError(message: String?) {
                    showWaitingProgress.value = false
                    showError.value = message
                }

                override fun onPrepare() {
                }
            }
        )
    }

    /**
     * Meets committed by event send only the member ids. Other meets also send the event's single
     * day and session, so the commit is limited to that day and session.
     */
    fun commitChanges(swimmers: List<Swimmer>) {
        val memberIds = swimmers.map { s -> s.memberId.toString() }
        if (meet.isCommittedByEvent) {
            MeetDataManager.commitSwimmers(meet.id, memberIds, "", object : BaseDataManager.DataManagerListener<String> {
                override fun onPrepare() {
                    showWaitingMessage.value = UIHelper.getResourceString(R.string.message_updating_data)
                }

                override fun onResponse(response: String?) {
                    showWaitingMessage.value = null
                    // The commit result is posted before saveChanges starts, so observers see it
                    // while the save is still pending.
                    onSwimmersCommit.value = swimmers

                    saveChanges(swimmers)
                }

                override fun onError(message: String) {
                    showWaitingMessage.value = null
                    showError.value = message
                }
            })
        } else {
            val days = listOf(meetEvent.day)
            val sessions = listOf(meetEvent.session)
            MeetDataManager.commitSwimmerIntoMeetWithDaySessions(
                meet.id,
                memberIds,
                days,
                sessions,
                "",
                object : BaseDataManager.DataManagerListener<String> {
                    override fun onPrepare() {
                        showWaitingMessage.value =
                            UIHelper.getResourceString(R.string.message_updating_data)
                    }

                    override fun onResponse(response: String?) {
                        showWaitingMessage.value = null
                        onSwimmersCommit.value = swimmers

                        saveChanges(swimmers)
                    }

                    override fun onError(message: String) {
                        showWaitingMessage.value = null
                        showError.value = message
                    }
                })
        }
    }

    /**
     * Wraps each swimmer in a SwimmerAuditInfo. On success it posts the server's result, marks
     * that statuses changed and reloads the list with the progress indicator shown.
     */
    fun saveChanges(swimmerList: List<Swimmer>) {
        val swimmerChanges = swimmerList.map { swimmer -> SwimmerAuditInfo(swimmer) }
        MeetDataManager.applyAllSwimmersInEventChanges(meet.id, meetEvent.eventNumber, swimmerChanges,
            object: BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> {
                override fun onPrepare() {
                    showWaitingMessage.value = UIHelper.getResourceString(R.string.message_updating_data)
                }

                override fun onResponse(response: List<SwimmerAuditInfo>?) {
                    showWaitingMessage.value = null
                    onSwimmersSaved.value = response

                    isSwimmerStatusChanged = true
                    loadEventSwimmers(true)
                }

                override fun onError(message: String) {
                    showWaitingMessage.value = null
                    showError.value = message
                }

            })
    }

    /**
     * The response string is ignored. On success it only passes the given swimmers back through
     * onAllEventTypesLoaded, so observers act only after the event types load.
     */
    fun getAllEventTypesForSwimmers(swimmers: List<Swimmer>) {
        MeetDataManager.getAllEventType(meet.id, object : BaseDataManager.DataManagerListener<String> {
            override fun onPrepare() {
                showWaitingProgress.value = true
            }

            override fun onResponse(response: String?) {
                showWaitingProgress.value = false
                onAllEventTypesLoaded.value = swimmers
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
                showError.value = message
            }
        })
    }

    /**
     * Builds one parameter per swimmer and adjuster, swimmer by swimmer. With 3 swimmers and 2
     * adjusters the array has 6 entries: index 0 and 1 hold the first swimmer's two adjusters, 2
     * and 3 the second's, and so on.
     */
    fun saveBulkTimeAdjusters(swimmers: List<Swimmer>, adjusters: List<TimeAdjuster>) {
        val memberIds = swimmers.map { s -> s.memberId.toString() }
        // One entry per swimmer and adjuster pair
        var params: Array<MeetParam> = Array<MeetParam>(memberIds.size * adjusters.size, { _ -> MeetParam() })
        var index = 0
        for (id in memberIds) {
            for (adjuster in adjusters) {
                params[index]["memberId"] = id.toInt()
                // Each adjuster's timeAdjust value is multiplied by 100 before it is sent.
                params[index]["adjustedTime"] = adjuster.timeAdjust * 100
                params[index]["stroke"] = adjuster.eventType.stroke
                params[index]["distance"] = adjuster.eventType.distance
                index++
            }
        }

        // The waiting message is set on the calling thread before the task starts, and is cleared
        // in updateUI or handleErrorInUI.
        showWaitingMessage.value = UIHelper.getResourceString(R.string.message_saving_data)
        Invoker.invoke<Void?, BulkAdjustTimeResponse?>(object : Task<Void?, BulkAdjustTimeResponse?>() {
            // Returns null both when the service gives no response and when it reports failure, so
            // in either case updateUI posts null.
            override fun operate(vararg voids: Void?): BulkAdjustTimeResponse? {
                val bulkAdjustTimeResultInfos = ServiceFactory.get(
                    IMeetService::class.java
                ).saveBulkEntryTimeAdjust( meet.id, params)
                return if (bulkAdjustTimeResultInfos != null && bulkAdjustTimeResultInfos.isSuccess) {
                    bulkAdjustTimeResultInfos
                } else null
            }

            override fun updateUI(bulkAdjustTimeResultInfos: BulkAdjustTimeResponse?) {
                showWaitingMessage.value = null
                // Observers must treat a null value as a failed save, because errors that do not
                // throw arrive here and not through showError.
                onBulkAdjustTimeSaved.value = bulkAdjustTimeResultInfos
            }

            // Any throwable from the task ends in the same fixed message; the throwable's own text
            // is not shown.
            override fun handleErrorInUI(throwable: Throwable): Boolean {
                showWaitingMessage.value = null
                showError.value = "Can not save time entries"
                return true
            }
        }, null)
    }


    /**
     * Expects the meet at index 0 and the event at index 1. A missing index or a value of the
     * wrong type throws here.
     */
    override fun setParams(params: List<Any?>) {
        meet = params[0] as MEMeet
        meetEvent = params[1] as MEMeetEvent
    }
}
