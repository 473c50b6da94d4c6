/*
 * A custom Android view shows a searchable, filterable and sortable list of best-time events,
 * grouped under expandable headers. showData replaces the full event list, and displayEvents
 * rebuilds the visible subset from three things: the search query, the distance/stroke/course
 * option and the persisted sort order. That subset is then handed to BestTimeEventsAdapter for
 * grouping. Button and popup callbacks change the shared sortBy, option and isCollapsed state and
 * then regroup or rebuild the list. Refresh and event selection are passed on to the host through
 * BestTimeEventsListViewListener.
 */
package com.elrafen.swimcore.besttime.event

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ExpandableListView

import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.elrafen.core.dialogs.BestTimeEventsSortPopupView
import com.elrafen.ondeck.entities.BestTimeEvent
import com.elrafen.ondeck.entities.Constants.BEST_TIME_EVENTS_SORT_BY
import com.elrafen.ondeck.entities.SortSettings
import com.elrafen.ondeck.ui.dialogs.DistanceStrokeCourseSelectionDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.IButtonListener
import com.elrafen.ondeck.ui.widgets.ODIconButton
import com.elrafen.ondeck.ui.widgets.ODSortButton
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.BestTimeEventListViewBinding

import java.util.ArrayList
import java.util.Locale

import org.apache.commons.collections4.CollectionUtils

class BestTimeEventsListView : BaseView {
    private var binding: BestTimeEventListViewBinding? = null
    private var adapter: BestTimeEventsAdapter? = null
    protected var isCollapsed = false
    /**
     * Full data set from the last showData call; displayedEvents is always rebuilt from it by
     * doFilter and is what the adapter groups.
     */
    protected val bestTimeEvents: MutableList<BestTimeEvent> = ArrayList<BestTimeEvent>()
    protected val displayedEvents: MutableList<BestTimeEvent> = ArrayList<BestTimeEvent>()
    private var sortBy = BEST_TIME_EVENTS_SORT_BY.COURSE
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var option: DistanceStrokeCourseSelectionDialog.DistanceStrokeCourseOption? = null
    /**
     * Assigned in both constructors; onSelected stores the dialog's choice in option and rebuilds
     * the list, while filterWith lets the dialog read the current option back.
     */
    lateinit var strokeCourseSelectionChangeListener: DistanceStrokeCourseSelectionDialog.IDistanceStrokeCourseSelectionChangeListener
    

