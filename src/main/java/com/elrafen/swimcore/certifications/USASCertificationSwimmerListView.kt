/*
 * Shows member certification registrations as a sectioned, checkable list that loads further pages
 * from UserDataManager for the saved view. setDataForListView supplies the first rows, the total,
 * the sort choice and the order. parseDataListToSections then advances countCurrentResult and
 * groups rows by roster group, location, age group, gender or initial letter. The loader from
 * getLoader requests 45 more rows from that offset until countCurrentResult reaches totalResult.
 * If a page's first row marks the sort field hidden, sorting falls back to alphabetical and an
 * event is posted, and a remembered select-all is reapplied after each data change.
 */
package com.elrafen.swimcore.certifications

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.google.android.material.snackbar.Snackbar
import com.google.gson.reflect.TypeToken
import com.elrafen.ama.AmaUICompat
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Constants.USAS_MEMBER_SORT_BY
import com.elrafen.ondeck.entities.Constants.USAS_MEMBER_SORT_BY.AGE_GROUP
import com.elrafen.ondeck.entities.Constants.USAS_MEMBER_SORT_BY.ALPHABETICALLY
import com.elrafen.ondeck.entities.Constants.USAS_MEMBER_SORT_BY.GENDER
import com.elrafen.ondeck.entities.Constants.USAS_MEMBER_SORT_BY.LOCATION
import com.elrafen.ondeck.entities.Constants.USAS_MEMBER_SORT_BY.ROSTER_GROUP
import com.elrafen.ondeck.entities.DataViewMemberRegistration
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.iinterface.Loader
import com.vn.daltenor.iinterface.PaginatedLoader
import com.vn.daltenor.widget.ExpandableRecyclerListView
import com.vn.daltenor.widget.SectionListView
import com.vn.daltenor.widget.SectionRecyclerListView
import org.greenrobot.eventbus.EventBus

open class USASCertificationSwimmerListView : SectionRecyclerListView<DataViewMemberRegistration> {
    /**
     * Chooses the grouping in parseDataListToSections; it persists across pages, so a fallback to
     * ALPHABETICALLY also applies to every later page.
     */
    var sortBy : Constants.USAS_MEMBER_SORT_BY = Constants.USAS_MEMBER_SORT_BY.ALPHABETICALLY
    /**
     * Passed to every page request the loader makes.
     */
    var savedView : SavedView? = null
        set(value) {
            field = value
            // Looks up the table specification by the view's specId. Setting null skips the lookup
            // and leaves the previous specification in place.
            field?.let {
                dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap().get(it.specId) as DataTableViewSpecification?
            }
        }

    /**
     * Number of rows received so far across all pages; it is the offset of the next page request
     * and is compared with totalResult to decide whether more can load.
     */
    private var countCurrentResult : Int = 0
    /**
     * Total row count, taken from setDataForListView and then from each page response's count.
     */
    private var totalResult : Int = 0
    private var dataTableViewSpecification : DataTableViewSpecification? = null
    /**
     * Remembers a select-all so notifyItems can check rows that later pages add.
     */
    private var _isSelectedAll = false
    /**
     * Reverses the section order, and the name order in alphabetical mode; it is set only through
     * setDataForListView.
     */
    private var isDescendingOrder = false

    constructor(context: Context) : super(context) {
        initData()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initData()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initData()
    }

    /**
     * Runs from every constructor. With both counters at zero, getLoader returns null and the
     * load-more combo stays hidden until a total arrives.
     */
    fun initData() {
        countCurrentResult = 0
        totalResult = 0
        isRefreshing = false
        noResultView?.visibility = View.GONE
        setVisibilityLazyLoadView(View.GONE)
    }

    /**
     * Clears paging and select-all state before the base reset, so the next setDataForListView
     * counts from zero instead of adding to the old offset.
     */
    override fun reset() {
        countCurrentResult = 0
        totalResult = 0
        isRefreshing = false
        _isSelectedAll = false
        super.reset()
    }

