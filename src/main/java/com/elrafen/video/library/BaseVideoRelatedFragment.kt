/*
 * Runs a two-pane video browser: a left list of grouped models, each holding its own video list,
 * and a right list of the videos of the model picked on the left. createLeftView builds the left
 * pane: a coordinator layout with a scrolling search and filter bar above a collapsible section
 * list. Loaded data goes through showList to the subclass's initLeftSections, and its completion
 * runnable restores the selection, fills the navigation view and may open a detail. gotoDetail
 * hides the left pane, and showRelatedItems fetches the model's videos in the background when none
 * are cached, then showVideos filters and shows them; handleBackPressed undoes the detail state.
 * The chosen date range is saved in Pref under a key built from the related type, the video-only
 * flag and the team user key.
 */
package com.elrafen.video.library

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.dataviews.models.SortValue
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.model.Event
import com.elrafen.mainset.model.RelatedVideoModel
import com.elrafen.mainset.model.SavedFilter
import com.elrafen.mainset.model.SortCriterion
import com.elrafen.mainset.model.VideoStatsQuery
import com.elrafen.mainset.model.VideoType
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IVideoService
import com.elrafen.mainset.service.request.VideoBrowseParam
import com.elrafen.mainset.ui.fragments.BaseTabFragment
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor
import com.elrafen.mainset.ui.widget.MsSearchView
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.util.ConversionUtil
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.ODObject
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.DrawableHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.video.producer.VideoProducerFragment
import com.vn.daltenor.commons.Logger
import com.vn.daltenor.commons.Pref
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.iinterface.ICancelableTask
import com.vn.daltenor.iinterface.IFilter
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.iinterface.ItemDecoration
import com.vn.daltenor.iinterface.Loader
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import com.vn.daltenor.widget.EAppBarLayout
import com.vn.daltenor.widget.ExpandableRecyclerListView
import com.vn.daltenor.widget.ListView
import com.vn.daltenor.widget.ModernListView
import com.vn.daltenor.widget.SectionListView
import com.vn.daltenor.widget.SectionRecyclerListView

import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.HashSet

import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang.StringUtils

/**
 * Subclasses supply the left pane's sections and task (getVideoSections, initLeftSections), its
 * row views and binding, and can override the open hooks below for selection, lazy loading and
 * insert positions.
 */
