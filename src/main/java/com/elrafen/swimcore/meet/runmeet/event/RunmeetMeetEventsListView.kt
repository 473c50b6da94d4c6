/*
 * Shows a meet's events in a sticky-header list with collapsible sections, keyword search,
 * sorting, a customized filter and combining or uncombining of selected events. Shared state lives
 * in a MeetEntriesEventSortFilterViewModel taken from the view-tree owner in onAttachedToWindow:
 * keyword, sort order, filter, collapse flag and the displayed meets. Data enters through
 * showData, which loads sort settings, filters, groups the events into a RunmeetMeetEventsAdapter
 * and restores the last scroll position. Most user actions reset or recreate the adapter, re-run
 * viewModel.doFilter and groupEventMeets, and set the adapter on the list again. Checking events
 * drives an action bar whose button asks for confirmation and then calls
 * MeetDataManager.linkEvents or unlinkEvents.
 */
package com.elrafen.swimcore.meet.runmeet.event

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.RunMeetMeetEventsListViewBinding
import com.elrafen.core.dialogs.EventMeetsSortPopupView
import com.elrafen.core.dialogs.SelectFilterDialog
import com.elrafen.core.views.show
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.CustomizedFilter
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.ODSortButton
import com.elrafen.swimcore.R
import com.elrafen.swimcore.meet.entries.events.MeetEntriesEventSortFilterViewModel

/**
 * viewModel is lateinit and assigned only in onAttachedToWindow, so showData, restoreViewState,
 * saveInstanceState and the click handlers that read it need the view to be attached first.
 */
