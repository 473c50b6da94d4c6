/*
 * A custom list view that shows members grouped into sections for the intensity report screen,
 * with search, sort and filter controls above the list. showData loads the stored sort settings
 * and calls doFilterMembers, which fills members either from the logged-in account or from
 * UserDataManager using the selected customized filter. Each path then calls displaySwimmers. That
 * method runs the keyword filter (doFilter) and the grouping (getSections) on a background task,
 * then applies the sections and rebuilds displayedSwimmers on the UI thread. The search, sort and
 * filter controls change keyword, sortBy or selectedCustomizedFilter and re-run the matching
 * stage, and the saved view round-trips through ReportsFragment in show and persistSavedView.
 */
package com.elrafen.swimcore.reports

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.elrafen.ama.AmaUICompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.dialogs.ReportsIntensitySortPopupView
import com.elrafen.core.dialogs.SelectFilterDialog
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.mainset.business.ReportsDataManager
import com.elrafen.mainset.model.IntensityReport
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.AgeGroup
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.CustomizedFilter
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.SortSettings
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseSectionListView
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.views.ImageGroupView
import com.elrafen.ondeck.ui.widgets.ODSortButton
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.ReportsIntensityListViewBinding
import com.vn.daltenor.commons.asynctask.JavaAsyncTask
import com.vn.daltenor.widget.SectionListView

import java.util.Calendar
import java.util.Collections
import java.util.Locale

/**
 * Overrides the base section list hooks for header, item and empty views, and supplies the Member
 * sections built from the current member list and sort choice.
 */
class ReportsIntensityListView : BaseSectionListView<Member> {
    /**
     * Set in inflateContentView and null before it, which is why later code reaches it with safe
     * calls or non-null assertions.
     */
    internal var binding: ReportsIntensityListViewBinding? = null

    /**
     * getListener casts the base listener to this type, so the host given to this view must
     * implement it.
     */
    interface ReportsIntensityListViewListener : BaseView.BaseViewListener {
        fun onRefreshStarted()

        /**
         * members is the flat list of every member shown, in the same order as the sections on
         * screen.
         */
        fun onSwimmerSelected(data: Member, members: List<Member>)
    }

    /**
     * Flattened copy of the items in the sections last applied; starts empty in initVariables and
     * is replaced in each onPostExecute of displaySwimmers.
     */
    private var displayedSwimmers: MutableList<Member>? = null

    /**
     * Restores the last selected intensity filter from the cache so the filter button tint set in
     * showData reflects it from the first display.
     */
    override fun initVariables() {
        displayedSwimmers = ArrayList()
        selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.INTENSITY_FILTER)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    /**
     * Inflates the binding attached to this view and wires every control. viewName is assigned at
     * the end, but the listeners only read it when they fire, which is after this method has
     * returned.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View? {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ReportsIntensityListViewBinding.inflate(inflater, this, true)
        initUIControls(binding!!.root)
        binding!!.btnSort.setListener(object: ODSortButton.SortButtonListener{
            // Stores the new direction on the current sort constant, persists it, and sets the
            // toggle icon to the expanded state because buildHeaders creates every section open.
            override fun onOrderChanged(isDescendingOrder: Boolean) {
                sortBy!!.isDescendingOrder = isDescendingOrder!!
                saveSortSettings(viewName)
                binding!!.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                displaySwimmers()
            }

            override fun onButtonClicked() {
                // The sort popup's visibility doubles as the toggle state: hidden means open it
                // and mark the button active, shown means close it.
                if(binding!!.ltSortAction.visibility == View.GONE) {
                    displaySortPopup()
                    binding!!.btnSort.setStatus(true)
                    dismissSearchView()
                }else{
                    dismissSortView()
                }
            }
        })
        binding!!.btnFilter.setListener {
            dismissSearchView()
            displayFilterByDialog()
        }
        // Collapses or expands every section, then picks the icon from isAllBucketsCollapsed.
        binding!!.btnToggle.setListener {
            toggleListView()
            setButtonCollapsedStatus()
        }
        binding!!.ltSortAction.setSortListener(object:
            ReportsIntensitySortPopupView.ReportsIntensitySortPopupViewListener {
            // A new sort field always starts ascending, on both the constant and the button,
            // because saveSortSettings reads the direction from the button.
            override fun onSortSelected(sortBy: Constants.MEET_ENTRY_SWIMMERS_SORT_BY) {
                if (sortBy == null) return

                this@ReportsIntensityListView.sortBy = sortBy
                sortBy.isDescendingOrder = false
                binding!!.btnSort.setDescendingOrder(false)
                binding!!.btnSort.setStatus(false)
                saveSortSettings(viewName)
                binding!!.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                displaySwimmers()
            }

            override fun onDismiss() {
                dismissSortView()
            }
        })
        // Every query text change stores the keyword and starts a new background grouping task
        // through displaySwimmers.
        binding!!.searchView.setOnQueryTextListener{
            keyword -> onSearchKeywordChanged(keyword!!)
        }
        // Screen name used as the key under which sort settings are saved and loaded.
        viewName = "ReportsIntensityListView"
        return binding?.root
    }

    override fun getListViewContainerResourceId(): Int {
        return R.id.ltSwimmers
    }

    override fun inflateHeaderView(): View? {
        return LayoutInflater.from(context).inflate(R.layout.partial_list_checkable_header, null, false)
    }

    override fun setTitle(title: String) {
    }

    /**
     * Restores the saved view kept in ReportsFragment's static field, or starts from a fresh
     * SavedView when none was kept.
     */
    override fun show() {
        val savedView = ReportsFragment.persistIntensitySavedView
        this.savedView = savedView ?: SavedView()
    }

