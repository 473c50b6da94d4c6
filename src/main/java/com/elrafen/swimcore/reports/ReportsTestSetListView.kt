/*
 * A report list view that shows test-set swim sets, narrowed by a saved customized filter and a
 * search keyword, then sorted and grouped into one titled section. Data enters through
 * displaySwimSets(listSet), which keeps the full list. Each change of keyword, filter or sort
 * calls displaySwimSets() again, which filters and builds sections on a background JavaAsyncTask
 * and passes them to setSections when it finishes. The sort choice is saved per viewName through
 * SortSettingsHelper and restored in showData. Expand and scroll state is kept in
 * ReportsFragment.persistTestSetsSavedView, and the listener is asked for data and told about
 * selections and refreshes.
 */
package com.elrafen.swimcore.reports

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.CoreAppService
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.ReportsTestsetListViewBinding
import com.elrafen.core.dialogs.ReportTestSetSortPopupView
import com.elrafen.core.dialogs.SelectFilterDialog
import com.elrafen.mainset.business.ReportsDataManager
import com.elrafen.mainset.model.TestSetResult
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.TestSetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.CustomizedFilter
import com.elrafen.ondeck.entities.SortSettings
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseSectionListView
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.ODSortButton
import com.elrafen.swimcore.R
import com.elrafen.swimcore.ui.fragments.UnsavedTestSetResultFragment
import com.vn.daltenor.commons.asynctask.JavaAsyncTask
import com.vn.daltenor.widget.SectionListView
import java.util.Locale

class ReportsTestSetListView : BaseSectionListView<SwimSet> {
    /**
     * Full, unfiltered list from displaySwimSets(listSet). While it is null, doFilter returns an
     * empty list.
     */
    private var swimSets: List<SwimSet>? = null
    /**
     * Written by buildHeaders on the background thread of displaySwimSets and read on the UI
     * thread in onItemClicked, so it is marked volatile.
     */
    @Volatile
    private var displayedSwimSets: MutableList<SwimSet>? = null
    private var keyword: String = ""
    private var selectedCustomizedFilter: CustomizedFilter? = null
    /**
     * The ascending or descending flag is set on this value through setDescendingOrder and read
     * back as isDescendingOrder in getSections.
     */
    private var sortBy = Constants.REPORT_TEST_SET_SORT_BY.RECENT_RESULTS
    var binding: ReportsTestsetListViewBinding? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing true attaches the inflated layout to this view, and its root is the view that
        // gets returned.
        val view = ReportsTestsetListViewBinding.inflate(inflater, this, true)
        initUIControls(view.root)
        // The button appears only when the user has the edit permission and at least one pending
        // test-set result exists.
        view.btnUnsavedTestSetResults.visibility = if(getAllowSavePendingTestResult()) VISIBLE else GONE
        view.btnUnsavedTestSetResults.setOnClickListener {
            val fragment = UnsavedTestSetResultFragment()
            val bundle = Bundle()
            val activity = GuiUtil.scanForActivity(this.context)
            // The unsaved-results fragment opens only when the host activity is a MainActivity; in
            // any other host the click does nothing.
            activity.let { mainActivity ->
                if (mainActivity is MainActivity) {
                    mainActivity.openFragment(bundle, fragment, true, mainActivity.createMenuItem("Unsaved Test Set", Constants.MENU_ITEMS.REPORTS))
                }
            }
        }
        view.btnSort.setListener(object : ODSortButton.SortButtonListener{
            override fun onButtonClicked() {
                // The popup counts as closed while ltSortAction is GONE, so the same button both
                // opens and closes it.
                if (view.ltSortAction.visibility == View.GONE) {
                    displaySortPopup()
                    view.btnSort.setStatus(true)
                    dismissSearchView()
                } else {
                    dismissSortView()
                }
            }

            override fun onOrderChanged(isDescendingOrder: Boolean) {
                sortBy.setDescendingOrder(isDescendingOrder)
                saveSortSettings(viewName)
                // Rebuilt sections are always created open in buildHeaders, so the toggle icon is
                // reset to its expanded form before the redisplay.
                view.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                displaySwimSets()
            }
        })
        view.btnFilter.setListener {
            dismissSearchView()
            displayFilterByDialog()
        }
        view.btnToggle.setListener {
            this.toggleListView()
            setButtonCollapsedStatus()
        }

