/*
 * Shows a list of events in two modes, upcoming and past, backed by a JobEventViewModel taken from
 * the view-tree ViewModel store when the view is attached. Observers on that model's LiveData fill
 * the EventAdapter, drive the waiting message, toasts and error dialog, and end the swipe-refresh
 * state; they are removed again on detach. The mode buttons, date-range dialog, pull-to-refresh
 * and search bar write into the model and ask it to load events again. The mode, per-mode date
 * ranges, search term and collapse state live in the model, so they outlast this view.
 */
package com.elrafen.jobmanager.events

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.elrafen.core.R
import com.elrafen.core.databinding.EventListViewBinding
import com.elrafen.core.dialogs.PickDateRangeDialog
import com.elrafen.jobmanager.adapters.EventAdapter
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Event
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.widget.SectionListView
import java.util.Calendar
import java.util.Date
import org.apache.commons.lang.StringUtils

/**
 * Hosts who want item clicks must register a listener that implements OnJobEventListener, because
 * getListener returns null for any other listener type.
 */
class JobEventListView : BaseView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private lateinit var binding: EventListViewBinding
    private lateinit var viewModel: JobEventViewModel
    private var eventAdapter: EventAdapter? = null

    /**
     * Keys into viewModel.dateRangeMap, so upcoming and past mode each keep their own date range.
     */
    companion object {
        const val UPCOMING_KEY = 10
        const val PAST_KEY = 11
    }

    public override fun initVariables() {
        // Overriding notifyDataSetChanged makes every data change re-check whether the empty text
        // or the list should be shown.
        eventAdapter = object : EventAdapter(context) {
            override fun notifyDataSetChanged() {
                super.notifyDataSetChanged()
                validateAdapterInListView()
            }
        }

        // Clicks go through the narrowed listener; with no matching listener they are dropped.
        eventAdapter!!.setListener(object : EventAdapter.EventAdapterListener {
            override fun onItemClicked(position: Int, key: Event) {
                listener?.onEventSelected(key)
            }
        })
    }

    override fun onAttachedToWindow() {
        // viewModel is a lateinit assigned only here, so show, showData and every other member
        // that reads it need the view to be attached first.
        viewModel = ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(
            JobEventViewModel::class.java)
        observeViewModel()
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Removing observers on detach keeps a later reattach from registering a second set on the
        // same lifecycle owner.
        removeObservers()
        super.onDetachedFromWindow()
    }

    private fun removeObservers() {
        viewModel.apply {
            onEventsLoaded.removeObservers(this@JobEventListView.findViewTreeLifecycleOwner()!!)
            showWaitingMessage.removeObservers(this@JobEventListView.findViewTreeLifecycleOwner()!!)
            showToastMessage.removeObservers(this@JobEventListView.findViewTreeLifecycleOwner()!!)
            showError.removeObservers(this@JobEventListView.findViewTreeLifecycleOwner()!!)
        }
    }

    override fun show() {
        // The tag holds the current collapse state: null becomes true, true becomes false and
        // false becomes true, so each click flips it.
        binding.btnToggle.setListener {
            toggleListView(
                if (binding.btnToggle.tag != null) binding.btnToggle.tag as Boolean
                        == false else true
            )
        }

        binding.swipeRefreshLayout.setColorSchemeColors(SectionListView.getColorFrom(context, 0, "colorAccent"))
        binding.swipeRefreshLayout.setOnRefreshListener {
            doRefresh()
        }
        // The list's own pull-to-refresh is turned off because refreshing goes through
        // swipeRefreshLayout and doRefresh.
        binding.lstEvents.disablePullToRefresh()
        binding.lstEvents.adapter = eventAdapter
        binding.lstEvents.setShowLastUpdatedText(true)

        binding.btnDateRange.setOnClickListener { v: View? -> displayDateRangeDialog() }
        binding.btnUpcoming.setCaptionCenter()
        binding.btnUpcoming.setListener(ODCompoundButton.CompoundButtonListener {
            // A mode button stores the new mode before loading, because the load and the
            // empty-text choice both read isUpComingEvent.
            viewModel.isUpComingEvent = true
            prepareEventsData()
        })
        binding.btnPast.setCaptionCenter()
        binding.btnPast.setListener(ODCompoundButton.CompoundButtonListener {
            viewModel.isUpComingEvent = false
            prepareEventsData()
        })
        ViewCompat.setNestedScrollingEnabled(binding.lstEvents, true)
        binding.searchView.setHint(UIHelper.getResourceString(R.string.label_type_to_search_for_event))
        toggleListView(viewModel.isCollapseMode)
    }

    private fun observeViewModel() {
        viewModel.apply {
            // A null result is shown as an empty list, and the refresh spinner is stopped for
            // every result.
            onEventsLoaded.observe(this@JobEventListView.findViewTreeLifecycleOwner()!!) { jobs ->
                displayEventList(jobs ?: emptyList())
                finishRefreshing()
            }

            showWaitingMessage.observe(this@JobEventListView.findViewTreeLifecycleOwner()!!) {
                // A blank message dismisses the waiting message rather than showing an empty one.
                if (StringUtils.isNotBlank(it)) {
                    listener?.displayWaitingMessage(it)
                } else
                    listener?.dismissWaitingMessage()
            }

            showToastMessage.observe(this@JobEventListView.findViewTreeLifecycleOwner()!!) {
                // Blank toast messages are ignored.
                if (StringUtils.isNotBlank(it)) UIUtil.toast(context, it)
            }

            showError.observe(this@JobEventListView.findViewTreeLifecycleOwner()!!) {
                // An error also ends the refresh state, so the swipe layout is enabled again after
                // a failed load.
                finishRefreshing()
                GuiUtil.showErrorDialog(context, it)
            }
        }
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        // Inflated with attachToRoot true, so the layout's views become children of this view.
        binding = EventListViewBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this, true)
        return binding.root
    }

    override fun customizeUIControls() {

    }

    override fun setTitle(title: String) {
    }

    override fun getListener(): OnJobEventListener? {
        val listener = super.getListener()
        return if (listener is OnJobEventListener) listener as OnJobEventListener else null
    }

    internal fun validateAdapterInListView() {
        // The empty text names the current mode, and the lines after it show either the empty text
        // or the list, never both.
        binding.emptyTextView.setText(resources.getString(
            if (viewModel.isUpComingEvent)
                R.string.no_upcoming_events_with_jobs_found_pull_down_to_refresh
            else
                R.string.no_past_events_with_jobs_found_pull_down_to_refresh))
        val displayData = eventAdapter?.count ?: 0 > 0
        binding.emptyTextView.visibility = if (displayData) View.GONE else View.VISIBLE
        binding.lstEvents.visibility = if (displayData) View.VISIBLE else View.GONE
    }

    override fun showData() {
        showDataWithMode()
    }

    fun setKeyword(keyword: String?) {
        // Only stores the keyword; no load is started here.
        viewModel.searchTerm = keyword
    }

    private fun finishRefreshing() {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.swipeRefreshLayout.isEnabled = true
    }

    /**
     * The swipe layout is disabled while loading so a second pull cannot start; finishRefreshing
     * turns it back on when events arrive or an error is shown.
     */
    private fun doRefresh() {
        viewModel.isRefreshingData = true
        binding.emptyTextView.visibility = View.GONE
        binding.swipeRefreshLayout.isRefreshing = true
        binding.swipeRefreshLayout.isEnabled = false
        viewModel.loadEvents(true)
    }

    fun showDataWithMode() {
        // Both sections are made visible first; renderUIForDisplayMode hides the extra buttons
        // again in upcoming mode once events are loaded.
        binding.ltEventsSection.visibility = View.VISIBLE
        binding.ltExtraButtons.visibility = View.VISIBLE
        resetSearchBar()
        prepareEventsData()
    }

    fun resetSearchBar() {
        // The search text is restored from the model, and each later query change updates
        // searchTerm without starting a load.
        binding.searchView.setText(viewModel.searchTerm)
        binding.searchView.setOnQueryTextListener { query: String? ->
            viewModel.searchTerm = query
        }
    }

    private fun prepareEventsData() {
        viewModel.loadEvents(false)
    }

    private fun displayEventList(displayEvent: List<Event>) {
        // The list is given the adapter again and notified after setEvents; an eventIndex of 0 or
        // less skips validateDisplayEvent.
        eventAdapter?.isNeedSortEvent(false)
        eventAdapter?.setEvents(displayEvent, 0)
        binding.lstEvents.adapter = eventAdapter
        eventAdapter?.notifyDataSetChanged()
        if (viewModel.eventIndex > 0) {
            eventAdapter?.validateDisplayEvent(viewModel.eventIndex)
        }
        renderUIForDisplayMode()
    }

    private fun displayDateRangeDialog() {
        // The dialog opens with the stored range of the current mode, widened to the start of its
        // first day and the end of its last day, or with no dates when none is stored.
        val dateRange = viewModel.dateRangeMap[if (viewModel.isUpComingEvent) UPCOMING_KEY else PAST_KEY]
        val initFromDate = dateRange?.let { Utils.getBeginOfDay(it.from) }
        val initToDate = dateRange?.let { Utils.getEndOfDay(it.to) }
        DialogHelper.displayPickDateRangeDialog(activity as FragmentActivity,
            false,
            initFromDate,
            initToDate,
            object : PickDateRangeDialog.PickDateRangeDialogListener {
                override fun onDoneButtonClicked(fromDate: Date?, toDate: Date?) {
                    var dateRange: DateRange?
                    dateRange = if (fromDate != null && toDate != null) {
                         DateRange().apply {
                            this.from = fromDate
                            this.to = toDate
                        }
                    } else null
                    viewModel.dateRangeMap.put(if (viewModel.isUpComingEvent) UPCOMING_KEY else PAST_KEY, dateRange)
                    // The reload uses the same true flag as pull-to-refresh, not the false used
                    // when the mode changes.
                    viewModel.loadEvents(true)
                }

                override fun onCancelButtonClicked() {}
            },
            viewModel.isUpComingEvent,
            if (viewModel.isUpComingEvent) Calendar.getInstance().time else null,
            if (!viewModel.isUpComingEvent) Calendar.getInstance().time else null)
    }

    fun toggleListView(isCollapsed: Boolean) {
        // The state is written to the model and to the button tag, which the toggle button's click
        // handler reads to flip it.
        viewModel.isCollapseMode = isCollapsed
        binding.btnToggle.tag = viewModel.isCollapseMode
        binding.btnToggle.setButtonBackgroundResource(if (viewModel.isCollapseMode) R.drawable.ic_collapse_more_white_24dp
        else R.drawable.ic_collapse_less_white_24dp)
        eventAdapter!!.setCollapse(viewModel.isCollapseMode, true)
        // Posted to the main looper, so animation is turned off and the list redrawn only after
        // the animated setCollapse call has returned.
        Handler(Looper.getMainLooper()).post {
            eventAdapter!!.setNeedsAnimation(false)
            binding.lstEvents.invalidateViews()
        }
    }

    // Extra buttons are hidden for upcoming events; the upcoming/past buttons reflect the current mode.
    private fun renderUIForDisplayMode() {
        binding.ltExtraButtons.visibility = if (viewModel.isUpComingEvent) View.GONE else View.VISIBLE
        if (viewModel.isUpComingEvent) {
            binding.btnPast.setStatus(false)
            binding.btnUpcoming.setStatus(true)
        } else {
            binding.btnUpcoming.setStatus(false)
            binding.btnPast.setStatus(true)
        }
    }



    interface OnJobEventListener : BaseView.BaseViewListener {
        fun onEventsDisplayed(selectedEvent: Event)
        /**
         * Item clicks in the adapter call this with the clicked event.
         */
        fun onEventSelected(event: Event)
    }
}