    /**
     * The filter button is tinted with the plain color when there is no filter or the default
     * filter, and with the selected color otherwise. Sort settings are loaded before
     * doFilterMembers so the first grouping uses the stored field and direction.
     */
    override fun showData() {
        val color = UIHelper.getResourceColor(if(selectedCustomizedFilter == null || selectedCustomizedFilter != null
                        && selectedCustomizedFilter!!.isDefault) {
            R.color.tab_icon_match_text_color
        } else {
            R.color.tab_icon_selected
        })
        binding?.btnFilter?.setTintColor(color)
        loadSortSettings(viewName)
        doFilterMembers()
    }

    /**
     * Title and count views are looked up by id and used only when they are TextViews, so absent
     * views are skipped. The checkbox of the shared checkable header is hidden. The count is the
     * section's item count, which is "0" for an empty section.
     */
    override fun initHeaderView(headerView: View, section: SectionListView.Section<Member>, sectionIndex: Int) {
        var layoutTitle = headerView.findViewById<View>(R.id.tvTitle)
        val tvSectionTitle = if (layoutTitle is TextView) layoutTitle as TextView else null

        layoutTitle = headerView.findViewById(R.id.txtCount)
        val txtCount = if (layoutTitle is TextView) layoutTitle as TextView else null

        var layout = headerView.findViewById<View>(R.id.chkBox)
        layout?.visibility = View.GONE
        tvSectionTitle?.text = section.title
        if (section.items.size > 0) {
            txtCount?.text = section.items.size.toString()
        } else {
            txtCount?.text = "0"
        }
    }

    override fun inflateItemView(): View? {
        return LayoutInflater.from(context).inflate(R.layout.reports_intensity_sub_item, null, false)
    }

    /**
     * Name, age and short gender are filled through AmaUICompat, and the avatar gets the member's
     * image URL together with R.color.gray.
     */
    override fun initItemView(itemView: View, section: SectionListView.Section<Member>, sectionIndex: Int, data: Member, itemIndex: Int) {
        AmaUICompat.displayMemberUI(listOf<View>(
                itemView.findViewById(R.id.member_list_name),
                itemView.findViewById(R.id.txtAge),
                itemView.findViewById(R.id.txtGenderShort)
        ), data)

        val imgAvatar = itemView.findViewById<ImageGroupView>(R.id.swimmerAvatar)
        imgAvatar.setUrl(data.imageUrl, R.color.gray)
    }

