/*
 * Shows one event's best-time swimmers as collapsible sections in a BaseSectionListView. showData
 * stores the full list. After that, each change of search text, filter, sorter or sort direction
 * reruns doFilter, which keeps the swimmers passing the customized filter and the name search.
 * doFilter then groups them with the getSections branch chosen by sortBy and hands the result to
 * setSections. While building sections, buildHeaders also refills displayedSwimmers in on-screen
 * order, and a row tap sends that list to the listener. The sorter and its direction are loaded in
 * initUIControls and saved whenever either changes.
 */
package com.elrafen.swimcore.besttime.event.detail

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.elrafen.attendance.takeattendance.view.PracticeListView
import com.elrafen.ama.AMAUtilities
import com.elrafen.core.dialogs.SelectFilterDialog
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.BestTimeSwimmer
import com.elrafen.ondeck.entities.Constants.BEST_TIME_EVENT_SWIMMERS_SORT_BY
import com.elrafen.ondeck.entities.Constants.FILTER_TYPE
import com.elrafen.ondeck.entities.CustomizedFilter
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseSectionListView
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.views.ImageGroupView
import com.elrafen.ondeck.ui.views.SimpleSortPopupView
import com.elrafen.ondeck.ui.widgets.ODSortButton
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.BestTimesSwimmerListViewBinding
import com.vn.daltenor.widget.SectionListView.Section

/**
 * The swimmers holding a best time in one event: searchable, filterable, grouped by the chosen
 * sorter (top time, name, age group, gender or competitive category, location, roster group), with
 * pull-to-refresh. It uses the best-times swimmer list layout.
 */
class BestTimeEventSwimmerListView : BaseSectionListView<BestTimeSwimmer> {

    private lateinit var binding: BestTimesSwimmerListViewBinding

    /**
     * isDescendingOrder is stored on the enum constant itself, so changing it changes that
     * constant for every holder of it.
     */
    private var sortBy = BEST_TIME_EVENT_SWIMMERS_SORT_BY.TOP_TIME
    /**
     * The full, unfiltered list from the last showData; doFilter always starts from it.
     */
    private var swimmers = listOf<BestTimeSwimmer>()
    private val displayedSwimmers = arrayListOf<BestTimeSwimmer>()
    /**
     * Starts from the cached best-time filter; only Done in the filter dialog replaces it.
     */
    private var selectedCustomizedFilter: CustomizedFilter? =
        CacheDataManager.getUserCustomizedSelectedFilter(FILTER_TYPE.BESTTIME_FILTER)

