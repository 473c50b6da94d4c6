/*
 * Shows the individual meet events in a sticky-header list grouped into collapsible sections, with
 * keyword search, a sort popup and a collapse-all toggle. showData keeps only the individual
 * events in meetEvents. doFilter copies the ones whose title matches the keyword into
 * displayedMeets, and the adapter groups that list by sortBy and its order flag. Most user actions
 * rerun the same pipeline: reset or create the adapter, refilter, regroup, reattach it to the
 * list, then reapply the collapsed sections. The sort choice and order are saved under the view
 * name and reloaded on every showData call.
 */
package com.elrafen.swimcore.meet.allmeets

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.dialogs.EventMeetsSortPopupView
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.SortSettings
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.ODSortButton
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.MeetEntriesAllMeetEventsViewBinding
import java.util.Locale

class MeetEntriesAllMeetEventsView : BaseView {
    private var binding: MeetEntriesAllMeetEventsViewBinding? = null
    /**
     * Holds only the individual events from the last showData call; doFilter reads from it.
     */
    protected lateinit var meetEvents: MutableList<MEMeetEvent>
    /**
     * Rebuilt from meetEvents on every filter pass; this is the list the adapter groups and that
     * is handed to MeetDataManager.
     */
    protected lateinit var displayedMeets: MutableList<MEMeetEvent>
    /**
     * An empty or null keyword disables filtering; the value is saved to and restored from the
     * instance-state bundle.
     */
    protected var keyword: String? = ""
    private var adapter: MeetEntriesAllMeetEventsAdapter? = null
    /**
     * State of the collapse-all toggle; displayMeets and a new sort choice reset it to false.
     */
    protected var isCollapsed = false
    /**
     * isDescendingOrder is written onto the enum constant itself, so every holder of that constant
     * sees the same flag.
     */
    private lateinit var sortBy: MEET_ENTRY_EVENT_MEETS_SORT_BY
    /**
     * The list is given this executor; toggleListView drops its speed to 0 while rebuilding and
     * sets it back to 200 afterwards.
     */
    protected var animationExecutor: UIHelper.AnimationExecutor? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    interface MeetEntriesAllMeetEventsViewListener : BaseView.BaseViewListener {
        fun onRefreshStarted()

        fun onMeetEventSelected(meet: MEMeetEvent?)
    }