    /**
     * Items are matched with Member's own equals.
     */
    override fun dataEquals(data: Member, other: Member): Boolean {
        return data == other
    }

    /**
     * Hides the keyboard, then hands the host the clicked member and the full displayed list, or
     * an empty list if none was built yet.
     */
    override fun onItemClicked(itemIndex: Int, data: Member) {
        UIHelper.hideSoftKeyboard(binding?.searchView)
        // displayedSwimmers holds the members in the same section order as shown, as rebuilt in
        // displaySwimmers.
        listener!!.onSwimmerSelected(data,
                displayedSwimmers ?: emptyList())
    }

    override fun getListener(): ReportsIntensityListViewListener {
        return super.getListener() as ReportsIntensityListViewListener
    }

    /**
     * A pull refresh tells the host first, then reloads the members from the source rather than
     * only regrouping the current list.
     */
    override fun onRefresh() {
        listener!!.onRefreshStarted()
        doFilterMembers()
    }

    fun restoreInstantState() {}
    /**
     * Once the base has applied new sections, the toggle icon is updated to match their collapsed
     * state.
     */
    override fun onSetSections(sections: List<SectionListView.Section<Member>>) {
        super.onSetSections(sections)
        setButtonCollapsedStatus()
    }

    override fun showNoResultView(): Boolean {
        return true
    }

    /**
     * Styles the empty view only when it is a TextView: the no-swimmer label, secondary color,
     * centered, one to two lines, 18sp, and 100dp converted to pixels for the height.
     */
    override fun initEmptyView(emptyView: View, s: SectionListView.Section<*>?) {
        if (emptyView !is TextView) return

        val tv = emptyView
        tv.text = UIHelper.getResourceString(context, R.string.label_no_swimmer)
        tv.setTextColor(UIHelper.getResourceColor(context, R.color.second_text_color))
        tv.minLines = 1
        tv.maxLines = 2
        tv.gravity = Gravity.CENTER
        tv.height = UIHelper.dpToPixel(100).toInt()
        tv.textSize = 18f
    }

    override fun onToggleFinished() {

    }

    /**
     * Keeps savedView in ReportsFragment's static field so that show can restore it later.
     */
    override fun persistSavedView() {
        ReportsFragment.persistIntensitySavedView = savedView
    }

    /**
     * Lets the base handle the header click, then refreshes the toggle icon; returns false.
     */
    override fun onHeaderClicked(sectionIndex: Int, s: SectionListView.Section<*>): Boolean {
        super.onHeaderClicked(sectionIndex, s)
        setButtonCollapsedStatus()
        return false
    }

    /**
     * Members are first ordered by name through UserDataManager, and each grouping appends them in
     * iteration order, so names stay in that order inside each section. Empty sections are dropped
     * at the end. This matters for roster and age group sorting, which create a title for every
     * group. Example: rosters A, B and Unspecified with members only in A leave a single section,
     * A.
     */
    protected fun getSections(sourceMembers: List<Member>): List<SectionListView.Section<Member>> {
        var sections: List<SectionListView.Section<Member>> = ArrayList()
        UserDataManager.sortMembersByName(sourceMembers, false)
        when(sortBy!!) {
            Constants.MEET_ENTRY_SWIMMERS_SORT_BY.ALPHABETICALLY ->
                sections = getSectionsAlphabetically(sourceMembers)
            Constants.MEET_ENTRY_SWIMMERS_SORT_BY.AGE_GROUP ->
                sections = getSectionsByAgeGroup(sourceMembers)
            Constants.MEET_ENTRY_SWIMMERS_SORT_BY.GENDER ->
                sections = getSectionsByGender(sourceMembers)
            Constants.MEET_ENTRY_SWIMMERS_SORT_BY.ROSTER_GROUP ->
                sections = getSectionsByRoster(sourceMembers)
            Constants.MEET_ENTRY_SWIMMERS_SORT_BY.LOCATION ->
                sections = getSectionsByLocation(sourceMembers)
            else -> {}
        }
        val resultSections: MutableList<SectionListView.Section<Member>> = ArrayList()
        for (i in sections.indices) {
            val items = sections[i].items
            if (items.isEmpty()) continue
            resultSections.add(sections[i])
        }

        return resultSections
    }

