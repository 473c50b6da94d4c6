/*
 * Lets the user pick up to 50 time standards from an available list and review the picked ones in
 * a second list, switching between the two with tabs. Input arrives through
 * setAvailableTimeStandards and is narrowed in two stages. The first stage filters by date range
 * and selected regions into displayedAvailableTimeStandards. The second filters by search text
 * into filteredAvailableTimeStandards, and both adapters are then rebuilt. The working selection
 * is preselectedTimeStandardList, a copy of TimeStandardDataManager's stored list; it reaches the
 * manager only through saveTimeStandardsSelection, and isDataHasChanged compares the two. The
 * lateinit lists are first assigned in initVariables, so that must run before any filtering or
 * selection call.
 */
package com.elrafen.timestandards.regions

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.R
import com.elrafen.core.databinding.TimeStandardSelectViewBinding
import com.elrafen.core.dialogs.PickTimeStandardRegionDialog
import com.elrafen.core.dialogs.TimeStandardsDateRangeDialog
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.TimeStandardDataManager
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.LSC
import com.elrafen.ondeck.entities.TimeStandard
import com.elrafen.ondeck.ui.adapters.MemberBestTimeStandardAdapter
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.ondeck.ui.widgets.ODIconButton
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView
import java.util.Calendar
import java.util.Locale

class TimeStandardSelectView : BaseView {
    /**
     * Assigned in inflateContentView; later UI updates use safe calls, so they do nothing while it
     * is null.
     */
    private var binding: TimeStandardSelectViewBinding? = null
    /**
     * Working selection; the available adapter is handed this same list instance, so adds and
     * removes here are visible to it without reassigning.
     */
    lateinit var preselectedTimeStandardList: MutableList<TimeStandard>
        private set
    /**
     * When true, showData hides the tab strip and notes, and the available adapter is built as
     * MemberBestTimeStandardAdapter; the adapter is created only once, so this must be set before
     * the first displayAvailableStandards.
     */
    var isExclusiveMode: Boolean = false
    private var availableAdapter: TimeStandardSelectAdapter? = null
    private var selectedAdapter: TimeStandardSelectAdapter? = null
    /**
     * Cached range, null until getSelectedDateRange or onDateRangeChanged fills it.
     */
    private var dateRange: DateRange? = null
    /**
     * Search-filtered list; when the query is empty it is the same instance as
     * displayedAvailableTimeStandards, not a copy.
     */
    private lateinit var filteredAvailableTimeStandards: MutableList<TimeStandard>
    /**
     * Region- and date-filtered list, cleared and refilled in place by
     * filterAvailableTimeStandards.
     */
    private lateinit var displayedAvailableTimeStandards: MutableList<TimeStandard>
    private lateinit var availableTimeStandards: List<TimeStandard>
    var selectedYear: Int = 0
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setTitle(title: String) {}

    override fun show() {}

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val li : LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = TimeStandardSelectViewBinding.inflate(li, this, true)
        val b = binding ?: return binding!!.root

        b.tooltipsView.setDisplayingLines(1, 6)
        // Done in the region dialog refreshes the button caption and notifies the listener; the
        // available list is not refiltered here.
        b.btnRegion.setListener(ODCompoundButton.CompoundButtonListener { DialogHelper.displayTimeStandardPickRegionDialog(activity as FragmentActivity, object:
            PickTimeStandardRegionDialog.PickTimeStandardRegionDialogListener{
            override fun onDoneButtonClicked() {
                this@TimeStandardSelectView.onSelectedRegionsChanged()
                if (getListener() != null) {
                    getListener()?.onRegionsSelectionChanged()
                }
            }

            override fun onCancelButtonClicked() {
            }

        } ) })