class RunmeetMeetEventsListView : BaseView {
    private lateinit var binding: RunMeetMeetEventsListViewBinding
    private lateinit var viewModel: MeetEntriesEventSortFilterViewModel
    /**
     * Snapshot of collapsed section ids taken when an event is opened. It is null until the first
     * saveScrollPosition call, and restoreScrollPosition collapses these sections again.
     */
    private var listSaveCollapsedItems : List<String>? = null
    /**
     * index and ytop hold the first visible position and its pixel offset, both passed to
     * setSelectionFromTop on restore.
     */
    private var index = 0
    private var ytop = 0

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    /**
     * Wires every control once. viewName is assigned at the end and serves as the key under which
     * sort settings are saved and loaded.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding =  RunMeetMeetEventsListViewBinding.inflate(inflater, this, true)
        // The list shares this executor, so toggleListView can set its speed to 0 around bulk
        // collapses.
        animationExecutor = UIHelper.AnimationExecutor()
        // The list's own pull-to-refresh is off. Refresh comes from swipeRefreshLayout, which
        // forwards to the listener's onRefreshStarted, and onRefreshCompleted stops both
        // indicators.
        binding.lstMeets.disablePullToRefresh()
        binding.lstMeets.setAnimExecutor(animationExecutor)
        // A header tap toggles one section. User-collapsed sections are kept as string ids in
        // adapter.collapsedItems, and toggleListView(false, …) rebuilds the list and collapses
        // every listed id plus every empty section.
        binding.lstMeets.setOnHeaderClickListener { parent, view, itemPosition, headerId, currentlySticky ->
            if (binding.lstMeets.isHeaderCollapsed(headerId)) {
                // Expanding removes the id so the rebuild leaves the section open, then scrolls
                // the tapped header to the top with offset 0.
                adapter?.collapsedItems?.remove(headerId.toString())
                toggleListView(false, adapter?.collapsedItems)
                binding.lstMeets.setSelectionFromTop(itemPosition, 0)
                return@setOnHeaderClickListener
            }

            // The contains check keeps duplicate ids out of the list when a header is tapped
            // repeatedly. With a null adapter the comparison is null == false, so nothing is
            // added.
            if (adapter?.collapsedItems?.contains(headerId.toString()) == false) {
                adapter?.collapsedItems?.add(headerId.toString())
            }
            toggleListView(false, adapter?.collapsedItems)
        }
        binding.swipeRefreshLayout.setOnRefreshListener {
            getListener()?.onRefreshStarted()
        }

        // Flips the collapse-all state. The empty list means that expanding keeps no
        // user-collapsed sections: every section that has meets opens. The icon then shows the new
        // state.
        binding.btnToggle.setListener {
            viewModel.isCollapsed = !viewModel.isCollapsed
            toggleListView(viewModel.isCollapsed, arrayListOf())
            val drawableId =
                if (viewModel.isCollapsed) R.drawable.ic_collapse_more_white_24dp else R.drawable.ic_collapse_less_white_24dp
            binding.btnToggle.setButtonBackgroundResource(drawableId)
        }

        binding.searchView.setOnQueryTextListener { onSearchKeywordChanged(it) }
        binding.ltSortAction.invalidateOptions(arrayOf<Any>(Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.REQUESTED_EVENTS))
        binding.ltSortAction.setSortListener(object : EventMeetsSortPopupView.EventMeetsSortPopupViewListener {
            // A new sort criterion always starts ascending. The handler resets the sort button,
            // clears the collapse state and builds a brand new adapter, because setting it to null
            // makes initAdapter create one instead of calling resetData. Sections collapsed before
            // are therefore lost.
            override fun onSortSelected(sortBy: Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY) {
                viewModel.sortBy = sortBy
                // isDescendingOrder is written on the enum constant itself, so every holder of
                // that constant sees the change.
                sortBy.isDescendingOrder = false
                binding.btnSort.setDescendingOrder(false)
                binding.btnSort.setStatus(false)
                binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                // Persisted under viewName, and showData reads it back through loadSortSettings.
                viewModel.saveSortSettings(viewName, false)
                viewModel.isCollapsed = false
                adapter = null
                initAdapter()
                doSort(sortBy)
                binding.lstMeets.setAdapter(adapter)
            }

            override fun onDismiss() {
                dismissSortView()
            }
        })

        binding.btnSort.setListener(object : ODSortButton.SortButtonListener {
            // An order change only regroups the current displayedMeets on the existing adapter. It
            // does not re-filter or create a new adapter.
            override fun onOrderChanged(isDescending: Boolean) {
                viewModel.sortBy.isDescendingOrder = isDescending
                viewModel.saveSortSettings(viewName, isDescending)
                adapter?.groupEventMeets(viewModel.displayedMeets, viewModel.sortBy, isDescending)
            }

            override fun onButtonClicked() {
                // The popup counts as open for any visibility other than GONE. Opening it also
                // highlights the button and hides the keyboard.
                if (binding.ltSortAction.visibility != View.GONE) {
                    dismissSortView()
                } else {
                    displaySortPopup()
                    binding.btnSort.setStatus(true)
                    dismissSearchView()
                }
            }
        })

        binding.btnCombine.setOnClickListener {
            // One button serves both actions: if any selected event is not combined, combine; only
            // when every selected event is already combined, uncombine.
            if(hasNotCombinedYetEvent()){
                confirmCombineEvents()
            }else{
                confirmUncombineEvents()
            }
        }

        binding.btnFilter.setListener {
            dismissSearchView()
            displayFilterByDialog()
        }

        viewName = "RunmeetMeetEventsListView"
        return binding.root
    }

    /**
     * The order matters. Sort settings must be loaded before setupMeetEvents and displayMeets so
     * grouping uses the saved order, and restoreScrollPosition runs last so its collapses apply to
     * the adapter just set.
     */
    fun showData(meetEvents: List<MEMeetEvent>?) {
        updateFilterButton()
        viewModel.loadSortSettings(viewName)
        viewModel.setupMeetEvents(meetEvents, true)
        displayMeets()
        restoreScrollPosition()
    }

    private fun updateFilterButton() {
        val culture = viewModel.selectedCustomizedFilter
        // Tinted with the primary text colour when the filter counts as default and blue
        // otherwise, so an active custom filter is visible on the button.
        val color = UIHelper.getResourceColor(if(culture?.isDefault.safe(true)) R.color.primary_text_color else R.color.primary_blue_text)
        binding.btnFilter.setTintColor(color)
    }

    override fun getListener(): RunmeetMeetEventsListViewListener? {
        return super.getListener() as? RunmeetMeetEventsListViewListener
    }

