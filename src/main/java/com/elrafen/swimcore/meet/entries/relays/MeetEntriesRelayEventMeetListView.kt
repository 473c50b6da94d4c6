/*
 * Shows relay meet events as a grouped, collapsible list with a keyword search, a sort popup, an
 * ascending/descending button and a collapse-all toggle. The keyword, sort choice, collapsed flag
 * and filtered events live in filterUIData. Each change filters if needed, regroups the adapter by
 * sortBy and sets the adapter on lstEvents again. Collapsed headers are kept in the adapter's
 * collapsedItems as header ids in string form and are applied again after each rebuild. binding is
 * set only in inflateContentView, so every other method here needs that to have run first.
 */
package com.elrafen.swimcore.meet.entries.relays

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import com.elrafen.core.dialogs.RelayEventsSortPopupView
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.ODSortButton
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.MeetEntriesRelayEventMeetListViewBinding

@SuppressLint("NonConstantResourceId")
open class MeetEntriesRelayEventMeetListView : BaseView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private lateinit var binding: MeetEntriesRelayEventMeetListViewBinding
    /**
     * Shared by every rebuild path; its displayedEvents is what the adapter groups, and it changes
     * only when doFilter or setupMeetEvents runs.
     */
    private val filterUIData = MeetEntriesRelaySortFilterUIData()
    /**
     * Created once by initAdapter and reused after that; later calls only reset its data.
     */
    private var adapter: MeetEntriesRelayEventMeetsAdapter? = null
    protected var mgr: InputMethodManager? = null
    /**
     * index and ytop are written by saveScrollPosition and read by restoreScrollPosition: the
     * first visible position and its pixel offset.
     */
    private var index = 0
    private var ytop = 0
    /**
     * A copy of the collapsed header ids taken when an event is picked, so it is not affected by
     * later edits to collapsedItems.
     */
    private var listSaveCollapsedItems: List<String>? = null
    private var animationExecutor: UIHelper.AnimationExecutor? = null
    fun setPullToRefreshEnable(isEnable: Boolean) {
        if (!isEnable) {
            binding.lstEvents.disablePullToRefresh()
        } else {
            binding.lstEvents.enablePullToRefresh()
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding =  MeetEntriesRelayEventMeetListViewBinding.inflate(inflater,this,true)
        ViewCompat.setNestedScrollingEnabled(binding.lstEvents.wrappedList, true)
        binding.lstEvents.disablePullToRefresh()
        animationExecutor = UIHelper.AnimationExecutor()
        binding.lstEvents.setAnimExecutor(animationExecutor)
        // Clicking a header flips its state and records it in collapsedItems. For example, an
        // expanded header 7 adds "7" and collapses, and a second click removes "7" and expands.
        // The list is then rebuilt with those ids kept collapsed.
        binding.lstEvents.setOnHeaderClickListener { l, header, itemPosition, headerId, currentlySticky ->
            if (binding.lstEvents.isHeaderCollapsed(headerId)) {
                adapter?.collapsedItems?.remove(headerId.toString())
                binding.lstEvents.expand(headerId)
            } else {
                // The check keeps an id from being added twice, so one remove call is enough to
                // clear it.
                if (adapter?.collapsedItems?.contains(headerId.toString()) != true) {
                    adapter?.collapsedItems?.add(headerId.toString())
                }
                binding.lstEvents.collapse(headerId)
            }
            toggleListView(false, adapter?.collapsedItems);
        }

        mgr = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding.searchView.setOnQueryTextListener { keyWords: String ->
            onSearchKeywordChanged(
                keyWords
            )
        }

        // Choosing a sort resets the order to ascending, clears collapse-all and saves both under
        // viewName before rebuilding.
        binding.ltSortAction.setSortListener(object : RelayEventsSortPopupView.RelayEventsSortPopupViewListener {
            override fun onSortSelected(sortBy: Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY) {
                filterUIData.sortBy = sortBy
                binding.btnSort.isDescendingOrder = false
                binding.btnSort.setStatus(false)
                binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                filterUIData.saveSortSettings(viewName, binding.btnSort.isDescendingOrder)
                filterUIData.isCollapsed = false
                // initAdapter resets the adapter's data before doSort regroups it. doSort uses the
                // displayedEvents from the last filter pass without filtering again.
                initAdapter()
                doSort(sortBy)

                binding.lstEvents.setAdapter(adapter)
            }

            override fun onDismiss() {
                dismissSortView()
            }
        })
        binding.btnSort.setListener(object : ODSortButton.SortButtonListener {
            // Only the order changes here, so the events are regrouped and the list is not
            // filtered again.
            override fun onOrderChanged(isDescendingOrder: Boolean) {
                filterUIData.saveSortSettings(viewName, isDescendingOrder)
                adapter?.groupEventMeets(filterUIData.displayedEvents, filterUIData.sortBy)
                binding.lstEvents.setAdapter(adapter)
            }

            override fun onButtonClicked() {
                // The same button opens the popup when it is hidden and closes it when it is
                // shown; opening it also hides the keyboard.
                if (binding.ltSortAction.visibility == GONE) {
                    displaySortPopup()
                    binding.btnSort.setStatus(true)
                    dismissSearchView()
                } else {
                    dismissSortView()
                }
            }
        })
        binding.btnToggle.setListener {
            setIsCollapsed(!filterUIData.isCollapsed)
            // Passing an empty list means that expanding all leaves only the sections with no
            // events collapsed.
            toggleListView(filterUIData.isCollapsed, ArrayList());
        }
        // Sort settings are saved and loaded under this key, so it must be set before showData or
        // any sort callback runs.
        viewName = "MeetEntriesRelayEventMeetListView"
        return binding.root
    }



    /**
     * Saved sort settings load before the events are set up, so the first display uses the stored
     * order. The scroll restore runs last so that collapses saved on event selection apply to the
     * new adapter.
     */
    fun showData(events: List<MEMeetEvent>) {
        filterUIData.loadSortSettings(viewName)
        filterUIData.setupMeetEvents(events)
        binding.btnSort.isDescendingOrder = filterUIData.sortBy.isDescendingOrder
        displayMeetEvents()
        restoreScrollPosition()
    }

    override fun getListener(): MeetEntriesRelayEventMeetListViewListener? {
        val listener = super.getListener()
        if (listener is MeetEntriesRelayEventMeetListViewListener) {
            return listener
        }
        return null
    }

    protected fun initAdapter() {
        if (adapter == null) {
            adapter = MeetEntriesRelayEventMeetsAdapter(context).apply {
                listener = MeetEntriesRelayEventMeetsAdapter.MeetEntriesRelayEventMeetsAdapterListener { event: MEMeetEvent, events: List<MEMeetEvent> ->
                    saveScrollPosition()
                    // The position and collapsed headers are saved before the listener is told, so
                    // the next showData can restore them.
                    this@MeetEntriesRelayEventMeetListView.getListener()?.onMeetEventSelected(event, events)
                }
            }
        } else {
            adapter?.resetData()
        }
    }

    /**
     * Builds the adapter, filters, groups and sets the list, then collapses every section without
     * events. It also resets the toggle to expanded and shows the empty text when no events pass
     * the filter.
     */
    protected fun displayMeetEvents() {
        initAdapter()
        filterUIData.doFilter()
        adapter?.groupEventMeets(filterUIData.displayedEvents, filterUIData.sortBy)
        binding.lstEvents.setAdapter(adapter)
        adapter?.getAllSections()?.forEach{
            if (!it.hasEvents())
            {
                binding.lstEvents.collapse(it.id.toLong())
            }
        }
        setIsCollapsed(false)
        if (filterUIData.displayedEvents.size == 0) {
            binding.lstEvents.visibility = View.GONE
            binding.txtNoMeetFound.visibility = View.VISIBLE
        } else {
            binding.lstEvents.visibility = View.VISIBLE
            binding.txtNoMeetFound.visibility = View.GONE
        }
    }

    /**
     * Each keyword change filters and rebuilds the whole list.
     */
    protected fun onSearchKeywordChanged(keyWords: String) {
        filterUIData.keyword = keyWords
        displayMeetEvents()
    }



    /**
     * Reads the same "keyword" and "collapse" keys that saveInstanceState writes. An empty keyword
     * is not pushed back into the search view.
     */
    fun restoreViewState(savedViewState: Bundle?) {
        if (savedViewState != null) {
            filterUIData.keyword = savedViewState.getString("keyword", "")
            filterUIData.isCollapsed = savedViewState.getBoolean("collapse", false)
        }
        if (filterUIData.keyword != null && filterUIData.keyword!!.isNotEmpty()) {
            binding?.searchView?.setText(filterUIData.keyword)
        }
    }

    fun saveInstanceState(): Bundle {
        val viewState = Bundle()
        viewState.putBoolean("collapse", filterUIData.isCollapsed)
        viewState.putString("keyword", filterUIData.keyword)
        return viewState
    }


    private fun displaySortPopup() {
        binding.ltSortAction.setCurrentSortByValue(filterUIData.sortBy)
        binding.ltSortAction.visibility = VISIBLE
    }

    private fun doSort(sortBy: Constants.MEET_ENTRY_RELAY_EVENTS_SORT_BY) {
        filterUIData.sortBy = sortBy
        adapter?.groupEventMeets(filterUIData.displayedEvents, sortBy)
        binding.ltSortAction.visibility = View.GONE
    }

    /**
     * The adapter's selected items are read before initAdapter resets the data and are put back
     * after, so selection survives the rebuild. Animation speed is set to 0 so that the collapses
     * below happen without animating.
     */
    private fun toggleListView(isCollapse: Boolean, selectedCollapseItems: List<String>?) {
        val selectedItems = adapter?.selectedItems
        initAdapter()
        filterUIData.doFilter()
        adapter?.setSelectedItems(selectedItems)
        adapter?.groupEventMeets(filterUIData.displayedEvents, filterUIData.sortBy)

        binding.lstEvents.setAdapter(adapter)

        animationExecutor?.setAnimationSpeed(0);
        if(isCollapse){
            // Collapse-all runs 10 ms later on the main looper, after the adapter set above. The
            // animation speed goes back to 200 inside this callback.
            Handler(Looper.getMainLooper()).postDelayed({
                adapter?.getAllSections()?.forEach {
                    binding.lstEvents.collapse(it.id.toLong())
                }
                adapter?.collapseAll()
                adapter?.notifyDataSetChanged()
                animationExecutor?.setAnimationSpeed(200)
            }, 10)
        }else{
            adapter?.getAllSections()?.forEach {
                // A section stays collapsed if it has no events or if its id is in the passed
                // list. For example, with ["3"], section 3 collapses even when it has events.
                if(!it.hasEvents() || (selectedCollapseItems?.contains(it.id.toString()) == true)){
                    binding.lstEvents.collapse(it.id.toLong())
                    adapter?.collapse(it.id.toLong())
                }
            }
            adapter?.notifyDataSetChanged()
        }

        // Only the expand path restores the speed here, because the collapse path restores it in
        // its delayed callback.
        if (!isCollapse) animationExecutor?.setAnimationSpeed(200);
    }

    private fun dismissSearchView() {
        UIHelper.hideSoftKeyboard(binding.searchView)
    }

    private fun dismissSortView() {
        binding.ltSortAction.visibility = View.GONE
        binding.btnSort.setStatus(false)
    }

    /**
     * The flag and the toggle icon change together: more means collapsed, less means expanded.
     */
    private fun setIsCollapsed(isCollapsed: Boolean) {
        filterUIData.isCollapsed = isCollapsed
        binding.btnToggle.setButtonBackgroundResource(
            if (filterUIData.isCollapsed) R.drawable.ic_collapse_more_white_24dp else R.drawable.ic_collapse_less_white_24dp
        )
    }

    override fun onAttachedToWindow() {
        // The popup gets its sort options before the view is attached.
        binding.ltSortAction.sortList = filterUIData.getSortList().toTypedArray()
        super.onAttachedToWindow()
    }
    /**
     * ytop is the first child's top minus the list padding and the header height. For example, top
     * 40, padding 8 and header 48 give -16. With no child, ytop stays 0.
     */
    private fun saveScrollPosition(){
        listSaveCollapsedItems = ArrayList( adapter?.collapsedItems ?: mutableListOf())
        index = binding.lstEvents.firstVisiblePosition

        ytop = 0;
        var view: View? = binding.lstEvents.getChildAt(0)
        if (view != null) {
            val scrollTop: Int = view.top - binding.lstEvents.getPaddingTop()
            ytop = scrollTop - binding.lstEvents.getHeaderHeight();
        }
    }
    private fun restoreScrollPosition(){
        // Saved headers are collapsed in both the list and the adapter, and then the list scrolls
        // back to the saved position and offset.
        listSaveCollapsedItems?.forEach {
            binding.lstEvents.collapse(it.toLong())
            adapter?.collapse(it.toLong())
        }

        binding.lstEvents.setSelectionFromTop(index, ytop);
    }
    override fun setTitle(message: String) {}
    override fun show() {}
    fun restoreInstantState() {}
    /**
     * Implemented by the host to receive the chosen event along with the list it was picked from.
     */
    interface MeetEntriesRelayEventMeetListViewListener : BaseView.BaseViewListener {
        fun onMeetEventSelected(eventMeet: MEMeetEvent, meetEvents: List<MEMeetEvent>)
    }


}
