/*
 * A custom view that lists meet events in collapsible sticky-header sections, with search, a sort
 * popup, an ascending/descending button, a collapse-all toggle and actions on selected events.
 * Sort, filter, keyword and collapse state live in MeetEntriesEventSortFilterViewModel, which
 * onAttachedToWindow fetches from the view-tree owner. showData loads the saved sort settings,
 * hands the events to that view model and then calls displayMeets, which filters, groups into the
 * adapter, collapses sections and restores the scroll position. Because the view model is reached
 * through safe calls, anything called before attachment quietly does nothing.
 */
package com.elrafen.swimcore.meet.entries.events

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.elrafen.ama.AMAUtilities
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.MeetEntriesEventMeetListViewBinding
import com.elrafen.core.dialogs.EventMeetsSortPopupView
import com.elrafen.core.messaging.MessageSenderSource
import com.elrafen.core.messaging.NavMessageRouter
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.ODSortButton
import com.elrafen.swimcore.R
import com.vn.daltenor.commons.UIUtil

class MeetEntriesEventMeetListView : BaseView {
    /**
     * Callbacks to the host; getListener casts the base listener, so a host that does not
     * implement this interface gets no callbacks.
     */
    interface MeetEntriesEventMeetListViewListener : BaseView.BaseViewListener {
        fun onRefreshStarted()
        fun onSwimmersListRequired(meetEvent: MEMeetEvent)
        fun onMeetEventSelected(event: MEMeetEvent, events: List<MEMeetEvent>?)
        fun onSwimmersInPendingRequestedEvent(
            meetEvent: MEMeetEvent,
            selectedSwimmerIds: List<String>
        )
    }

    /**
     * Nulled and rebuilt when a new sort is chosen; otherwise initAdapter reuses it and resets its
     * data.
     */
    private var adapter: MeetEntriesEventMeetsAdapter? = null
    private var viewModel: MeetEntriesEventSortFilterViewModel? = null

    override fun getListener(): MeetEntriesEventMeetListViewListener? {
        return super.getListener() as? MeetEntriesEventMeetListViewListener
    }

    private lateinit var binding: MeetEntriesEventMeetListViewBinding