        // Both toggle buttons read the one shared isCollapsed flag, so toggling one list flips the
        // state the other toggle starts from.
        b.btnToggleAvailable.setListener { toggleListView(!isCollapsed, b.lstAvailableTS, availableAdapter, b.btnToggleAvailable) }
        b.btnToggleSelected.setListener {toggleListView(!isCollapsed,b.lstSelectedTS,selectedAdapter, b.btnToggleSelected)}
        // Opens the range dialog seeded with the current range; Done goes through
        // onDateRangeChanged, which persists the range and refilters.
        b.btnYear.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                DialogHelper.displayTimeStandardsDateRangeDialog(this@TimeStandardSelectView.activity as FragmentActivity, this@TimeStandardSelectView.getSelectedDateRange(),
                        object : TimeStandardsDateRangeDialog.TimeStandardsDateRangeDialogListener{
                            override fun onDoneButtonClicked(dateRange: DateRange) {
                                this@TimeStandardSelectView.onDateRangeChanged(dateRange)
                            }

                            override fun onCancelButtonClicked() {

                            }

                        })
            }
        })

        b.lstAvailableTS.setDivider(UIHelper.getDrawable(R.drawable.devider_item))
        b.lstAvailableTS.setChildDivider(UIHelper.getDrawable(R.drawable.devider_item))
        b.lstAvailableTS.setDividerHeight(2)
        b.lstSelectedTS.setDivider(UIHelper.getDrawable(R.drawable.devider_item))
        b.lstSelectedTS.setChildDivider(UIHelper.getDrawable(R.drawable.devider_item))
        b.lstSelectedTS.setDividerHeight(2)
        b.btnClearSelection.setOnClickListener {clearAllSelection()}

        // The two tab buttons drive setupTabControls, true for the available tab and false for the
        // selection tab.
        b.btnAvailable.setCaptionCenter()
        b.btnAvailable.setListener(ODCompoundButton.CompoundButtonListener {setupTabControls(true)})
        b.btnSelection.setCaptionCenter()
        b.btnSelection.setListener(ODCompoundButton.CompoundButtonListener {setupTabControls(false)})

        // Starts the notes label at 50 remaining before any selection is shown, and wires the
        // search box.
        initSearchComponent(binding!!.root)
        return binding!!.root
    }

    /**
     * Fills the "##" placeholder of the notes template and colours two characters green from the
     * first occurrence of the number, e.g. 3 selected gives 47.
     */
    private fun setLabelRemainingSelection(remainingSelection: Int)
    {
        var value = remainingSelection.toString()
        // Negative counts are shown as 0, e.g. 50 - 52 displays "0".
        if (remainingSelection < 0 ) value = "0"

        var txtRemainingSelection: String = UIHelper.getResourceString(context, R.string.label_select_standard_notes).replace("##",value)
        val spannableText = SpannableString(txtRemainingSelection)

        val startRemainingSelectionIndex = txtRemainingSelection.indexOf(value)
        spannableText.setSpan(ForegroundColorSpan(UIHelper.getResourceColor(context, R.color.primary_green)), startRemainingSelectionIndex, startRemainingSelectionIndex+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.lbNotes?.setText(spannableText, TextView.BufferType.SPANNABLE)

    }

    /**
     * Every query change re-runs only the search stage on the already region/date-filtered list,
     * then rebuilds both adapters.
     */
    private fun initSearchComponent(view: View){
        setLabelRemainingSelection(50)
        binding?.searchView?.setOnQueryTextListener {
            this@TimeStandardSelectView.displayFilteredTimeStandard()
        }
    }

    private fun requestFocusOnSearchBox()
    {
        binding?.searchView?.isFocusable = true
        binding?.searchView?.requestFocusFromTouch()
    }

    override fun initVariables() {
        // Copies the manager's list so edits stay local until saveTimeStandardsSelection.
        preselectedTimeStandardList = ArrayList(TimeStandardDataManager.getSelectedTimeStandardList())
        this.filteredAvailableTimeStandards = mutableListOf()
        this.displayedAvailableTimeStandards = mutableListOf()
        this.availableTimeStandards = mutableListOf()
        this.selectedYear = Calendar.getInstance()[Calendar.YEAR]
    }

    /**
     * Yields null when the registered listener is not a TimeStandardSelectViewListener.
     */
    override fun getListener(): TimeStandardSelectViewListener? {
        return super.getListener() as? TimeStandardSelectViewListener
    }

    /**
     * Refreshes the year caption and region caption and notifies the listener; the lists
     * themselves are drawn only after setAvailableTimeStandards or a filter change.
     */
    override fun showData() {
        if (this.isExclusiveMode) {
            if (binding?.ltTab != null)
            {
                binding?.ltTab!!.visibility = View.GONE
            }
            if (binding?.lbNotes!= null)
            {
                binding?.lbNotes!!.visibility = View.GONE
            }
        }
        this.displayYearRange()
        this.displayRegionButtonCaption()

        // Restores focus to the search box only when a query is already present.
        if ((binding?.searchView?.query?.length ?: 0) > 0) requestFocusOnSearchBox()
        getListener()?.onRegionsSelectionChanged()
    }

    /**
     * Stores the list by reference and runs the full region/date, search and display pipeline.
     */
    fun setAvailableTimeStandards(timeStandards: List<TimeStandard>){
        this.availableTimeStandards = timeStandards
        this.filterAvailableTimeStandards()
    }

    /**
     * The available tab shows options, search and the available list; the selection tab shows only
     * the selections layout, and the two buttons always get opposite statuses.
     */
    private fun setupTabControls(isAvailableList: Boolean) {
        binding?.apply {

            this.btnSelection.setStatus(!isAvailableList)
            this.btnAvailable.setStatus(isAvailableList)

            this.ltOptions.visibility = if (isAvailableList) View.VISIBLE else View.GONE
            this.ltSearch.visibility = if (isAvailableList) View.VISIBLE else View.GONE
            this.ltAvailable.visibility = if (isAvailableList) View.VISIBLE else View.GONE
            this.ltSelections.visibility = if (isAvailableList) View.GONE else View.VISIBLE
        }
    }

    /**
     * Creates the adapter and its click listener on first call only; later calls reset its data
     * and regroup the current filtered list.
     */
    private fun displayAvailableStandards() {
        if (this.availableAdapter == null) {
            this.availableAdapter = if (isExclusiveMode) MemberBestTimeStandardAdapter(context) else TimeStandardSelectAdapter(context)
            this.availableAdapter?.listener = object: TimeStandardSelectAdapter.TimeStandardSelectAdapterListener{
                override fun onTimeStandardClicked(timeStandard: TimeStandard?) {
                    if (timeStandard == null) return
                    // A click on an available item toggles it: removed if already selected,
                    // otherwise added subject to the 50-item cap.
                    if (this@TimeStandardSelectView.preselectedTimeStandardList.contains(timeStandard)) {
                        this@TimeStandardSelectView.deselectTimeStandard(timeStandard)
                    } else {
                        this@TimeStandardSelectView.selectTimeStandard(timeStandard)
                    }
                }

                override fun onTimeStandardInfoClicked(sender: ODTooltipsTextView?, timeStandard: TimeStandard?) {
                    timeStandard ?: return
                    sender ?: return
                    this@TimeStandardSelectView.showToolTips(sender, timeStandard)
                }
            } 
        }
        else this.availableAdapter?.resetData()

        this.availableAdapter?.preselectedTimeStandardList = this.preselectedTimeStandardList
        this.availableAdapter?.groupTimeStandard(TimeStandardSelectAdapter.LIST_TYPE.AVAILABLE, this.filteredAvailableTimeStandards)
        binding?.lstAvailableTS?.setAdapter(availableAdapter)
        // Forces every group open and sets the shared isCollapsed flag to true.
        toggleListView(true, binding?.lstAvailableTS, availableAdapter, binding?.btnToggleAvailable)


        // Shows the count as reported by the adapter, appended in parentheses to the label.
        binding?.txtAvailableCount?.setText(UIHelper.getResourceString(R.string.label_select_standard_available_items) + "("+ this.availableAdapter?.count +")")
    }

    /**
     * Rebuilds the selected list from the working selection and updates the selected count and the
     * remaining-selection label.
     */
    private fun displaySelectedStandards() {
        if (this.selectedAdapter == null) {
            this.selectedAdapter = TimeStandardSelectAdapter(context)
            this.selectedAdapter?.listener = object: TimeStandardSelectAdapter.TimeStandardSelectAdapterListener{
                override fun onTimeStandardClicked(timeStandard: TimeStandard?) {
                    if (timeStandard == null) return
                    // Removing from the selected list also rebuilds the available list so its
                    // marking of this item updates.
                    this@TimeStandardSelectView.deselectTimeStandard(timeStandard)
                    this@TimeStandardSelectView.displayAvailableStandards()
                }

                override fun onTimeStandardInfoClicked(sender: ODTooltipsTextView?, timeStandard: TimeStandard?) {
                    if (sender == null || timeStandard == null) return
                    this@TimeStandardSelectView.showToolTips(sender, timeStandard)
                }

            } 

        }
        else this.selectedAdapter?.resetData()

        this.selectedAdapter?.groupTimeStandard(TimeStandardSelectAdapter.LIST_TYPE.SELECTED, this.preselectedTimeStandardList)
        binding?.lstSelectedTS?.setAdapter(selectedAdapter)
        toggleListView(true, binding?.lstSelectedTS, selectedAdapter, binding?.btnToggleSelected)

        val selectedTimeStandardCount = this.selectedAdapter?.count?:0

        binding?.txtSelectedCount?.setText(UIHelper.getResourceString(R.string.label_select_standard_selected_items) + "("+ selectedTimeStandardCount +")")
        // Remaining = 50 minus the adapter's count, e.g. 12 gives 38.
        setLabelRemainingSelection(50 - selectedTimeStandardCount)

    }

    /**
     * Refills the displayed list in place from the raw input using the selected date range and the
     * manager's selected regions, then reapplies the search.
     */
    private fun filterAvailableTimeStandards() {
        this.displayedAvailableTimeStandards.clear()
        this.displayedAvailableTimeStandards.addAll(TimeStandardDataManager.filterTimeStandardList(
                this.availableTimeStandards,
                getSelectedDateRange(),
                TimeStandardDataManager.getSelectedRegions()))

        displayFilteredTimeStandard()
    }

    private fun displayFilteredTimeStandard(){
        filterAvailableTimeStandardsBySearch()
        displayAvailableStandards()
        displaySelectedStandards()
    }

    /**
     * Keeps items whose name or description contains the query, ignoring case in the default
     * locale; e.g. query "ag" matches a name "Age Group".
     */
    private fun filterAvailableTimeStandardsBySearch() {

        val searchText = if(binding == null || null == binding?.searchView) null else
            binding?.searchView?.query


        if (displayedAvailableTimeStandards.isNotEmpty()) {
            if (searchText.isNullOrEmpty()) {
                this.filteredAvailableTimeStandards = this.displayedAvailableTimeStandards
            } else {
                val lowerSearchText = searchText.lowercase(Locale.getDefault())
                // Builds a new list here so the displayed list is never changed by searching.
                filteredAvailableTimeStandards = ArrayList(displayedAvailableTimeStandards.size)
                for (timeStandard in displayedAvailableTimeStandards) {
                    if (timeStandard.name.lowercase(Locale.getDefault()).contains(lowerSearchText)
                            || timeStandard.description.lowercase(Locale.getDefault()).contains(lowerSearchText)) {
                        filteredAvailableTimeStandards.add(timeStandard)
                    }
                }
            }
        } else {
            // With nothing displayed, the filtered list aliases the displayed list, so a later
            // refill of the displayed list shows through unchanged.
            this.filteredAvailableTimeStandards = this.displayedAvailableTimeStandards
        }
    }

    private fun selectTimeStandard(timeStandard: TimeStandard) {
        // At 50 items an info dialog replaces "##" with "50" and nothing is added; in both
        // branches the count and selected list are refreshed.
        if (preselectedTimeStandardList.size >= 50) {
            DialogHelper.displayInfoDialog(activity as Context,
                    UIHelper.getResourceString(context, R.string.message_maximum_selected_time_standards_exceeded).replace("##", "50"))
        }
        else {
            // The contains check keeps a standard from being added twice.
            if (!preselectedTimeStandardList.contains(timeStandard)) preselectedTimeStandardList.add(timeStandard)
        }
        this.availableAdapter?.preselectedTimeStandardList = preselectedTimeStandardList
        binding?.txtAvailableCount?.setText(UIHelper.getResourceString(R.string.label_select_standard_available_items) + "(" + this.availableAdapter?.count + ")")
        this.displaySelectedStandards()
     }


    /**
     * Only the selected list is rebuilt; callers that need the available marking updated rebuild
     * it themselves.
     */
    private fun deselectTimeStandard(timeStandard: TimeStandard) {
        this.preselectedTimeStandardList.remove(timeStandard)
        displaySelectedStandards()
    }

    /**
     * Empties the working selection and rebuilds both lists so no item stays marked.
     */
    private fun clearAllSelection() {
        this.preselectedTimeStandardList.clear()
        displayAvailableStandards()
        displaySelectedStandards()
    }

    /**
     * Returns the live working list, so callers that mutate it change the selection.
     */
    fun getSelectedTimeStandards(): List<TimeStandard> {
        return preselectedTimeStandardList
    }

    /**
     * Joins the names of the selected regions with ", "; entries that cast to null are skipped.
     */
    private fun displayRegionButtonCaption() {
        val caption = StringBuilder()
        for (i in 0 until TimeStandardDataManager.getSelectedRegions().size) {
            val lsc: LSC? = TimeStandardDataManager.getSelectedRegions()[i] as LSC?
            if (lsc != null) {
                if (i > 0) caption.append(", ")
                caption.append(lsc.name)
            }
        }
        // With no names, the manager picks the user's own region and its name becomes the caption.
        if (TextUtils.isEmpty(caption.toString())) {
            TimeStandardDataManager.pickMyRegion()
            caption.insert(0, TimeStandardDataManager.getMyRegion().name)
        }
        binding?.btnRegion?.setButtonCaption(caption.toString())
    }

    /**
     * An ignored year or a missing range is treated as 0 and shown as "All", e.g. from 0 to 2023
     * gives "All - 2023"; equal years collapse to a single value.
     */
    private fun displayYearRange() {
        val fromYear: Int = if (getSelectedDateRange() != null && getSelectedDateRange()!!.isFromYearIgnored) 0
        else if (getSelectedDateRange() == null) 0
        else getSelectedDateRange()!!.fromYear

        val toYear: Int = if (getSelectedDateRange() != null && getSelectedDateRange()!!.isToYearIgnored) 0
        else if (getSelectedDateRange() == null) 0
        else getSelectedDateRange()!!.toYear

        if (fromYear == toYear) {
            if (fromYear > 0)
            {
                binding?.txtYearRange?.setText(fromYear.toString())
            }
            else {
                binding?.txtYearRange?.setText("All")
            }
        } else
        {
            val rangeCaption : String = String.format("%s - %s",
                    if (fromYear == 0) "All" else fromYear,
                    if (toYear == 0) "All" else toYear)
            binding?.txtYearRange?.setText(rangeCaption)
        }
    }

    fun showToolTips(sender: ODTooltipsTextView, timeStandard: TimeStandard) {
        binding?.tooltipsView?.setText(timeStandard.description)
        binding?.tooltipsView?.display(sender)

        // Runs on the main looper after 100 ms, once the tooltip has been displayed.
        Handler(Looper.getMainLooper()).postDelayed({ sender.setObservrable(binding?.tooltipsView, 120, -15) }, 100)

    }

    /**
     * Resolves lazily: cached value, else the range persisted under DATE_RANGE_VIEW_NAME, else the
     * current calendar year as both ends.
     */
    fun getSelectedDateRange(): DateRange? {
        if (this.dateRange != null) return this.dateRange
        this.dateRange = AttendanceDataManager.restoreDateRange(DATE_RANGE_VIEW_NAME)

        if (this.dateRange == null) this.dateRange = DateRange(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.YEAR))
        return this.dateRange
    }

    /**
     * Compares size, then checks that every working item is contained in the manager's list, so
     * order is ignored.
     */
    fun isDataHasChanged(): Boolean {
        val selectedTimeStandards = getSelectedTimeStandards()
        val selectedTimeStandardList = TimeStandardDataManager.getSelectedTimeStandardList()
        if (selectedTimeStandards.size != selectedTimeStandardList.size) return true
        selectedTimeStandards.forEach { timeStandard -> if (!selectedTimeStandardList.contains(timeStandard)) return true }

        return false
    }

    /**
     * Hands the working list to the manager; isDataHasChanged compares against whatever the
     * manager stores.
     */
    fun saveTimeStandardsSelection() {
        TimeStandardDataManager.setSelectedTimeStandardList(getSelectedTimeStandards())
    }

    /**
     * Caches and persists the new range, updates the year caption and reruns the full filter
     * pipeline.
     */
    fun onDateRangeChanged(dateRange: DateRange){
        this.dateRange = dateRange
        AttendanceDataManager.persistDateRange(DATE_RANGE_VIEW_NAME, this.dateRange)
        this.displayYearRange()
        this.filterAvailableTimeStandards()
    }

    /**
     * Updates the caption and notifies the listener; refiltering is left to whoever handles the
     * notification.
     */
    fun onSelectedRegionsChanged(){
        displayRegionButtonCaption()
        getListener()?.onRegionsSelectionChanged()
    }

    /**
     * Shared by both lists; true means toggleListView last expanded all groups.
     */
    protected var isCollapsed = false

    /**
     * The parameter shadows the field: true shows the collapse-less icon and expands every group,
     * false collapses them.
     */
    fun toggleListView(isCollapsed: Boolean, lstTS: ExpandableListView?, adapter: TimeStandardSelectAdapter?, btnToggle: ODIconButton?) {
        this.isCollapsed = isCollapsed

        if (this.isCollapsed) {
            btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
        } else {
            btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp)
        }


        // Expansion runs 10 ms later on the main looper, and the group count is read when the
        // runnable executes.
        Handler(Looper.getMainLooper()).postDelayed({
            for (i in 0 until (adapter?.groupCount ?: 0)) {
                if (isCollapsed) lstTS?.expandGroup(i) else lstTS?.collapseGroup(i)
            }
        }, 10)
    }

    /**
     * Replaces the contents in place so the adapter's shared reference stays valid; null yields an
     * empty selection, and nothing is redrawn.
     */
    fun setSelectedTimeStandardList(timeStandardList: List<TimeStandard>?) {
        this.preselectedTimeStandardList.clear()
        this.preselectedTimeStandardList.addAll(timeStandardList?: emptyList())
    }

    /**
     * Implemented by the host to hear about region changes from the dialog and from showData.
     */
    interface TimeStandardSelectViewListener : BaseView.BaseViewListener {
        fun onRegionsSelectionChanged()
    }

    companion object{
        /**
         * Key under which AttendanceDataManager stores and restores this view's date range.
         */
        const val DATE_RANGE_VIEW_NAME = "TS_DATE_RANGE_VIEW_NAME"
    }
}