        view.ltSortAction.setSortListener(object: ReportTestSetSortPopupView.ReportTestSetSortPopupViewListener{
            override fun onSortSelected(sortBy: Constants.REPORT_TEST_SET_SORT_BY) {
                this@ReportsTestSetListView.sortBy = sortBy
                // Popularity and recency sorts are always shown in descending order
                val isDescendingOrder = sortBy == Constants.REPORT_TEST_SET_SORT_BY.MOST_POPULAR || sortBy == Constants.REPORT_TEST_SET_SORT_BY.RECENT_RESULTS
                // The flag is forced here: MOST_POPULAR and RECENT_RESULTS always get true, and
                // every other sort starts ascending.
                sortBy.setDescendingOrder(isDescendingOrder)
                view.btnSort.setDescendingOrder(isDescendingOrder)
                // The order button is passed false for popularity and recency, where the order is
                // fixed, and true for the other sorts.
                view.btnSort.setSortOrderButtonStatus(!isDescendingOrder);
                view.btnSort.setStatus(false)
                // saveSortSettings reads the descending flag from btnSort, so the button has to be
                // updated before saving.
                saveSortSettings(viewName)
                view.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                displaySwimSets()
            }

            override fun onDismiss() {
                dismissSortView()
            }

        })

        view.searchView.setOnQueryTextListener{
            // The query text is forced non-null before it becomes the new keyword.
            onSearchKeywordChanged(it!!)
        }

        // viewName is the key under which sort settings are saved and loaded.
        viewName = "ReportsTestSetListView"
        this.binding = view