    /**
     * Creates and wires the adapter on first use; otherwise it only calls resetData. Callers that
     * need a fresh adapter set it to null first, as the sort and filter handlers do.
     */
    private fun initAdapter() {
        if (adapter == null) {
            adapter = RunmeetMeetEventsAdapter(context)
            // Checkbox selection is enabled only when this permission string is allowed.
            adapter?.canSelectableItem = PermissionHelper.isAllow("calevent_Manage_Team_Events_In_Meet")
            adapter?.listener = (object : RunmeetMeetEventsAdapter.RunmeetMeetEventsAdapterListener {
                // Opening an event clears the checkbox selection, hides the action bar and saves
                // the collapse and scroll state. It then hands the event and adapter.allEvents
                // (empty if null) to the host.
                override fun onEventMeetSelected(meetEvent: MEMeetEvent?) {
                    if(meetEvent == null) return
                    adapter?.firstSelectedEvent = null
                    adapter?.getSelectedItems()?.clear()
                    UIHelper.collapse(binding.ltAction)
                    saveScrollPosition()
                    getListener()?.onMeetEventSelected(meetEvent, adapter?.allEvents ?: emptyList())
                }

                override fun onEventMeetCheckChanged(meetEvent: MEMeetEvent?, isSelected: Boolean) {
                    changeSavingStatus()
                }

                // Requested swimmers are fetched per event on demand. The response list is not
                // read here; the success callback only calls notifyDataSetChanged.
                override fun onRequestedSwimmersRequired(meetEvent: MEMeetEvent?) {
                    meetEvent?.let {
                        loadEventRequestedSwimmers(it)
                    }
                }

            })
        } else {
            adapter?.resetData()
        }
    }

    /**
     * The request is keyed by meetId and eventNumber. The progress watcher comes from the host
     * activity and is null when getActivity returns null.
     */
    private fun loadEventRequestedSwimmers(event: MEMeetEvent){
        val meetId = event.meetId
        val eventNumber = event.eventNumber

        val loadingListener = object: BaseDataManager.DataManagerListener<List<Swimmer>?>{
            override fun onResponse(response: List<Swimmer>?) {
                adapter?.notifyDataSetChanged()
            }

            override fun onError(message: String) {
                DialogHelper.displayWarningDialog(context, message)
            }

            override fun onPrepare() {

            }
        }

        val activity: BaseActivity? = getActivity()
        MeetDataManager.getRequestedEventSwimmers(meetId, eventNumber, true, loadingListener,
            activity?.getDefaultProgressWatcher(
                UIHelper.getResourceString(
                    context,
                    R.string.message_loading_data
                )
            ))
    }
    /**
     * Full refresh path used by showData and search. doFilter must run first so displayedMeets
     * reflects the keyword and filter. The result is published to MeetDataManager, and sections
     * with no meets start collapsed.
     */
    private fun displayMeets() {
        initAdapter()
        viewModel.doFilter()
        adapter?.groupEventMeets(viewModel.displayedMeets, viewModel.sortBy, viewModel.sortBy.isDescendingOrder)
        MeetDataManager.setDisplayingMeetEventList(viewModel.displayedMeets)
        binding.lstMeets.setAdapter(adapter)

        adapter?.getAllSections()?.forEach {
            if (it.hasMeets() == false) {
                binding.lstMeets.collapse(it.id.toLong())
            }

        }

        // Example: categories are selected but the keyword matches nothing, so noMeet is true; the
        // list is hidden and the no-meet text is shown.
        val noMeet = CacheDataManager.getUserSelectMeetCategories().isEmpty() || viewModel.displayedMeets.isEmpty()
        binding.ltListView.show(!noMeet)
        binding.txtNoMeetFound.show(noMeet)
    }