    fun getSelectedItems(): List<String> {
        // Uses the same id.toInt() conversion as createChildItemId, so the returned ids match the
        // item ids used for selection; with no selection the result is an empty list.
        return getAllSelectedItems()?.map { it.id.toInt().toString() } ?: listOf()
    }

    override fun onCreateGroupViewHolder(parentViewGroup: ViewGroup, viewType: Int): View {
        return LayoutInflater.from(context).inflate(R.layout.usas_certification_swimmer_group_item, null, false)
    }

    override fun onBindGroupViewHolder(view: View, groupPosition: Int, group: SectionListView.Section<DataViewMemberRegistration>) {
        view.findViewById<TextView>(R.id.tvSwimmer).text = UIHelper.getResourceString(R.string.label_member)
        val chkSelect = view.findViewById<View>(R.id.chkSelect) as? CheckBox
        var txtTitle = view.findViewById<TextView>(R.id.txtTitle)
        txtTitle?.text = group.title
        chkSelect?.setFocusable(false)
        // Shows the number of rows loaded into this section so far, not the server total.
        view.findViewById<TextView>(R.id.txtCount)?.text = if (group.items.isEmpty()) "0" else group.items.size.toString()
        // The header checkbox is hidden for empty sections, which age grouping can produce, and
        // for users without the certification update permission.
        UIHelper.setGoneView(chkSelect, group.isEmpty || !PermissionHelper.isAllow("usaswimming_Update_Member_Certification"))
        // While a section is expanded, its header layout and arrow are hidden.
        UIHelper.setGoneView(view.findViewById<View>(R.id.ltGroupHeader), group.isOpenned())
        UIHelper.setGoneView(view.findViewById<View>(R.id.menu_item_header_arrow), group.isOpenned())
    }

    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): View {
        return LayoutInflater.from(context).inflate(R.layout.usas_certification_swimmer_sub_item, null, false)
    }

    override fun onBindChildViewHolder(view: View, groupPosition: Int, childPosition: Int, data: DataViewMemberRegistration) {
        AmaUICompat.displayMemberUI(listOf(view.findViewById<View>(R.id.member_list_name), view.findViewById<View>(R.id.txtAge),
                view.findViewById<View>(R.id.txtGender), view.findViewById<View>(R.id.swimmerAvatar)), data)
        val chkSelect = view.findViewById<View>(R.id.chkSelect) as? CheckBox
        chkSelect?.setFocusable(false)
        // setDrawableState picks the gray icon when its flag is true. The start icon therefore
        // turns green only once the forward start certification is finished, and each backstroke
        // icon turns green once its certification date is non-empty.
        setDrawableState(view.findViewById(R.id.icStart),!data.isFinishRunningForwardCertification(),R.drawable.ic_start_swimming_gray,R.drawable.ic_start_swimming_green)
        setDrawableState(view.findViewById(R.id.icBack),data.getBackwardStartCertDate().isEmpty(),R.drawable.ic_backstroke2_gray,R.drawable.ic_backstroke2_green)
        setDrawableState(view.findViewById(R.id.icBackNoLedge),data.getBackwardStartNoLedgeCertDate().isEmpty(),R.drawable.ic_backstroke_gray,R.drawable.ic_backstroke_green)
        // The USAS badge shows only when the running certification is finished.
        UIHelper.setGoneView(view.findViewById<View>(R.id.icnUSAS), !data.isFinishRunningCertification())
    }

    /**
     * A true selectedState chooses idIfSelected and false chooses idIfNotSelected; the callers
     * above pass the gray drawable as idIfSelected.
     */
    private fun setDrawableState(img: ImageView, selectedState: Boolean, idIfSelected: Int, idIfNotSelected: Int){
        img.setImageDrawable(UIHelper.getDrawable(context,if(!selectedState) idIfNotSelected else idIfSelected))
    }

    override fun getHeaderCheckableViewId(): Int {
        return R.id.chkSelect;
    }

    override fun getItemCheckableViewId(): Int {
        return R.id.chkSelect;
    }

    override fun createHeaderItemId(group: SectionListView.Section<DataViewMemberRegistration>): Int {
        val headerTitle = group.title
        // A titled section takes its title's hash, so its id stays the same when pages add
        // sections around it; an untitled section falls back to its index in sections.
        return if (headerTitle == null) sections.indexOf(group) else headerTitle.hashCode()
    }

    override fun createChildItemId(data: DataViewMemberRegistration): Int {
        return data.id.toInt()
    }

    override fun onSelectedItem(items: MutableList<DataViewMemberRegistration>, isCheck: Boolean) {
        // After the base selection logic, each affected row is highlighted or unhighlighted to
        // match the check state.
        super.onSelectedItem(items, isCheck)
        (items as List<DataViewMemberRegistration>).forEach {
            it.setHighLight(isCheck)
        }
    }

    /**
     * True between beginRefresh and doneRefresh; reset and initData also clear it.
     */
    var isRefreshing = false
        private set

    override fun getLazyLoadType(): ExpandableRecyclerListView.LazyLoadType {
        return ExpandableRecyclerListView.LazyLoadType.COMBO
    }

    override fun getLazyLoadView(): View? {
        return LayoutInflater.from(context).inflate(R.layout.layout_prompt_load_more, null, false)
    }

    override fun onCreateGridChildViewHolder(childViewGroup: ViewGroup, viewType: Int): ChildViewHolder<*>? {
        return null
    }

    override fun onBindGridChildViewHolder(viewHolder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int, child: DataViewMemberRegistration) {

    }

    override fun conditionShowLazyCombo(): Boolean {
        // The load-more combo appears only while fewer rows have arrived than the total; for
        // example, 45 of 120 shows it and 120 of 120 hides it.
        return super.conditionShowLazyCombo() && countCurrentResult < totalResult
    }

    override fun supportLazyLoad(): Boolean {
        return true
    }

    fun interface OnLoadMoreListener{
        fun onLoadMore(list: List<DataViewMemberRegistration>)
    }

    var onLoadMoreListener : OnLoadMoreListener? = null

    override fun getLoader(): Loader<SectionListView.Section<DataViewMemberRegistration>>? {
        // Null means there is nothing left to load, which is also the case before any total is
        // known, since 0 >= 0.
        if(countCurrentResult >= totalResult) return null

        return object : PaginatedLoader<SectionListView.Section<DataViewMemberRegistration>>() {
            override fun loadNext(pageIndex: Int, pageSize: Int): List<SectionListView.Section<DataViewMemberRegistration>>? {
                // The page index and size from PaginatedLoader are ignored: each request starts at
                // countCurrentResult and asks for 45 rows. After a first page of 45 with a total
                // of 120, requests go to offsets 45 and 90, the last returns 30, and then no
                // loader is created.
                val response = UserDataManager.getDataViewMemberRegistrations(savedView, countCurrentResult, 45);
                val list = response.getItems(ApplicationDataManager.createGson(), object : TypeToken<List<DataViewMemberRegistration>?>() {}.type);
                // Listeners get the raw page before it is grouped and before the counters advance.
                onLoadMoreListener?.onLoadMore(list)
                // The response count replaces totalResult, so each page can change the total.
                return parseDataListToSections(list, response.count.toInt());
            }
        };
    }

    private fun parseDataListToSections(list: List<DataViewMemberRegistration>, totalResult : Int): MutableList<SectionListView.Section<DataViewMemberRegistration>> {
        // The counters advance before the hidden-field check, so the paging offset moves past this
        // page, whose rows are always turned into sections below.
        countCurrentResult += list.size
        // The hidden-field check below inspects only the first row of the page, using the field
        // name from getSortKey, and an empty page skips it.
        this.totalResult = totalResult

        //check hide field sort info
        if(sortBy != ALPHABETICALLY && list.isNotEmpty()
                && list.get(index = 0).isHiddenField(getSortKey(sortBy))){
            // Falling back to alphabetical also tells listeners through the event bus, so sort
            // pickers can show the new choice. The page itself is then grouped alphabetically.
            sortBy = ALPHABETICALLY
            val sortType = MessageEvent("SAVED_SORT_SELECTED")
            sortType.setExtraData(sortBy)
            EventBus.getDefault().post(sortType)
            DialogHelper.displayWarningDialog(context, "Selected sort info is hidden. Currently sort by Alphabet!")
            return initSectionsAlphabetically(list)
        }

        // Any value other than the four listed, including ALPHABETICALLY, groups rows by initial
        // letter.
        return when (sortBy) {
            ROSTER_GROUP -> {
                initSectionsRoster(list)
            }
            LOCATION -> {
                initSectionsLocation(list)
            }
            AGE_GROUP -> {
                initSectionByAge(list)
            }
            GENDER -> {
                initSectionsByGender(list)
            }
            else ->
                initSectionsAlphabetically(list)
        }
    }

    private fun initSectionByAge(list: List<DataViewMemberRegistration>): MutableList<SectionListView.Section<DataViewMemberRegistration>> {
        // The cache's age groups are ordered by lower age bound in the chosen direction; this
        // order sets the section order and decides which group wins when ranges overlap.
        val ageGroups = CacheDataManager.getBestTimeAgeGroups()
                .let {if(!isDescendingOrder) it.sortedBy { it.ageLow } else it.sortedByDescending { it.ageLow }}

        val membersByAgeGroup = list.groupBy {
            // Each member joins the first group whose range holds their age. If no group matches,
            // first throws NoSuchElementException and the page is not parsed.
            ageGroups.first { ageGroup -> ageGroup.isInAgeRange(it.age) }.id
        }

        // one section per age group, including groups without members
        return ageGroups.map { ageGroup ->
            SectionListView.Section<DataViewMemberRegistration>().apply {
                title = ageGroup.ageRangeName
                // A group with no members on this page gets an empty list, which hides its header
                // checkbox.
                items = membersByAgeGroup[ageGroup.id] ?: emptyList()
            }
        }.toMutableList()
    }

    /**
     * Groups rows by display gender name, with a null name filed under N/A, then sorts sections by
     * title in the chosen direction.
     */
    private fun initSectionsByGender(list: List<DataViewMemberRegistration>): MutableList<SectionListView.Section<DataViewMemberRegistration>> = list
            .groupBy { getGenderNameBy(it) }
            .map {
                SectionListView.Section<DataViewMemberRegistration>().apply {
                    title = it.key
                    items = it.value
                }
            }.let {
                if(!isDescendingOrder) it.sortedBy { it.title } else it.sortedByDescending { it.title }
            }.toMutableList()

    private fun getGenderNameBy(member : Member) : String = PersonDisplayUtils.getGender(member).genderName ?: "N/A"

    private fun initSectionsLocation(list: List<DataViewMemberRegistration>): MutableList<SectionListView.Section<DataViewMemberRegistration>> {
        // Null or blank location names share one unspecified-location section titled by
        // ApplicationDataManager; the sections are then sorted by title.
        val emptyLocation = ApplicationDataManager.createUnSpecifiedLocation()
        return list
                .groupBy { if (it.locationName.isNullOrBlank().safe()) emptyLocation.name else it.locationName }
                .map {
                    SectionListView.Section<DataViewMemberRegistration>().apply {
                        title = it.key
                        items = it.value
                    }
                }.let {
                    if(!isDescendingOrder) it.sortedBy { it.title } else it.sortedByDescending { it.title }
                }
                .toMutableList()
    }

    private fun initSectionsRoster(list: List<DataViewMemberRegistration>): MutableList<SectionListView.Section<DataViewMemberRegistration>> {
        // Uses the same scheme as location grouping, keyed by roster group name, with an
        // unspecified-roster section for blank names.
        val emptyRoster = ApplicationDataManager.createUnSpecifiedRosterGroup()
        return list
                .groupBy { if (it.rosterGroupName.isNullOrBlank().safe()) emptyRoster.name else it.rosterGroupName }
                .map {
                    SectionListView.Section<DataViewMemberRegistration>().apply {
                        title = it.key
                        items = it.value
                    }
                }.let {
                    if(!isDescendingOrder) it.sortedBy { it.title } else it.sortedByDescending { it.title }
                }
                .toMutableList()
    }

    /**
     * Sorts rows by trimmed display name using plain String ordering, which is case-sensitive,
     * then groups them by first letter. groupBy keeps the order in which each key first appears,
     * so sections follow the sorted names.
     */
    private fun initSectionsAlphabetically(list: List<DataViewMemberRegistration>): MutableList<SectionListView.Section<DataViewMemberRegistration>> = list.let { if(!isDescendingOrder) it.sortedBy { PersonDisplayUtils.getMemberNameInList(it).safe().trim() } else it.sortedByDescending { PersonDisplayUtils.getMemberNameInList(it).safe().trim() } }
            .groupBy {
                // A name that starts with a letter goes under that letter in uppercase, and any
                // other name goes under #. For example, "smith, ann" gives S, while "1st", "," or
                // an empty name gives #.
                PersonDisplayUtils.getMemberNameInList(it).safe().trim().let {
                    (if (it == "," || it.firstOrNull()?.isLetter() != true) null else it)?.first()?.toString()?.uppercase()
                            ?: "#"
                }
            }.map {
                SectionListView.Section<DataViewMemberRegistration>().apply {
                    title = it.key
                    items = it.value
                }
            }.toMutableList()

    private fun getSortKey(sortBy: USAS_MEMBER_SORT_BY) : String {
        // Maps each sort choice to the field name passed to isHiddenField; values not listed use
        // last_name.
        return when(sortBy) {
            ROSTER_GROUP -> "roster_group_id"
            LOCATION -> "location_id"
            AGE_GROUP -> "age"
            GENDER -> "sex"
            else -> "last_name"
        }
    }

    override fun showNoResultView(): Boolean {
        return true
    }

    override fun selectAllSection(isChecked: Boolean) {
        // The flag lasts until reset runs or an unchecked select-all comes in.
        super.selectAllSection(isChecked)
        _isSelectedAll = isChecked
    }

    override fun supportPullToRefresh(): Boolean = true

    override fun notifyItems() {
        // After the base refresh, a remembered select-all is applied again, so rows from a newly
        // loaded page start out checked.
        super.notifyItems()
        if (_isSelectedAll) {
            selectAllSection(true)
        }
    }

    override fun doneRefresh() {
        isRefreshing = false
        super.doneRefresh()
    }

    override fun beginRefresh() {
        isRefreshing = true
        super.beginRefresh()
    }

    override fun getProgressIndicator(): IProgressWatcher {
        // Shows an indefinite snackbar while a page loads and hides the load-more view. The
        // watcher holds one snackbar and dismisses any earlier one before showing a new one.
        return object : IProgressWatcher {
            private var snackbar: Snackbar? = null

            override fun onTaskBegins() {
                setVisibilityLazyLoadView(View.GONE)
                snackbar?.dismiss()
                snackbar = Snackbar.make(listView, "Loading more members...", Snackbar.LENGTH_INDEFINITE)
                snackbar?.show()
            }

            override fun onTaskEnds() {
                snackbar?.dismiss()
                snackbar = null
            }

            override fun onInfo(percent: Float, msg: String) {

            }
        }
    }

    override fun getTextShowNoResult(): String? {
        return "No Member Found!"
    }

    fun setDataForListView(listItem: List<DataViewMemberRegistration>, totalResult: Int, sortBy: Constants.USAS_MEMBER_SORT_BY, isDescendingOrder : Boolean) {
        // Sort choice and order are stored first because parseDataListToSections and every later
        // page read them.
        this.sortBy = sortBy
        this.isDescendingOrder = isDescendingOrder
        // The counters are added to here, not replaced, so call reset before supplying a fresh
        // first page; listItem.size becomes the offset of the first lazy page.
        val sections = parseDataListToSections(listItem, totalResult)
        setSections(sections)
    }
}