        return view.root
    }

    override fun showData() {
        // Checked again on each show because pending results may have been added or saved since
        // the view was inflated.
        binding?.btnUnsavedTestSetResults?.visibility = if(getAllowSavePendingTestResult()) VISIBLE else GONE
        savedView = ReportsFragment.persistTestSetsSavedView
        if (savedView == null)
            savedView = SavedView()

        val enableFilterColor: Int
        // The filter icon is highlighted only for a non-default filter; no filter, or the default
        // one, uses the normal color.
        enableFilterColor = if (selectedCustomizedFilter != null && selectedCustomizedFilter?.isDefault() != true) {
            R.color.tab_icon_selected
        } else {
            R.color.tab_icon_match_text_color

        }
        binding?.btnFilter?.setTintColor(
                UIHelper.getResourceColor(enableFilterColor )
        )
        // Sort settings are restored before data is requested, so any later displaySwimSets call
        // sorts with the saved choice.
        loadSortSettings(viewName)
        // false asks the listener for data without forcing a reload; onRefresh passes true.
        listener?.onLoadTestSetData(false)
    }

    override fun setTitle(title: String) {

    }

    override fun onToggleFinished() {

    }

    fun restoreInstantState() {

    }

    override fun show() {

    }

    private fun getAllowSavePendingTestResult(): Boolean {
        // Both the permission and a non-empty pending collection are needed; failing either
        // returns false.
        if(PermissionHelper.isAllow("practice_Edit_My_Practice_Or_All_Practice")) {
            val pendingTestSetResultsCollection = TestSetDataManager.getPendingTestSetResultsCollection()
            val listData: List<TestSetResult> = pendingTestSetResultsCollection.pendingTestSetResults
            return listData.isNotEmpty()
        }
        return false
    }

    override fun initVariables() {
        displayedSwimSets = ArrayList()
        // The starting filter is the one cached for the test-set report filter type, and it may be
        // null.
        selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.TESTSETS_REPORT_FILTER)
    }

    override fun getListViewContainerResourceId(): Int {
        return R.id.ltSwimSets
    }

    override fun inflateHeaderView(): View {
        return LayoutInflater.from(context).inflate(R.layout.partial_list_checkable_header, null, false)
    }

    override fun initHeaderView(headerView: View, groupData: SectionListView.Section<SwimSet>, groupPosition: Int) {
        val headerTitle: TextView? = headerView.findViewById(R.id.tvTitle) as? TextView
        val headerValue: TextView? = headerView.findViewById(R.id.txtCount) as? TextView
        // Headers here only show a title and a count, so the checkbox from the shared header
        // layout is hidden.
        headerView.findViewById<View>(R.id.chkBox)?.visibility = View.GONE

        headerTitle?.let {
            it.text = groupData.title
        }

        headerValue?.let {
            // Gives the item count as text, so an empty section shows "0".
            it.text = when (groupData.items.size > 0) {
                true -> groupData.items.size.toString()
                false -> "0"
            }
        }
    }

    override fun showNoResultView(): Boolean {
        return true
    }

    override fun inflateItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.reports_testset_sub_item, null, false)
    }

    override fun initItemView(view: View, groupData: SectionListView.Section<SwimSet>, groupPosition: Int, childData: SwimSet, childPosition: Int) {
        val txtName = view.findViewById(R.id.txtName) as? TextView
        txtName?.let {
            it.text = childData.name
        }
    }

    override fun dataEquals(data1: SwimSet, data2: SwimSet): Boolean {
        return data1 == data2
    }

    override fun onItemClicked(sectionIdx: Int, sectionItems: SwimSet) {
        UIHelper.hideSoftKeyboard(binding?.searchView)
        // Hands over the filtered, sorted list as displayed, or an empty list if none was built,
        // with the tapped set.
        listener?.onSwimSetSelected(sectionItems, displayedSwimSets.orEmpty())
    }

    override fun onRefresh() {
        listener?.onLoadTestSetData(true)
        listener?.onRefreshStarted()
    }

    override fun onSetSections(sections: MutableList<SectionListView.Section<SwimSet>>) {
        // The base class is named explicitly; the collapse icon is updated after the new sections
        // are set.
        super<BaseSectionListView>.onSetSections(sections)
        setButtonCollapsedStatus()
    }

    override fun persistSavedView() {
        ReportsFragment.persistTestSetsSavedView = savedView
    }

    override fun onHeaderClicked(position: Int, section: SectionListView.Section<*>?): Boolean {
        super.onHeaderClicked(position, section)
        setButtonCollapsedStatus()
        // The header click still runs the base handling and refreshes the toggle icon before
        // returning false.
        return false
    }
    override fun initEmptyView(itemView: View, group: SectionListView.Section<*>?) {
        if (itemView is TextView) {
            itemView.text = UIHelper.getResourceString(context, R.string.label_no_test_set_found)
            itemView.setTextColor(UIHelper.getResourceColor(context, R.color.second_text_color))
            itemView.minLines = 1
            itemView.maxLines = 2
            itemView.gravity = Gravity.CENTER
            // The empty-state text gets a fixed height of 100dp, turned into pixels.
            itemView.height = UIHelper.dpToPixel(100).toInt()
            itemView.textSize = 18f
        }
    }

    /**
     * Builds the sections for the current sortBy from an already filtered list. The return values
     * of the sort calls are ignored, so the items keep whatever order those calls leave in source.
     * Each case makes exactly one section. For example, ALPHABETICALLY with three matches gives
     * one "Test Sets" section of three sets, while zero matches gives an empty list.
     */
    protected fun getSections(source: List<SwimSet>): MutableList<SectionListView.Section<SwimSet>> {
        // The recent-results sort runs for every choice; RECENT_RESULTS (the else branch) uses
        // only this order, and the other cases sort again after it.
        ReportsDataManager.sortSwimSetByRecentResults(source)
        val sections = when (sortBy) {
            Constants.REPORT_TEST_SET_SORT_BY.ALPHABETICALLY -> {
                ReportsDataManager.sortSwimSetByName(source, sortBy.isDescendingOrder)
                getSectionsByKey("Test Sets", source)
            }
            Constants.REPORT_TEST_SET_SORT_BY.DISTANCE -> {
                ReportsDataManager.sortSwimSetByDistance(source, sortBy.isDescendingOrder)
                getSectionsByKey("Distance", source)
            }
            Constants.REPORT_TEST_SET_SORT_BY.DURATION -> {
                ReportsDataManager.sortSwimSetByDuration(source, sortBy.isDescendingOrder)
                getSectionsByKey("Duration", source)
            }
            // Most popular takes no order flag, matching its fixed descending order.
            Constants.REPORT_TEST_SET_SORT_BY.MOST_POPULAR -> {
                ReportsDataManager.sortSwimSetByMostPopular(source)
                getSectionsByKey("Most Popular", source)
            }
            else -> getSectionsByKey("Recent Results", source)
        }
        // Sections with no items are dropped, so the header list never shows a count of zero.
        val notEmptyBuckets = mutableListOf<SectionListView.Section<SwimSet>>()
        for (index in 0 until sections.size) {
            if (sections[index].items.size > 0) {
                notEmptyBuckets.add(sections[index])
            }
        }
        return notEmptyBuckets
    }

    override fun getListener(): ReportsTestSetListViewListener? {
        // Returns the base listener only when it has this view's listener type, otherwise null.
        val listener = super.listener
        return if (listener is ReportsTestSetListViewListener) listener else null
    }

    private fun displaySwimSets() {
        // With no current activity the watcher is null and the task runs without a progress
        // indicator.
        val watcher= CoreAppService.getInstance().currentActivity?.getDefaultProgressWatcher(UIHelper.getResourceString(context, R.string.message_waiting))
        val task = object : JavaAsyncTask<Void?, Void?, MutableList<SectionListView.Section<SwimSet>>?>() {

            override fun onPreExecute() {
                watcher?.onTaskBegins()
            }

            // Runs off the UI thread; getSections also replaces displayedSwimSets through
            // buildHeaders.
            override fun doInBackground(vararg params: Void?): MutableList<SectionListView.Section<SwimSet>>? {
                return getSections(doFilter())
            }

            override fun onPostExecute(result: MutableList<SectionListView.Section<SwimSet>>?) {
                watcher?.onTaskEnds()
                // The sort popup is hidden once the new sections arrive, whichever action started
                // the task.
                binding?.ltSortAction?.visibility = View.GONE
                setSections(result)
            }
        }
        task.execute()
    }

    private fun displaySortPopup() {
        binding?.ltSortAction?.setCurrentSortByValue(sortBy)
        binding?.ltSortAction?.visibility = View.VISIBLE
    }

    /**
     * Each keyword change starts a new background task.
     */
    private fun onSearchKeywordChanged(keyword: String) {
        this.keyword = keyword
        displaySwimSets()
    }

    /**
     * Keeps sets that pass the selected filter (if any) and whose name contains the keyword,
     * ignoring case. Only the keyword is trimmed of characters up to a space. For example, the
     * keyword " Kick " becomes "kick" and matches "Kick 200". An empty keyword keeps every set
     * that passes the filter.
     */
    fun doFilter(): MutableList<SwimSet> {
        val result = mutableListOf<SwimSet>()
        swimSets?.forEach {
            // A set that fails any option of the selected filter is skipped before the keyword is
            // checked.
            if (selectedCustomizedFilter != null && !ApplicationDataManager.isMatchedWithAllFilterOptions(selectedCustomizedFilter, it)) {
                return@forEach
            }
            if (keyword == null || keyword.isEmpty() || it.name.lowercase(Locale.getDefault()).contains(keyword.lowercase(Locale.getDefault()).trim { char -> char <= ' ' })) {
                result.add(it)
            }
        }
        return result
    }

    private fun onCustomizedFilterChanged(customizedFilter: CustomizedFilter?) {
        selectedCustomizedFilter = customizedFilter
        val enableFilterColor: Int
        // Same tint rule as showData, applied to the newly chosen filter.
        enableFilterColor = if (customizedFilter != null && customizedFilter?.isDefault() != true) {
            R.color.tab_icon_selected
        } else {
            R.color.tab_icon_match_text_color

        }
        binding?.btnFilter?.setTintColor(
            UIHelper.getResourceColor(enableFilterColor )
        )
        displaySwimSets()
    }

    private fun displayFilterByDialog() {
        // The host activity is cast to FragmentActivity so the dialog can be shown.
        DialogHelper.displaySelectFilterDialog(activity as FragmentActivity, Constants.FILTER_TYPE.TESTSETS_REPORT_FILTER, object: SelectFilterDialog.SelectFilterDialogListener{
            override fun onDoneButtonClicked(customizedFilter: CustomizedFilter) {
                onCustomizedFilterChanged(customizedFilter)
            }

            // Cancelling keeps the current filter and list.
            override fun onCancelButtonClicked() {

            }

        })
    }

    private fun dismissSearchView() {
        UIHelper.hideSoftKeyboard(binding?.searchView)
    }

    private fun dismissSortView() {
        binding?.ltSortAction?.visibility = View.GONE
        binding?.btnSort?.setStatus(false)
    }

    protected fun saveSortSettings(screenName: String) {
        var settings = SortSettings()
        settings.sortValue = sortBy.value
        // The saved order comes from the sort button, not from sortBy, and it is false when there
        // is no binding.
        settings.isDescending = binding?.btnSort?.isDescendingOrder == true

        SortSettingsHelper.saveSortSettingsByScreenName(screenName, settings)
    }

    protected fun loadSortSettings(screenName: String) {
        val settings = SortSettingsHelper.getSortSettingsByScreenName(screenName)
        // The saved sortValue is used as an index into values(), so each constant's value must
        // match its position there.
        sortBy = Constants.REPORT_TEST_SET_SORT_BY.values()[settings.sortValue]
        sortBy.setDescendingOrder(settings.isDescending)

        val isDescendingOrder = sortBy == Constants.REPORT_TEST_SET_SORT_BY.MOST_POPULAR || sortBy == Constants.REPORT_TEST_SET_SORT_BY.RECENT_RESULTS
        // Popularity and recency always show descending. For the other sorts the saved flag is
        // used: a saved ascending DISTANCE gives an ascending button with the order toggle
        // enabled.
        binding?.btnSort?.isDescendingOrder = isDescendingOrder || settings.isDescending
        binding?.btnSort?.setSortOrderButtonStatus(!isDescendingOrder)
    }

    /**
     * All given sets are put under one title, so the map holds a single entry.
     */
    protected fun getSectionsByKey(title: String, swimSets: List<SwimSet>): MutableList<SectionListView.Section<SwimSet>> {
        val hashMapSwimSets = HashMap<String, MutableList<SwimSet>>()
        val titleHeaders = mutableListOf<String>()
        titleHeaders.add(title)
        hashMapSwimSets[title] = ArrayList()
        swimSets.forEach {
            hashMapSwimSets[title]?.add(it)
        }
        return buildHeaders(titleHeaders, hashMapSwimSets)
    }

    /**
     * Each title becomes a visible, open section with id index + 1. Items are copied into a new
     * list, and every shown set is gathered into displayedSwimSets in section order.
     */
    private fun buildHeaders(titles: MutableList<String>, swimSetMap: HashMap<String, MutableList<SwimSet>>): MutableList<SectionListView.Section<SwimSet>> {
        val buckets = mutableListOf<SectionListView.Section<SwimSet>>()
        val shownSwimSets = ArrayList<SwimSet>()
        titles.forEachIndexed{ index, title ->
            val section = SectionListView.Section<SwimSet>()
            val data = swimSetMap[title] ?: mutableListOf()
            shownSwimSets.addAll(data)
            section.items = ArrayList(data)
            section.title = title
            section.isHidden = false
            section.isOpenned = true
            section.id = index + 1
            buckets.add(section)
        }
        displayedSwimSets = shownSwimSets
        return buckets
    }


    protected fun setButtonCollapsedStatus() {
        // The toggle icon offers expanding when every section is collapsed and collapsing
        // otherwise.
        if (isAllBucketsCollapsed) {
            binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp)
        } else {
            binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
        }
    }
    /**
     * Public entry point: it replaces the full list and reruns filtering and sorting in the
     * background.
     */
    fun displaySwimSets(listSet: List<SwimSet>) {
        swimSets = listSet
        displaySwimSets()
    }

    /**
     * Callbacks to the host: data loading (with a reload flag), the start of a refresh, and a
     * tapped set together with the displayed list.
     */
    interface ReportsTestSetListViewListener : BaseView.BaseViewListener {
        fun onRefreshStarted()
        fun onLoadTestSetData(reload: Boolean)
        fun onSwimSetSelected(data: SwimSet?, swimSets: List<SwimSet>)
    }
}
