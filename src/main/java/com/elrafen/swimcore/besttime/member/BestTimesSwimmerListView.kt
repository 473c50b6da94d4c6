/*
 * Shows swimmers with their best-time counts as a sectioned list, filtered by a saved customized
 * filter and a search query and grouped by the chosen sort key. Data enters through showData,
 * which keeps the full list and runs doFilter. doFilter filters the list, getSections groups it by
 * sortBy, and buildHeaders orders the headers, refills displayedSwimmers and returns sections for
 * setSections. Sort key and direction are saved per viewName through SortSettingsHelper and
 * reloaded during initUIControls. The search text lives in savedView, which show() takes from
 * BestTimeSwimmersFragment and persistSavedView writes back.
 */
package com.elrafen.swimcore.besttime.member

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.elrafen.ama.AMAUtilities
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.dialogs.SelectFilterDialog
import com.elrafen.core.models.MemberWithBestTime
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants.FILTER_TYPE
import com.elrafen.ondeck.entities.Constants.MEET_RESULTS_SWIMMERS_SORT_BY
import com.elrafen.ondeck.entities.CustomizedFilter
import com.elrafen.ondeck.entities.SortSettings
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper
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

class BestTimesSwimmerListView : BaseSectionListView<MemberWithBestTime> {

    /**
     * Assigned in inflateContentView before initUIControls runs, so every later use of binding
     * depends on inflation having happened first.
     */
    private lateinit var binding: BestTimesSwimmerListViewBinding

    /**
     * Replaced by loadSortSettings during setup; its isDescendingOrder flag is read by
     * buildHeaders and getSectionsByAgeGroup to choose the ordering direction.
     */
    private var sortBy = MEET_RESULTS_SWIMMERS_SORT_BY.ALPHABETICALLY
    /**
     * Full unfiltered input from showData; doFilter always starts again from this list, so
     * clearing a search or filter brings swimmers back.
     */
    private var swimmers = listOf<MemberWithBestTime>()
    /**
     * Flat list of swimmers in on-screen section order, cleared and refilled by every buildHeaders
     * call and handed to the listener on item click.
     */
    private val displayedSwimmers = arrayListOf<MemberWithBestTime>()
    /**
     * Read from the cache for the best-time filter type when the view is built; null means no
     * customized filter is applied in doFilter.
     */
    private var selectedCustomizedFilter: CustomizedFilter? =
        CacheDataManager.getUserCustomizedSelectedFilter(FILTER_TYPE.BESTTIME_FILTER)
    private var sorters = listOf<SimpleSortPopupView.SortValue>()