    fun setPullToRefreshEnable(isEnable: Boolean) {
        if (!isEnable) {
            binding.lstMeets.disablePullToRefresh()
        } else {
            binding.lstMeets.enablePullToRefresh()
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun show() {

    }

    override fun setTitle(title: String) {

    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is attached straight to this view, and the returned root is what the base
        // view adds as content.
        binding = MeetEntriesEventMeetListViewBinding.inflate(inflater, this, true)

        binding.searchView.setOnQueryTextListener { s: String ->
            onSearchKeywordChanged(s)
        }

        animationExecutor = UIHelper.AnimationExecutor()
        binding.lstMeets.setAnimExecutor(animationExecutor)
        // Lets the wrapped list take part in nested scrolling with an enclosing scrolling parent.
        ViewCompat.setNestedScrollingEnabled(binding.lstMeets.wrappedList, true)
        binding.lstMeets.setOnHeaderClickListener(
            object : StickyListHeadersListView.PullToRefreshHeaderClickListener() {
                override fun onRefreshStarted() {
                    val l = getListener()
                    l?.onRefreshStarted()
                }

                override fun onHeaderClick(
                    l: StickyListHeadersListView,
                    header: View,
                    itemPosition: Int,
                    headerId: Long,
                    currentlySticky: Boolean
                ) {
                    // Header ids are kept in the adapter's collapsedItems as strings, so every
                    // lookup converts the Long id with toString.
                    if (binding.lstMeets.isHeaderCollapsed(headerId)) {
                        adapter?.collapsedItems?.remove(headerId.toString())
                        binding.lstMeets.expand(headerId)
                        toggleListView(isCollapsed = false, adapter?.collapsedItems)

                        // Brings the expanded section to the top, offset upward by the combined
                        // heights of the search view and the filter header.
                        binding.lstMeets.setSelectionFromTop(
                            itemPosition,
                            -(binding.searchView.height + binding.ltFilterHeader.height)
                        )
                    } else {
                        // The contains check keeps each header id in the collapsed set only once,
                        // even after repeated collapses.
                        adapter?.collapsedItems?.run {
                            if (!this.contains(headerId.toString())) {
                                this.add(headerId.toString())
                            }
                        }
                        binding.lstMeets.collapse(headerId)
                        // Rebuilding with isCollapsed false re-collapses every section listed in
                        // collapsedItems, so the header just added stays collapsed.
                        toggleListView(false, adapter?.collapsedItems)
                    }
                }
            })
        // Flips the global collapse flag and rebuilds. The empty list means that on expand only
        // sections without meets stay collapsed, and any per-section choices are dropped.
        binding.btnToggle.setListener {
            setIsCollapsed(!viewModel?.isCollapsed.safe())
            toggleListView(viewModel?.isCollapsed.safe(), arrayListOf())
        }

        binding.ltSortAction.invalidateOptions(
            arrayOf<Any>(
                Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.RACE_TYPE
            )
        )
        binding.ltSortAction.setSortListener(object : EventMeetsSortPopupView.EventMeetsSortPopupViewListener {
            override fun onDismiss() {
                dismissSortView()
            }

            override fun onSortSelected(sortBy: Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY) {
                // A new sort resets the order to ascending, expands everything and persists both.
                // The adapter is then discarded, so initAdapter builds a fresh one before it is
                // regrouped and set on the list.
                viewModel?.sortBy = sortBy
                binding.btnSort.isDescendingOrder = false
                binding.btnSort.setStatus(false)
                binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                viewModel?.saveSortSettings(viewName, false)
                viewModel?.isCollapsed = false
                adapter = null
                initAdapter()
                doSort(sortBy)

                binding.lstMeets.setAdapter(adapter)
            }
        })

        binding.btnSort.setListener(object : ODSortButton.SortButtonListener {
            override fun onOrderChanged(isDescendingOrder: Boolean) {
                // Persists the new order and regroups the current filtered meets without
                // rebuilding the adapter.
                viewModel?.saveSortSettings(viewName, binding.btnSort.isDescendingOrder)
                adapter?.groupEventMeets(
                    viewModel?.displayedMeets ?: emptyList(),
                    viewModel?.sortBy,
                    binding.btnSort.isDescendingOrder
                )
            }

            override fun onButtonClicked() {
                // The popup's visibility decides whether this press opens the popup (also hiding
                // the keyboard) or closes it.
                if (binding.ltSortAction.visibility == View.GONE) {
                    displaySortPopup()
                    binding.btnSort.setStatus(true)
                    dismissSearchView()
                } else {
                    dismissSortView()
                }
            }
        })
        // The message button is shown only when the permission check allows sending messages.
        UIHelper.setVisible(
            binding.btnMessage,
            PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")
        )
        binding.btnMessage.setOnClickListener {
            messageSelectedSwimmers()
        }
        binding.btnApprove.setOnClickListener {
            approveSelectedSwimmers()
        }

        // make sure view name unchanged to not lost viewModel state
        setViewName("MeetEntriesEventMeetListView")
        return binding.root
    }

    override fun onAttachedToWindow() {
        // Throws if no ViewModelStoreOwner is set on the view tree. For the same owner,
        // ViewModelProvider returns the same instance, so state survives re-attachment.
        val storeOwner = findViewTreeViewModelStoreOwner()!!
        viewModel =
            ViewModelProvider(storeOwner)[MeetEntriesEventSortFilterViewModel::class.java]
        binding.ltSortAction.sortList = viewModel?.getSortList()?.toTypedArray() ?: arrayOf()
        binding.ltSortAction.invalidateOptions(arrayOf<Any>(
            Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.RACE_TYPE))
        super.onAttachedToWindow()
    }

    /**
     * The argument is ignored; this only redraws the existing rows.
     */
    fun showSwimmersInMeet(meetEvent: MEMeetEvent?) {
        adapter?.notifyDataSetChanged()
    }

    fun clearSwimmersSelected() {
        adapter?.getSelectedItems()?.clear()
        changeSavingStatus()
    }

    fun showData(meetEvents: List<MEMeetEvent>) {
        // Settings are loaded first so that sortBy is set before the events are set up and the
        // sort button is synced.
        viewModel?.loadSortSettings(viewName)
        viewModel?.setupMeetEvents(meetEvents)

        binding.btnSort.isDescendingOrder =
            viewModel?.sortBy?.isDescendingOrder.safe()
        displayMeets()

        // Re-applies the collapsed sections and scroll offset saved when the user last opened an
        // event, if any.
        restoreScrollPosition()
    }

    protected fun initAdapter() {
        // Creates the adapter once with its callbacks wired to the host listener; later calls only
        // reset its data.
        when {
            adapter == null -> {
                adapter = MeetEntriesEventMeetsAdapter(context)
                adapter!!.listener = (object : MeetEntriesEventMeetsAdapter.MeetEntriesEventMeetsAdapterListener {
                    override fun onEventMeetSelected(meetEvent: MEMeetEvent?) {
                        if (meetEvent == null) return

                        // The position is saved before the host is told, so a later showData can
                        // bring the user back to the same spot.
                        saveScrollPosition()
                        getListener()?.onMeetEventSelected(meetEvent, adapter?.allEvents)
                    }

                    override fun onEventMeetCheckChanged(
                        meetEvent: MEMeetEvent?,
                        isChecked: Boolean
                    ) {
                        // Each check change re-evaluates whether the action bar with the message
                        // and approve buttons is shown.
                        changeSavingStatus()
                    }

                    override fun onRequestedSwimmersRequired(meetEvent: MEMeetEvent?) {
                        if (meetEvent == null) return
                        getListener()?.onSwimmersListRequired(meetEvent)
                    }
                })
            }
            else -> {
                adapter?.resetData()
            }
        }
    }

    /**
     * Scroll snapshot used by restoreScrollPosition: the collapsed header ids, the first visible
     * position and its pixel offset.
     */
    private var listSaveCollapsedItems: List<String>? = null
    private var index = 0
    private var ytop = 0
    private fun saveScrollPosition() {
        // Copied, so later changes to the adapter's collapsedItems do not alter the snapshot.
        listSaveCollapsedItems = ArrayList(adapter?.collapsedItems ?: kotlin.collections.arrayListOf())
        index = binding.lstMeets.firstVisiblePosition
        val v: View = binding.lstMeets.getChildAt(0)
        // Example: a first child at top 120, with padding 8 and a header height of 40, gives ytop
        // 72.
        ytop = v.top - binding.lstMeets.paddingTop - binding.lstMeets.headerHeight
    }

    private fun restoreScrollPosition() {
        // Each id is collapsed in both the list and the adapter so the two agree. The snapshot is
        // not cleared, so each later showData applies it again.
        listSaveCollapsedItems?.run {
            for (headerId in this) {
                binding.lstMeets.collapse(headerId.toLong())
                adapter?.collapse(headerId.toLong())
            }
        }
        binding.lstMeets.setSelectionFromTop(index, ytop)
    }

    fun restoreInstantState() {

    }

    protected var animationExecutor: UIHelper.AnimationExecutor? = null

    /**
     * Refreshes from the current keyword and sort. It resets the global collapse flag, and only
     * sections with no meets end up collapsed.
     */
    protected fun displayMeets() {
        initAdapter()
        viewModel?.doFilter()
        adapter?.groupEventMeets(
            viewModel?.displayedMeets ?: emptyList(),
            viewModel?.sortBy,
            binding.btnSort.isDescendingOrder
        )
        // Publishes the filtered list to MeetDataManager for use elsewhere.
        MeetDataManager.setDisplayingMeetEventList(viewModel?.displayedMeets)
        binding.lstMeets.setAdapter(adapter)
        adapter?.getAllSections()?.forEach {
            if (!it.hasMeets()) {
                binding.lstMeets.collapse(it.id.toLong())
            }
        }
        setIsCollapsed(false)
        // With nothing left after filtering, the list is hidden and the no-meets text is shown.
        if (viewModel?.displayedMeets.isNullOrEmpty()) {
            binding.ltListView.visibility = View.GONE
            binding.txtNoMeetFound.visibility = View.VISIBLE
        } else {
            binding.ltListView.visibility = View.VISIBLE
            binding.txtNoMeetFound.visibility = View.GONE
        }
    }

    private fun toggleListView(
            isCollapsed: Boolean,
            collapsedItems: List<String>?
    ) {
    // Selection and requested-swimmer state are read before initAdapter resets the data, then put
    // back, so a rebuild keeps the user's checks.
    val selectedSwimmers = adapter?.getSelectedItems()
    val requestedSwimmers = adapter?.getDisplayedRequestedSwimmers()
        initAdapter()
        viewModel?.doFilter()
        adapter?.setSelectedItems(selectedSwimmers)
        adapter?.setDisplayedRequestedSwimmers(requestedSwimmers)
        adapter?.groupEventMeets(
            viewModel?.displayedMeets ?: emptyList(),
            viewModel?.sortBy,
            binding.btnSort.isDescendingOrder
        )
        binding.lstMeets.setAdapter(adapter)
        // Animations are turned off while the list is rebuilt, and the speed is set back to 200
        // afterward.
        animationExecutor?.setAnimationSpeed(0)
        if (isCollapsed) {
            // The collapse-all work is posted to the main looper to run 10 ms later, after the
            // adapter has been set on the list.
            Handler(Looper.getMainLooper()).postDelayed({
                adapter?.getAllSections()?.forEach {
                    binding.lstMeets.collapse(it.id.toLong())
                }
                adapter?.collapseAll()
                adapter?.notifyDataSetChanged()
                animationExecutor?.setAnimationSpeed(200)
            }, 10)
        } else {
            adapter?.getAllSections()?.forEach {
                // Example: a section with meets and id 5 is collapsed only if collapsedItems
                // contains "5"; a section with no meets is always collapsed.
                if (!it.hasMeets() || collapsedItems?.contains(it.id.toString()) == true) {
                    binding.lstMeets.collapse(it.id.toLong())
                    adapter?.collapse(it.id.toLong())
                }
            }
            adapter?.notifyDataSetChanged()
        }

        animationExecutor?.setAnimationSpeed(200)
    }

    protected fun onSearchKeywordChanged(keyword: String) {
        // Every keystroke updates the keyword and rebuilds the whole list.
        viewModel?.keyword = keyword
        displayMeets()
    }

    fun restoreViewState(bundle: Bundle?) {
        // A null bundle leaves the view model unchanged; missing keys give an empty keyword and an
        // expanded state.
        bundle?.run {
            viewModel?.keyword = this.getString("keyword", "")
            viewModel?.isCollapsed = this.getBoolean("collapse")
        }

        // Only a non-empty keyword is written back into the search field, which is then focused.
        if (!viewModel?.keyword.isNullOrEmpty()) {
            binding.searchView.setText(viewModel?.keyword)
            binding.searchView.isFocusable = true
            binding.searchView.requestFocusFromTouch()
        }

    }

    fun saveInstanceState(): Bundle {
        // Uses the same keys that restoreViewState reads.
        val state = Bundle()
        state.putBoolean("collapse", viewModel?.isCollapsed.safe())
        state.putString("keyword", viewModel?.keyword)
        return state
    }

    private fun displaySortPopup() {
        // Marks the current sort in the popup before it is shown.
        binding.ltSortAction.setCurrentSortByValue(viewModel?.sortBy)
        binding.ltSortAction.visibility = View.VISIBLE
    }

    private fun doSort(sortBy: Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY) {
        // Sets sortBy, regroups using the current order and closes the popup.
        viewModel?.sortBy = sortBy
        adapter?.groupEventMeets(
            viewModel?.displayedMeets ?: emptyList(),
            sortBy,
            binding.btnSort.isDescendingOrder
        )
        binding.ltSortAction.visibility = View.GONE
    }

    private fun dismissSearchView() {
        UIHelper.hideSoftKeyboard(binding.searchView)
    }

    private fun dismissSortView() {
        binding.ltSortAction.visibility = View.GONE
        binding.btnSort.setStatus(false)
    }

    fun onRefreshCompleted() {
        binding.lstMeets.onRefreshCompleted()
    }

    private fun changeSavingStatus() {
        // The action bar expands when at least one event is selected and collapses when none are.
        if ((adapter?.getSelectedItems()?.size ?: 0) > 0) {
            UIHelper.expand(binding.ltAction)
        } else {
            UIHelper.collapse(binding.ltAction)
        }
    }

    /**
     * Maps the selected event ids (strings) to events by a case-insensitive match on
     * id.toString(), then collects the member id of every requested swimmer. A swimmer requested
     * in two selected events appears twice, and ids with no matching event are skipped.
     */
    private val selectedSwimmers: List<String>
        get() {
            val selectedSwimmerIds = mutableListOf<String>()
            for (eventId in (adapter?.getSelectedItems() ?: emptyList())) {
                val event = (viewModel?.meetEvents ?: emptyList()).firstOrNull {
                    it.id.toString().equals(eventId, ignoreCase = true)
                }
                if (event != null) {
                    for (swimmer in (event.requestedSwimmers)) {
                        selectedSwimmerIds.add(swimmer.memberId.toString())
                    }
                }
            }
            return selectedSwimmerIds
        }

    private fun messageSelectedSwimmers() {
        // Does nothing unless the context resolves to a FragmentActivity.
        UIHelper.scanForActivity(context)?.run {
            (this as? FragmentActivity)?.let {
                NavMessageRouter.displayMessageTypeSelection(
                    it,
                    AMAUtilities.getIdsFromStringPersons(selectedSwimmers),
                    true,
                    MessageSenderSource.MeetEntries
                )
            }
        }
    }

    private fun approveSelectedSwimmers() {
        // The first loaded meet event is used as the pending event; with no events, nothing
        // happens.
        val pendingEvent = viewModel?.meetEvents?.firstOrNull() ?: return
        val swimmers = selectedSwimmers
        if (swimmers.isEmpty()) {
            UIUtil.toast(context, "No swimmer selected!")
            return
        }

        // The host receives the event together with the member ids from the selected events.
        getListener()?.onSwimmersInPendingRequestedEvent(pendingEvent, swimmers)
    }

    /**
     * Keeps the toggle icon in step with the flag: the collapse-more icon when collapsed, the
     * collapse-less icon otherwise.
     */
    private fun setIsCollapsed(collapsed: Boolean) {
        viewModel?.isCollapsed = collapsed
        if (viewModel?.isCollapsed.safe()) {
            binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp)
        } else {
            binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
        }
    }
}
