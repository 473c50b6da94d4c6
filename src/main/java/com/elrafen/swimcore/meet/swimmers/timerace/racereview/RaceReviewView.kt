/*
 * A list view showing a meet event's race results grouped into sticky-header race sections, in one
 * of two modes. In live mode the rows come from the event's lane assignments; in review mode they
 * come from race history that MeetDataManager fetches one page at a time. showData stores a deep
 * copy of the incoming info and picks the mode, then displayMeetsResult or loadSwimmerRaceHistory
 * rebuilds the shared RaceReviewAdapter and attaches it to the list. toggleListView rebuilds the
 * same adapter while carrying over checked rows, header selections and expanded splits. Deletions
 * pass through a confirm dialog and MeetDataManager, then reload whichever mode is active.
 */
package com.elrafen.swimcore.meet.swimmers.timerace.racereview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView
import com.elrafen.mainset.iiterface.IRequestStatusProvider
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.RaceResult
import com.elrafen.ondeck.entities.RaceResultHistoryCollection
import com.elrafen.ondeck.entities.UITimeRaceResultsInfo
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo
import com.elrafen.ondeck.ui.entities.UISwimObject
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.RaceReviewViewBinding
import java.io.IOException

/**
 * Owns one adapter for its whole life. After the first build, initAdapter only resets that
 * adapter, so the expand, collapse and check state lives in the adapter's own lists between
 * rebuilds.
 */
class RaceReviewView : BaseView {
    /**
     * Callbacks to the host. getListener casts the base listener to this type, so a host that does
     * not implement it gets null and every `listener?.` call here is skipped.
     */
    interface RaceReviewViewListener : BaseView.BaseViewListener {
        fun clearSelectedRace()
        fun onRaceResultSelected(swimmer: UISwimObject, result: RaceResult?)
        fun onEditingSwimmerRecordedTime(swimmer: UISwimObject, result: RaceResult)

        fun onNextRace()

        fun displayRaceTimeStandard()
        fun dismissTimeStandardView()
    }