    //region ====== Create view
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Inflates into this view with attachToRoot true, assigns binding and wires the controls
     * before the root is returned.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = BestTimesSwimmerListViewBinding.inflate(inflater, this, true)
        initUIControls(binding.root)
        return binding.root
    }

    override fun initUIControls(view: View?) {
        super.initUIControls(view)

        binding.btnSort.listener = object : ODSortButton.SortButtonListener {
            // The new direction is stored on sortBy, saved, and the list rebuilt, because header
            // order and age-group order both read it.
            override fun onOrderChanged(isDescendingOrder: Boolean) {
                sortBy.isDescendingOrder = isDescendingOrder
                saveSortSettings(viewName)
                doFilter()
            }

            // The sort popup's visibility is the toggle state: a hidden popup opens and the button
            // is marked active, otherwise both are reset.
            override fun onButtonClicked() {
                if (binding.ltSortAction.visibility == View.GONE) {
                    displaySortPopup()
                    binding.btnSort.setStatus(true)
                } else {
                    binding.ltSortAction.visibility = View.GONE
                    binding.btnSort.setStatus(false)
                }
            }
        }

        binding.btnFilter.setListener {
            displayFilterByDialog()
        }
        binding.btnToggle.setListener {
            toggleListView()
            setButtonCollapsedStatus()
        }

        binding.ltSortAction.setTitle(UIHelper.getResourceString(R.string.sort_swimmers_by))
        binding.ltSortAction.setSortListener(object : SimpleSortPopupView.OnPickSorter {
            // A key that is not a MEET_RESULTS_SWIMMERS_SORT_BY falls back to ALPHABETICALLY, and
            // every new pick starts in ascending order on both sortBy and the button.
            override fun onPickSorter(sortBy: SimpleSortPopupView.SortValue) {
                this@BestTimesSwimmerListView.sortBy =
                    (sortBy?.key as? MEET_RESULTS_SWIMMERS_SORT_BY) ?: MEET_RESULTS_SWIMMERS_SORT_BY.ALPHABETICALLY
                this@BestTimesSwimmerListView.sortBy.isDescendingOrder = false
                binding.btnSort.isDescendingOrder = false
                binding.btnSort.setStatus(false)

                // Saving before doFilter keeps the stored settings in step with what is rendered;
                // the popup is then hidden.
                saveSortSettings(viewName)
                doFilter()
                binding.ltSortAction.visibility = View.GONE
            }

            override fun onDismiss() {
                binding.ltSortAction.visibility = View.GONE
                binding.btnSort.setStatus(false)
            }
        })

        // The query is kept in savedView so showData can restore it later; it!! throws if the
        // listener ever passes null.
        binding.searchView.setOnQueryTextListener {
            savedView?.textSearch = it
            onSearchKeywordChanged(it!!)
        }

        // Must be set before loadSortSettings and saveSortSettings, since sort settings are stored
        // under this screen name.
        viewName = "BestTimesSwimmerListView"
        // Control show/hide search/filter control
        if (!PermissionHelper.isAllow("swimmeet_MemberBestTimeMeetResult_View")) {
            binding.ltFilters.visibility = GONE
            binding.searchView.visibility = GONE
        } else {
            binding.ltFilters.visibility = VISIBLE
            binding.searchView.visibility = VISIBLE
        }
        loadSortSettings(viewName)
    }

    override fun getListViewContainerResourceId(): Int {
        return R.id.ltMembers
    }
    //endregion

    //region ====== Events
    override fun show() {
        // Reuses the fragment-level saved state when present, so the search text survives the view
        // being recreated; otherwise a fresh SavedView is used.
        savedView = BestTimeSwimmersFragment.persistSavedView
        if (savedView == null) {
            savedView = SavedView()
        }
    }

    override fun setTitle(title: String) {
        // Will not apply this function in this view
    }

    /**
     * The saved search text is put back into the search box before filtering, so doFilter applies
     * it; a null list is treated as empty.
     */
    fun showData(swimmers: List<MemberWithBestTime>?) {
        binding.searchView.setText(savedView?.textSearch)
        this.swimmers = swimmers ?: emptyList()
        displaySwimmers()
    }
    //endregion

    //region =====  Listview abstraction
    override fun inflateHeaderView(): View {
        return LayoutInflater.from(context).inflate(R.layout.partial_list_checkable_header, null, false)

    }

    /**
     * Header shows the section title and its item count, with "0" for an empty section, although
     * getSections removes empty sections before display.
     */
    override fun initHeaderView(view: View, group: Section<MemberWithBestTime>, groupPosition: Int) {
        view.findViewById<View>(R.id.chkBox).visibility = GONE
        val tvTitle = view.findViewById<View>(R.id.tvTitle) as? TextView
        val txtCount = view.findViewById<View>(R.id.txtCount) as? TextView

        tvTitle?.text = group.title
        if (group.items.isNotEmpty()) {
            txtCount?.text = "${group.items.size}"
        } else {
            txtCount?.text = "0"
        }
    }

    override fun inflateItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.meet_results_swimmer_sub_item, null, false)
    }

    override fun initItemView(view: View, group: Section<MemberWithBestTime>, groupPosition: Int, data: MemberWithBestTime, itemPosition: Int) {
        // Init values
        val swimmerLabel = view.findViewById<View>(R.id.txtName) as TextView
        val eventLabel = view.findViewById<View>(R.id.txtCount) as TextView
        val swimmerAvatar = view.findViewById<View>(R.id.swimmerAvatar) as ImageGroupView
        swimmerAvatar.setUrl(AMAUtilities.getMemberAvatarUrl(data.memberId.toLong(), resources.getDimensionPixelSize(R.dimen.account_avatar_size)), R.color.gray)

        val bestTimeCount = data.bestTimeNumber
        // Only the first row of each section carries the label, e.g. counts 4 and 7 show as
        // "Events: 4" and "7".
        eventLabel.text = if (itemPosition == 0) "Events: $bestTimeCount" else "$bestTimeCount"
        swimmerLabel.text = PersonDisplayUtils.getMemberNameInList(data).safe()
    }

    /**
     * Rows are treated as the same swimmer when memberId matches, whatever the other fields hold.
     */
    override fun dataEquals(data: MemberWithBestTime, other: MemberWithBestTime): Boolean {
        return data.memberId == other.memberId
    }

    /**
     * The listener gets the tapped swimmer plus displayedSwimmers, the flat list in the order the
     * sections show it.
     */
    override fun onItemClicked(position: Int, item: MemberWithBestTime) {
        // Hide search keyboard
        UIHelper.hideSoftKeyboard(binding.searchView)
        listener?.onSwimmerSelected(item, displayedSwimmers)
    }

    override fun onRefresh() {
        listener?.onRefresh()
    }

    /**
     * The toggle icon is refreshed after every new section set, since sections start expanded in
     * buildHeaders.
     */
    override fun onSetSections(sections: MutableList<Section<MemberWithBestTime>>) {
        super.onSetSections(sections)
        setButtonCollapsedStatus()
    }

    override fun persistSavedView() {
        BestTimeSwimmersFragment.persistSavedView = savedView
    }

    /**
     * Refreshes the toggle icon after the base class changes the collapsed state, then returns
     * false.
     */
    override fun onHeaderClicked(position: Int, group: Section<*>): Boolean {
        super.onHeaderClicked(position, group)
        setButtonCollapsedStatus()
        return false
    }

    override fun showNoResultView() = true

    /**
     * ALPHABETICALLY and any other key without a case here use alphabetical grouping; empty
     * sections are removed because roster and age-group grouping create headers with no swimmers.
     */
    protected fun getSections(source: MutableList<MemberWithBestTime>): MutableList<Section<MemberWithBestTime>> {
        val sections = when (sortBy) {
            MEET_RESULTS_SWIMMERS_SORT_BY.GENDER -> getSectionsByGender(source)
            MEET_RESULTS_SWIMMERS_SORT_BY.AGE_GROUP -> getSectionsByAgeGroup(source)
            MEET_RESULTS_SWIMMERS_SORT_BY.COMPETITIVE -> getSectionsByCompetitive(source)
            MEET_RESULTS_SWIMMERS_SORT_BY.LOCATION -> getSectionsByLocation(source)
            MEET_RESULTS_SWIMMERS_SORT_BY.ROSTER_GROUP -> getSectionsByRoster(source)
            else -> getSectionsAlphabetically(source)
        }

        // Filter out empty section items
        return sections.filter { it.items.isNotEmpty() }.toMutableList()
    }

    /**
     * Returns the base listener only when it implements this view's listener interface, otherwise
     * null, so callers use safe calls.
     */
    override fun getListener(): BestTimesSwimmerListViewListener? {
        val guard = super.listener
        return if (guard is BestTimesSwimmerListViewListener) guard else null
    }
    //endregion

    //region ===== Private methods
    private fun displaySwimmers() {
        // Every rebuild also hides the sort popup.
        doFilter()
        binding.ltSortAction.visibility = View.GONE
    }

    private fun displaySortPopup() {
        binding.ltSortAction.visibility = View.VISIBLE
    }

    private fun onSearchKeywordChanged(keyword: String) {
        displaySwimmers()
    }

    /**
     * Order is filter then search: a swimmer is kept only if it passes every option of the
     * selected filter, when one is set, and, when the query is non-empty, its list name contains
     * the query ignoring case. For example, "ann" matches "Joanna Smith".
     */
    private fun doFilter() {
        // Update filter state
        UIHelper.updateFilterState(binding.btnFilter, selectedCustomizedFilter?.isDefault == true)
        // Filter the list
        val filteredSwimmers = arrayListOf<MemberWithBestTime>()
        if (!swimmers.isNullOrEmpty()) {
            for (i in 0 until swimmers.size) {
                val customizedFilter = selectedCustomizedFilter
                if (customizedFilter != null && !ApplicationDataManager.isMatchedWithAllFilterOptions(customizedFilter, swimmers[i])) {
                    continue
                }
                val memberName = PersonDisplayUtils.getMemberNameInList(swimmers[i]).safe()
                val matched =
                    TextUtils.isEmpty(binding.searchView.query) || memberName.lowercase()
                        .contains(binding.searchView.query.lowercase())
                if (matched) {
                    filteredSwimmers.add(swimmers[i])
                }
            }
        }
        // Grouping, header sorting and the rebuild of displayedSwimmers all happen here on the
        // filtered list.
        val sections = getSections(filteredSwimmers)
        setSections(sections)
    }

    private fun onCustomizedFilterChanged(customizedFilter: CustomizedFilter?) {
        selectedCustomizedFilter = customizedFilter
        doFilter()
    }

    /**
     * Done replaces the selected filter and rebuilds the list; cancel leaves the current filter
     * untouched.
     */
    private fun displayFilterByDialog() {
        DialogHelper.displaySelectFilterDialog(activity as FragmentActivity?, FILTER_TYPE.BESTTIME_FILTER,
            object : SelectFilterDialog.SelectFilterDialogListener {
                override fun onDoneButtonClicked(customizedFilter: CustomizedFilter) {
                    onCustomizedFilterChanged(customizedFilter)
                }

                override fun onCancelButtonClicked() {}
            })
    }

    /**
     * Stores the sort key's value and the button's direction; loadSortSettings reads the value
     * back as an index into values(), so the round trip holds only while value matches the
     * constant's position.
     */
    protected fun saveSortSettings(screenName: String) {
        val sortSettings = SortSettings()
        sortSettings.sortValue = sortBy.value
        sortSettings.isDescending = binding.btnSort.isDescendingOrder
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSettings)
    }

    protected fun loadSortSettings(screenName: String) {
        val settings = SortSettingsHelper.getSortSettingsByScreenName(screenName)
        // An index outside values() throws ArrayIndexOutOfBoundsException here.
        sortBy = MEET_RESULTS_SWIMMERS_SORT_BY.values()[settings.sortValue]
        sortBy.isDescendingOrder = settings.isDescending
        binding.btnSort.isDescendingOrder = settings.isDescending
    }

    //region ===== Sort sections
    protected fun getSectionsAlphabetically(
        source: MutableList<MemberWithBestTime>
    ): List<Section<MemberWithBestTime>> {
        // Names are bucketed under one uppercase letter or "#", and the titles are later sorted by
        // buildHeaders, so the order they are first seen does not matter.
        val bucketSwimmers = HashMap<String, ArrayList<MemberWithBestTime>>()
        val headerTitles = arrayListOf<String>()
        for (i in source.indices) {
            val strTemp = PersonDisplayUtils.getMemberNameInList(source[i]).safe()
            var begin = 0
            var end = strTemp.length - 1
            var blnFoundFirstValidChar = false
            while (begin <= end) {
                // Characters with code 32 or below, spaces and control characters, are trimmed
                // first from the start and then from the end of the name.
                val canTrimChar = strTemp[if (blnFoundFirstValidChar) end else begin].code <= 32
                if (!blnFoundFirstValidChar) {
                    if (canTrimChar) begin++ else blnFoundFirstValidChar = true
                } else {
                    if (canTrimChar) end-- else break
                }
            }
            // Turns end into an exclusive bound for subSequence; for "  smith " begin is 2 and end
            // becomes 7, giving "smith".
            end++
            val firstChar = strTemp.subSequence(begin, end).toString()

            // The trimmed name, not a single character, is checked: an empty name or one starting
            // with a digit or symbol goes under "#", so "smith" gives "S" and "3rd" gives "#".
            val headerTile = if (firstChar.isNotEmpty() && !firstChar.equals(",", true) && firstChar.first().isLetter())
                firstChar.substring(0, 1).uppercase() else "#"

            if (!headerTitles.contains(headerTile)) {
                headerTitles.add(headerTile)
            }
            if (!bucketSwimmers.containsKey(headerTile)) {
                bucketSwimmers[headerTile] = arrayListOf()
            }
            bucketSwimmers[headerTile]?.add(source[i])
        }
        return buildHeaders(headerTitles, bucketSwimmers)
    }

    /**
     * Groups by gender name, with "N/A" when no gender matches the sex code; buildHeaders sorts
     * the names by the current direction.
     */
    private fun getSectionsByGender(source: MutableList<MemberWithBestTime>):List<Section<MemberWithBestTime>> {
        val finalMap = linkedMapOf<String, ArrayList<MemberWithBestTime>>()

        for (obj in source) {
            val sexCode = obj.sexCode
            val gender = PersonDisplayUtils.genderByCodeName(sexCode)
            val key = gender?.genderName ?: "N/A"
            val fullName = key
            var list = finalMap[fullName]
            if (list == null) {
                list = arrayListOf()
                finalMap[fullName] = list
            }
            list.add(obj)
        }
        return buildHeaders(finalMap.keys.toList(), finalMap)
    }

    /**
     * Groups by the category label AMAUtilities returns for each swimmer's code, with headers
     * sorted alphabetically afterwards.
     */
    private fun getSectionsByCompetitive(source: MutableList<MemberWithBestTime>):List<Section<MemberWithBestTime>> {
        val finalMap = linkedMapOf<String, ArrayList<MemberWithBestTime>>()

        for (obj in source) {
            val competitiveCategory = AMAUtilities.getCompetitiveCategory(obj.competitiveCategory.safe())
            val key = competitiveCategory
            val fullName = key
            var list = finalMap[fullName]
            if (list == null) {
                list = arrayListOf()
                finalMap[fullName] = list
            }
            list.add(obj)
        }
        return buildHeaders(finalMap.keys.toList(), finalMap)
    }

    /**
     * Groups by cached location name for each swimmer's location id; headers are sorted by
     * buildHeaders.
     */
    private fun getSectionsByLocation(source: MutableList<MemberWithBestTime>):List<Section<MemberWithBestTime>> {
        val finalMap = linkedMapOf<String, ArrayList<MemberWithBestTime>>()

        for (obj in source) {
            val locationName = CacheDataManager.getLocationName(obj.locationID)
            val key = locationName
            var list = finalMap[key]
            if (list == null) {
                list = arrayListOf()
                finalMap[key] = list
            }
            list.add(obj)
        }
        return buildHeaders(finalMap.keys.toList(), finalMap)
    }

    /**
     * Headers come from every cached roster name plus the unassigned label, so a swimmer whose
     * roster name is not among them is left out of all sections.
     */
    private fun getSectionsByRoster(source: MutableList<MemberWithBestTime>):List<Section<MemberWithBestTime>> {
        val rosterCollection = CacheDataManager.getSelectOptions().rosters
        val keySet = rosterCollection.map { it.name }.toMutableList()
        keySet.add(UIHelper.getResourceString(R.string.label_unassigned))

        val finalMap = linkedMapOf<String, ArrayList<MemberWithBestTime>>()

        for (obj in source) {
            val rosterGroupName = CacheDataManager.getRosterName(obj.rosterGroupID)
            val key = rosterGroupName

            var list = finalMap[key]
            if (list == null) {
                list = arrayListOf()
                finalMap[key] = list
            }
            list.add(obj)
        }

        return buildHeaders(keySet, finalMap)
    }

    // Join age groups with swimmers so that the sections are sorted correctly by 'age low' before rendering
    private fun getSectionsByAgeGroup(source: MutableList<MemberWithBestTime>):List<Section<MemberWithBestTime>> {
        // The cached groups are copied and ordered by ageLow, following the current direction,
        // before any swimmer is placed.
        val ageGroups = ArrayList(CacheDataManager.getBestTimeAgeGroups())
        val orderedAgeGroups = if (sortBy.isDescendingOrder.safe()) ageGroups.sortedByDescending { it.ageLow } else ageGroups.sortedBy { it.ageLow }

        val finalMap = linkedMapOf<String, ArrayList<MemberWithBestTime>>()
        // Sections follow the age group order; the groups left empty are dropped by getSections.
        orderedAgeGroups.forEach { finalMap[it.ageRangeName] = arrayListOf() }
        for (obj in source) {
            // Each swimmer goes to the first age group whose range contains their age; first
            // throws NoSuchElementException when no group does.
            val ageGroupName = orderedAgeGroups.first { it.isInAgeRange(Utils.getAgeFromBirthDay(obj.dateOfBirth)) }
            val key = ageGroupName.ageRangeName
            var list = finalMap[key]
            if (list == null) {
                list = arrayListOf()
                finalMap[key] = list
            }
            list.add(obj)
        }

        // IMPORTANT: Only reorder titles when the list is not already pre-ordered by 'age range'
        return buildHeaders(finalMap.keys.toList(), finalMap, false)
    }

    /**
     * When reorderTitles is true, headers are sorted as strings by the current direction; age
     * grouping passes false to keep its ageLow order. A header missing from the dictionary becomes
     * an empty section.
     */
    private fun buildHeaders(allHeaders: List<String>,
                             dictionary: Map<String, List<MemberWithBestTime>>,
                             reorderTitles: Boolean = true): List<Section<MemberWithBestTime>> {
        val sortedHeaders = if (reorderTitles) {
            if (sortBy.isDescendingOrder.safe()) allHeaders.sortedDescending() else allHeaders.sorted()
        } else allHeaders
        // Rebuilt in header order, so for headers ["B", "A"] sorted ascending, the A swimmers come
        // first and the sections get ids 1 and 2.
        displayedSwimmers.clear()
        return sortedHeaders.mapIndexed { i, s ->
            displayedSwimmers.addAll(dictionary[s] ?: emptyList())
            Section<MemberWithBestTime>().apply {
                this.title = s
                this.isHidden = false
                this.isOpenned = true
                this.id = i + 1
                this.items.addAll(dictionary[s] ?: emptyList())
            }
        }
    }

    /**
     * The icon shows the expand image when every section is collapsed and the collapse image
     * otherwise.
     */
    private fun setButtonCollapsedStatus() {
        val drawableResourceId = when {
            isAllBucketsCollapsed -> R.drawable.ic_collapse_more_white_24dp
            else -> R.drawable.ic_collapse_less_white_24dp
        }
        binding.btnToggle.setButtonBackgroundResource(drawableResourceId)
    }

    /**
     * Styles the empty-state text only when the provided view is a TextView.
     */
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
    //endregion
    //endregion

    fun restoreInstantState() {

    }

    /**
     * Marks as current the sorter whose key equals sortBy, else the first one; first() throws on
     * an empty list.
     */
    fun setSorters(sorters: List<SimpleSortPopupView.SortValue>){
        this.sorters = sorters
        binding.ltSortAction.setCurrentSortByValue(sorters.firstOrNull { it.key == sortBy} ?: sorters.first())
        binding.ltSortAction.showOptions(sorters)
    }
    //region ===== Listener
    interface BestTimesSwimmerListViewListener : BaseView.BaseViewListener {
        /**
         * Receives the tapped swimmer and the displayed order, e.g. for moving through swimmers in
         * sequence.
         */
        fun onSwimmerSelected(swimmer: MemberWithBestTime, source: List<MemberWithBestTime>)
        fun onRefresh()
    }
    //endregion

    override fun onToggleFinished() {

    }
}