abstract class BaseVideoRelatedFragment<T : RelatedVideoModel<*>>
    : BaseAwareVideoFragment<T, BaseVideo>(), BaseTabFragment.TabVisibilityRequestAware {

    /**
     * Argument bundle keys and the preference prefix; SELECTED_IDS preselects left items in
     * showList, SHOW_VIDEO_INFO and HAS_ACTION are read with defaults of true and false.
     */
    companion object {
        const val LOCATION = "location"
        const val SELECTED_IDS = "selected_ids"
        const val DETAIL_CLASS_VIDEOS = "detail_class_videos"
        const val SHOW_VIDEO_INFO = "show_video_info"
        const val ROSTER = "roster"
        const val LAST_JOINED = "last_joined"
        const val HIDDENT_IDS = "hiddent_ids"
        const val MENU_ID = "menuId"
        const val HAS_ACTION = "hasActions"
        const val START_DATE = "start_date"
        /**
         * First segment of dateRangePrefKey, so every saved date range shares this prefix.
         */
        const val DATE_RANGE_FILTER_PREFIX = "video_producer_date_range_filter"
    }

    /**
     * Created in createLeftView; stays null before the left view exists, so every use goes through
     * a safe call.
     */
    protected var searchView: MsSearchView? = null

    /**
     * The sort used when the search view has no criterion selected: the default its filter bar
     * set up.
     */
    protected val defaultCriterion: SortCriterion?
        get() = searchView?.defaultSortCriterion
    /**
     * Its onlyIncludeVideo flag is set in readArguments and is part of dateRangePrefKey.
     */
    abstract val videoProducerViewModel: BaseVideoRelatedViewModel

    /**
     * Built in createLeftView; onResume treats a null list the same as one with no sections.
     */
    var leftSectionListView: SectionRecyclerListView<T>? = null
        protected set
    /**
     * When set and selection mode is off, left item clicks go here instead of gotoDetail; a false
     * return dismisses the fragment.
     */
    var onLeftOnItemClicked: ListView.OnItemClicked<T>? = null
    private var appBarLayoutView: EAppBarLayout? = null
    override fun getAppBarLayout(): EAppBarLayout? {
        return appBarLayoutView
    }

    override fun setAppBarLayout(appBarLayoutView: EAppBarLayout?) {
        this.appBarLayoutView = appBarLayoutView
    }

    /**
     * Loaded from Pref in createLeftView when the date filter is shown and replaced on every
     * non-null change; a DayDiff of All turns on lazy loading and the load-more view.
     */
    protected var selectedDateRange: DateRangeFilterEditor.DateRange? = null
    var coordinatorLayout: CoordinatorLayout? = null
    protected var tabVisibilityRequest: BaseTabFragment.TabVisibilityRequest? = null
    /**
     * Created on the first selection callback and kept across reloads; showList re-selects rebuilt
     * items whose id matches one in here.
     */
    protected var leftItemsSelected: MutableSet<T>? = null
    var originalTitle: String? = null
    private var videoFilter: IFilter<BaseVideo>? = null
    /**
     * The model whose videos are on the right; set by markAsSelected and cleared on back from the
     * detail.
     */
    protected var selectingItem: T? = null

    /**
     * "load.data.has.video" defaults to true; dateRangePrefKey reads this flag, so each value of
     * it keeps its own saved range.
     */
    override fun readArguments() {
        super.readArguments()
        videoProducerViewModel.onlyIncludeVideo = arguments?.getBoolean("load.data.has.video", true) ?: true
    }

    /**
     * Besides the base reset, hides the left load-more view and empties the right list by clearing
     * and setting no sections.
     */
    override fun resetData() {
        super.resetData()
        leftSectionListView?.setVisibilityLazyLoadView(View.GONE)
        Logger.trace("Reset " + javaClass.name)
        sectionListView?.reset()
        sectionListView?.setSections(ArrayList<SectionListView.Section<BaseVideo>>())
    }

    /**
     * The load-more view is shown again only when the range is All, matching supportLazyLoad.
     */
    override fun onGotData() {
        super.onGotData()
        if (leftSectionListView != null) {
            if (null != this.selectedDateRange && this.selectedDateRange!!.getDayDiff() === DateRangeFilterEditor.DateRange.DayDiff.All) {
                leftSectionListView?.setVisibilityLazyLoadView(View.VISIBLE)
            }
        }
        selectingItem?.let {
            // Clearing the cached list makes showRelatedItems take its background fetch path, so
            // the detail reflects the fresh data.
            it.videoList = null
            showRelatedItems(it)
        }
    }

    /**
     * Stored so gotoDetail and handleBackPressed can lock or release tab swiping and hide or show
     * the tabs.
     */
    override fun setRequest(tabVisibilityRequest: BaseTabFragment.TabVisibilityRequest) {
        this.tabVisibilityRequest = tabVisibilityRequest
    }

    protected abstract fun getVideoSections(sortCriterion: SortCriterion?, events: MutableList<out T>): MutableList<SectionListView.Section<T>>

    protected fun showVideoInfo(): Boolean {
        return arguments?.getBoolean(SHOW_VIDEO_INFO, true) ?: true
    }

    override fun hasActions(): Boolean {
        return arguments?.getBoolean(HAS_ACTION, false) ?: false
    }

    /**
     * Recording needs the upload permission and is off in import mode
     */
    override fun hasRecordVideoAction(): Boolean {
        return PermissionHelper.isAllow("Video_Video_Upload")
                && !(arguments?.getBoolean("import.video", false) ?: false)
    }

    protected fun enableSelectionMode(): Boolean {
        return arguments?.getBoolean("enableSelectionMode", false) ?: false
    }

    override fun onResume() {
        super.onResume()
        // A null list or a list with zero sections both give 0 here and count as needing a reload.
        val needReload = (leftSectionListView?.getSections()?.size ?: 0) == 0
        // Reloads on resume only when shown as an activity and nothing is in the left list yet.
        if (showAsActivity() && needReload) {
            reloadData()
        }
    }

    override fun addLayoutLeftToolbarToContainer(containerForToolBar: LinearLayout?, leftToolbar: LinearLayout,
                                                 layoutParams: LinearLayout.LayoutParams) {
        containerForToolBar?.addView(leftToolbar, 0, layoutParams)
    }

    /**
     * Re-running showRelatedItems rebuilds the right list so the new sort applies to the model
     * already open.
     */
    override fun setSortValue(value: SortValue?) {
        setSelectedSortValue(value)
        selectingItem?.let {
            showRelatedItems(it)
        }
    }

    override fun onRequestRecordVideo() {
        // Uses the open model, falling back to the navigation view's current item; with neither
        // there is nothing to record for, so it returns.
        val item = selectingItem ?: simpleNavigationView?.currentItem ?: return
        // Passes a single owner id from the ODObject cast, and the item as an Event only when the
        // related type is Swimmeets.
        VideoProducerFragment.startRecordVideoIntent(context, relatedType, intArrayOf((item as ODObject).id), if (relatedType === VideoType.Swimmeets) item as Event else null)
    }

    override fun showAsActivity(): Boolean {
        return arguments?.getBoolean("showAsActivity", false) ?: false
    }

    /**
     * An empty Bundle is set before super.onCreate so later argument reads and the "data.id"
     * removal have a bundle to act on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (arguments == null) {
            arguments = Bundle()
        }
        super.onCreate(savedInstanceState)
        // In selection mode the options menu is off and the fragment is put in its selected state.
        if (enableSelectionMode()) {
            setHasOptionsMenu(false)
            setIsSelected(true)
        }
    }

    /**
     * Expanding the app bar with animation brings the scrolled-away search bar back when the tab
     * is shown.
     */
    override fun onPageSelected() {
        super.onPageSelected()
        getAppBarLayout()?.setExpanded(true, true)
    }

    override fun getTitle(): String {
        // Falls back to the activity's main_toolbar title, but only when that title is a String;
        // any other CharSequence or no toolbar yields "".
        return arguments?.getString("title")?.takeIf { !TextUtils.isEmpty(it) }
                ?: ((activity?.findViewById(R.id.main_toolbar) as? Toolbar)?.title as? String ?: "")
    }

    /**
     * Build order matters: the app bar gets its id before the list's layout params anchor to that
     * id, and the search view is in the app bar before its params are cast to
     * AppBarLayout.LayoutParams.
     */
    override fun createLeftView(): View {
        coordinatorLayout = CoordinatorLayout(requireContext())
        coordinatorLayout?.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background))

        setAppBarLayout(EAppBarLayout(requireContext()))
        coordinatorLayout?.addView(getAppBarLayout(), CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        getAppBarLayout()?.setId(R.id.viewAppBarLayout)

        searchView = MsSearchView(context)
        searchView?.setHint(resources.getString(R.string.search_swim_meet))
        searchView?.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.viewBackgroundColor, activity?.theme))
        // The search view's own filter button is hidden; sorting and the date range are the
        // controls left in the bar.
        searchView?.findViewById<View>(R.id.model_button_filter)?.visibility = View.GONE
        searchView?.setInputInteraction(null)
        searchView?.switchToVerticalMode()
        // 5 dp of padding on every side of the search bar.
        val smallPadding = UIHelper.dpToPixel(5f).toInt()
        searchView?.setPadding(smallPadding, smallPadding, smallPadding, smallPadding)
        // Runs before the listener and the date range are set up, so subclasses can replace the
        // sort items and default criterion first.
        onInitFilterBar()
        searchView?.setFilterChangeListener(object : MsSearchView.FilterChangeListener {
            override fun onFilterChanged(keyword: String?, savedFilter: SavedFilter?, selectedSortValue: SortCriterion?, desc: Boolean, dateRange: DateRangeFilterEditor.DateRange?) {
                onTextChange(keyword, savedFilter, selectedSortValue, desc, dateRange)
            }

            override fun onFilterDateRangeChanged(dateRange: DateRangeFilterEditor.DateRange?) {
                // A null range is ignored; a real one is saved to Pref and forces a full reset and
                // reload, since it changes what gets loaded.
                if (dateRange != null) {
                    mustLoadData = true
                    selectedDateRange = dateRange
                    onSaveDateRangeToPref(dateRange)
                    resetData()
                    reloadData()
                }
            }

            override fun onTextChange(keyword: String?, savedFilter: SavedFilter?, selectedSortValue: SortCriterion?, desc: Boolean, dateRange: DateRangeFilterEditor.DateRange?) {
                // A typed keyword drops "data.id", so the reload after filtering does not reopen a
                // detail; the last argument is true only for an empty keyword.
                if (!TextUtils.isEmpty(keyword)) {
                    arguments?.remove("data.id")
                }
                filterList(keyword, savedFilter, selectedSortValue, desc, TextUtils.isEmpty(keyword))
            }
        })
        searchView?.setShowDateRangeSelection(showLeftDateRangeFilter())
        searchView?.setPrefix(javaClass.name)
        // Without the date filter selectedDateRange stays null, so supportLazyLoad returns false
        // and the load-more view is never shown.
        if (showLeftDateRangeFilter()) {
            selectedDateRange = getDateRangeFromPref()
            LogUtils.d("DATE ON PREF: $selectedDateRange")
            searchView?.setDateRange(selectedDateRange)
        }
        getAppBarLayout()?.addView(searchView, AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        //Note: indicate that we want toolbar to disappear when scrolling out of view
        val params = searchView?.layoutParams as AppBarLayout.LayoutParams
        // ENTER_ALWAYS brings the bar back on any downward scroll, not only at the top of the
        // list, and SNAP settles it fully shown or fully hidden.
        params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        // Most overrides below forward to the fragment's open hooks, so subclasses change the left
        // list's behaviour without subclassing the list.
        leftSectionListView = object : SectionRecyclerListView<T>(requireContext()) {
            override fun onSelectionChanged() {
                super.onSelectionChanged()
                // Lets subclasses react to each selection change through notifyDialogStateChange.
                notifyDialogStateChange()
            }

            override fun onSelectedItem(data: MutableList<T>?, isSelected: Boolean) {
                super.onSelectedItem(data, isSelected)
                // The set is created here on first use; being a set, an item selected twice is
                // held once.
                if (leftItemsSelected == null) {
                    leftItemsSelected = HashSet()
                }
                LogUtils.d("IS CHECKED :$isSelected")
                if (isSelected) {
                    leftItemsSelected?.addAll(data!!)
                } else {
                    leftItemsSelected?.removeAll(data!!)
                }
            }

            override fun onBindChildViewHolder(childViewHolder: View, groupPosition: Int, childPosition: Int, child: T) {
                // The section is looked up by groupPosition in the list's current sections.
                initLeftItemView(childViewHolder, sections[groupPosition], groupPosition, child, childPosition)
            }

            override fun onRefresh() {
                this@BaseVideoRelatedFragment.onRefreshLeftView()
            }

            override fun getToolbarContainer(): LinearLayout? {
                // Making extraItemsContainer1 visible here is what shows the list toolbar inside
                // the search bar.
                val toolbarContainerView = searchView?.findViewById<View>(R.id.extraItemsContainer1) as LinearLayout
                toolbarContainerView.visibility = View.VISIBLE
                return toolbarContainerView
            }

            override fun showNoResultView(): Boolean {
                // Opposite of the fragment's own showNoResultView, so the no-result view shows
                // only in the pane currently on screen.
                return this@BaseVideoRelatedFragment.isLeftViewVisible
            }

            override fun setupToolbar(containerForToolBar: LinearLayout?): ModernListView<*>? {
                val toolbar = MsToolBar(context)
                toolbar.setDefaultItemWidth(resources.getDimensionPixelSize(R.dimen.smallGap))
                toolbar.setItemDecoration(object : ItemDecoration<MsToolBar.ActionItem> {
                    override fun decorate(targetView: View?, itemIndex: Int, obj: MsToolBar.ActionItem?, selected: Boolean) {
                        if (null != obj && obj is MsToolBar.ActionItem) {
                            // Each action is a cell a finger can hit, wide enough for its word under the icon.
                            targetView?.minimumWidth = UIHelper.dpToPixel(56).toInt()
                            targetView?.minimumHeight = UIHelper.dpToPixel(48).toInt()
                            // The collapse icon and word are chosen at draw time from isExpandedAll, so
                            // refreshView after toggling updates them.
                            if (obj.drawableId == R.drawable.collapse) {
                                val expandedAll = null != leftSectionListView && leftSectionListView!!.isExpandedAll()
                                val imageView = targetView?.findViewById<View>(R.id.bottomBar_image) as ImageView
                                imageView.setImageDrawable(UIHelper.getVectorDrawable(context,
                                        if (expandedAll) R.drawable.ic_collapse_less_white_24dp
                                        else R.drawable.ic_collapse_more_white_24dp))
                                targetView.findViewById<TextView>(R.id.bottomBar_text).setText(
                                        if (expandedAll) R.string.menu_title_collapse else R.string.menu_title_expand)
                                DrawableHelper.changeDrawableColor(imageView, ContextCompat.getColor(context, R.color.primary_text_color))
                            }
                        }
                    }
                })
                // The toolbar holds this single item; a click toggles between collapsing and
                // expanding every group, then refreshView redraws its icon and label.
                val collapseItem = MsToolBar.ActionItem(R.string.menu_title_collapse, R.drawable.collapse)
                collapseItem.setClickHandler {
                    if (null != leftSectionListView && leftSectionListView!!.isExpandedAll()) {
                        leftSectionListView?.collapseAll()
                    } else {
                        leftSectionListView?.expandAll()
                    }
                    toolbar.refreshView()
                }
                toolbar.setItems(listOf(collapseItem))
                // Stored so group visibility changes and lazy-load completion can refresh the
                // toggle's icon.
                this@BaseVideoRelatedFragment.listActionToolbar = toolbar
                return toolbar
            }

            override fun createChildItemId(data: T): Int {
                return createLeftChildItemId(data)
            }

            override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): View {
                return createLeftItemView(childViewGroup, viewType)
            }

            override fun onCreateGridChildViewHolder(childViewGroup: ViewGroup, viewType: Int): ChildViewHolder<*>? {
                return null
            }

            override fun onBindGroupViewHolder(groupViewHolder: View, groupPosition: Int, group: SectionListView.Section<T>) {
                (groupViewHolder.findViewById<View>(R.id.workoutList_header_title) as TextView).text = group.title
                val totalView = groupViewHolder.findViewById<View>(R.id.workoutList_header_total) as TextView
                totalView.text = group.items.size.toString()
                totalView.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
                // The arrow shows only on open groups and the check-all control is always hidden.
                groupViewHolder.findViewById<View>(R.id.menu_item_header_arrow).visibility = if (group.isOpenned) View.VISIBLE else View.GONE
                groupViewHolder.findViewById<View>(R.id.workoutList_header_checkAll).visibility = View.GONE
                val headerDevider = groupViewHolder.findViewById<View>(R.id.headerDividerView)
                // No divider under the last group or under an open or hidden group; with 3 groups,
                // group 2 is last and never gets one.
                headerDevider?.visibility = if (groupPosition == groupCount - 1 || group.isOpenned || group.isHidden) View.GONE else View.VISIBLE
            }

            override fun onBindGridChildViewHolder(childViewHolder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int, child: T) {
            }

            override fun equals(one: T?, other: T?): Boolean {
                // Items are matched by their own equals, not by id.
                return one == other
            }

            override fun onCreateGroupViewHolder(parentViewGroup: ViewGroup, viewType: Int): View? {
                // Inflated without a parent, so the header's root layout params from XML are not
                // applied.
                return LayoutInflater.from(context).inflate(R.layout.workout_listview_item_header, null)
            }

            override fun getHeaderCheckableViewId(): Int {
                return getItemHeaderLeftCheckableViewId()
            }

            override fun getItemCheckableViewId(): Int {
                return getItemLeftCheckableViewId()
            }

            override fun getCheckboxVisibility(data: T?, groupPosition: Int, childPosition: Int): Int {
                // Outside selection mode no checkbox shows, whatever the subclass returns.
                if (!enableSelectionMode()) {
                    return View.GONE
                }
                return getLeftCheckboxVisibility(data, groupPosition, childPosition)
            }

            override fun createHeaderItemId(group: SectionListView.Section<T>?): Int {
                // A header's id is its index in sections, so it changes when sections are
                // reordered, and is -1 for a section not in the list.
                return sections.indexOf(group)
            }

            override fun getCheckboxVisibility(group: SectionListView.Section<T>?, groupPosition: Int): Int {
                if (!enableSelectionMode()) {
                    return View.GONE
                }
                return getLeftCheckboxVisibility(group, groupPosition)
            }

            override fun supportLazyLoad(): Boolean {
                // Lazy loading follows the fragment, which turns it on only for the All date
                // range.
                return this@BaseVideoRelatedFragment.supportLazyLoad()
            }

            override fun getLazyLoadType(): ExpandableRecyclerListView.LazyLoadType {
                return ExpandableRecyclerListView.LazyLoadType.ACTION
            }

            override fun getLoader(): Loader<SectionListView.Section<T>>? {
                return this@BaseVideoRelatedFragment.getLoaderLeftSectionListView()
            }

            override fun getProgressIndicator(): IProgressWatcher {
                return defaultProgressWatcher
            }

            // nextPageIndex is not used; completion only expands groups and refreshes the toolbar.
            override fun onLoadDone(nextPageIndex: Int) {
                this@BaseVideoRelatedFragment.onLazyLoadDone()
            }

            override fun getChildPosInserted(childList: MutableList<T>, newItem: T): Int {
                return this@BaseVideoRelatedFragment.getChildPosInserted(childList, newItem)
            }

            override fun getParentPosInserted(groupList: MutableList<SectionListView.Section<T>>, newGroup: SectionListView.Section<T>): Int {
                return this@BaseVideoRelatedFragment.getParentPosInserted(groupList, newGroup)
            }

            override fun getLazyLoadView(): View {
                return LayoutInflater.from(context).inflate(R.layout.layout_load_more, null, false)
            }

            override fun allowListViewSupportNestedScroll(): Boolean {
                return true
            }

            override fun enableToolBar(): Boolean {
                return true
            }

            override fun supportPullToRefresh(): Boolean {
                return true
            }

        }
        // Refreshing on every group open or close keeps the collapse toggle's icon matched to
        // isExpandedAll.
        leftSectionListView?.setOnGroupVisibilityChange { _, _ ->
            if (listActionToolbar != null) listActionToolbar?.refreshView()
        }
        if (enableSelectionMode()) {
            // "exclusiveSelection" picks single selection; otherwise several items may be
            // selected.
            var exclusiveSelection = arguments?.getBoolean("exclusiveSelection", false) ?: false
            leftSectionListView?.setSelectionMode(if (exclusiveSelection) SectionListView.SelectionMode.Exclusive else SectionListView.SelectionMode.MultiSelection)
        } else {
            leftSectionListView?.setSelectionMode(SectionListView.SelectionMode.None)
        }
        leftSectionListView?.setOnItemClicked(object : ListView.OnItemClicked<Any> {
            override fun clicked(index: Int, item: Any?): Boolean {
                // Section headers are not handled here, so returning false leaves them to the
                // list.
                if (item is SectionListView.Section<*>)
                    return false

                if (item is RelatedVideoModel<*>) {
                    // In selection mode a click only toggles the item's selection and never opens
                    // a detail.
                    if (enableSelectionMode()) {
                        leftSectionListView?.selectOrUnSelect(item as T, index)
                        return true
                    }
                    if (onLeftOnItemClicked != null) {
                        var handled = false
                        if (null != onLeftOnItemClicked)
                            handled = onLeftOnItemClicked!!.clicked(index, item as T?)
                        // An unhandled click dismisses the fragment and still reports false.
                        if (!handled)
                            dismiss()
                        return handled
                    }
                    // With no selection mode and no external handler, a click opens the item's
                    // detail.
                    gotoDetail(item as T)
                    return true
                }
                return false
            }
        })
        leftSectionListView?.setId(R.id.leftSectionListView)
        val lp = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // ScrollingViewBehavior lays the list out below the app bar and lets its scrolling drive
        // the bar's scroll flags.
        lp.setBehavior(AppBarLayout.ScrollingViewBehavior())
        lp.anchorId = R.id.viewAppBarLayout
        lp.anchorGravity = Gravity.BOTTOM
        coordinatorLayout?.addView(leftSectionListView, lp)
        // Hook for subclasses, run once the list is in the layout and its selection mode is set.
        setupSelection()
        return coordinatorLayout!!
    }

    protected open fun setupSelection() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * For a type whose string form is X and team user key K, with video-only on, the key is
     * video_producer_date_range_filter-X-HASVIDEO-K, so ranges are kept apart per type, flag and
     * user.
     */
    protected val dateRangePrefKey: String
        get() = String.format("%s-%s-%s-%s",
                DATE_RANGE_FILTER_PREFIX,
                this.relatedType.toString(),
                if (videoProducerViewModel.onlyIncludeVideo) "HASVIDEO" else "ALL",
                CacheDataManager.getTeamUserKey())

    protected fun onSaveDateRangeToPref(dateRange: DateRangeFilterEditor.DateRange) {
        // Stored as dayDiff-fromMillis-toMillis, with a missing date written as 0; for example a
        // range with from 1000 and to 2000 is saved as <dayDiff>-1000-2000.
        Pref.getInstance().set(dateRangePrefKey, String.format("%s-%s-%s",
                dateRange.getDayDiff(),
                dateRange.from?.time ?: 0,
                dateRange.to?.time ?: 0))
    }

    protected fun getDateRangeFromPref(): DateRangeFilterEditor.DateRange {
        // Nothing saved yet gives an empty string and the search view's default range.
        val savedDateRange = Pref.getInstance().get(dateRangePrefKey, "")
        if (!StringUtils.isEmpty(savedDateRange)) {
            // Splitting on "-" yields the day type, then from and to in milliseconds, in the order
            // onSaveDateRangeToPref writes them.
            val dateRangeData = savedDateRange.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val dayDiff = DateRangeFilterEditor.DateRange.DayDiff.getValue(dateRangeData[0])
            val dateRange = DateRangeFilterEditor.DateRange(dayDiff)
            // Only Customized and All keep their stored bounds; other day types get theirs from
            // the DateRange constructor. A bound saved as 0 comes back as time 0, not null.
            if (dayDiff === DateRangeFilterEditor.DateRange.DayDiff.Customized || dayDiff === DateRangeFilterEditor.DateRange.DayDiff.All) {
                val customizedFromDate = Calendar.getInstance()
                customizedFromDate.timeInMillis = dateRangeData[1].toLong()
                dateRange.from = customizedFromDate.time

                val customizedToDate = Calendar.getInstance()
                customizedToDate.timeInMillis = dateRangeData[2].toLong()
                dateRange.to = customizedToDate.time
            }
            return dateRange
        }
        return MsSearchView.getDefaultDateRange()
    }

    override fun showNoResultView(): Boolean {
        return !isLeftViewVisible
    }

    /**
     * Ends the pull-to-refresh indicator first, then forces a reload that ignores cached data.
     */
    fun onRefreshLeftView() {
        leftSectionListView?.doneRefresh()
        forceReloadData()
    }

    protected fun getEmptyMessage(): String {
        return "No data available!"
    }

    protected fun gotoDetail(item: T) {
        // The current title is kept so handleBackPressed can put it back.
        this.originalTitle = getTitle()
        // Hides the left pane; validateToggleButton then matches the toggle button to it.
        isLeftViewVisible = false
        validateToggleButton()
        showAllVideo(item)
        // Tab swiping is locked and the tabs hidden while a detail is open, and handleBackPressed
        // undoes both.
        tabVisibilityRequest?.swipeTab(false)
        tabVisibilityRequest?.setTabVisibility(View.GONE)
        setTitle(getDetailTitle())
    }

    protected open fun getDetailTitle(): String {
        return ""
    }

    protected open fun onInitFilterBar() {
        // Offers alphabetical and newest-start-date-first sorting, with start date descending as
        // the default that defaultCriterion reads back.
        val sortCriterion = SortCriterion("start_date")
        sortCriterion.direction = "desc"
        searchView?.setSortItems(Arrays.asList(SortCriterion.ALPHABETICALLY, sortCriterion))
        searchView?.setDefaultSortCriterion(sortCriterion)
    }

    override fun hasToggleSections(): Boolean {
        return super.hasToggleSections()
    }

    /**
     * Loads the video stats of the given models and attaches them to the models
     *
     * @param relatedModels list of video model which should include the stats
     */
    protected fun fetchVideoStats(relatedModels: MutableList<out T>?) {
        // A null or empty list makes no service call.
        if (null == relatedModels || relatedModels.size == 0) return
        // The models are keyed by ConversionUtil and those keys are sent as the stats query's ids.
        val mappedVideos = ConversionUtil.toArrayMap(relatedModels)
                ?: return
        val videoIds = ConversionUtil.toKeys(mappedVideos)
        val videoStats = ServiceFactory.get(IVideoService::class.java).getVideoStats(
                VideoStatsQuery(from(this.relatedType), videoIds)) ?: return
        for (stats in videoStats) {
            // Each returned stats is attached to the model with the same key; stats with no
            // matching model are skipped.
            val relatedModel = mappedVideos[stats.getId()] ?: continue
            relatedModel.setVideoStats(stats)
        }
    }

    protected fun isLeftViewEnable(): Boolean {
        // Defaults to true; when false, back never returns to the left list and falls through to
        // the base handling.
        return arguments?.getBoolean("swimmer.section.enable", true) ?: true
    }

    override fun handleBackPressed(): Boolean {
        // Only acts while a detail is open; it restores the left pane, tabs and title, clears the
        // open model, and consumes the press by returning true.
        if (!isLeftViewVisible && isLeftViewEnable()) {
            isLeftViewVisible = true
            validateToggleButton()
            tabVisibilityRequest?.swipeTab(true)
            tabVisibilityRequest?.setTabVisibility(View.VISIBLE)
            setTitle(originalTitle)
            hideToolbar()
            selectingItem = null
            leftSectionListView?.notifyChanged()
            sectionListView?.reset()
            return true
        }
        return super.handleBackPressed()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling the dialog from a detail goes back to the left list instead of closing it.
        if (handleBackPressed()) {
            return
        }
        super.onCancel(dialog)
    }

    override fun filterName(originalList: MutableList<BaseVideo>?, filterText: String?): MutableList<BaseVideo> {
        // The text is not used: the list comes back as given, or empty when null.
        return originalList ?: ArrayList()
    }

    protected fun showAllVideo(item: T) {
        simpleNavigationView?.navigateTo(item)
    }

    override fun onNavigateTo(item: T) {
        showRelatedItems(item)
    }

    fun setVideoFitler(videoFilter: IFilter<BaseVideo>?) {
        this.videoFilter = videoFilter
    }

    private fun showRelatedItems(data: T?) {
        // Marking first lets both lists rebind against the new selectingItem before the right list
        // is cleared.
        markAsSelected(data)
        sectionListView?.reset()
        UIUtil.hideSoftKeyboard(view)
        // A null model also takes this path, and then browses with owner id 0.
        if (data?.videoList == null) {
            Invoker.invoke(object : Task<Void, T?>() {
                override fun operate(vararg voids: Void?): T? {
                    val videoBrowseParam = VideoBrowseParam()
                    videoBrowseParam.setOwnerId(if (null != data) (data as ODObject).id else 0)
                    videoBrowseParam.setOwnerType(from(relatedType))
                    val videoSearchResult = ServiceFactory.get(IVideoService::class.java).browseVideos(videoBrowseParam)
                    // The fetched videos are cached on the model, so the next visit skips the
                    // service call until onGotData clears them.
                    data?.videoList = videoSearchResult.items
                    return data
                }

                override fun getDescription(): String {
                    return UIHelper.getResourceString(R.string.loading_videos)
                }

                override fun updateUI(data: T?) {
                    // Runs with the model returned by operate and treats a missing list as empty.
                    showVideos(data?.videoList ?: emptyList())
                }
            }, defaultProgressWatcher)
            return
        }
        val videoList = data.videoList
        showVideos(videoList)
    }

    protected fun showVideos(videoList: List<out BaseVideo>) {
        // Copied into a mutable list because the filter step below may replace it.
        var filteredList: MutableList<BaseVideo> = videoList.toMutableList()
        setFilteredDataList(filteredList)
        if (videoFilter != null) {
            // Only videos the filter accepts stay; for example 10 videos with 4 accepted show a
            // count of 4.
            filteredList = ArrayList(filteredList.filterTo(ArrayList<BaseVideo>(), { t -> videoFilter!!.accept(t) }))
        }
        for (video in filteredList) {
            // Sets videoType on the video objects themselves, so the model's cached videos carry
            // the related type too.
            video.videoType = relatedType
        }
        showCountComponent(countTextView, filteredList.size)
        setSections(getSections(filteredList, null))
    }

    override fun initHeaderView(headerView: View, group: SectionListView.Section<BaseVideo>, groupPosition: Int) {
        // A section with an empty title is renamed in place to the "other videos" string before
        // the base header binding.
        if (TextUtils.isEmpty(group.title)) {
            group.title = resources.getString(R.string.other_videos)
        }
        super.initHeaderView(headerView, group, groupPosition)
    }

    private fun markAsSelected(item: T?) {
        selectingItem = item
        // Both lists are notified so rows bound afterwards see the new selectingItem.
        leftSectionListView?.notifyChanged()
        sectionListView?.notifyChanged()
    }

    protected abstract fun initLeftItemView(leftItemView: View, group: SectionListView.Section<T>, groupPosition: Int, item: T, childPosition: Int)

    protected abstract fun initLeftSections(videos: MutableList<out BaseVideo>, allowBackgroundProcessing: Boolean, runWhenInitDone: Runnable): ICancelableTask?

    override fun showList(videos: MutableList<BaseVideo>, sortCriterion: SortCriterion?, allowBackgroundProcessing: Boolean) {
        // The returned task is kept in showListTask and cleared once the sections are ready.
        showListTask = initLeftSections(videos, allowBackgroundProcessing, Runnable {
            showListTask = null
            leftSectionListView?.clearSelectedItems()
            val sections = leftSectionListView?.getSections()
            if (sections == null || sections.size == 0) {
                return@Runnable
            }
            val leftItems: MutableList<T> = ArrayList()
            // Worked out once before the loop: with no selection so far, ids come from the
            // SELECTED_IDS argument; otherwise from leftItemsSelected.
            val isEmptyLeftItems = CollectionUtils.isEmpty(leftItemsSelected)
            for (section in sections) {
                val sectionItems = section.items
                if (section.getItemCount() == 0) continue
                leftItems.addAll(sectionItems)
                if (isEmptyLeftItems) {
                    val selectedIds = arguments?.getIntArray(SELECTED_IDS)
                    if (selectedIds == null || selectedIds.isEmpty()) {
                        continue
                    }
                    // For each id every item is checked; with SELECTED_IDS of 4 and 9 and a
                    // section of ids 9 and 2, only index 0 is selected.
                    for (id in selectedIds) {
                        for (i in sectionItems.indices) {
                            val item = sectionItems[i]
                            if (null != item && (item as ODObject).id == id) {
                                leftSectionListView?.selectOrUnSelect(item as T?, i)
                            }
                        }
                    }
                    continue
                }
                if (null == leftItemsSelected) continue
                for (item in leftItemsSelected!!) {
                    for (i in sectionItems.indices) {
                        val nextItem = sectionItems[i]
                        // Matched by id, not by equals, because the rebuilt items are new objects.
                        if ((nextItem as? ODObject)?.id == (item as? ODObject)?.id) {
                            leftSectionListView?.selectOrUnSelect(nextItem as T?, i)
                        }
                    }
                }
            }
            // The navigation view gets every item of the non-empty sections, in section order.
            simpleNavigationView?.setItems(leftItems)
            val clickedId = arguments?.getInt("data.id", 0)
            // A "data.id" of 0 or absent opens nothing; otherwise the first item with that id
            // opens its detail.
            if (null == clickedId || clickedId == 0) return@Runnable
            val selectedItem = leftItems.firstOrNull { (it as? ODObject)?.id == clickedId } ?: return@Runnable
            gotoDetail(selectedItem)
        })
    }

    /**
     * Default: new children go at the end of their group.
     */
    protected open fun getChildPosInserted(childList: MutableList<T>, newItem: T): Int {
        return childList.size
    }

    protected open fun getParentPosInserted(groupList: MutableList<SectionListView.Section<T>>?, newGroup: SectionListView.Section<T>): Int {
        // Default: new groups go at the end, or at 0 when there is no group list.
        return groupList?.size ?: 0
    }

    protected open fun supportLazyLoad(): Boolean {
        // False when no date range is set, because then the comparison with All fails.
        return selectedDateRange?.getDayDiff() === DateRangeFilterEditor.DateRange.DayDiff.All
    }

    protected abstract fun createLeftItemView(childViewGroup: ViewGroup, viewType: Int): View

    /**
     * Default child id 0 for every item; subclasses give real ids.
     */
    protected open fun createLeftChildItemId(data: T): Int {
        return 0
    }

    open fun getItemHeaderLeftCheckableViewId(): Int {
        return 0
    }

    protected open fun getLeftCheckboxVisibility(data: T?, groupPosition: Int, childPosition: Int): Int {
        return View.GONE
    }

    protected open fun getLeftCheckboxVisibility(group: SectionListView.Section<T>?, groupPosition: Int): Int {
        return View.GONE
    }

    protected open fun getLoaderLeftSectionListView(): Loader<SectionListView.Section<T>>? {
        return null
    }

    protected open fun onLazyLoadDone() {
        // Groups loaded by lazy loading open expanded, and the toolbar is refreshed so the toggle
        // shows collapse.
        leftSectionListView?.expandAll()
        if (listActionToolbar != null) listActionToolbar?.refreshView()
    }

    protected open fun getItemLeftCheckableViewId(): Int {
        return 0
    }

    /**
     * Off by default: the date range selector is hidden and no saved range is read.
     */
    protected open fun showLeftDateRangeFilter(): Boolean {
        return false
    }

    override fun hasSearchAction(): Boolean {
        return false
    }

    override fun onHeaderClicked(index: Int, header: SectionListView.Section<*>?): Boolean {
        return false
    }

    /**
     * Off for the fragment's own list; the left list turns pull-to-refresh on separately.
     */
    override fun supportPullToRefresh(): Boolean {
        return false
    }

    override fun enableToolBar(): Boolean {
        return true
    }

    override fun getToolbarContainer(): LinearLayout? {
        return null
    }

    /**
     * Called on each left selection change; does nothing unless a subclass overrides it.
     */
    protected open fun notifyDialogStateChange() {}
}