    internal var binding: RaceReviewViewBinding? = null
    internal var adapter: RaceReviewAdapter? = null
    /**
     * Set only from a serialize/deserialize round trip in showData or reloadSwimmerRaceHistory.
     * Later edits such as clearing isHasNewRace, dropping a race or writing a recorded time
     * therefore change this copy, not the caller's object.
     */
    var timeRaceResultsInfo: UITimeRaceResultsInfo? = null
        private set
    /**
     * Mirrors the toggle button icon. Pull-to-refresh sets it back to false and restores the
     * "collapse less" icon.
     */
    private var isCollapsed: Boolean = false
    private var isInReviewMode: Boolean = false
    /**
     * Holds the isLatest flag of the most recent history request.
     */
    var isFromCurrentSessionOnly: Boolean = false
        private set
    var isRefreshing: Boolean = false
    /**
     * Page passed to getRacesHistory and to getSwimmerRaceResults. showData sets it to -1 when
     * review mode starts, and pull-to-refresh sets it to 0.
     */
    var RACE_REVIEW_PAGE_INDEX = 0
    private var animationExecutor: UIHelper.AnimationExecutor? = null
    /**
     * Position restored with setSelection after a partial rebuild. A header click sets it to that
     * header's position, and the toggle button sets it back to 0.
     */
    private var selectedPosition: Int = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        binding = RaceReviewViewBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)
        val binding = this.binding!!

        binding.lstResults.disablePullToRefresh()
        animationExecutor = UIHelper.AnimationExecutor()
        // The same executor is set to speed 0 while toggleListView collapses sections, then back
        // to 200, so rebuilds collapse without animating.
        binding.lstResults.setAnimExecutor(animationExecutor)

        binding.lstResults.setOnHeaderClickListener(object : StickyListHeadersListView.PullToRefreshHeaderClickListener() {
            // Starts from page 0 with every section expanded and loads without cache or indicator.
            // isRefreshing makes the response or error handler call onRefreshCompleted.
            override fun onRefreshStarted() {
                isRefreshing = true
                RACE_REVIEW_PAGE_INDEX = 0
                binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                isCollapsed = false
                loadSwimmerRaceHistory(false, false, false)
            }

            override fun onHeaderClick(l: StickyListHeadersListView, header: View, itemPosition: Int, headerId: Long, currentlySticky: Boolean) {
                // Falls back to position 0 when no adapter exists yet.
                selectedPosition = adapter?.getHeaderPosition(headerId) ?: 0
                val isHeaderCollapsed = binding.lstResults.isHeaderCollapsed(headerId)

                val selectedHeaderIds: MutableList<String>?
                if (isHeaderCollapsed) {
                    selectedHeaderIds = adapter?.collapsedItems
                    selectedHeaderIds?.remove(headerId.toString())
                    toggleListView(false, selectedHeaderIds)
                } else {
                    selectedHeaderIds = adapter?.collapsedItems
                    if (selectedHeaderIds?.contains(headerId.toString()) != true) {
                        selectedHeaderIds?.add(headerId.toString())
                    }
                    toggleListView(false, selectedHeaderIds)
                }
            }
        })

        // Deletes every checked row after confirmation. With nothing checked the list is empty and
        // deleteSwimmerTimeRace returns at once.
        binding.ltAction.findViewById<View>(R.id.btnDelete).setOnClickListener { onDeleteSwimmerTimeRace(adapter?.selectedItems ?: emptyList()) }
        // When collapsing, toggleListView ignores the id list, so it gets an empty one. When
        // expanding, that empty list leaves only sections without swimmers collapsed.
        binding.btnToggle.setListener {
            isCollapsed = !isCollapsed
            val isCollapsed = this.isCollapsed
            selectedPosition = 0
            toggleListView(isCollapsed, arrayListOf())
            if (this.isCollapsed) {
                binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp)
            } else {
                binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
            }
        }
        // Ignored until displayMeetsResult or a history load has created the adapter.
        binding.chkAll.setOnClickListener { if (adapter != null) setCheckAll(binding.chkAll.isChecked) }
        binding.btnNextRace.setListener(object : ODCompoundButton.CompoundButtonListener {
            override fun onButtonClicked() {
                moveToNextHeat()
            }
        })

        return binding.root
    }

    fun showData(timeRaceResultsInfo: UITimeRaceResultsInfo, isInReviewMode: Boolean) {
        this.isInReviewMode = isInReviewMode
        // The next-race button shows only in live mode while heats remain. For example, with
        // isInReviewMode false and isFinishAllHeats false it is VISIBLE; if either flag is true it
        // is GONE.
        binding?.btnNextRace?.visibility = if (isInReviewMode || timeRaceResultsInfo.isFinishAllHeats) View.GONE else View.VISIBLE

        try {
            // Deep copy through serialization. If either step throws, only a stack trace is
            // printed: the earlier copy is kept, nothing is redrawn, but isInReviewMode has
            // already been updated.
            val bytes = Utils.serializeObject(timeRaceResultsInfo)
            this.timeRaceResultsInfo = Utils.deserializeObject(bytes) as UITimeRaceResultsInfo
            if (isInReviewMode) {
                // Review mode loads history with isLatest true, cache allowed and the loading
                // message shown.
                RACE_REVIEW_PAGE_INDEX = -1
                loadSwimmerRaceHistory(true, true, true)
            } else {
                displayMeetsResult()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun getListener(): RaceReviewViewListener? {
        return super.getListener() as? RaceReviewViewListener
    }

    override fun setTitle(title: String) {

    }

    override fun customizeUIControls() {

    }

    override fun initVariables() {

    }

    /**
     * The first call creates the adapter with the current isInReviewMode; later calls keep that
     * instance and only call resetData. Either way the listener below stays attached.
     */
    internal fun initAdapter() {
        if (adapter == null) {
            adapter = RaceReviewAdapter(context, isInReviewMode)
            adapter!!.listener = object : RaceReviewAdapter.RaceReviewAdapterListener {
                // Selecting a swimmer clears the selected-race highlight, then expands or
                // collapses the action bar to match how many rows are checked.
                override fun onSwimmerSelected(swimmer: UISwimObject?, result: RaceResult?) {
                    listener?.dismissTimeStandardView()
                    adapter?.selectedRace = ""
                    adapter?.notifyDataSetChanged()
                    listener?.dismissTimeStandardView()

                    changeSavingStatus()
                }

                override fun onEditingSwimmerRecordedTime(swimmer: UISwimObject, result: RaceResult?) {
                    if (swimmer != null && result != null)
                        listener?.onEditingSwimmerRecordedTime(swimmer, result)
                }

                override fun onRaceResultSelected(swimmer: UISwimObject?, result: RaceResult?) {
                    // Picking a single result unchecks all rows and headers, which collapses the
                    // delete bar, before the host is told.
                    if (swimmer != null && result != null) {
                        adapter?.headerSelectedItems?.clear()
                        adapter?.selectedItems?.clear()
                        adapter?.notifyDataSetChanged()
                        changeSavingStatus()

                        listener?.onRaceResultSelected(swimmer, result)
                    }
                }

                // A per-row delete wraps the item in a one-element list and goes through the same
                // confirm-and-delete path as the bulk button.
                override fun onRaceResultDeleted(itemInfo: RaceReviewAdapter.ItemInfo) {
                    if (itemInfo == null) return
                    listener?.dismissTimeStandardView()

                    val deletedItems = ArrayList<RaceReviewAdapter.ItemInfo>()
                    deletedItems.add(itemInfo)
                    onDeleteSwimmerTimeRace(deletedItems)
                }
            }
        } else adapter!!.resetData()
    }

    internal fun setCheckAllVisibility() {
        // Hidden only when both conditions hold: the user lacks the add/update permission and the
        // adapter reports every result as collected by an admin. INVISIBLE keeps the layout space,
        // and a user with the permission always sees the box.
        val isDisabled = !PermissionHelper.isAllow("swimmeet_Can_Add_Update_MeetResult") && adapter?.isAllResultsCollectedByAdmin() == true
        binding?.chkAll?.visibility = if (isDisabled) View.INVISIBLE else View.VISIBLE
        binding?.lblAll?.visibility = if (isDisabled) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Live-mode display built from assignments. It does nothing when there is no meetEvent,
     * including when the copy in showData failed before any info was stored.
     */
    private fun displayMeetsResult() {
        initAdapter()

        if (timeRaceResultsInfo?.meetEvent != null) {
            adapter?.groupResultsByRaces(timeRaceResultsInfo!!.meetEvent, timeRaceResultsInfo?.swimmers
                    ?: emptyList(), timeRaceResultsInfo?.assignments ?: emptyList())

            val swimmers = adapter?.swimmers ?: emptyList()
            binding?.lstResults?.setAdapter(adapter)

            changeSavingStatus()

            binding?.ltTimeRaceResultsHeader?.visibility = if (!swimmers.isEmpty()) View.VISIBLE else View.GONE
            binding?.lstResults?.visibility = if (!swimmers.isEmpty()) View.VISIBLE else View.GONE
            binding?.lblNoEvents?.visibility = if (swimmers.isEmpty()) View.VISIBLE else View.GONE
            setCheckAllVisibility()

            //hide the race time standard for relay events or when there are no race results
            val isHidingTimeStandard = timeRaceResultsInfo?.meetEvent?.isRelayEvent == true || adapter?.allRaceResults?.size == 0
            if (isHidingTimeStandard)
                listener?.dismissTimeStandardView()
            listener?.displayRaceTimeStandard()
        }
    }

    /**
     * value true collapses every section after a 10 ms post; false collapses only the ids in
     * selectedHeaderIds plus sections without swimmers, then restores the scroll position. Returns
     * early when there is no info or no meetEvent.
     */
    private fun toggleListView(value: Boolean, selectedHeaderIds: List<String>?) {
        if (timeRaceResultsInfo == null || timeRaceResultsInfo!!.meetEvent == null)
            return

        // These values are read before initAdapter resets the adapter, so the check, header and
        // split state can be written back onto it afterwards. The swimmers list used for the
        // visibility below also comes from this pre-rebuild read.
        val swimmers = adapter?.swimmers ?: emptyList()
        val selectedItems = adapter?.selectedItems?.toList() ?: emptyList()
        val headerSelectedItems = adapter?.headerSelectedItems?.toList() ?: emptyList()
        val expandedRaceSplits = adapter?.expandedRaceSplits?.toList() ?: emptyList()
        val collapsedHeaderIds = selectedHeaderIds?.toList()
        if (isInReviewMode) {
            // The fetched history collection is kept across the reset, and the current page is
            // regrouped from it without a new request.
            val raceResultHistoryCollection = adapter?.raceResultHistoryCollection
            initAdapter()
            adapter?.headerSelectedItems?.clear()
            adapter?.headerSelectedItems?.addAll(headerSelectedItems)
            adapter?.expandedRaceSplits?.clear()
            adapter?.expandedRaceSplits?.addAll(expandedRaceSplits)
            adapter?.selectedItems?.clear()
            adapter?.selectedItems?.addAll(selectedItems)
            adapter?.raceResultHistoryCollection = raceResultHistoryCollection
            adapter?.groupReviewByRaces(timeRaceResultsInfo!!.meetEvent, timeRaceResultsInfo?.swimmers
                    ?: emptyList(), raceResultHistoryCollection?.getSwimmerRaceResults(RACE_REVIEW_PAGE_INDEX) ?: emptyList())

            binding?.lstResults?.setAdapter(adapter)
        } else {
            initAdapter()
            adapter?.headerSelectedItems?.clear()
            adapter?.headerSelectedItems?.addAll(headerSelectedItems)
            adapter?.expandedRaceSplits?.clear()
            adapter?.expandedRaceSplits?.addAll(expandedRaceSplits)
            adapter?.selectedItems?.clear()
            adapter?.selectedItems?.addAll(selectedItems)
            adapter?.groupResultsByRaces(timeRaceResultsInfo!!.meetEvent, timeRaceResultsInfo?.swimmers
                    ?: emptyList(), timeRaceResultsInfo?.assignments ?: emptyList())

            binding?.lstResults?.setAdapter(adapter)
        }
        binding?.lstResults?.visibility = if (!swimmers.isEmpty()) View.VISIBLE else View.GONE
        binding?.lblNoEvents?.visibility = if (swimmers.isEmpty()) View.VISIBLE else View.GONE

        animationExecutor?.animationSpeed = 0
        if (value) {
            // The collapse-all runs on the main looper 10 ms later, and the animation speed
            // returns to 200 only inside that runnable.
            Handler(Looper.getMainLooper()).postDelayed({
                adapter?.allSections?.forEach { info -> binding?.lstResults?.collapse(info.id.toLong()) }

                adapter?.collapseAll()
                adapter?.notifyDataSetChanged()

                animationExecutor?.animationSpeed = 200
            }, 10)
        } else {
            adapter?.allSections?.forEach { info ->
                if (!info.hasSwimmers() || collapsedHeaderIds?.contains(info.id.toString()) == true) {
                    binding?.lstResults?.collapse(info.id.toLong())
                    adapter?.collapse(info.id.toLong())
                }
            }
            adapter?.notifyDataSetChanged()

            // Scrolls back to the header that was clicked, or to the top after the toggle button.
            binding?.lstResults?.setSelection(selectedPosition)
        }

        // On the collapse-all path the speed is restored inside the delayed runnable instead.
        if (!value) animationExecutor?.animationSpeed = 200

        setCheckAllVisibility()
    }

    private fun onDeleteSwimmerTimeRace(deletedItems: List<RaceReviewAdapter.ItemInfo>) {
        DialogHelper.displayConfirmDialog(activity, "Delete Results", "Are you sure you want to delete selected result(s)?", UIHelper.getResourceString(context, R.string.label_yes), UIHelper.getResourceString(context, R.string.label_cancel), object : ConfirmDialog.ConfirmDialogListener {
            override fun onOKButtonClicked() {
                deleteSwimmerTimeRace(deletedItems)
            }

            override fun onCancelButtonClicked() {

            }
        })
    }

    /**
     * Builds one request entry per row, keyed by member id for a swimmer or by team name for a
     * relay. The event number is taken from the assignment when it is non-empty, otherwise from
     * the race result. A missing meet id is sent as 0.
     */
    private fun deleteSwimmerTimeRace(deletedItems: List<RaceReviewAdapter.ItemInfo>) {
        if (deletedItems.isEmpty()) return

        val timeRaces = ArrayList<TimeRaceResultInfo>()
        deletedItems.forEach { info ->
            val item = TimeRaceResultInfo()
            item.meetId = timeRaceResultsInfo?.meet?.id ?: 0
            if (info.swimmer?.isSwimmerObject == true) item.memberId = info.swimmer?.id ?: 0
            else item.relayTeamName = info.swimmer?.relayTeam?.teamName
            item.eventNumber = if (!info.assignment?.eventNumber.isNullOrEmpty()) info.assignment?.eventNumber else info.raceResult?.eventNumber
            item.races.add(info.raceResult)
            timeRaces.add(item)
        }
        MeetDataManager.deleteTimeRaceResults(timeRaceResultsInfo?.meet?.id ?: 0, timeRaceResultsInfo?.meetEvent?.isRelayEvent == true, timeRaces, object : BaseDataManager.DataManagerListener<IRequestStatusProvider> {
            override fun onPrepare() {
                listener?.displayWaitingMessage(UIHelper.getResourceString(context, R.string.message_saving_data))
            }

            override fun onResponse(response: IRequestStatusProvider?) {
                listener?.dismissWaitingMessage()

                // On success the results are also dropped from MeetDataManager's local list, the
                // check-all box is cleared and the action bar collapses.
                MeetDataManager.removeTimeRaceResultInfoList(timeRaces)

                binding?.chkAll?.isChecked = false
                UIHelper.collapse(binding?.ltAction)

                if (isInReviewMode) {
                    // Review mode refetches the current page with isLatest true and cache allowed,
                    // without the loading indicator.
                    loadSwimmerRaceHistory(true, false, true, false)
                } else {
                    //remove race results that have been recorded to the assignments
                    timeRaces.forEach { race ->
                        timeRaceResultsInfo?.assignments?.forEach { assignments ->
                            assignments.forEach { ass ->
                                val isCompare = if (ass.memberId > 0) ass.memberId == race.memberId else ass.teamName == race.relayTeamName
                                if (isCompare && ass.eventNumber.equals(race.eventNumber, ignoreCase = true) && ass.isHasNewRace) {
                                    ass.isHasNewRace = false
                                    ass.assignment.races.removeAt(ass.assignment.races.size - 1)
                                }
                            }
                        }
                    }
                    listener?.clearSelectedRace()
                    displayMeetsResult()
                }

                DialogHelper.displayInfoDialog(activity, "Delete race results successfully!")
            }

            // The delete failed, so the rows and local data stay as they were and only a warning
            // is shown.
            override fun onError(message: String) {
                listener?.dismissWaitingMessage()
                DialogHelper.displayWarningDialog(context, message)
            }
        })
    }

    fun setCheckAll(value: Boolean) {
        if (value) adapter?.checkAll() else adapter?.uncheckAll()
        listener?.dismissTimeStandardView()
        changeSavingStatus()
    }

    /**
     * Expands the action bar while at least one row is checked. With no adapter the count is
     * treated as 0, so the bar collapses.
     */
    internal fun changeSavingStatus() {
        if (adapter?.selectedItems?.size ?: 0 > 0) UIHelper.expand(binding?.ltAction) else UIHelper.collapse(binding?.ltAction)
    }

    fun setActionLayoutVisibility(gone: Boolean) {
        binding?.ltAction?.visibility = if (gone) View.GONE else View.VISIBLE
    }

    /**
     * Only the first assignment whose swimLaneId equals the swimmer's id and that holds a new race
     * is updated. Its last race is marked as hand timed and gets entryTime as total. With no match
     * nothing is rebuilt; otherwise the list is rebuilt keeping the current collapsed headers.
     */
    fun updateRecordedTime(swimmer: UISwimObject, entryTime: Int) {
        var isValid = false
        for (assignments in timeRaceResultsInfo?.assignments ?: emptyList()) {
            val foundAssignment = assignments.firstOrNull { ass -> ass.swimLaneId == swimmer.id && ass.isHasNewRace }
            if (foundAssignment != null) {
                isValid = true
                foundAssignment.assignment.races[foundAssignment.assignment.races.size - 1].isHanded = true
                foundAssignment.assignment.races[foundAssignment.assignment.races.size - 1].total = entryTime
                break
            }
        }
        if (isValid) toggleListView(false, adapter?.collapsedItems ?: emptyList())
    }

    private fun moveToNextHeat() {
        listener?.onNextRace()
    }

    /**
     * The argument is copied only when no info is stored yet. Otherwise it is ignored and the
     * stored copy's meet is refetched, without the indicator.
     */
    fun reloadSwimmerRaceHistory(timeRaceResultsInfo: UITimeRaceResultsInfo?, isLatest: Boolean) {
        if (this.timeRaceResultsInfo == null) {
            try {
                val bytes = Utils.serializeObject(timeRaceResultsInfo)
                this.timeRaceResultsInfo = Utils.deserializeObject(bytes) as UITimeRaceResultsInfo
                loadSwimmerRaceHistory(isLatest, true, false, false)
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
        } else loadSwimmerRaceHistory(isLatest, true, false, false)
    }

    /**
     * Fetches race history for the stored meet id, or 0 when there is none, at
     * RACE_REVIEW_PAGE_INDEX. needCache is passed straight through, and isShowingIndicator
     * controls the waiting message.
     */
    private fun loadSwimmerRaceHistory(isLatest: Boolean, needCache: Boolean, isShowingIndicator: Boolean, isHandling: Boolean = true) {
        isFromCurrentSessionOnly = isLatest
        MeetDataManager.getRacesHistory(timeRaceResultsInfo?.meet?.id
                ?: 0, true, true, needCache, RACE_REVIEW_PAGE_INDEX, object : BaseDataManager.DataManagerListener<RaceResultHistoryCollection> {
            override fun onPrepare() {
                if (isShowingIndicator) {
                    listener?.displayWaitingMessage(UIHelper.getResourceString(context, R.string.message_loading))
                }
            }

            override fun onResponse(response: RaceResultHistoryCollection?) {
                if (isShowingIndicator) {
                    listener?.dismissWaitingMessage()
                }
                // The indicator is already dismissed, but with no meetEvent the response is
                // dropped without touching the list, and any pull-to-refresh is left unfinished.
                if (timeRaceResultsInfo?.meetEvent == null)
                    return

                initAdapter()
                adapter?.raceResultHistoryCollection = response

                // An empty page hides the header and list and shows the no-events label.
                val races = response?.getSwimmerRaceResults(RACE_REVIEW_PAGE_INDEX) ?: emptyList()
                adapter?.groupReviewByRaces(timeRaceResultsInfo!!.meetEvent, timeRaceResultsInfo?.swimmers
                        ?: emptyList(), races)

                binding?.lstResults?.setAdapter(adapter)

                binding?.ltTimeRaceResultsHeader?.visibility = if (!races.isEmpty()) View.VISIBLE else View.GONE
                setCheckAllVisibility()
                binding?.lstResults?.visibility = if (!races.isEmpty()) View.VISIBLE else View.GONE
                binding?.lblNoEvents?.visibility = if (races.isEmpty()) View.VISIBLE else View.GONE

                // Ends the pull-to-refresh started in onRefreshStarted; a load started any other
                // way leaves the list untouched here.
                if (isRefreshing) {
                    binding?.lstResults?.onRefreshCompleted()
                    isRefreshing = false
                }

                listener?.dismissTimeStandardView()
                changeSavingStatus()
                listener?.displayRaceTimeStandard()
            }

            override fun onError(message: String) {
                if (isShowingIndicator) {
                    listener?.dismissWaitingMessage()
                }
                DialogHelper.displayWarningDialog(context, message)

                if (isRefreshing) {
                    binding?.lstResults?.onRefreshCompleted()
                    isRefreshing = false
                }
            }
        })
    }

    fun restoreInstantState() {

    }

    /**
     * The adapter matches rows on a key made of event number, race number and member id, or team
     * name for a relay. For example, event "5", race 2 and member 1001 give "5_2_1001", while a
     * null swimmer or race gives "" and clears the highlight.
     */
    fun setSelectedRace(selectedSwimmer: UISwimObject?, selectedRace: RaceResult?) {
        adapter?.selectedRace = if (selectedSwimmer != null && selectedRace != null)
            "${selectedRace.eventNumber}_${selectedRace.raceNumber}_${if (selectedSwimmer.isSwimmerObject) selectedSwimmer.swimmer.memberId.toString() else selectedSwimmer.teamName}"
        else ""
        adapter?.notifyDataSetChanged()
    }

    /**
     * Returns an empty list before the adapter exists.
     */
    fun getAllRaceResults(): List<RaceReviewAdapter.ItemInfo> {
        return adapter?.allRaceResults ?: emptyList()
    }

    override fun show() {

    }
}