    /**
     * Filtering and grouping run off the UI thread; displayedSwimmers is replaced from the
     * sections when they are applied in onPostExecute.
     */
    private fun displaySwimmers() {
        // The progress watcher comes from the current activity. When there is no activity it is
        // null and the task runs without progress feedback.
        val activity = CoreAppService.getInstance().getCurrentActivity()
        val progressWatcher = activity?.getDefaultProgressWatcher(UIHelper.getResourceString(this.context, R.string.message_waiting))
        object : JavaAsyncTask<Void?, Void?, List<SectionListView.Section<Member>>>() {
            override fun onPreExecute() {
                if (progressWatcher != null) progressWatcher.onTaskBegins()
            }

            // Runs off the UI thread and reads members, keyword and sortBy as they are at that
            // moment.
            override fun doInBackground(vararg params: Void?): List<SectionListView.Section<Member>>? {
                return getSections(doFilter())
            }

            override fun onPostExecute(sections: List<SectionListView.Section<Member>>?) {
                if (progressWatcher != null) progressWatcher.onTaskEnds()
                binding?.ltSortAction?.visibility = View.GONE
                // Flattens the sections in order so that displayedSwimmers matches what
                // onItemClicked reports to the host.
                displayedSwimmers = sections?.flatMapTo(java.util.ArrayList<Member>()) { it.items }
                        ?: java.util.ArrayList<Member>()
                setSections(sections)
            }
        }.execute()
    }

    /**
     * Syncs the popup's highlighted option with the current sortBy before showing it.
     */
    private fun displaySortPopup() {
        binding?.ltSortAction?.setCurrentSortByValue(sortBy)
        binding?.ltSortAction?.visibility = View.VISIBLE
    }

    /**
     * Alphabetical until loadSortSettings replaces it from the stored settings.
     */
    private var sortBy = Constants.MEET_ENTRY_SWIMMERS_SORT_BY.ALPHABETICALLY
    /**
     * An empty or null keyword means no name search is applied.
     */
    private var keyword: String? = ""
    private fun onSearchKeywordChanged(keyword: String) {
        this.keyword = keyword
        displaySwimmers()
    }

    /**
     * Last loaded member list; null until the first load, in which case doFilter returns an empty
     * list.
     */
    private var members: List<Member>? = null
    /**
     * Members without memberDetailInfo are always skipped, even when there is no keyword. The
     * keyword is lowercased and trimmed of leading and trailing characters up to space, while the
     * name is only lowercased. For example, " ann " matches "Joanne Smith".
     */
    internal fun doFilter(): List<Member> {
        val selectedMembers: MutableList<Member> = ArrayList()
        if (members != null) {
            for (member in members!!) {
                if (member.memberDetailInfo == null) continue

                if(keyword == null || keyword!!.isEmpty()) {
                    selectedMembers.add(member)
                    continue
                }

                if(member.fullNameInList.lowercase(Locale.getDefault())
                                .contains(keyword!!.lowercase(Locale.getDefault()).trim { it <= ' ' })) {
                    selectedMembers.add(member)
                }
            }
        }
        return selectedMembers
    }

    /**
     * Null or a default filter counts as no filter for the button tint. The value is passed as is
     * to UserDataManager.getMainSetMembers.
     */
    private var selectedCustomizedFilter: CustomizedFilter? = null
    /**
     * Re-tints the filter button and reloads members, because the filter is applied when the
     * members are fetched and not in doFilter.
     */
    private fun onCustomizedFilterChanged(selectedFilter: CustomizedFilter?) {
        selectedCustomizedFilter = selectedFilter
        val color = UIHelper.getResourceColor(if(selectedCustomizedFilter == null || selectedCustomizedFilter != null
                        && selectedCustomizedFilter!!.isDefault) {
            R.color.tab_icon_match_text_color
        } else {
            R.color.tab_icon_selected
        })
        binding?.btnFilter?.setTintColor(color)
        doFilterMembers()
    }

