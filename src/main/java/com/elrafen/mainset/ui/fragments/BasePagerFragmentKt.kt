/*
 * Provides an abstract base fragment for one pager page that lists model objects grouped into
 * sections. It shows a search and filter bar above the list and a bottom action toolbar that
 * slides in while items are selected. onCreateView inflates the layout, wires the filter bar and
 * builds a SectionRecyclerListView whose callbacks forward to abstract and open hooks that
 * subclasses implement. Data flows from loadData into dataList; refreshView or a filter-bar change
 * then calls filterList, which filters, name-matches and sorts on a task and hands the result to
 * showList, which builds sections on a second task and applies them through setSections.
 * Selections travel from the list view into selectedItemMap, which drives the toolbar through
 * onSelectionChanged and is pruned against dataList after refreshes, while mustLoadData decides
 * whether reloadData calls loadData again or only re-renders.
 */
package com.elrafen.mainset.ui.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.elrafen.attendance.takeattendance.view.PracticeListView
import com.elrafen.core.R
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.business.WorkoutComparators
import com.elrafen.mainset.model.BaseModelObject
import com.elrafen.mainset.model.IFilter
import com.elrafen.mainset.model.IdObject
import com.elrafen.mainset.model.ModelFilterType
import com.elrafen.mainset.model.SavedFilter
import com.elrafen.mainset.model.SortCriterion
import com.elrafen.mainset.ui.behavior.BottomSheetBehavior
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView
import com.elrafen.mainset.ui.widget.MsSearchView
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.entities.ODObject
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.DrawableHelper
import com.vn.daltenor.commons.Logger
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.iinterface.ICancelableTask
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.iinterface.ItemDecoration
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import com.vn.daltenor.widget.EAppBarLayout
import com.vn.daltenor.widget.ListView
import com.vn.daltenor.widget.ModernListView
import com.vn.daltenor.widget.SectionListView
import com.vn.daltenor.widget.SectionRecyclerListView

import java.util.Collections
import java.util.Date
import java.util.Locale

import org.apache.commons.collections4.MapUtils
import org.apache.commons.lang.StringUtils
import org.greenrobot.eventbus.EventBus

/**
 * T is bounded by BaseModelObject, but equals, defaultSelectedItems and getChildItemId cast items
 * to ODObject to read an id, so shown items are expected to be ODObject instances.
 */
abstract class BasePagerFragmentKt<T : BaseModelObject> : BaseDialogFragment() {

    companion object {
        /**
         * Argument key for an integer ArrayList of item ids; defaultSelectedItems marks matching
         * items as selected each time showList displays a list.
         */
        const val FILTER_ITEMS = "filterItemIds"
        /**
         * Delegates to DateRangeFilterEditor to turn the filter's raw values into a date array;
         * nothing is validated here.
         */
        fun getDateValues(filter: IFilter): Array<Date> {
            return DateRangeFilterEditor.getDateRange(filter.values)
        }

        /**
         * Collects the filter's values trimmed and drops blank ones, returning null instead of an
         * empty array when there are no values or all are blank, e.g. values " a " and "  " yield
         * ["a"], while "" and " " yield null.
         */
        fun getStringValues(filter: IFilter): Array<String>? {
            val values = filter.values
            if (values == null || values.size < 1) return null
            val result: MutableList<String> = ArrayList<String>(values.size)
            for (value in values) {
                val s = StringUtils.trimToNull(value.value)
                if (s != null) {
                    result.add(s)
                }
            }
            if (result.isEmpty()) {
                return null
            }
            return result.toTypedArray()
        }
    }

    /**
     * Called at the end of onCreateView after initUI has built the list view, so sectionListView
     * and filterBar are already set when subclasses run here.
     */
    protected abstract fun onCreatePager(view: View, savedInstanceState: Bundle?)
    /**
     * Invoked by reloadData only while mustLoadData is true; an exception thrown here is caught
     * and printed, and mustLoadData then stays true so the next reload retries.
     */
    abstract fun loadData()
    protected abstract fun inflateItemView(): View
    /**
     * Called from onBindChildViewHolder with the section looked up by group position; after it
     * returns, the base class still sets the row's divider visibility.
     */
    protected abstract fun initItemView(
        view: View,
        group: SectionListView.Section<T>?,
        groupPosition: Int,
        item: T?,
        itemPosition: Int
    )

    /**
     * Null by default; the result is cast to ChildViewHolder for the list's grid children, so an
     * override must return a ChildViewHolder subclass or null.
     */
    protected open fun getGridItemHolder(type: Int): RecyclerView.ViewHolder? {
        return null
    }

    protected open fun setupGridItem(viewHolder: RecyclerView.ViewHolder, index: Int, data: T, group: SectionListView.Section<T>) {
    }

    protected abstract fun inflateHeaderView(): View
    protected abstract fun initHeaderView(view: View, group: SectionListView.Section<T>, groupPosition: Int)
    protected abstract fun onItemClicked(position: Int, item: T)
    /**
     * Its return value is passed back as the list view's click result when a section header is
     * tapped.
     */
    protected abstract fun onHeaderClicked(position: Int, group: SectionListView.Section<*>): Boolean
    /**
     * Default keeps every header and item checkbox visible; the list view asks through the
     * forwarding overrides in initUI.
     */
    protected open fun getCheckboxVisibility(group: SectionListView.Section<T>, position: Int): Int {
        return View.VISIBLE
    }

    protected open fun getCheckboxVisibility(item: T, groupPosition: Int, position: Int): Int {
        return View.VISIBLE
    }