    /**
     * toggled true collapses every section. toggled false collapses only empty sections and those
     * whose ids appear in currentCollapsedSections.
     */
    private fun toggleListView(toggled: Boolean, currentCollapsedSections : List<String>?) {
        // Captured before initAdapter, because that calls resetData on the existing adapter. They
        // are set back right after, so checked items and displayed requested swimmers survive the
        // rebuild.
        val savedSelectedItems = adapter?.getSelectedItems()
        val savedSelectedSwimmers = adapter?.getDisplayedRequestedSwimmers()
        initAdapter()
        viewModel.doFilter()
        adapter?.setSelectedItems(savedSelectedItems)
        adapter?.setDisplayedRequestedSwimmers(savedSelectedSwimmers)
        adapter?.groupEventMeets(viewModel.displayedMeets, viewModel.sortBy, viewModel.sortBy.isDescendingOrder)
        binding.lstMeets.setAdapter(adapter)
        // Speed 0 makes the bulk collapses jump instead of animating; each branch sets it back to
        // 200.
        animationExecutor?.setAnimationSpeed(0)
        if (toggled) {
            // In the collapse-all case the collapse is posted 10 ms later so it runs after the
            // list takes the new adapter. The block sets the speed back to 200 itself.
            Handler().postDelayed({
                adapter?.getAllSections()?.forEach { binding.lstMeets.collapse(it.id.toLong()) }
                adapter?.collapseAll()
                adapter?.notifyDataSetChanged()
                animationExecutor?.setAnimationSpeed(200)
            }, 10)
        } else {
            // Collapse sections without meets and those the user had collapsed
            adapter?.getAllSections()?.forEach {
                // A section stays open only if it has meets and is not listed; the != true check
                // treats a null list as not listed. Example: list ["3"], sections 3 and 5 with
                // meets and 7 empty: 3 and 7 collapse, 5 stays open.
                if (it.hasMeets() && currentCollapsedSections?.contains(it.id.toString()) != true) {
                    return@forEach
                }
                binding.lstMeets.collapse(it.id.toLong())
                adapter?.collapse(it.id.toLong())
            }
            adapter?.notifyDataSetChanged()
            animationExecutor?.setAnimationSpeed(200)
        }
    }



    /**
     * Every keyword change re-runs the whole displayMeets path: filter, regroup and set the
     * adapter again.
     */
    private fun onSearchKeywordChanged(keyword: String) {
        viewModel.keyword = keyword
        displayMeets()
    }