    /**
     * Returns null when the base listener lacks the extended interface, so refresh and selection
     * callbacks are then skipped.
     */
    override fun getListener(): MeetEntriesAllMeetEventsViewListener? {
        val l = super.getListener()
        return if (l is MeetEntriesAllMeetEventsViewListener) l else null
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot set to true, so the binding root is already a child of this
        // view.
        binding = MeetEntriesAllMeetEventsViewBinding.inflate(inflater, this, true)

        binding?.let { viewBinding ->
            animationExecutor = UIHelper.AnimationExecutor().apply {
                viewBinding.lstMeets.setAnimExecutor(this)
            }

            viewBinding.lstMeets.setOnHeaderClickListener(object :
                StickyListHeadersListView.PullToRefreshHeaderClickListener() {
                override fun onRefreshStarted() {
                    this@MeetEntriesAllMeetEventsView.getListener()?.onRefreshStarted()
                }

                // Flips one section; the adapter keeps header ids as strings in collapsedItems so
                // toggleListView can collapse them again after the adapter is reset.
                override fun onHeaderClick(
                    l: StickyListHeadersListView,
                    header: View,
                    itemPosition: Int,
                    headerId: Long,
                    currentlySticky: Boolean
                ) {
                    // Keep the adapter's record of manually collapsed sections in sync with the list
                    if (viewBinding.lstMeets.isHeaderCollapsed(headerId)) {
                        adapter?.let {
                            val collapsedItems = it.collapsedItems
                            collapsedItems?.remove(headerId.toString())
                        }
                        viewBinding.lstMeets.expand(headerId)
                    } else {
                        val collapsedItems = adapter?.collapsedItems
                        // The contains check stops the same header id from being added twice; if
                        // collapsedItems is null, the safe call adds nothing.
                        if (collapsedItems == null || !collapsedItems.contains(headerId.toString()))
                            adapter?.collapsedItems?.add(headerId.toString())
                        viewBinding.lstMeets.collapse(headerId)
                    }
                    // Rebuilds in expanded mode but passes collapsedItems, so sections the user
                    // collapsed by hand stay collapsed.
                    toggleListView(false, adapter?.collapsedItems)
                }
            })

            viewBinding.btnToggle.setListener {
                isCollapsed = !isCollapsed
                // An empty list is enough here: the collapsed branch ignores it, and the expanded
                // branch then collapses only the sections without meets.
                toggleListView(isCollapsed, ArrayList())
                if (isCollapsed) viewBinding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp) else viewBinding.btnToggle.setButtonBackgroundResource(
                    R.drawable.ic_collapse_less_white_24dp
                )
            }
            viewBinding.searchView.setOnQueryTextListener { s -> onSearchKeywordChanged(s) }

            viewBinding.ltSortAction.setSortListener(object :
                EventMeetsSortPopupView.EventMeetsSortPopupViewListener {
                override fun onDismiss() {
                    dismissSortView()
                }

                // A new sort choice always starts ascending and expanded.
                override fun onSortSelected(sortBy: MEET_ENTRY_EVENT_MEETS_SORT_BY) {
                    this@MeetEntriesAllMeetEventsView.sortBy = sortBy
                    this@MeetEntriesAllMeetEventsView.sortBy.isDescendingOrder = false
                    viewBinding.btnSort.setDescendingOrder(false)
                    viewBinding.btnSort.setStatus(false)
                    viewBinding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                    saveSortSettings(viewName)
                    isCollapsed = false
                    // Clearing the adapter makes initAdapter build a new one instead of resetting
                    // the old one, so its expandedQualificationTimes are not carried over.
                    adapter = null
                    initAdapter()
                    doSort(sortBy)
                    viewBinding.lstMeets.setAdapter(adapter)
                }
            })

            viewBinding.btnSort.setListener(object : ODSortButton.SortButtonListener {
                override fun onButtonClicked() {
                    // The popup's visibility decides whether this click opens it or closes it.
                    if (viewBinding.ltSortAction.visibility == View.GONE) {
                        displaySortPopup()
                        viewBinding.btnSort.setStatus(true)
                        dismissSearchView()
                    } else {
                        dismissSortView()
                    }
                }

                // Regroups the current displayedMeets on the existing adapter, without resetting
                // it and without refiltering.
                override fun onOrderChanged(isDescendingOrder: Boolean) {
                    this@MeetEntriesAllMeetEventsView.sortBy.isDescendingOrder = isDescendingOrder
                    saveSortSettings(viewName)
                    adapter?.groupEventMeets(
                        this@MeetEntriesAllMeetEventsView.displayedMeets,
                        sortBy,
                        isDescendingOrder
                    )
                }
            }
            )
        }
        setViewName("MeetEntriesAllMeetEventsView")
        // binding was assigned above, so the non-null assertion holds.
        return binding?.root!!
    }

    override fun initVariables() {
        meetEvents = mutableListOf()
        displayedMeets = mutableListOf()
        // EVENT_NUMBER is the default until loadSortSettings replaces it.
        sortBy = MEET_ENTRY_EVENT_MEETS_SORT_BY.EVENT_NUMBER
    }

    override fun show() {}

    override fun setTitle(title: String) {}

    /**
     * Loads the saved sort first so the grouping in displayMeets uses it. The events are copied
     * into this view's own list, and any event whose isIndividualEvent is false is dropped.
     */
    fun showData(meetEvents: List<MEMeetEvent>) {
        loadSortSettings()
        this.meetEvents.clear()
        val size = meetEvents.size
        for (i in 0 until size) {
            if (meetEvents[i].isIndividualEvent) {
                this.meetEvents.add(meetEvents[i])
            }
        }
        displayMeets()
    }

    /**
     * Reuses an existing adapter by resetting its data while keeping expandedQualificationTimes,
     * with null replaced by an empty list. Otherwise it creates the adapter once, with a listener
     * that forwards only non-null selections.
     */
    protected fun initAdapter() {
        adapter?.run {
            val expandedQualificationTimes = this.expandedQualificationTimes
            this.resetData()
            this.expandedQualificationTimes = expandedQualificationTimes ?: ArrayList()
        } ?: run {
            this.adapter = MeetEntriesAllMeetEventsAdapter(context).also {
                it.listener = MeetEntriesAllMeetEventsAdapter.MeetEntriesAllMeetEventsAdapterListener { meet ->
                    meet?.let {
                        getListener()?.onMeetEventSelected(it)
                    }
                }
            }
        }
    }

    protected fun displayMeets() {
        initAdapter()
        doFilter()
        adapter?.groupEventMeets(displayedMeets, sortBy, sortBy.isDescendingOrder)
        MeetDataManager.setDisplayingMeetEventList(displayedMeets)
        binding?.lstMeets?.setAdapter(adapter)
        // Sections that have no meets start collapsed.
        adapter?.allSections?.let {
            it.forEach { secInfo ->
                if (!secInfo.hasMeets()) binding?.lstMeets?.collapse(secInfo.id.toLong())
            }
        }
        // The empty message needs both no selected categories and no displayed meets; a keyword
        // that matches nothing while categories are selected still shows the list.
        if (CacheDataManager.getUserSelectMeetCategories().size == 0
            && displayedMeets.size == 0
        ) {
            binding?.lstMeets?.visibility = View.GONE
            binding?.txtNoMeetFound?.visibility = View.VISIBLE
        } else {
            binding?.lstMeets?.visibility = View.VISIBLE
            binding?.txtNoMeetFound?.visibility = View.GONE
        }
        isCollapsed = false
        binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
    }

    /**
     * Both modes rebuild the adapter from scratch through initAdapter and doFilter before applying
     * the collapse state.
     */
    private fun toggleListView(isCollapsed: Boolean, collapsedItems: List<String>?) {
        initAdapter()
        doFilter()
        adapter?.groupEventMeets(displayedMeets, sortBy, sortBy.isDescendingOrder)
        binding?.lstMeets?.setAdapter(adapter)
        // Animation is turned off so the rebuild and the collapses do not animate.
        animationExecutor?.setAnimationSpeed(0)
        if (isCollapsed) {
            // Collapse after the list has been laid out with the new adapter
            Handler(Looper.getMainLooper()).postDelayed({
                adapter?.allSections
                    ?.forEach { secInfo -> binding?.lstMeets?.collapse(secInfo.id.toLong()) }
                // Collapses in both the list view and the adapter so that the two agree.
                adapter?.collapseAll()
                adapter?.notifyDataSetChanged()
                animationExecutor?.setAnimationSpeed(200)
            }, 10)
        } else {
            adapter?.allSections
                ?.forEach { secInfo ->
                    if (!secInfo.hasMeets() || collapsedItems?.contains(secInfo.id.toString()) == true) {
                        binding?.lstMeets?.collapse(secInfo.id.toLong())
                        adapter?.collapse(secInfo.id.toLong())
                    }
                }
            adapter?.notifyDataSetChanged()
        }
        // In collapsed mode the posted runnable restores the speed instead, after it has run.
        if (!isCollapsed) animationExecutor?.setAnimationSpeed(200)
    }

    /**
     * Every query change reruns the whole displayMeets pipeline, which also resets the
     * collapse-all toggle.
     */
    protected fun onSearchKeywordChanged(keyword: String?) {
        this.keyword = keyword
        displayMeets()
    }

    /**
     * Case-insensitive substring match on eventTitle, with characters up to space trimmed from
     * both ends of the keyword. For example, " Free " matches "50 Freestyle". A keyword of only
     * spaces is not empty, but it trims to "", which every title contains, so all events pass.
     */
    private fun doFilter() {
        displayedMeets.clear()
        if (meetEvents.isNotEmpty()) {
            val size = meetEvents.size
            for (i in 0 until size) {
                if (!TextUtils.isEmpty(keyword)) {
                    val name = meetEvents[i].eventTitle.lowercase(Locale.getDefault())
                    if (name.contains(keyword!!.trim { it <= ' ' }
                            .lowercase(Locale.getDefault()))) {
                        displayedMeets.add(meetEvents[i])
                    }
                } else displayedMeets.add(meetEvents[i])
            }
        }
    }

    fun restoreInstantState() {}
    /**
     * Missing keys fall back to "" and false. A non-empty keyword is put back into the search
     * field, which then takes focus.
     */
    fun restoreViewState(bundle: Bundle?) {
        bundle?.run {
            keyword = this.getString("keyword", "")
            isCollapsed = this.getBoolean("collapse", false)
        }
        if (!TextUtils.isEmpty(keyword)) {
            binding?.searchView?.setText(keyword)
            binding?.searchView?.setFocusable(true)
            binding?.searchView?.requestFocusFromTouch()
        }
    }

    /**
     * Uses the same "collapse" and "keyword" keys that restoreViewState reads.
     */
    fun saveInstanceState(): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("collapse", isCollapsed)
        bundle.putString("keyword", keyword)
        return bundle
    }

    private fun displaySortPopup() {
        // The popup receives the current sort so it can show which one is active.
        binding?.ltSortAction?.setCurrentSortByValue(sortBy)
        binding?.ltSortAction?.visibility = View.VISIBLE
    }

    /**
     * Regroups the already filtered displayedMeets and hides the popup.
     */
    private fun doSort(sortBy: MEET_ENTRY_EVENT_MEETS_SORT_BY) {
        this.sortBy = sortBy
        adapter?.groupEventMeets(displayedMeets, sortBy, sortBy.isDescendingOrder)
        binding?.ltSortAction?.visibility = View.GONE
    }

    private fun dismissSearchView() {
        UIHelper.hideSoftKeyboard(binding?.searchView)
    }

    private fun dismissSortView() {
        binding?.ltSortAction?.visibility = View.GONE
        binding?.btnSort?.setStatus(false)
    }

    fun onRefreshCompleted() {
        binding?.lstMeets?.onRefreshCompleted()
    }

    /**
     * Stores the enum's value and its order flag under the given screen name.
     */
    protected fun saveSortSettings(screenName: String) {
        val settings = SortSettings()
        settings.setSortValue(this.sortBy.value)
        settings.isDescending = this.sortBy.isDescendingOrder
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, settings)
    }

    protected fun loadSortSettings() {
        val settings = SortSettingsHelper.getSortSettingsByScreenName(this.viewName)
        // sortValue is used as an index into values(), so it must be in 0 until the enum's size or
        // an ArrayIndexOutOfBoundsException is thrown.
        sortBy = MEET_ENTRY_EVENT_MEETS_SORT_BY.values()[settings.sortValue]
        sortBy.isDescendingOrder = settings.isDescending
        // Keeps the sort button's order indicator in line with the loaded flag.
        binding?.btnSort?.setDescendingOrder(settings.isDescending)
    }
}