    /**
     * Called inside the operate step of showList's task, before updateUI applies the result
     * through setSections.
     */
    protected abstract fun getSections(list: List<T>?, sortCriterion: SortCriterion?): List<SectionListView.Section<T>>

    // region Properties
    protected open var appBarLayout: EAppBarLayout? = null
    /**
     * Also hosts the bottom sheet behavior used to slide the action toolbar in and out.
     */
    protected var toolBar: MsToolBar? = null
    /**
     * Holds the expand and collapse toolbar built when hasToggleSections is true; it is refreshed
     * after group visibility changes so its icon matches the list state.
     */
    private var listActionToolbar: MsToolBar? = null
    /**
     * Created in initUI and inserted into the pager container; most of its hooks call back into
     * this fragment.
     */
    var sectionListView: SectionRecyclerListView<T>? = null
        protected set
    protected var filterBar: MsSearchView? = null
    protected var totalTextView: TextView? = null
    protected var distanceTextView: DistanceSwitchTextView? = null
    private var workoutSummaryPane: View? = null
    private var coordinatorLayout: CoordinatorLayout? = null
    private var pagerContentContainer: LinearLayout? = null
    /**
     * Full, unfiltered data; filterList copies it before filtering so its order and contents are
     * left as they are, and validateSelectedMap prunes selections against it.
     */
    var dataList: ArrayList<T>? = null
    var sortItems: List<SortCriterion>? = null
        protected set
    /**
     * Updated by the list view's onSelectedItem callback and created lazily as a HashSet, so the
     * same item checked twice is stored once.
     */
    protected var selectedItems: MutableSet<T>? = null
    /**
     * Snapshot of the list view's per-section selections taken in onSelectionChanged; setSections
     * hands it back to the list so selections survive rebuilding the sections.
     */
    private var selectedItemMap: MutableMap<Int, MutableList<T>?>? = null
    /**
     * Result of the last completed filterList pass; onSelectionChanged does not count selected
     * items missing from it.
     */
    protected var filteredDataList: List<T>? = null
    /**
     * Handles to the running show and filter tasks; filterList cancels unfinished ones before
     * starting a new pass so an older result cannot replace a newer one.
     */
    protected var showListTask: ICancelableTask? = null
    private var filterTask: ICancelableTask? = null
    /**
     * True until loadData succeeds; forceReloadData and pull-to-refresh set it again to force a
     * fresh load.
     */
    protected var mustLoadData = true
    /**
     * Set by disableBottomBar; onSelectionChanged then returns after storing the selection map, so
     * the action toolbar is not shown.
     */
    protected var isToolbarDisabled = false
    /**
     * Used by filterList when no sort criterion is passed, and given to the filter bar as its
     * default sort.
     */
    protected var defaultCriterion: SortCriterion? = SortCriterion.RECENT_ADDED
    var myIndex = -1

    /**
     * One-shot restore data read by the next setSections, which then clears it.
     */
    private var stateInfo: PagerStateInfo? = null

    protected fun allowListViewSupportNestedScroll(): Boolean {
        return true
    }

    // endregion
    protected fun getListActionToolbar(): MsToolBar? {
        return listActionToolbar
    }

    fun setListActionToolbar(listActionToolbar: MsToolBar?) {
        this.listActionToolbar = listActionToolbar
    }

    fun setStateInfo(stateInfo: PagerStateInfo?) {
        this.stateInfo = stateInfo
    }