    /**
     * Opens the select-filter dialog for the intensity filter type; only Done applies the chosen
     * filter.
     */
    private fun displayFilterByDialog() {
        DialogHelper.displaySelectFilterDialog(activity as FragmentActivity?, Constants.FILTER_TYPE.INTENSITY_FILTER, object: SelectFilterDialog.SelectFilterDialogListener {
            override fun onDoneButtonClicked(customizedFilter: CustomizedFilter) {
                onCustomizedFilterChanged(customizedFilter)
            }

            override fun onCancelButtonClicked() {
                // do nothing
            }
        });
    }

    private fun dismissSearchView() {
        UIHelper.hideSoftKeyboard(binding?.searchView)
    }

    /**
     * Hides the popup and clears the sort button's active state.
     */
    private fun dismissSortView() {
        binding?.ltSortAction?.visibility = View.GONE
        binding?.btnSort?.setStatus(false)
    }

    /**
     * Saves the constant's value together with the button's direction under the screen name; the
     * direction is false when the binding is not there.
     */
    protected fun saveSortSettings(screenName: String?) {
        val sortSettings = SortSettings()
        sortSettings.sortValue = sortBy!!.value
        sortSettings.isDescending =
                binding?.btnSort?.isDescendingOrder ?: false
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSettings)
    }

    /**
     * The stored sortValue is used as an index into values(), so it must equal the constant's
     * position in the enum, and a value outside the range throws. The direction is applied to both
     * the constant and the button.
     */
    protected fun loadSortSettings(screenName: String?) {
        val sortSettings = SortSettingsHelper.getSortSettingsByScreenName(screenName)
        sortBy = Constants.MEET_ENTRY_SWIMMERS_SORT_BY.values()[sortSettings.sortValue]
        sortBy!!.isDescendingOrder = sortSettings.isDescending
        binding?.btnSort?.setDescendingOrder(sortSettings.isDescending)
    }

    /**
     * The key is the uppercased first letter of the trimmed name. It is "#" for an empty name, a
     * name that is only a comma, or a first character that is not a letter. For example, "émile"
     * goes under "É" and "3rd" goes under "#". Titles are sorted later in buildHeaders, where "#"
     * comes before the letters when ascending.
     */
    protected fun getSectionsAlphabetically(sourceMembers: List<Member>): List<SectionListView.Section<Member>> {
        val indexHashMap: MutableMap<String, MutableList<Member>> = HashMap()
        val titles: MutableList<String> = ArrayList()
        var indexKey: String
        for (member in sourceMembers) {
            val fullName = member.fullNameInList.trim { it <= ' ' }
            // Members without a name starting with a letter are grouped under "#"
            indexKey = if (TextUtils.isEmpty(fullName)) "#" else {
                if (fullName.equals(",", ignoreCase = true) ||
                        !fullName[0].isLetter()) "#" else fullName
                        .substring(0, 1)
                        .uppercase(Locale.getDefault())
            }
            if (!titles.contains(indexKey)) {
                titles.add(indexKey)
            }
            if (!indexHashMap.containsKey(indexKey)) {
                indexHashMap[indexKey] = ArrayList()
            }
            val sectionMembers = indexHashMap[indexKey]
            sectionMembers!!.add(member)
        }
        return buildHeaders(titles, indexHashMap)
    }

    /**
     * Returns an empty key when detail info is missing or no gender name is found, so such members
     * share one section with an empty title.
     */
    private fun getGenderKey(member: Member?): String {
        if (member!!.memberDetailInfo == null) return ""
        val gender = PersonDisplayUtils.getGenderName(member, false)
        return if (gender == null) "" else gender
    }

    /**
     * Titles are collected in first-seen order and then sorted case-insensitively in buildHeaders.
     */
    protected fun getSectionsByGender(sourceMembers: List<Member>): List<SectionListView.Section<Member>> {
        val indexHashMap: MutableMap<String, MutableList<Member>> = HashMap()
        val titles: MutableList<String> = ArrayList()
        var indexKey: String
        for (member in sourceMembers) {
            indexKey = getGenderKey(member)
            if (!titles.contains(indexKey)) {
                titles.add(indexKey)
            }
            if (!indexHashMap.containsKey(indexKey)) {
                indexHashMap[indexKey] = ArrayList()
            }
            val sectionMembers = indexHashMap[indexKey]
            sectionMembers!!.add(member)
        }
        return buildHeaders(titles, indexHashMap)
    }

    /**
     * Each member's location name from the cache is used as the section key.
     */
    protected fun getSectionsByLocation(sourceMembers: List<Member>): List<SectionListView.Section<Member>> {
        val indexHashMap: MutableMap<String, MutableList<Member>> = HashMap()
        val titles: MutableList<String> = ArrayList()
        var indexKey: String
        for (member in sourceMembers) {
            indexKey = CacheDataManager.getLocationName(member.locationID)
            if (!titles.contains(indexKey)) {
                titles.add(indexKey)
            }
            if (!indexHashMap.containsKey(indexKey)) {
                indexHashMap[indexKey] = ArrayList()
            }
            val sectionMembers = indexHashMap[indexKey]
            sectionMembers!!.add(member)
        }
        return buildHeaders(titles, indexHashMap)
    }

    /**
     * Titles are seeded from every roster group in the cached select options plus the unspecified
     * group's name. Members are keyed by the roster name looked up from rosterGroupID.
     * buildHeaders walks only the titles, so a member whose roster name is not among them is not
     * listed.
     */
    protected fun getSectionsByRoster(sourceMembers: List<Member>): List<SectionListView.Section<Member>> {
        val equipmentHashMap: MutableMap<String, MutableList<Member>> = HashMap()
        val equipmentTitles: MutableList<String> = ArrayList()
        val selectOptions = CacheDataManager.getSelectOptions()
        for (group in selectOptions.rosters) {
            equipmentTitles.add(group.name)
        }
        equipmentTitles.add(ApplicationDataManager.createUnSpecifiedRosterGroup().name)
        for (member in sourceMembers) {
            val name: String = CacheDataManager.getRosterName(member.rosterGroupID)
            if (!equipmentHashMap.containsKey(name)) {
                equipmentHashMap[name] = ArrayList()
            }
            val sectionMembers = equipmentHashMap[name]
            sectionMembers!!.add(member)

        }
        return buildHeaders(equipmentTitles, equipmentHashMap)
    }

    /**
     * Works on a copy of the cached age groups, sorted by ageLow in the current direction.
     * buildHeaders is told not to re-sort, which keeps numeric order: string order would put
     * "10-12" before "9-10". Each member goes into the first group whose range holds its age, and
     * members outside every range are left out. Example: groups starting at 8, 11 and 13 show in
     * that order when ascending and in reverse when descending.
     */
    protected fun getSectionsByAgeGroup(sourceMembers: List<Member>): List<SectionListView.Section<Member>> {
        val indexHashMap: MutableMap<String, MutableList<Member>> = HashMap()
        val titles: MutableList<String> = ArrayList()
        val bestTimeAgeGroups: MutableList<AgeGroup> = ArrayList(
                CacheDataManager.getBestTimeAgeGroups()
        )
        Collections.sort(bestTimeAgeGroups, object : Comparator<AgeGroup> {
            override fun compare(data1: AgeGroup, data2: AgeGroup): Int {
                return if (sortBy!!.isDescendingOrder) data2.ageLow - data1.ageLow else data1.ageLow - data2.ageLow
            }
        })
        for (i in bestTimeAgeGroups.indices) {
            titles.add(bestTimeAgeGroups[i].ageRangeName)
        }
        var sectionMembers: MutableList<Member>?
        for (member in sourceMembers) {
            for (i in bestTimeAgeGroups.indices) {
                if (bestTimeAgeGroups[i].isInAgeRange(member.age)) {
                    val name = bestTimeAgeGroups[i].ageRangeName
                    if (!indexHashMap.containsKey(name)) {
                        indexHashMap[name] = ArrayList()
                    }
                    sectionMembers = indexHashMap[name]
                    sectionMembers!!.add(member)
                    break
                }
            }
        }
        return buildHeaders(titles, indexHashMap, false)
    }

    /**
     * When asked, sorts the passed titles list in place, ignoring case, in the direction of
     * sortBy. Each title becomes an open, visible section holding a copy of its members, or an
     * empty list when none map to it. Ids are 1-based in title order. Example: ["b", "A"]
     * ascending gives "A" with id 1 and "b" with id 2.
     */
    private fun buildHeaders(titles: MutableList<String>, groupedMembers: Map<String, List<Member>>,
                             isReOrderTitles: Boolean = true): List<SectionListView.Section<Member>> {
        val resultSections: MutableList<SectionListView.Section<Member>> = ArrayList()
        if (isReOrderTitles) {
            Collections.sort(titles) { data1, data2 ->
                if (sortBy!!.isDescendingOrder) {
                    data2.compareTo(data1, true)
                } else {
                    data1.compareTo(data2, true)
                }
            }
        }
        for (i in titles.indices) {
            val section = SectionListView.Section<Member>()
            val groupMembers = groupedMembers[titles[i]] ?: listOf()
            section.items = ArrayList(groupMembers)
            section.setTitle(titles[i])
            section.isHidden = false
            section.isOpenned = true
            section.id = i + 1
            resultSections.add(section)
        }
        return resultSections
    }

    /**
     * Shows the expand icon only when every section is collapsed; otherwise it shows the collapse
     * icon.
     */
    protected fun setButtonCollapsedStatus() {
        if (isAllBucketsCollapsed) {
            binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp)
        } else {
            binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
        }
    }

    /**
     * Both intensity permissions are needed to load members through the filter.
     */
    private val canViewAllReports: Boolean
        get() = PermissionHelper.isAllow("report_Intensity_View_All_Members")
                && PermissionHelper.isAllow("report_Intensity_View_Perf_All_Members")

    /**
     * Starts the intensity report request first. Without both permissions, the list is a copy of
     * the logged-in account's memberList, or empty, and the selected filter is not used. Otherwise
     * members are fetched with the selected filter; onResponse stores them and regroups, while
     * onError leaves the previous list in place.
     */
    protected fun doFilterMembers() {
        intensityReport
        if (!canViewAllReports) {
            val loggedInAccount = CacheDataManager.getCurrentLoggedInAccount()
            val memberList = loggedInAccount?.memberList ?: listOf()
            members = memberList.toMutableList()
            displaySwimmers()
            return
        }

        val selectFilter = selectedCustomizedFilter
        val listener: BaseDataManager.DataManagerListener<List<Member>> = object : BaseDataManager.DataManagerListener<List<Member>> {
            override fun onPrepare() {}
            override fun onError(message: String) {}
            override fun onResponse(data: List<Member>?) {
                members = (data ?: listOf()).toMutableList()
                displaySwimmers()
            }
        }
        val baseActivity = BaseActivity.getInstance()
        val progressWatcher = baseActivity?.getDefaultProgressWatcher(UIHelper.getResourceString(context, R.string.label_filtering_members))

        UserDataManager.getMainSetMembers(selectFilter, listener, progressWatcher)
    }

    /**
     * Requests the report for a seven-day window starting at the start of yesterday. For example,
     * on the 15th it runs from the 14th at midnight to the 21st at midnight.
     */
    protected val intensityReport: Unit
        get() {
            var startCal = Calendar.getInstance()
            startCal.add(Calendar.DAY_OF_MONTH, -1)
            startCal = DateTimeUtil.getStartOfDay(startCal)
            val startDate = startCal.time
            // startCal already sits at the start of yesterday, so adding seven days gives an end
            // exactly one week after the start.
            startCal.add(Calendar.DAY_OF_MONTH, 7)
            ReportsDataManager.getIntensityReport(startDate, startCal.time, true, -1, -1,
                    object : BaseDataManager.DataManagerListener<IntensityReport?> {
                        override fun onPrepare() {}
                        override fun onError(message: String?) {}
                        override fun onResponse(data: IntensityReport?) {
                        }
                    }, null)
        }
}