    /**
     * The keys "keyword" and "collapse" match saveInstanceState. A null bundle keeps the current
     * view-model values. isCollapsed is restored here but not applied to the list; a non-empty
     * keyword is written back into the search field and focused.
     */
    fun restoreViewState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            viewModel.keyword = it.getString("keyword", "")
            viewModel.isCollapsed = it.getBoolean("collapse", false)
        }

        if (viewModel.keyword.length > 0) {
            binding.searchView.setText(viewModel.keyword)
            binding.searchView.isFocusable = true
            binding.searchView.requestFocusFromTouch()
        }
    }

    /**
     * Always returns a new, non-null bundle despite the nullable return type.
     */
    fun saveInstanceState(): Bundle? {
        val bundle = Bundle()
        bundle.putBoolean("collapse", viewModel.isCollapsed)
        bundle.putString("keyword", viewModel.keyword)
        return bundle
    }

    private fun displaySortPopup() {
        // Preselects the current sort so the popup shows the active choice.
        binding.ltSortAction.setCurrentSortByValue(viewModel.sortBy)
        binding.ltSortAction.visibility =  View.VISIBLE
    }

    /**
     * Sets the sort, regroups displayedMeets and hides the popup. It does not filter;
     * onCustomizedFilterChanged calls doFilter before it.
     */
    private fun doSort(sortBy: Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY) {
        viewModel.sortBy = sortBy
        adapter?.groupEventMeets(viewModel.displayedMeets, sortBy, sortBy.isDescendingOrder)
        binding.ltSortAction.visibility =  View.GONE
    }

    private fun dismissSearchView() {
        UIHelper.hideSoftKeyboard(binding.searchView)
    }

    private fun dismissSortView() {
        binding.ltSortAction.visibility = View.GONE
        binding.btnSort.setStatus(false)
    }

    override fun show() {}

    fun onRefreshCompleted() {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.lstMeets.onRefreshCompleted()
    }

    /**
     * Updates the action bar after each check change. With 0 selected it is hidden. With 2 or more
     * it is shown, as link/Combine if any selected event is not combined and as unlink/Uncombine
     * otherwise. With exactly 1 it is shown as Uncombine only when that event is combined, and
     * hidden otherwise.
     */
    private fun changeSavingStatus() {
        val selectedCount = adapter?.getSelectedItems()?.size.safe()
        if (selectedCount > 0) {
            if (selectedCount > 1) {
                if(hasNotCombinedYetEvent()){
                    binding.btnCombine.setDrawable(UIHelper.getDrawable(context, R.drawable.icn_link))
                    binding.btnCombine.setCaption(UIHelper.getResourceString(context, R.string.label_combine))
                }else{
                    binding.btnCombine.setDrawable(UIHelper.getDrawable(context, R.drawable.icn_unlink))
                    binding.btnCombine.setCaption(UIHelper.getResourceString(context, R.string.label_uncombine))
                }
                UIHelper.expand(binding.ltAction)
                return
            }else{
                val selectedItem = adapter?.getSelectedItems()?.get(0)
                for (event in viewModel.meetEvents) {
                    // Selected ids are stored as strings, so each event id is converted and
                    // compared ignoring case.
                    if(selectedItem.equals(event.id.toString(), true) && event.isCombined){
                        binding.btnCombine.setDrawable(UIHelper.getDrawable(context, R.drawable.icn_unlink))
                        binding.btnCombine.setCaption(UIHelper.getResourceString(context, R.string.label_uncombine))
                        UIHelper.expand(binding.ltAction)
                        return
                    }
                }
            }
            UIHelper.collapse(binding.ltAction)
        }else{
            UIHelper.collapse(binding.ltAction)
        }

    }

    private fun displayFilterByDialog() {
        // Opens the filter picker for RUNMEET_EVENT_FILTER. Cancel leaves the current filter
        // unchanged.
        DialogHelper.displaySelectFilterDialog(
            getActivity(),
            Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER,
            object : SelectFilterDialog.SelectFilterDialogListener {
                override fun onDoneButtonClicked(selectedCustomizedFilter: CustomizedFilter) {
                    onCustomizedFilterChanged(selectedCustomizedFilter)
                }

                override fun onCancelButtonClicked() {
                    //do nothing
                }
            })


    }

    /**
     * Applying a filter stores it, updates the button tint, builds a fresh adapter, filters,
     * sorts, and then resets the list to the expanded state with the matching icon.
     */
    private fun onCustomizedFilterChanged(selectedCustomizedFilter: CustomizedFilter) {
        viewModel.selectedCustomizedFilter = selectedCustomizedFilter
        updateFilterButton()
        adapter = null
        initAdapter()
        viewModel.doFilter()
        doSort(viewModel.sortBy)
        binding.lstMeets.setAdapter(adapter)
        viewModel.isCollapsed = false
        binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
    }

    private fun doCombineEvents(){
        // The meet id comes from the first event in viewModel.meetEvents, so that list must be
        // non-empty with a non-null first element, or !! throws.
        val meetId = viewModel.meetEvents[0]?.meetId!!
        val selectedEventNumberList = getSelectedEventNumbers()
        val dataListener: BaseDataManager.DataManagerListener<List<MEMeetEvent>?> =
            object : BaseDataManager.DataManagerListener<List<MEMeetEvent>?> {
                override fun onPrepare() {
                }

                override fun onResponse(response: List<MEMeetEvent>?) {
                    // Regrouping uses displayedMeets as it stands; the returned events are not
                    // read. Selection is cleared and the bar hidden before the message is shown.
                    adapter?.groupEventMeets(viewModel.displayedMeets, viewModel.sortBy, viewModel.sortBy.isDescendingOrder)
                    adapter?.firstSelectedEvent = null
                    adapter?.getSelectedItems()?.clear()
                    adapter?.notifyDataSetChanged()
                    UIHelper.collapse(binding.ltAction)
                    DialogHelper.displayWarningDialog(context, "Events linked successfully!")
                }

                override fun onError(message: String) {
                    DialogHelper.displayWarningDialog(context, message)
                }
            }

        val activity: BaseActivity? = getActivity()
        MeetDataManager.linkEvents(
            meetId,
            selectedEventNumberList,
            dataListener,
            activity?.getDefaultProgressWatcher(
                UIHelper.getResourceString(context, R.string.saving)
            )
        )
    }


    /**
     * Mirror of doCombineEvents for unlinking. It differs in the String response, the saving
     * message and the success text.
     */
    private fun doUncombineEvents(){
        val meetId = viewModel.meetEvents[0]?.meetId!!
        val selectedEventNumberList = getSelectedEventNumbers()
        val dataListener: BaseDataManager.DataManagerListener<String?> =
            object : BaseDataManager.DataManagerListener<String?> {
                override fun onPrepare() {
                }

                override fun onResponse(response: String?) {
                    adapter?.groupEventMeets(viewModel.displayedMeets, viewModel.sortBy, viewModel.sortBy.isDescendingOrder)
                    adapter?.firstSelectedEvent = null
                    adapter?.getSelectedItems()?.clear()
                    adapter?.notifyDataSetChanged()
                    UIHelper.collapse(binding.ltAction)
                    DialogHelper.displayWarningDialog(context, "Events unlinked successfully!")
                }

                override fun onError(message: String) {
                    DialogHelper.displayWarningDialog(context, message)
                }
            }

        val activity: BaseActivity? = getActivity()
        MeetDataManager.unlinkEvents(
            meetId,
            selectedEventNumberList,
            dataListener,
            activity?.getDefaultProgressWatcher(
                UIHelper.getResourceString(context, R.string.message_saving_data)
            )
        )
    }

    /**
     * Builds "template[ #sub from] #a and #b?" and colours each "#…" token red. Example: template
     * "T" with numbers ["4","7"] gives "T #4 and #7?". The first '#' is at 2 and the next space at
     * 4, so [2,4) "#4" is coloured. The second '#' is at 9 with no space after it, so endIndex is
     * 11 and [9,11) colours "#7", leaving "?" plain.
     */
    private fun getConfirmMessage(messageTemplate: String, eventNumbers: List<String>, subNumber: String?): SpannableString {
        var message = messageTemplate
        // Both an empty string, as the combine path passes, and null skip the "from" part.
        if (!TextUtils.isEmpty(subNumber)) {
            message += " #$subNumber from"
        }
        for (i in eventNumbers.indices) {
            message = message.plus(" #${eventNumbers[i]}${if(i < eventNumbers.size -1) " and" else "?"}")
        }

        // Highlight every "#number" in red
        val spannable = SpannableString(message)
        var eventNumberIndex = message.indexOf("#", startIndex = 0)
        while (eventNumberIndex >= 0) {
            // Each token ends at the next space. The last token has none after it, so the fallback
            // is used.
            var endIndex = message.indexOf(" ", eventNumberIndex)

            if (endIndex < 0) {
                endIndex = message.length - 1
            }
            spannable.setSpan(
                ForegroundColorSpan(
                    UIHelper.getResourceColor(
                        context, R.color.primary_red_text
                    )
                ), eventNumberIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Searching resumes one past the current '#' so the loop moves forward and ends when
            // no '#' remains.
            eventNumberIndex = message.indexOf("#", eventNumberIndex + 1)
        }
        return spannable
    }

    /**
     * Maps the selected id strings to event numbers, in selection order. The first matching event
     * wins, and ids with no matching event are skipped.
     */
    private fun getSelectedEventNumbers(): List<String>{
        val eventNumbers = arrayListOf<String>();
        adapter?.getSelectedItems()?.forEach {
            for(event in viewModel.meetEvents){
                if(it == event.id.toString()){
                    eventNumbers.add(event.eventNumber)
                    break
                }
            }
        }
        return  eventNumbers
    }

    /**
     * Yes starts linking. No clears the selected items and headers, redraws the list and hides the
     * action bar.
     */
    private fun confirmCombineEvents() {
        val template = UIHelper.getResourceString(context, R.string.message_confirm_combine_events)
        val message = getConfirmMessage(template, getSelectedEventNumbers(), "")
        DialogHelper.displayConfirmDialog(getActivity(), "Combined Events", message,
            UIHelper.getResourceString(context, R.string.label_yes), UIHelper.getResourceString(context, R.string.label_no), object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    doCombineEvents()
                }

                override fun onCancelButtonClicked() {
                    adapter?.firstSelectedEvent = null
                    adapter?.getSelectedItems()?.clear()
                    adapter?.getSelectedHeaders()?.clear()
                    adapter?.notifyDataSetChanged()
                    UIHelper.collapse(binding.ltAction)
                }

            })
    }

    /**
     * True when any selected event is not combined. An empty selection gives false.
     */
    private fun hasNotCombinedYetEvent() : Boolean{
        val selectedItems = adapter?.getSelectedItems() ?: emptyList()
        return viewModel.meetEvents.any {
            selectedItems.contains(it?.id.toString()) && !it.isCombined
        }
    }

   /**
    * With one selection, the message names that event as the sub-number and lists its
    * linkedEvents, e.g. "template #2 from #5 and #6?". If no event matches, the message stays an
    * empty SpannableString. With several selections it lists their event numbers.
    */
   private fun confirmUncombineEvents() {
        var message = SpannableString("")
        if(adapter?.getSelectedItems()?.size == 1){
            var selectedEvent: MEMeetEvent? = null
            for (event in viewModel.meetEvents) {
                if(event?.id.toString().equals(adapter?.getSelectedItems()?.get(0), true)){
                    selectedEvent = event
                    break
                }
            }
            if(selectedEvent != null){
                val template = UIHelper.getResourceString(context, R.string.message_confirm_uncombine_event)
                message = getConfirmMessage(template, selectedEvent.linkedEvents, selectedEvent.eventNumber)
            }
        } else {
            val template = UIHelper.getResourceString(context, R.string.message_confirm_uncombine_events)
            message = getConfirmMessage(template, getSelectedEventNumbers(), "")
        }

        DialogHelper.displayConfirmDialog(getActivity(), "Uncombined Events", message,
            UIHelper.getResourceString(context, R.string.label_yes), UIHelper.getResourceString(context, R.string.label_no), object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    doUncombineEvents()
                }

                override fun onCancelButtonClicked() {
                    adapter?.firstSelectedEvent = null
                    adapter?.getSelectedItems()?.clear()
                    adapter?.notifyDataSetChanged()
                    UIHelper.collapse(binding.ltAction)
                }

            })
    }
    override fun setTitle(title: String) {

    }

    override fun onAttachedToWindow() {
        // Requires a ViewModelStoreOwner on the view tree, or !! throws. Repeated attaches under
        // the same owner get the same view-model instance, so keyword and sort state carry over.
        // The cached filter and sort list are set before super.onAttachedToWindow is called.
        viewModel = ViewModelProvider(findViewTreeViewModelStoreOwner()!!)[MeetEntriesEventSortFilterViewModel::class.java]
        viewModel.selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.RUNMEET_EVENT_FILTER)
        binding.ltSortAction.sortList = viewModel.getSortList().toTypedArray()
        super.onAttachedToWindow()
    }

    protected var animationExecutor : UIHelper.AnimationExecutor? = null
    /**
     * Null until initAdapter runs. Sort and filter changes set it back to null on purpose to force
     * a new instance.
     */
    private var adapter: RunmeetMeetEventsAdapter? = null

    /**
     * The host receives the opened event together with the whole event list, and also receives
     * refresh requests.
     */
    interface RunmeetMeetEventsListViewListener : BaseView.BaseViewListener {
        fun onMeetEventSelected(meetEvent: MEMeetEvent, events: List<MEMeetEvent>)
        fun onRefreshStarted()
    }

    private fun saveScrollPosition() {
        // Copies the ids into a new list so later changes to adapter.collapsedItems do not alter
        // the snapshot.
        listSaveCollapsedItems = arrayListOf<String>().apply {
            addAll(adapter?.collapsedItems ?: emptyList())
        }
        index = binding.lstMeets.firstVisiblePosition
        val v = binding.lstMeets.getChildAt(0)
        // The offset excludes padding and the sticky header height. Example: child top 120,
        // padding 8, header 40 gives 72. With no child, the offset is 0.
        ytop = if(v == null)0 else (v.top - binding.lstMeets.paddingTop - binding.lstMeets.headerHeight)
    }

    /**
     * Re-collapses the saved ids in both the list and the adapter, then scrolls. The saved values
     * are never cleared, so each later showData applies them again; before any save, index and
     * ytop are 0 and the list starts at the top.
     */
    private fun restoreScrollPosition() {
        listSaveCollapsedItems?.forEach {
            binding.lstMeets.collapse(it.toLong())
            adapter?.collapse(it.toLong())
        }

        binding.lstMeets.setSelectionFromTop(index, ytop)
    }

    fun restoreInstantState() {
    }

}