    // region Life-Cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here pairs with the unregister in onDestroy, so it spans the fragment's
        // whole life rather than only its view's.
        EventBus.getDefault().register(this)
        // Guarantees arguments exist, so the later reads of exclusiveSelection and FILTER_ITEMS
        // through requireArguments do not fail on a missing bundle.
        if (arguments == null) {
            arguments = Bundle()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        // Inflates the shared pager layout and binds the toolbar, app bar, coordinator, content
        // container, filter bar and summary pane by id.
        val v = inflater.inflate(R.layout.model_pager_base, container, false)
        toolBar = v.findViewById<View>(R.id.toolBar) as MsToolBar
        appBarLayout = v.findViewById(R.id.appBarLayout)
        // Clearing the scroll flags pins the top bar container instead of letting it scroll off
        // with the list.
        if (!allowAppBarScroll()) {
            (appBarLayout?.findViewById<LinearLayout>(R.id.topBarContainer)?.layoutParams as AppBarLayout.LayoutParams?)?.scrollFlags =
                    0
        }
        coordinatorLayout = v.findViewById(R.id.pager_coordinatorLayout)
        pagerContentContainer = v.findViewById(R.id.pagerContainer)
        filterBar = v.findViewById<View>(R.id.filterBar) as? MsSearchView
        filterBar?.setPrefix(javaClass.name)
        workoutSummaryPane = v.findViewById(R.id.model_summary_pane)
        // While the user types, the summary pane shrinks to zero height over 100 ms; when typing
        // ends it grows back to wrap content and the app bar re-expands. Nothing happens if the
        // pane is missing or not visible.
        filterBar?.setInputInteraction(object : MsSearchView.OnInputInteraction {
            override fun onInteraction(interacting: Boolean) {
                if (workoutSummaryPane != null && workoutSummaryPane!!.visibility == View.VISIBLE) {
                    UIUtil.transformHeight(workoutSummaryPane, 100, if (interacting) 0 else ViewGroup.LayoutParams.WRAP_CONTENT)
                    if (!interacting) appBarLayout?.setExpanded(true, true)
                }
            }
        })
        // Sort items are pushed after a one second delay, and the lambda reads sortItems only when
        // it runs, so a value assigned after onCreateView returns is still picked up.
        Handler(Looper.getMainLooper()).postDelayed({ filterBar?.setSortItems(sortItems) }, 1000)
        filterBar?.setSavedViewName(getSavedViewName())
        filterBar?.setConfigName(getConfigName())
        filterBar?.setDefaultSortCriterion(defaultCriterion)
        LogUtil.d(javaClass.simpleName + "defaultCriterion " + defaultCriterion)
        // The listener removes itself first, so the bottom sheet is hidden only once, after the
        // toolbar's first layout pass.
        toolBar?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                toolBar?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                val b = getBottomBehavior()
                b?.setState(com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN)
            }
        })
        // initUI must run before onCreatePager so subclasses find the list view already in place.
        initUI(v)
        onCreatePager(v, savedInstanceState)
        val extraItemsContainer = filterBar?.findViewById<View>(R.id.extraItemsContainer1) as LinearLayout
        // With toggle sections, a one-action toolbar is appended to the filter bar's extra
        // container; its action switches between expandAll and collapseAll, then refreshes the
        // toolbar so the decoration redraws the matching icon.
        if (hasToggleSections()) {
            val listToolbar = MsToolBar(context)
            listToolbar.id = R.id.lisToolbarActionContainer
            listToolbar.setDefaultItemWidth(resources.getDimensionPixelSize(R.dimen.smallGap))
            listToolbar
                    .setItemDecoration(object :
                            ItemDecoration<MsToolBar.ActionItem> {
                        override fun decorate(
                                view: View,
                                index: Int,
                                data: MsToolBar.ActionItem,
                                selected: Boolean
                        ) {
                            // Only the collapse action is decorated: it shows the "less" icon
                            // while all sections are expanded and the "more" icon otherwise,
                            // tinted black.
                            if (data.drawableId == R.drawable.collapse) {
                                val i = view.findViewById<View>(R.id.bottomBar_image) as ImageView
                                i.setImageDrawable(
                                        UIHelper.getVectorDrawable(context, if (sectionListView?.isExpandedAll.safe()
                                            ) R.drawable.ic_collapse_less_white_24dp else R.drawable.ic_collapse_more_white_24dp)
                                )
                                DrawableHelper.changeDrawableColor(
                                        i,
                                        ContextCompat.getColor(requireContext(), R.color.black)
                                )
                            }
                        }
                    })
            val action = MsToolBar.ActionItem(0, R.drawable.collapse)
            action.setColorId(R.color.dv_control_icon_normal_color)
            action.setClickHandler(object : Runnable {
                override fun run() {
                    if (sectionListView?.isExpandedAll.safe()) {
                        sectionListView?.collapseAll()
                    } else {
                        sectionListView?.expandAll()
                    }
                    listToolbar.refreshView()
                }
            })
            listToolbar.setItems(listOf(action))
            val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            extraItemsContainer.addView(listToolbar, params)
            extraItemsContainer.visibility = View.VISIBLE
            listActionToolbar = listToolbar
        }
        return v
    }

    /**
     * Uses the toolbar inside wrapperView when the fragment is wrapped, otherwise the activity's
     * main toolbar; the typeface is changed even for an empty title, but the title text is set
     * only when the title is non-empty.
     */
    override fun setTitle(title: String?) {
        this.title = title
        val toolbar = if (wrapperView != null) {
            wrapperView.findViewById<Toolbar>(R.id.browser_toolbar)
        } else {
            activity?.findViewById<Toolbar>(R.id.main_toolbar)
        }
        BaseActivity.changeTitleTypeface(toolbar)
        if (toolbar != null && !TextUtils.isEmpty(title)) {
            toolbar.title = title
        }
    }

    override fun onStart() {
        super.onStart()
        // The listener is installed on every start; both text and filter callbacks write the
        // direction into the criterion object itself before filtering, e.g. descending true sets
        // "desc".
        if (filterBar != null) {
            filterBar?.setFilterChangeListener(object : MsSearchView.FilterChangeListener {
                override fun onFilterChanged(
                        text: String?,
                        savedFilter: SavedFilter?,
                        sortCriterion: SortCriterion?,
                        descending: Boolean,
                        dateRange: DateRangeFilterEditor.DateRange?) {
                    sortCriterion?.setDirection(if (descending) "desc" else "asc")
                    // Full filter changes run with progress shown, while text edits go through
                    // filterListOnTextChange, which filters without progress.
                    filterList(text, savedFilter, sortCriterion, descending, true)
                }

                override fun onTextChange(
                        text: String?,
                        savedFilter: SavedFilter?,
                        sortCriterion: SortCriterion?,
                        descending: Boolean,
                        dateRange: DateRangeFilterEditor.DateRange?) {
                    sortCriterion?.setDirection(if (descending) "desc" else "asc")
                    filterListOnTextChange(
                            text,
                            savedFilter,
                            sortCriterion,
                            descending)
                }

                // A date range change calls forceReloadData, which re-runs loadData instead of
                // only filtering the current dataList.
                override fun onFilterDateRangeChanged(dateRange: DateRangeFilterEditor.DateRange?) {
                    forceReloadData()
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        val s = String.format(
            "Pager, onResume: %s, isSelected: %s, mustLoadData: %s, sectionListView: %s",
            this, "" + isSelected, mustLoadData.toString() + "", sectionListView.toString()
        )
        LogUtil.d(s)
        // Only the selected page reloads on resume, and only while visible; other pages reload
        // when onPageSelected fires.
        if (isSelected && isVisible()) {
            reloadData()
        }
    }

    override fun onDestroyView() {
        PagerStateInfo()
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The action toolbar starts hidden here and is shown again only when onSelectionChanged
        // finds a counted selection.
        super.onViewCreated(view, savedInstanceState)
        hideToolbar()
    }
    // endregion

    override fun onPageSelected() {
        // Each time the page is selected, the keyboard is closed and the app bar re-expanded
        // before any reload.
        UIUtil.hideSoftKeyboard(filterBar)
        appBarLayout?.setExpanded(true, true)
        LogUtil.d("OnPage selected " + javaClass.name + " visible " + isVisible())
        if (isVisible()) reloadData()
    }

    /**
     * Setting mustLoadData before reloadData makes it call loadData rather than only re-render;
     * resetData gives subclasses a chance to clear cached state first.
     */
    open fun forceReloadData() {
        mustLoadData = true
        resetData()
        reloadData()
    }

    protected open fun resetData() {}
    /**
     * Takes one of two paths. If a load is pending and the fragment is attached, it calls loadData
     * and clears the flag only on success. If data is already loaded, it re-renders through
     * refreshView only when the list currently has no sections. A pending load in a detached
     * fragment does nothing and keeps the flag set.
     */
    fun reloadData() {
        Logger.trace("RE LOAD DATA")
        if (mustLoadData && isAdded) {
            try {
                loadData()
                mustLoadData = false
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } else if (!mustLoadData) {
            val sections = sectionListView?.sections
            if (sections != null && sections.isNotEmpty()) return
            LogUtil.d("Refresh view when section list view not contains any items...")
            refreshView()
        }
    }

    private fun initUI(v: View) {
        totalTextView = v.findViewById<View>(R.id.model_total_amount) as TextView?
        distanceTextView = v.findViewById<View>(R.id.model_distance_amount) as DistanceSwitchTextView
        distanceTextView?.setFocusUnit(false)
        // Anonymous list view whose overrides forward to this fragment, so subclasses customise
        // list rendering, ids and checkboxes by overriding fragment methods.
        sectionListView = object : SectionRecyclerListView<T>(requireContext()) {
            override fun supportPullToRefresh(): Boolean {
                return this@BasePagerFragmentKt.supportPullToRefresh()
            }

            override fun getStickyHeaderResId(): Int {
                return this@BasePagerFragmentKt.getHeaderResourceId()
            }

            override fun onBindStickyHeader(view: View, groupPosition: Int) {
                val group: SectionListView.Section<T> = getSections()[groupPosition]
                this@BasePagerFragmentKt.initHeaderView(view, group, groupPosition)
            }

            // Keeps selectedItems in step with checkbox changes. Any uncheck reports
            // selectOrUnSelectAll(false); a check reports true only when the list says everything
            // is selected.
            override fun onSelectedItem(items: MutableList<T>, isCheck: Boolean) {
                val fragment = this@BasePagerFragmentKt
                if (fragment.selectedItems == null) fragment.selectedItems = HashSet()
                if (isCheck) fragment.selectedItems?.addAll(items) else fragment.selectedItems?.removeAll(items)
                if (!isCheck) {
                    fragment.selectOrUnSelectAll(false)
                } else if (fragment.sectionListView?.isSelectedAll.safe()) {
                    fragment.selectOrUnSelectAll(true)
                }
            }

            override fun allowListViewSupportNestedScroll(): Boolean {
                return this@BasePagerFragmentKt.allowListViewSupportNestedScroll()
            }

            // Pull to refresh ends the spinner at once, then resets and forces a loadData just
            // like forceReloadData.
            override fun onRefresh() {
                doneRefresh()
                this@BasePagerFragmentKt.resetData()
                this@BasePagerFragmentKt.mustLoadData = true
                this@BasePagerFragmentKt.reloadData()
            }

            override fun enableToolBar(): Boolean {
                return this@BasePagerFragmentKt.enableToolBar()
            }

            override fun getToolbarContainer(): LinearLayout? {
                return this@BasePagerFragmentKt.getToolbarContainer()
            }

            override fun setupToolbar(containerForToolBar: LinearLayout): ModernListView<*>? {
                return this@BasePagerFragmentKt.setupListToolbar(containerForToolBar)
            }

            override fun onBindChildViewHolder(
                    view: View,
                    groupPosition: Int,
                    childPosition: Int,
                    child: T) {
                val group: SectionListView.Section<T> = getSections()[groupPosition]
                this@BasePagerFragmentKt.initItemView(view, group, groupPosition, child, childPosition)
                val v = view.findViewById<View>(R.id.menu_divider)
                // Hides the divider under the last child of each section, e.g. with 3 items only
                // the row at position 2 loses it.
                v?.setVisibility(if (childPosition == group.items.size - 1) View.GONE else View.VISIBLE)
            }

            // Two items count as equal when their ODObject ids match, whatever their other fields
            // hold.
            override fun equals(data: T?, other: T?): Boolean {
                return (data as ODObject?)?.id == (other as ODObject?)?.id
            }

            override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): View {
                return this@BasePagerFragmentKt.inflateItemView()
            }

            override fun onCreateGridChildViewHolder(
                    childViewGroup: ViewGroup,
                    viewType: Int): ChildViewHolder<*>? {
                return this@BasePagerFragmentKt.getGridItemHolder(viewType) as ChildViewHolder<*>?
            }

            override fun onBindGridChildViewHolder(
                    viewHolder: RecyclerView.ViewHolder,
                    groupPosition: Int,
                    childPosition: Int,
                    child: T) {
                val group: SectionListView.Section<T> = getSections()[groupPosition]
                this@BasePagerFragmentKt.setupGridItem(viewHolder, childPosition, child, group)
            }

            override fun onBindGroupViewHolder(
                    view: View,
                    groupPosition: Int,
                    group: SectionListView.Section<T>) {
                this@BasePagerFragmentKt.initHeaderView(view, group, groupPosition)
                // The arrow shows only for open groups; the divider shows below a group only when
                // it is not the last group and is neither open nor hidden.
                view.findViewById<ImageView>(R.id.menu_item_header_arrow)?.setVisibility(if (group.isOpenned) View.VISIBLE else View.GONE)
                view.findViewById<View>(R.id.headerDividerView)?.setVisibility(
                        if (groupPosition != groupCount - 1 && !group.isOpenned && !group.isHidden) View.VISIBLE else View.GONE
                )
            }

            override fun onCreateGroupViewHolder(parentViewGroup: ViewGroup, viewType: Int): View {
                return this@BasePagerFragmentKt.inflateHeaderView()
            }

            override fun getHeaderCheckableViewId(): Int {
                return this@BasePagerFragmentKt.getHeaderCheckableViewId()
            }

            override fun getItemCheckableViewId(): Int {
                return this@BasePagerFragmentKt.getItemCheckableViewId()
            }

            override fun createHeaderItemId(group: SectionListView.Section<T>): Int {
                return this@BasePagerFragmentKt.getHeaderId(group)
            }

            override fun createChildItemId(data: T?): Int {
                return this@BasePagerFragmentKt.getChildItemId(data)
            }

            override fun getCheckboxVisibility(group: SectionListView.Section<T>, groupPosition: Int): Int {
                return this@BasePagerFragmentKt.getCheckboxVisibility(group, groupPosition)
            }

            override fun getCheckboxVisibility(data: T, groupPosition: Int, childPosition: Int): Int {
                return this@BasePagerFragmentKt.getCheckboxVisibility(data, groupPosition, childPosition)
            }

            override fun showNoResultView(): Boolean {
                return this@BasePagerFragmentKt.showNoResultView()
            }

            override fun initEmptyView(view: View, group: SectionListView.Section<*>) {
                super.initEmptyView(view, group)
                this@BasePagerFragmentKt.initEmptyView(view, group)
            }

            override fun onSelectionChanged() {
                super.onSelectionChanged()
                this@BasePagerFragmentKt.onSelectionChanged()
            }
        }
        sectionListView?.setOnGroupVisibilityChange(object : SectionListView.OnGroupVisibilityChange {
            override fun onGroupVisibilityChanged(group: Int, expanded: Boolean) {
                this@BasePagerFragmentKt.onGroupVisibilityChanged(group, expanded)
                if (listActionToolbar != null) listActionToolbar?.refreshView()
            }
        })
        // The exclusiveSelection argument chooses exclusive selection when true and
        // multi-selection otherwise; getItemCheckableViewId later picks the radio or checkbox view
        // id from this mode.
        val mode = if (arguments?.getBoolean("exclusiveSelection", false).safe()
        ) SectionListView.SelectionMode.Exclusive else SectionListView.SelectionMode.MultiSelection
        LogUtil.d("Selection mode for " + javaClass.name + " --> " + mode)
        sectionListView?.setSelectionMode(mode)
        sectionListView?.setOnItemClicked(object : ListView.OnItemClicked<Any?> {
            @Suppress("UNCHECKED_CAST")
            override fun clicked(index: Int, data: Any?): Boolean {
                // Section clicks go to onHeaderClicked and return its result; any other data is
                // cast to T, passed to onItemClicked and always reported as handled.
                if (data is SectionListView.Section<*>) {
                    return this@BasePagerFragmentKt.onHeaderClicked(index, data)
                }
                this@BasePagerFragmentKt.onItemClicked(index, data as T)
                return true
            }
        })
        val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Inserted at index 0 so the list comes before any other child of the content container.
        pagerContentContainer?.addView(sectionListView, 0, params)
        toolBar?.setToolBarStatusListener(object : MsToolBar.IToolBarStatusListener {
            override fun onStatusChanged(newStatus: Int) {
                invalidatePadding()
            }
        })
    }

    /**
     * Untitled sections use their index in the current section list, or 0 when there is no list;
     * titled sections use the title's hash, so two sections with the same title share an id.
     */
    protected open fun getHeaderId(group: SectionListView.Section<T>): Int {
        return if (group.title == null) sectionListView?.sections?.indexOf(group) ?: 0 else group.title.hashCode()
    }

    protected fun showEmptyGroup(section: SectionListView.Section<T>?, v: View?): View? {
        return null
    }

    protected fun isEmptyGroup(group: SectionListView.Section<T>?): Boolean {
        return group == null || group.items == null || group.items.isEmpty()
    }

    protected fun getHeaderCheckableViewId(): Int {
        return R.id.workoutList_header_checkAll
    }

    /**
     * Follows the selection mode set in initUI: exclusive mode uses the radio view, any other mode
     * uses the checkbox view.
     */
    protected open fun getItemCheckableViewId(): Int {
        return if (sectionListView?.selectionMode == SectionListView.SelectionMode.Exclusive) R.id.workoutList_item_radio else R.id.workoutList_item_checkbox
    }

    open fun getToolbarContainer(): LinearLayout? {
        return null
    }

    /**
     * The selection map is copied first, so it is kept even when the toolbar is disabled. Selected
     * items absent from filteredDataList are not counted, e.g. 3 selected with 1 filtered out
     * gives 2 and the toolbar shows, while all 3 filtered out hides it. When filteredDataList is
     * null, every selection counts.
     */
    protected open fun onSelectionChanged() {
        selectedItemMap = HashMap(sectionListView?.allselectedItemMap)
        if (isToolbarDisabled) return
        val selected = allSelectedItems ?: emptyList()
        var selectionCount = selected.size
        if (selectionCount > 0) {
            for (item in selected) {
                if (filteredDataList != null && !filteredDataList!!.contains(item)) {
                    selectionCount--
                }
            }
        }
        if (selectionCount > 0) {
            showToolbar(selected)
        } else {
            hideToolbar()
        }
    }

    /**
     * Resets the toolbar and lets the subclass add actions in onSelectedItemsChanged;
     * invalidateActions then shows it only if at least one action was added.
     */
    protected open fun showToolbar(items: List<T>) {
        if (toolBar != null) toolBar?.reset()
        onSelectedItemsChanged(items, toolBar)
        invalidateActions()
    }

    protected fun invalidateActions() {
        val b = getBottomBehavior()
        if ((toolBar?.items?.size ?: 0) > 0) {
            b?.show()
            toolBar?.visibility = View.VISIBLE
            toolBar?.requestLayout()
        } else {
            hideToolbar()
        }
    }

    /**
     * Slides the toolbar away through its bottom sheet behavior when there is one; without a
     * behavior it falls back to View.GONE.
     */
    protected fun hideToolbar() {
        val b = getBottomBehavior()
        if (b != null) {
            b.hide()
            toolBar?.requestLayout()
        } else {
            toolBar?.visibility = View.GONE
        }
    }

    protected fun invalidatePadding() {}

    /**
     * BottomSheetBehavior.from throws when the toolbar's layout params carry no bottom sheet
     * behavior; the exception, like a failed cast, is swallowed and null returned, which callers
     * treat as having no sheet.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getBottomBehavior(): BottomSheetBehavior<MsToolBar>? {
        return try {
            val bar = toolBar
            if (bar != null) {
                com.google.android.material.bottomsheet.BottomSheetBehavior.from(bar) as BottomSheetBehavior<MsToolBar>
            } else null
        } catch (ignored: Exception) {
            null
        }
    }

    /**
     * Flattens the per-section lists and skips null ones, returning null rather than an empty list
     * when the map is null or empty; an item selected in two sections appears twice.
     */
    val allSelectedItems: List<T>?
        get() {
            if (MapUtils.isEmpty(selectedItemMap)) return null
            val ret: MutableList<T> = ArrayList()
            val values = selectedItemMap?.values
            for (list in values!!) {
                if (list != null) {
                    ret.addAll(list)
                }
            }
            return ret
        }

    /**
     * Removes, in place, selected items that equals no longer finds in dataList, so selections of
     * items gone from the data are dropped after a refresh. With dataList null, indexOf yields
     * null rather than -1 and nothing is removed.
     */
    private fun validateSelectedMap() {
        if (MapUtils.isEmpty(selectedItemMap)) return
        val collection: Collection<MutableList<T>?> = selectedItemMap?.values ?: emptyList()
        for (list in collection) {
            if (list == null || list.isEmpty()) continue
            val it = list.iterator()
            while (it.hasNext()) {
                if (dataList?.indexOf(it.next()) == -1) {
                    it.remove()
                }
            }
        }
    }

    /**
     * Iterates a freshly built list from allSelectedItems, so changes the list view makes to its
     * selections while unselecting do not disturb the loop.
     */
    protected fun unselectAllItems() {
        val items = allSelectedItems
        if (items != null) {
            for (item in items) {
                sectionListView?.selectOrUnSelect(item, 0)
            }
        }
    }

    protected open fun selectOrUnSelectAll(isSelectAllItems: Boolean) {}
    protected open fun beforeSetSections(group: List<SectionListView.Section<T>>?) {}
    /**
     * IdObject items are cast to ODObject to use their id; all other items get 0.
     */
    protected open fun getChildItemId(item: T?): Int {
        return if (item is IdObject) {
            (item as ODObject).id
        } else 0
    }

    /**
     * Empty by default; onCreateView passes this and getConfigName to the filter bar.
     */
    protected open fun getSavedViewName(): String? {
        return ""
    }

    protected open fun getConfigName(): String? {
        return ""
    }

    /**
     * Posts to the UI thread, so it may be called from a worker thread; confirming re-runs
     * reloadData, which calls loadData only while mustLoadData is still set.
     */
    protected fun showReloadOnTimeout() {
        requireActivity().runOnUiThread {
            val res = resources
            UIUtil.askAndExecute(
                context,
                res.getString(R.string.dialog_message_confirm_reloadByTimeout),
                res.getString(R.string.label_ok),
                res.getString(R.string.label_cancel),
                Runnable { reloadData() },
                null
            )
        }
    }

    protected open fun enableToolBar(): Boolean {
        return false
    }

    protected open fun setupListToolbar(container: LinearLayout?): ModernListView<*>? {
        return null
    }

    fun hideSummaryView() {
        if (workoutSummaryPane != null) {
            workoutSummaryPane?.setVisibility(View.GONE)
        }
    }

    fun disableBottomBar() {
        isToolbarDisabled = true
    }

    fun addFragmentToBackStack(): Boolean {
        return !showAsActivity()
    }

    protected fun showListDivider(): Boolean {
        return false
    }

    protected fun onGroupVisibilityChanged(group: Int, expanded: Boolean) {}

    protected open fun onSelectedItemsChanged(items: List<T>, toolBar: MsToolBar?) {}

    //region Filtering and Sorting
    fun refreshView() {
        // Re-applies the filter bar's current text, saved filter and sort. When the bar has no
        // criterion, the first of sortItems is used, and descending comes from the criterion's own
        // direction, e.g. a criterion that is not ascending gives descending true. Nothing happens
        // while dataList is null. validateSelectedMap runs immediately after the filter task is
        // started, not after it finishes.
        if (dataList != null) {
            var sortCriterion = filterBar?.getSortCriterion()
            if (sortCriterion == null) {
                val items = sortItems
                sortCriterion = if (items != null && !items.isEmpty()) items[0] else null
            }
            filterList(
                filterBar?.getText(),
                filterBar?.getSavedFilter(),
                sortCriterion,
                sortCriterion != null && !sortCriterion.isAsc(),
                true
            )
            validateSelectedMap()
        }
    }

    /**
     * A null list becomes empty. The saved selection map is given to the list before the sections,
     * so rebuilt rows show their earlier selection. A pending stateInfo restores app bar expansion
     * and scroll position once and is then dropped; without it, the app bar expands and the list
     * scrolls to the top.
     */
    fun setSections(sections: List<SectionListView.Section<T>>?) {
        beforeSetSections(sections)
        val mySections = sections ?: ArrayList<SectionListView.Section<T>>(0)
        sectionListView?.setSelectedItemMap(selectedItemMap)
        sectionListView?.setSections(mySections)
        if (stateInfo != null) {
            appBarLayout?.setExpanded(stateInfo?.isAppbarExpand.safe())
            if (stateInfo?.listState != null) sectionListView?.listView?.layoutManager?.onRestoreInstanceState(
                stateInfo?.listState
            )
            stateInfo = null
        } else {
            appBarLayout?.setExpanded(true)
            sectionListView?.listView?.layoutManager?.scrollToPosition(0)
        }
        onSetSections(mySections)
    }

    protected open fun onSetSections(sections: List<SectionListView.Section<T>>?) {}

    /**
     * Adds app bar expansion to the list state kept by PracticeListView.StateInfo; setSections
     * reads it once.
     */
    class PagerStateInfo : PracticeListView.StateInfo() {
        var isAppbarExpand = false
    }

    private fun filterListOnTextChange(text: String?, savedFilter: SavedFilter?, sortCriterion: SortCriterion?, descending: Boolean) {
        filterList(text, savedFilter, sortCriterion, descending, false)
    }

    /**
     * Computes default selections and sections in the task's operate step and applies them in
     * updateUI. When FILTER_ITEMS matched any item, the current selections are cleared and the
     * matches are selected, so on each display the ids from the arguments replace what the user
     * had checked.
     */
    protected open fun showList(list: List<T>, criterion: SortCriterion?, showProgress: Boolean) {
        val task: Task<Void, List<T>> = object : Task<Void, List<T>>() {
            var markAsSelectedItems: List<T>? = null
            var sections: List<SectionListView.Section<T>>? = null
            override fun operate(vararg voids: Void): List<T>? {
                markAsSelectedItems = this@BasePagerFragmentKt.defaultSelectedItems(list)
                sections = this@BasePagerFragmentKt.getSections(list, criterion)
                return list
            }

            override fun updateUI(items: List<T>?) {
                showListTask = null
                this@BasePagerFragmentKt.setSections(sections)
                if (markAsSelectedItems != null) {
                    sectionListView?.clearSelectedItems()
                    for (item in markAsSelectedItems!!) {
                        sectionListView?.selectOrUnSelect(item, -1)
                    }
                }
            }
        }
        // A progress watcher is used only when showProgress is true and a BaseActivity is found
        // for the context.
        val watcher: IProgressWatcher? = if (showProgress) (GuiUtil.scanForActivity(context) as BaseActivity?)?.getDefaultProgressWatcher() else null
        showListTask = Invoker.invoke(task, watcher)
    }

    // Subclasses may return true to show a view when the list has no results
    protected open fun showNoResultView(): Boolean {
        return false
    }

    protected open fun hasToggleSections(): Boolean {
        return false
    }

    /**
     * 0 by default; the list view receives it as the sticky header layout id.
     */
    protected open fun getHeaderResourceId(): Int {
        return 0
    }

    protected open fun supportPullToRefresh(): Boolean {
        return true
    }

    protected fun allowAppBarScroll(): Boolean {
        return true
    }

    /**
     * Returns null when the list is empty or no ids were passed; otherwise it returns the items
     * whose id is in FILTER_ITEMS, which may be an empty list, e.g. ids [4, 9] over items with ids
     * 1, 4 and 7 select only the item with id 4.
     */
    protected fun defaultSelectedItems(list: List<T>?): List<T>? {
        if (list == null || list.isEmpty()) return null
        val selected: MutableList<T> = ArrayList()
        val selectedIds = requireArguments().getIntegerArrayList(FILTER_ITEMS)
        if (selectedIds == null || selectedIds.isEmpty()) return null
        for (item in list) {
            val id: Int = ("" + (item as ODObject?)?.id).toInt()
            if (selectedIds.indexOf(id) > -1) {
                selected.add(item)
            }
        }
        return selected
    }

    /**
     * Copies dataList, applies each filter of the saved filter in order, keeps names containing
     * the keyword, then sorts in place. isCancelled is checked between stages so a superseded run
     * returns early with null. The result feeds showList.
     */
    protected fun filterList(
            keywords: String?,
            savedFilter: SavedFilter?,
            sortCriterion: SortCriterion?,
            desc: Boolean,
            showProgress: Boolean
    ) {
        Logger.trace("filterList")
        // A null dataList is replaced with an empty list so filtering always has a source.
        if (dataList == null) {
            dataList = ArrayList()
        }
        // Blank keywords become null, which skips the name filter entirely.
        val key = StringUtils.trimToNull(keywords)
        var criterion = sortCriterion
        if (criterion == null) criterion = defaultCriterion
        // Unfinished earlier filter and show tasks are cancelled before a new pass starts, so only
        // the newest call reaches showList.
        if (filterTask != null && !filterTask?.finish().safe(true)) {
            filterTask?.cancel()
            filterTask = null
        }
        if (showListTask != null && !showListTask?.finish()!!) {
            showListTask?.cancel()
            showListTask = null
        }
        val activity: BaseActivity? = if (context == null) null else GuiUtil.scanForActivity(context) as BaseActivity?
        val defaultProgressWatcher = activity?.getDefaultProgressWatcher()
        filterTask = Invoker.invoke(
                object : Task<Void, List<T>>() {
                    override fun getDescription(): String {
                        return resources.getString(R.string.loading_videos)
                    }

                    override fun operate(vararg voids: Void): List<T>? {
                        sectionListView?.clearSelectedItems() // unselect all old items
                        if (isCancelled()) {
                            return null
                        }
                        // Filtering works on a copy so dataList keeps its contents and order.
                        var ret: List<T> = ArrayList<T>(this@BasePagerFragmentKt.dataList ?: emptyList())
                        LogUtil.d(this@BasePagerFragmentKt.javaClass.simpleName + ", Before filter " + ret.size)
                        LogUtil.d("Filter : " + if (savedFilter == null) "NULL" else savedFilter.getName())
                        if (savedFilter != null) {
                            val filters = savedFilter.getFilters()
                            LogUtil.d(
                                "Filters items " + (if (filters == null) "NULL" else filters.size)
                                    .toString()
                            )
                            if (filters != null) {
                                for (item in filters) {
                                    if (isCancelled()) {
                                        return null
                                    }
                                    // apply filters
                                    ret = this@BasePagerFragmentKt.filter(ret, item!!)
                                }
                            }
                        }
                        // apply filter name
                        if (key != null && !isCancelled()) {
                            ret = this@BasePagerFragmentKt.filterName(ret, key)
                        }
                        if (isCancelled()) return null
                        // sort
                        this@BasePagerFragmentKt.sort(ret, criterion, desc)
                        LogUtil.d(this@BasePagerFragmentKt.javaClass.simpleName + ",return to show list " + ret.size)
                        return ret
                    }

                    // Cancelling clears both task handles so the next filterList does not try to
                    // cancel them again.
                    override fun onTaskCanceled() {
                        super.onTaskCanceled()
                        showListTask = null
                        filterTask = null
                    }

                    override fun updateUI(list: List<T>?) {
                        // The result is dropped if the fragment was detached or the task cancelled
                        // before the UI step.
                        if (!this@BasePagerFragmentKt.isAdded || isCancelled()) return
                        filteredDataList = list
                        LogUtil.d(
                            javaClass.simpleName + " filteredDataList " + if (filteredDataList == null) "NULL" else filteredDataList!!.size.toString()
                        )
                        showList(list ?: mutableListOf(), criterion, showProgress)
                    }
                }, if (showProgress && defaultProgressWatcher != null) defaultProgressWatcher else null
        )
    }

    /**
     * If the filter name has no ModelFilterType or the lookup throws, the list passes through
     * unchanged; a null result from filterBy becomes an empty list, which drops every item.
     */
    protected fun filter(sourceList: List<T>?, filter: IFilter): List<T> {
        val type: ModelFilterType? = try {
            ModelFilterType.getType(filter.filterName)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        return if (type == null) sourceList ?: ArrayList() else filterBy(sourceList, filter, type)
                ?: ArrayList()
    }

    /**
     * Default returns the source unchanged; subclasses apply the filter according to its type.
     */
    protected open fun filterBy(
        sourceList: List<T>?,
        filter: IFilter,
        tyoe: ModelFilterType?
    ): List<T>? {
        return sourceList
    }

    /**
     * Case-insensitive substring match in the default locale, e.g. key "Run" matches "Morning
     * run". Because filterList passes only non-blank keys, items with a null name never match.
     */
    protected open fun filterName(workouts: List<T>?, key: String): List<T> {
        val ret: MutableList<T> = ArrayList(workouts?.size ?: 0)
        val keyword = key.lowercase(Locale.getDefault())
        workouts?.forEach {
            val name = it?.name?.lowercase(Locale.getDefault()) ?: ""
            if (name.contains(keyword))
                ret.add(it)
        }
        return ret
    }

    /**
     * Sorts the list in place; when WorkoutComparators has no comparator for the criterion, the
     * filtered order is kept.
     */
    @Suppress("UNCHECKED_CAST")
    protected open fun sort(sourceList: List<T>, criterion: SortCriterion?, desc: Boolean) {
        val comparator = WorkoutComparators.getComparator(criterion, desc)
        if (comparator != null) {
            Collections.sort(sourceList, comparator as Comparator<in T>)
        }
    }

    //endregion
    protected open fun initEmptyView(view: View?, section: SectionListView.Section<*>?) {}

}