    /**
     * The sort options offered; the current sort is picked among them, or the first one when it is
     * not offered.
     */
    var sorters = listOf<SimpleSortPopupView.SortValue>()
        set(value) {
            field = value
            // An empty list is stored but leaves the popup untouched. Example: with sortBy
            // ALPHABETICALLY and options for TOP_TIME and GENDER only, no key matches, so TOP_TIME
            // is shown as current while sortBy stays ALPHABETICALLY.
            if (value.isNotEmpty()) {
                binding.ltSortAction.setCurrentSortByValue(value.firstOrNull { it.key == sortBy } ?: value.first())
                binding.ltSortAction.showOptions(value)
            }
        }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = BestTimesSwimmerListViewBinding.inflate(inflater, this, true)
        initUIControls(binding.root)
        return binding.root
    }

    override fun initUIControls(view: View?) {
        super.initUIControls(view)
        val ui = binding

        ui.btnSort.listener = object : ODSortButton.SortButtonListener {
            override fun onOrderChanged(isDescendingOrder: Boolean) {
                // The new direction is saved together with the current sorter and applied at once
                // by refiltering.
                sortBy.isDescendingOrder = isDescendingOrder
                saveSortSettings(sortBy.value, isDescendingOrder)
                doFilter()
            }

            override fun onButtonClicked() {
                // The sort button itself only opens or closes the sorter popup, and its status
                // mirrors that.
                if (ui.ltSortAction.visibility == View.GONE) {
                    ui.ltSortAction.visibility = View.VISIBLE
                    ui.btnSort.setStatus(true)
                } else {
                    ui.ltSortAction.visibility = View.GONE
                    ui.btnSort.setStatus(false)
                }
            }
        }

        ui.btnFilter.setListener {
            displayFilterByDialog()
        }
        ui.btnToggle.setListener {
            toggleListView()
            setButtonCollapsedStatus()
        }

        ui.ltSortAction.setTitle(UIHelper.getResourceString(R.string.sort_swimmers_by))
        ui.ltSortAction.setSortListener(object : SimpleSortPopupView.OnPickSorter {
            override fun onPickSorter(sortBy: SimpleSortPopupView.SortValue) {
                // A key that is not a BEST_TIME_EVENT_SWIMMERS_SORT_BY falls back to TOP_TIME.
                this@BestTimeEventSwimmerListView.sortBy =
                    (sortBy.key as? BEST_TIME_EVENT_SWIMMERS_SORT_BY) ?: BEST_TIME_EVENT_SWIMMERS_SORT_BY.TOP_TIME
                // A new sorter starts ascending.
                this@BestTimeEventSwimmerListView.sortBy.isDescendingOrder = false
                ui.btnSort.isDescendingOrder = false
                ui.btnSort.setStatus(false)
                saveSortSettings(this@BestTimeEventSwimmerListView.sortBy.value, false)
                doFilter()
                ui.ltSortAction.visibility = View.GONE
            }

            override fun onDismiss() {
                ui.ltSortAction.visibility = View.GONE
                ui.btnSort.setStatus(false)
            }
        })

        ui.searchView.setOnQueryTextListener {
            // The query is kept in the saved view state, from which showData puts it back into the
            // search box.
            getSavedView().textSearch = it
            doFilter()
        }

        viewName = "BestTimeEventSwimmerListView"
        val settings = loadSortSettings()
        // A saved value matching no sorter gives TOP_TIME. The saved direction is applied to both
        // the sorter and the button.
        sortBy = BEST_TIME_EVENT_SWIMMERS_SORT_BY.values().firstOrNull { it.value == settings.sortValue }
            ?: BEST_TIME_EVENT_SWIMMERS_SORT_BY.TOP_TIME
        sortBy.isDescendingOrder = settings.isDescending
        ui.btnSort.isDescendingOrder = settings.isDescending
    }

    override fun getListViewContainerResourceId(): Int {
        return R.id.ltMembers
    }

    override fun setTitle(title: String) {
        // Not used in this view
    }

    override fun show() {
    }

    /**
     * Shows the swimmers of the event. The event distance is not needed to render the rows.
     */
    fun showData(swimmers: List<BestTimeSwimmer>?, distance: Int) {
        // The saved query is put back before filtering, so the new list is searched with it.
        binding.searchView.setText(getSavedView().textSearch)
        this.swimmers = swimmers ?: emptyList()
        doFilter()
        // The sorter popup is closed whenever new data arrives.
        binding.ltSortAction.visibility = View.GONE
    }

    //region State

    val stateInfo: PracticeListView.StateInfo?
        get() {
            // Null while the section list has no list view.
            val listView = sectionListView?.listView ?: return null
            val stateInfo = PracticeListView.StateInfo()
            stateInfo.firstVisibleItemPosition = listView.firstVisiblePosition
            // topY is the pixel offset of the first visible row, or 0 when no row is laid out.
            // This lets a restore land on the same scroll position, not just the same row.
            stateInfo.topY = listView.getChildAt(0)?.top ?: 0
            stateInfo.listState = listView.onSaveInstanceState()
            return stateInfo
        }

    fun restoreFromState(stateInfo: PracticeListView.StateInfo?) {
        val listView = sectionListView?.listView ?: return
        if (stateInfo == null) return
        // The saved list state is restored first, and setSelectionFromTop then sets the final
        // position. A missing position or offset counts as 0.
        if (stateInfo.listState != null) listView.onRestoreInstanceState(stateInfo.listState)
        listView.setSelectionFromTop(stateInfo.firstVisibleItemPosition ?: 0, stateInfo.topY ?: 0)
    }

    //endregion

    //region List
    override fun inflateHeaderView(): View {
        return LayoutInflater.from(context).inflate(R.layout.partial_list_checkable_header, null, false)
    }

    override fun initHeaderView(view: View, group: Section<BestTimeSwimmer>, groupPosition: Int) {
        // The checkbox of the shared checkable header is hidden. The count is the number of
        // swimmers in the section.
        view.findViewById<View>(R.id.chkBox)?.visibility = GONE
        (view.findViewById<View>(R.id.tvTitle) as? TextView)?.text = group.title
        (view.findViewById<View>(R.id.txtCount) as? TextView)?.text = "${group.items.size}"
    }

    override fun inflateItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.meet_results_swimmer_sub_item, null, false)
    }

    override fun initItemView(view: View, group: Section<BestTimeSwimmer>, groupPosition: Int, data: BestTimeSwimmer, itemPosition: Int) {
        val swimmerLabel = view.findViewById<View>(R.id.txtName) as? TextView
        val timeLabel = view.findViewById<View>(R.id.txtCount) as? TextView
        val swimmerAvatar = view.findViewById<View>(R.id.swimmerAvatar) as? ImageGroupView
        // The avatar URL is built from the member id and the account avatar size in pixels.
        swimmerAvatar?.setUrl(AMAUtilities.getMemberAvatarUrl(data.memberId.toLong(),
            resources.getDimensionPixelSize(R.dimen.account_avatar_size)), R.color.gray)
        swimmerLabel?.text = getSwimmerName(data)
        timeLabel?.text = data.swimmerBestTime?.bestTime.safe()
    }

    override fun dataEquals(data: BestTimeSwimmer, other: BestTimeSwimmer): Boolean {
        // Two rows are the same item when their member ids match, whatever their names or times.
        return data.memberId == other.memberId
    }

    override fun onItemClicked(position: Int, item: BestTimeSwimmer) {
        UIHelper.hideSoftKeyboard(binding.searchView)
        // The copy keeps the listener's list fixed when a later doFilter clears and refills
        // displayedSwimmers.
        listener?.onSwimmerSelected(item, ArrayList(displayedSwimmers))
    }

    override fun onRefresh() {
        // Refreshing is left to the listener; this view reloads nothing itself.
        listener?.onRefreshStarted()
    }

    override fun onSetSections(sections: MutableList<Section<BestTimeSwimmer>>) {
        super.onSetSections(sections)
        // The collapse-all icon is updated whenever the sections are replaced.
        setButtonCollapsedStatus()
    }

    override fun onHeaderClicked(position: Int, group: Section<*>): Boolean {
        super.onHeaderClicked(position, group)
        // A header tap can collapse or expand a section, so the collapse-all icon is updated after
        // it.
        setButtonCollapsedStatus()
        return false
    }

    override fun showNoResultView() = true

    override fun initEmptyView(view: View, section: Section<*>?) {
        (view as? TextView)?.let {
            it.text = UIHelper.getResourceString(R.string.label_no_swimmer)
            it.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
            it.minLines = 1
            it.maxLines = 2
            it.gravity = Gravity.CENTER
            it.height = UIHelper.dpToPixel(100).toInt()
            it.textSize = 18f
        }
    }

    override fun getListener(): BestTimeEventSwimmerListViewListener? {
        // A listener that is not a BestTimeEventSwimmerListViewListener reads as null, so
        // selection and refresh callbacks are skipped.
        return super.getListener() as? BestTimeEventSwimmerListViewListener
    }
    //endregion

    //region Filter and sections
    private fun getSwimmerName(swimmer: BestTimeSwimmer): String {
        // A throwaway Member carries only the name fields, so swimmers get the same list-name
        // format as members.
        val member = Member()
        member.firstName = swimmer.firstName
        member.lastName = swimmer.lastName
        member.preferredName = swimmer.preferredName
        return PersonDisplayUtils.getMemberNameInList(member).safe()
    }

    private fun doFilter() {
        UIHelper.updateFilterState(binding.btnFilter, selectedCustomizedFilter?.isDefault == true)
        val query = binding.searchView.query
        val filteredSwimmers = arrayListOf<BestTimeSwimmer>()
        for (swimmer in swimmers) {
            // The filter options match on the swimmer's count form (gender, age, roster, ...).
            val customizedFilter = selectedCustomizedFilter
            // With no filter selected, every swimmer passes this step.
            if (customizedFilter != null &&
                !ApplicationDataManager.isMatchedWithAllFilterOptions(customizedFilter, swimmer.toBestTimeSwimmerCount())) {
                continue
            }
            // An empty query keeps everyone. Otherwise the match is a case-insensitive substring
            // of the display name, so the query "an" keeps a swimmer whose name contains "Dana".
            if (TextUtils.isEmpty(query) || getSwimmerName(swimmer).lowercase().contains(query.lowercase())) {
                filteredSwimmers.add(swimmer)
            }
        }
        setSections(getSections(filteredSwimmers))
    }

    private fun getSections(source: List<BestTimeSwimmer>): MutableList<Section<BestTimeSwimmer>> {
        // Any sorter not listed here, TOP_TIME included, gets the top-time layout.
        val sections = when (sortBy) {
            BEST_TIME_EVENT_SWIMMERS_SORT_BY.ALPHABETICALLY -> getSectionsAlphabetically(source)
            BEST_TIME_EVENT_SWIMMERS_SORT_BY.AGE_GROUP -> getSectionsByAgeGroup(source)
            BEST_TIME_EVENT_SWIMMERS_SORT_BY.GENDER -> group(source) {
                PersonDisplayUtils.genderByCodeName(it.sexCode.safe())?.genderName ?: "N/A"
            }
            BEST_TIME_EVENT_SWIMMERS_SORT_BY.COMPETITIVE -> group(source) {
                AMAUtilities.getCompetitiveCategory(it.competitiveCategory.safe())
            }
            BEST_TIME_EVENT_SWIMMERS_SORT_BY.LOCATION -> group(source) { CacheDataManager.getLocationName(it.locationId).safe() }
            BEST_TIME_EVENT_SWIMMERS_SORT_BY.ROSTER_GROUP -> group(source) { CacheDataManager.getRosterName(it.rosterGroupId).safe() }
            else -> getSectionsByTopTime(source)
        }
        // Empty sections are dropped, such as age groups that no swimmer falls into.
        return sections.filter { it.items.isNotEmpty() }.toMutableList()
    }

    /** One section, fastest first; swimmers without a time go last. */
    private fun getSectionsByTopTime(source: List<BestTimeSwimmer>): List<Section<BestTimeSwimmer>> {
        // Only times above 0 are ranked. Example: values 65, 0, 58 and one missing time give 58
        // then 65 (65 then 58 descending), followed by the 0 and the missing one in input order.
        val timed = source.filter { (it.swimmerBestTime?.bestTimeValue ?: 0) > 0 }
            .sortedBy { it.swimmerBestTime?.bestTimeValue ?: 0 }
        val ordered = if (sortBy.isDescendingOrder) timed.reversed() else timed
        val all = ordered + source.filter { (it.swimmerBestTime?.bestTimeValue ?: 0) <= 0 }
        // The single section is titled with the top-time sort label.
        val title = UIHelper.getResourceString(UIHelper.getSortStringId(BEST_TIME_EVENT_SWIMMERS_SORT_BY.TOP_TIME))
        // There is only one title, so it is not reordered.
        return buildHeaders(listOf(title), mapOf(title to all), false)
    }

    private fun getSectionsAlphabetically(source: List<BestTimeSwimmer>): List<Section<BestTimeSwimmer>> {
        // Names are sorted before grouping, so each letter section lists its swimmers ascending in
        // either direction; only the letter order flips.
        val sorted = source.sortedBy { getSwimmerName(it).lowercase() }
        return group(sorted) {
            val name = getSwimmerName(it).trim()
            // A blank name, or one starting with a non-letter, goes under "#", which sorts before
            // A to Z when ascending.
            if (name.isNotEmpty() && name.first().isLetter()) name.substring(0, 1).uppercase() else "#"
        }
    }

    private fun getSectionsByAgeGroup(source: List<BestTimeSwimmer>): List<Section<BestTimeSwimmer>> {
        val ageGroups = ArrayList(CacheDataManager.getBestTimeAgeGroups())
        // The direction orders the age groups by their lower age bound.
        val orderedAgeGroups = if (sortBy.isDescendingOrder) ageGroups.sortedByDescending { it.ageLow } else ageGroups.sortedBy { it.ageLow }
        val finalMap = linkedMapOf<String, ArrayList<BestTimeSwimmer>>()
        // Sections follow the age group order, so the titles are not re-sorted.
        for (ageGroup in orderedAgeGroups) {
            finalMap[ageGroup.ageRangeName.safe()] = arrayListOf()
        }
        for (obj in source) {
            val age = Utils.getAgeFromBirthDay(obj.birthday)
            // A swimmer goes into the first group, in that order, whose range holds the age. A
            // swimmer matching none goes under "N/A", which is added after all the age groups.
            val key = orderedAgeGroups.firstOrNull { it.isInAgeRange(age) }?.ageRangeName ?: "N/A"
            finalMap.getOrPut(key.safe()) { arrayListOf() }.add(obj)
        }
        return buildHeaders(finalMap.keys.toList(), finalMap, false)
    }

    private fun group(source: List<BestTimeSwimmer>, keyOf: (BestTimeSwimmer) -> String): List<Section<BestTimeSwimmer>> {
        val finalMap = linkedMapOf<String, ArrayList<BestTimeSwimmer>>()
        for (obj in source) {
            // Keys keep first-seen order here, but buildHeaders then sorts the titles. Swimmers
            // inside a section stay in input order.
            finalMap.getOrPut(keyOf(obj)) { arrayListOf() }.add(obj)
        }
        return buildHeaders(finalMap.keys.toList(), finalMap)
    }

    private fun buildHeaders(allHeaders: List<String>,
                             dictionary: Map<String, List<BestTimeSwimmer>>,
                             reorderTitles: Boolean = true): List<Section<BestTimeSwimmer>> {
        val sortedHeaders = if (reorderTitles) {
            // Titles sort by plain string order, so descending reverses the order of sections but
            // not the swimmers within each section.
            if (sortBy.isDescendingOrder) allHeaders.sortedDescending() else allHeaders.sorted()
        } else allHeaders
        // displayedSwimmers follows the section order; it is the list handed on selection.
        displayedSwimmers.clear()
        return sortedHeaders.mapIndexed { i, s ->
            displayedSwimmers.addAll(dictionary[s] ?: emptyList())
            Section<BestTimeSwimmer>().apply {
                this.title = s
                this.isHidden = false
                this.isOpenned = true
                // Section ids count from 1 in display order, and every section starts open.
                this.id = i + 1
                this.items.addAll(dictionary[s] ?: emptyList())
            }
        }
    }

    private fun setButtonCollapsedStatus() {
        binding.btnToggle.setButtonBackgroundResource(
            if (isAllBucketsCollapsed) R.drawable.ic_collapse_more_white_24dp else R.drawable.ic_collapse_less_white_24dp)
    }

    private fun displayFilterByDialog() {
        // Done replaces the current filter and refilters; Cancel keeps the current filter.
        DialogHelper.displaySelectFilterDialog(activity as FragmentActivity?, FILTER_TYPE.BESTTIME_FILTER,
            object : SelectFilterDialog.SelectFilterDialogListener {
                override fun onDoneButtonClicked(customizedFilter: CustomizedFilter) {
                    selectedCustomizedFilter = customizedFilter
                    doFilter()
                }

                override fun onCancelButtonClicked() {}
            })
    }
    //endregion

    interface BestTimeEventSwimmerListViewListener : BaseView.BaseViewListener {
        /**
         * Receives the tapped swimmer together with the displayed swimmers in on-screen order.
         */
        fun onSwimmerSelected(swimmer: BestTimeSwimmer, swimmers: List<BestTimeSwimmer>)
        fun onRefreshStarted()
    }
}