    constructor(context: Context) : super(context) {
        viewName = "BestTimeEventsListView"
        strokeCourseSelectionChangeListener = object : DistanceStrokeCourseSelectionDialog.IDistanceStrokeCourseSelectionChangeListener {
            override fun onSelected(distanceStrokeCourseOption: DistanceStrokeCourseSelectionDialog.DistanceStrokeCourseOption) {
                option = distanceStrokeCourseOption
                displayEvents()
            }

            override fun filterWith(): DistanceStrokeCourseSelectionDialog.DistanceStrokeCourseOption? {
                return option
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        viewName = "BestTimeEventsListView"
        strokeCourseSelectionChangeListener = object : DistanceStrokeCourseSelectionDialog.IDistanceStrokeCourseSelectionChangeListener {
            override fun onSelected(distanceStrokeCourseOption: DistanceStrokeCourseSelectionDialog.DistanceStrokeCourseOption) {
                option = distanceStrokeCourseOption
                displayEvents()
            }

            override fun filterWith(): DistanceStrokeCourseSelectionDialog.DistanceStrokeCourseOption? {
                return option
            }
        }
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = BestTimeEventListViewBinding.inflate(inflater, this, true)
        val view = binding!!
        // Returning true consumes the click, so the list's default group handling is replaced by
        // this explicit expand/collapse toggle.
        view.lstEvents.setOnGroupClickListener(ExpandableListView.OnGroupClickListener { parent, v, groupPosition, id ->
            if (view.lstEvents.isGroupExpanded(groupPosition))
                view.lstEvents.collapseGroup(groupPosition)
            else
                view.lstEvents.expandGroup(groupPosition)
            true
        })
        swipeRefreshLayout = view.swipeRefreshLayout
        view.swipeRefreshLayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            // Pull-to-refresh only notifies the host; the spinner keeps running until the host
            // calls onRefreshCompleted.
            val listener = getListener()
            if (listener != null)
                listener.onRefreshStarted()
        })
        // Flips every group at once and swaps the icon to match the new state.
        view.btnToggle.setListener(ODIconButton.IconButtonListener {
            isCollapsed = !isCollapsed
            toggleListView(isCollapsed)
            if (isCollapsed)
                view.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp)
            else
                view.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
        })
        // The query text passed in is not used; displayEvents reads the query from the search view
        // again.
        view.searchView.setOnQueryTextListener { query ->
            onSearchKeywordChanged(query) }
        view.ltSortAction.setSortListener(object : BestTimeEventsSortPopupView.BestTimeEventsSortPopupViewListener {
            override fun onSortSelected(sortValue: BEST_TIME_EVENTS_SORT_BY?) {
                // A null selection leaves everything unchanged; otherwise the new sort starts
                // ascending and expanded, and the choice is saved before the adapter is recreated.
                sortBy = sortValue ?: return
                view.btnSort.setDescendingOrder(false)
                sortBy.isDescendingOrder = false
                view.btnSort.setStatus(false)
                view.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                saveSortSettings(viewName)
                isCollapsed = false
                // Clearing adapter makes initAdapter build a fresh instance rather than calling
                // resetData on the old one.
                adapter = null
                initAdapter()
                doSort(sortValue)
                view.lstEvents.setAdapter(adapter)
                toggleListView(isCollapsed)
            }

            override fun onDismiss() {
                dismissSortView()
            }
        })
        view.btnSort.setListener(object : ODSortButton.SortButtonListener {
            override fun onOrderChanged(isDescendingOrder: Boolean) {
                // sortBy is an enum constant, so this descending flag lives on the constant itself
                // and is shared by everything that uses it.
                sortBy.isDescendingOrder = isDescendingOrder
                saveSortSettings(viewName)

                // Regroups the already filtered list without filtering again; with no adapter yet,
                // the order is only saved.
                if (adapter != null) {
                    adapter!!.groupBestTimeEvents(displayedEvents, sortBy, isDescendingOrder)
                }
            }

            override fun onButtonClicked() {
                // The button toggles the sort popup, which is open whenever ltSortAction is
                // visible.
                if (view.ltSortAction.visibility == GONE) {
                    displaySortPopup()
                    view.btnSort.setStatus(true)
                    dismissSearchView()
                }
                else
                    dismissSortView()
            }
        })
        view.btnFilter.setListener(IButtonListener {
            dismissSearchView()
            displayFilterByDialog()
        })
        return view.root
    }

    override fun initVariables() {
        // Restores the last saved filter option from preferences, so a filter chosen earlier still
        // applies.
        option = DistanceStrokeCourseSelectionDialog.getSavedOptionFromPref()
    }

    fun showData(bestTimeEvents: List<BestTimeEvent>?) {
        // Sort settings are loaded before filtering so the first grouping uses the persisted
        // order; a null or empty list simply clears the data.
        loadSortSettings()
        this.bestTimeEvents.clear()
        if(!CollectionUtils.isEmpty(bestTimeEvents)) {
            this.bestTimeEvents.addAll(bestTimeEvents!!)
        }
        displayEvents()
    }

    /**
     * Narrows the base listener and returns null when the host registered a listener of another
     * type.
     */
    override fun getListener(): BestTimeEventsListViewListener? {
        val listener = super.getListener()
        if (listener is BestTimeEventsListViewListener)
            return listener
        return null
    }

    protected fun initAdapter() {
        if (adapter == null) {
            adapter = BestTimeEventsAdapter(context)
            adapter!!.listener = (object : BestTimeEventsAdapter.BestTimeEventsAdapterListener {
                override fun onEventSelected(event: BestTimeEvent) {
                    // Picking an event clears any checked items and collapses the action bar
                    // before the host receives the event and the adapter's full event list.
                    if(adapter != null) {
                        val checkedEvents = adapter!!.selectedItems
                        checkedEvents?.clear()
                    }
                    UIHelper.collapse(binding?.ltAction)
                    val absListener = getListener()
                    absListener?.onEventSelected(event, adapter?.getAllEvents())
                }

                override fun onEventCheckChanged(event: BestTimeEvent, isChecked: Boolean) {
                    changeSavingStatus()
                }

            })
        }
        else
            adapter!!.resetData()
    }

    protected fun displayEvents() {
        initAdapter()
        doFilter()
        // The descending flag comes from the sortBy constant, which was set by loadSortSettings or
        // by the sort buttons.
        adapter?.groupBestTimeEvents(displayedEvents, sortBy, sortBy.isDescendingOrder)
        binding?.lstEvents?.setAdapter(adapter)

        // Only headers that contain events are expanded, so empty groups stay closed after every
        // rebuild.
        for (i in 0..<(adapter?.getGroupCount() ?: 0)) {
            val header = adapter?.getGroup(i) as BestTimeEventsAdapter.HeaderInfo
            if (header.hasEvents())
                binding?.lstEvents?.expandGroup(i)
        }
        // The list and the no-result text swap visibility, so exactly one of them is shown.
        if (displayedEvents.size == 0) {
            binding?.ltListView?.visibility = GONE
            binding?.txtNoEventFound?.visibility = VISIBLE
        }
        else {
            binding?.ltListView?.visibility = VISIBLE
            binding?.txtNoEventFound?.visibility = GONE
        }
    }

    private fun toggleListView(isCollapsed: Boolean) {
        for (i in 0..<(adapter?.getGroupCount() ?: 0)) {
            if (isCollapsed)
                binding?.lstEvents?.collapseGroup(i)
            else
                binding?.lstEvents?.expandGroup(i)
        }
    }

    protected fun onSearchKeywordChanged(keyword: String?) {
        displayEvents()
    }

    private fun doFilter() {
        // The filter button's state reflects option?.isFlagSelectedFull; it does not depend on the
        // search keyword.
        UIHelper.updateFilterState(binding?.btnFilter, option?.isFlagSelectedFull == true)
        displayedEvents.clear()
        if (!bestTimeEvents.isEmpty()) {
            val keyword: String? = binding?.searchView?.query
            val size = bestTimeEvents.size
            // Both sides are lowercased with the default locale, so keyword "free" matches the
            // title "50 Freestyle".
            for (i in 0..<size) {
                if (keyword.isNullOrEmpty() || bestTimeEvents.get(i).getEventTitle()
                        .lowercase(Locale.getDefault()).contains(keyword.lowercase(Locale.getDefault()))) {
                    // A null option lets every keyword match through, but a non-null option with
                    // no criteria set lets none through, because of the canFilter check below.
                    if(option == null || filterBestTimeEvent(bestTimeEvents.get(i)))
                        displayedEvents.add(bestTimeEvents.get(i))
                }
            }
        }
    }

    // An event passes only if it matches every criterion that is set; with no criterion set, none pass.
    private fun filterBestTimeEvent(bestTimeEvent: BestTimeEvent?): Boolean {
        // Counts the criteria that are left unset; each unset criterion counts as a pass.
        var canFilter = 0
        var valid = true
        // Example: strokes holds one item whose id equals the event's stroke, while courses and
        // distances are empty; canFilter becomes 2, all three flags are true, and the event is
        // valid.
        val hasStroke: Boolean = if ((option?.strokes?.size ?: 0) > 0) {
            val strokes = option?.strokes ?: listOf()
            strokes.any { bestTimeEvent != null && it.id == bestTimeEvent.stroke }
        } else {
            canFilter++
            true
        }

        val hasCourse: Boolean = if ((option?.courses?.size ?: 0) > 0) {
            val courses = option?.courses ?: listOf()
            courses.any { bestTimeEvent != null && it.id == bestTimeEvent.courseId }
        } else {
            canFilter++
            true
        }

        val hasDistance: Boolean = if ((option?.distances?.size ?: 0) > 0) {
            val distances = option?.distances ?: listOf()
            // Distances are compared by equality directly, unlike strokes and courses, which are
            // compared by id.
            distances.any { it == bestTimeEvent?.distance }
        } else {
            canFilter++
            true
        }

        if (!hasStroke || !hasCourse || !hasDistance || canFilter == 3)
            valid = false

        return valid
    }

    override fun setTitle(text: String) {
        //Nothing
    }

    override fun show() {
       //Nothing
    }

    /**
     * Puts the saved keyword back into the search view and focuses it; the collapse flag is only
     * stored here and is not applied to the groups.
     */
    fun restoreViewState(state: Bundle?) {
        var keyword: String? = ""
        if (state != null) {
            keyword = state.getString("keyword", "")
            isCollapsed = state.getBoolean("collapse", false)
        }

        if (!TextUtils.isEmpty(keyword)) {
            binding?.searchView?.setText(keyword)
            binding?.searchView?.setFocusable(true)
            binding?.searchView?.requestFocusFromTouch()
        }
    }

    /**
     * The keys "collapse" and "keyword" must match the ones restoreViewState reads.
     */
    fun saveInstanceState(): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("collapse", isCollapsed)
        bundle.putString("keyword",  binding?.searchView?.query)
        return bundle
    }

    fun restoreInstantState() {

    }

    private fun displaySortPopup() {
        // The popup is first told the current sort, then shown.
        binding?.ltSortAction?.setCurrentSortByValue(sortBy)
        binding?.ltSortAction?.visibility = VISIBLE
    }

    private fun doSort(value: BEST_TIME_EVENTS_SORT_BY) {
        // Sets sortBy, regroups the filtered events if an adapter exists, and closes the popup.
        sortBy = value
        if (adapter != null) {
            adapter!!.groupBestTimeEvents(displayedEvents, sortBy, sortBy.isDescendingOrder)
        }
        binding?.ltSortAction?.visibility = GONE
    }

    private fun dismissSearchView() {
        UIHelper.hideSoftKeyboard(binding?.searchView)
    }

    private fun dismissSortView() {
        binding?.ltSortAction?.visibility = GONE
        binding?.btnSort?.setStatus(false)
    }

    fun onRefreshCompleted() {
        if (swipeRefreshLayout != null)
            // Ends the spinner that the refresh listener started; does nothing if the view was
            // never inflated.
            swipeRefreshLayout!!.isRefreshing = false
    }

    private fun changeSavingStatus() {
        // The action bar opens while at least one event is checked and closes when none are.
        val checkedItems = adapter?.selectedItems
        if ((checkedItems?.size ?: 0) > 0)
            UIHelper.expand(binding?.ltAction)
        else
            UIHelper.collapse(binding?.ltAction)
    }

    private fun displayFilterByDialog() {
        // The dialog reports back through strokeCourseSelectionChangeListener, which updates
        // option and rebuilds the list.
        DialogHelper.displayDistanceStrokesCourseDialog(UIHelper.scanForActivity(context) as FragmentActivity, strokeCourseSelectionChangeListener)
    }

    /**
     * Host callbacks for choosing an event and starting a refresh.
     */
    interface BestTimeEventsListViewListener : BaseView.BaseViewListener {
        fun onEventSelected(event: BestTimeEvent?, events: List<BestTimeEvent>?)
        fun onRefreshStarted()
    }

    protected fun saveSortSettings(screenName: String?) {
        val settings = SortSettings()
        // Stores sortBy.value together with the constant's descending flag under the screen name
        // passed in.
        settings.setSortValue(sortBy.value)
        settings.setDescending(sortBy.isDescendingOrder)

        SortSettingsHelper.saveSortSettingsByScreenName(screenName, settings)
    }

    protected fun loadSortSettings() {
        val settings = SortSettingsHelper.getSortSettingsByScreenName(viewName)
        // The stored sortValue is used as an index into values(); an index outside the enum's
        // range throws ArrayIndexOutOfBoundsException.
        sortBy = BEST_TIME_EVENTS_SORT_BY.values().get(settings.sortValue)
        binding?.btnSort?.setDescendingOrder(settings.isDescending)
        // Keeps the sort button and the enum constant's descending flag in step with the saved
        // setting.
        sortBy.setDescendingOrder(settings.isDescending)
    }
}
