/*
 * Shows a two-pane browser: a sectioned list of related items (type T) on the left and, after one
 * is tapped, the videos that item owns. createLeftView builds the left pane: a collapsing search
 * bar with sort and optional date-range filters, above a recycler list whose hooks forward to
 * protected methods that subclasses override. showList rebuilds the left sections through the
 * abstract initLeftSections, then reapplies the checked items and can jump straight into one
 * item's detail. gotoDetail and handleBackPressed switch between the panes and hide or restore the
 * host's tabs. Each item's video list is fetched once in the background and kept on the model;
 * onGotData drops it so it is fetched again.
 */
package com.elrafen.mainset.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.SimpleArrayMap;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.elrafen.core.R;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.mainset.model.BaseVideo;
import com.elrafen.mainset.model.Event;
import com.elrafen.mainset.model.RelatedVideoModel;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.model.VideoStats;
import com.elrafen.mainset.model.VideoStatsQuery;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IVideoService;
import com.elrafen.mainset.service.request.VideoBrowseParam;
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor;
import com.elrafen.mainset.ui.widget.MsSearchView;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.ConversionUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.DrawableHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.commons.Pref;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.IFilter;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ExpandableRecyclerListView;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionRecyclerListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * T is the model listed in the left pane; each T carries its own list of BaseVideo, which the
 * right pane shows. The tab request interface lets a host tab container give this fragment a
 * callback for hiding its tabs.
 */
public abstract class BaseVideoRelatedFragment<T extends RelatedVideoModel> extends BaseAwareVideoFragment<T, BaseVideo> implements BaseTabFragment.TabVisibilityRequestAware {

    /**
     * Start of the preference key for the saved date range; getDateRangePrefKey appends the
     * related type, the has-video flag and the team user key.
     */
    public static final String DATE_RANGE_FILTER_PREFIX = "video_producer_date_range_filter";
    public static final String LOCATION = "location";
    /**
     * Argument holding an int array of item ids to check when the left list is first built, read
     * in showList only while leftItemsSelected is empty.
     */
    public static final String SELECTED_IDS = "selected_ids";
    public static final String SHOW_VIDEO_INFO = "show_video_info";
    public static final String MENU_ID = "menuId";
    public static final String HAS_ACTION = "hasActions";
    public static final String ROSTER = "roster";
    public static final String LAST_JOINED = "last_joined";
    /**
     * Name of the start-date sort criterion that onInitFilterBar makes the default, in descending
     * order.
     */
    public static final String START_DATE = "start_date";
    public static final String HIDDENT_IDS = "hiddent_ids";
    public static final String DETAIL_CLASS_VIDEOS = "detail_class_videos";

    /**
     * The item whose videos fill the right pane, or null while the left list is showing.
     * markAsSelected sets it and handleBackPressed clears it. onGotData and setSelectedSortValue
     * render it again when it is set.
     */
    protected T selectingItem = null;
    /**
     * Created in createLeftView. onResume, showRelatedItems and handleBackPressed use it without a
     * null check, so the left view must be built before them.
     */
    protected SectionRecyclerListView<T> leftSectionListView;
    /**
     * Title saved by gotoDetail just before the detail title replaces it; handleBackPressed puts
     * it back.
     */
    String originalTitle;

    protected MsSearchView searchView;
    /**
     * Current date-range filter. It is read from preferences in createLeftView only when the date
     * filter is shown, and replaced when the filter changes. The DayDiff.All value turns on lazy
     * loading and the load-more view.
     */
    protected DateRangeFilterEditor.DateRange selectedDateRange;
    protected BaseTabFragment.TabVisibilityRequest tabVisibilityRequest;

    @Override
    protected void resetData() {
        super.resetData();
        if (leftSectionListView != null) {
            leftSectionListView.setVisibilityLazyLoadView(View.GONE);
        }
        if (sectionListView != null) {
            Logger.trace("Reset " + getClass().getName());
            sectionListView.reset();
            // An empty list rather than null is passed, so the right pane has no sections and
            // nothing left over.
            sectionListView.setSections(new ArrayList<>());
        }
    }

    @Override
    protected void onGotData() {
        super.onGotData();
        if (leftSectionListView != null) {
            if (selectedDateRange != null && selectedDateRange.getDayDiff().equals(DateRangeFilterEditor.DateRange.DayDiff.All)) {
                leftSectionListView.setVisibilityLazyLoadView(View.VISIBLE);
            }
        }
        if (selectingItem != null) {
            // Drop the cached videos so they are fetched again
            selectingItem.setVideoList(null);
            showRelatedItems(selectingItem);
        }
    }

    @Override
    public void setRequest(BaseTabFragment.TabVisibilityRequest r) {
        // Kept for gotoDetail and handleBackPressed, which stop tab swiping and hide the tabs, or
        // undo both; both calls skip it when it is null.
        this.tabVisibilityRequest = r;
    }

    /**
     * Read from the arguments with a default of true; onCreate ensures the arguments bundle
     * exists.
     */
    protected boolean showVideoInfo() {
        return getArguments().getBoolean(SHOW_VIDEO_INFO, true);
    }
    public SectionRecyclerListView<T> getLeftSectionListView() {
        return leftSectionListView;
    }

    @Override
    protected boolean hasActions() {
        return getArguments().getBoolean(HAS_ACTION, false);
    }

    @Override
    protected boolean hasRecordVideoAction() {
        // The record action needs three things: video editing enabled, a coach user, and no
        // "import.video" argument set to true.
        return Constants.editVideoEnabled() && CacheDataManager.isCoach() && !getArguments().getBoolean("import.video", false);
    }

    /**
     * Optional handler for taps on left items, used only when selection mode is off. If it returns
     * false the fragment is dismissed.
     */
    ListView.OnItemClicked<T> onLeftOnItemClicked;
    public void setOnLeftOnItemClicked(ListView.OnItemClicked<T> onLeftOnItemClicked) {
        this.onLeftOnItemClicked = onLeftOnItemClicked;
    }

    /**
     * Defaults to true. It also selects the "HASVIDEO" or "ALL" part of the date-range preference
     * key, so the two modes save separate ranges.
     */
    protected boolean loadHasVideo() {
        return getArguments().getBoolean("load.data.has.video", true);
    }

    /**
     * Controls the options menu in onCreate, the left selection mode, checkbox visibility, and
     * whether a tap checks an item instead of opening it.
     */
    protected boolean enableSelectionMode() {
        return getArguments().getBoolean("enableSelectionMode", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean needReload = leftSectionListView.getSections() == null || leftSectionListView.getSections().size() == 0;
        if (showAsActivity() && needReload) {
            reloadData();
        }
    }

    @Override
    protected void addLayoutLeftToolbarToContainer(LinearLayout verticalContainer, LinearLayout leftToolbarSecFilterLayer, LinearLayout.LayoutParams layoutParams) {
        verticalContainer.addView(leftToolbarSecFilterLayer, 0, layoutParams);
    }

    @Override
    protected void setSelectedSortValue(SortValue sortValue){
        this.selectedSortValue = sortValue;
        if (selectingItem != null) {
            showRelatedItems(selectingItem);
        }
    }

    @Override
    protected void onRequestRecordVideo() {
        T model = selectingItem;
        if(model == null){
            model = simpleNavigationView.getCurrentItem();
        }
        if(model == null) return;
        VideoProducerFragment.startRecordVideoIntent(getRelatedType(), new int[]{model.getId()}, getRelatedType() == VideoType.Swimmeets ? (Event)model : null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected boolean showAsActivity() {
    	return getArguments().getBoolean("showAsActivity", false);
    }

    /**
     * Creates an empty arguments bundle before super.onCreate, because the getters in this class
     * call getArguments() without a null check. In selection mode the options menu is turned off
     * and the fragment is marked as selected.
     */
    public void onCreate(Bundle savedInstanceState) {
        if(getArguments() == null) setArguments(new Bundle());
        super.onCreate(savedInstanceState);
        if(enableSelectionMode()){
            setHasOptionsMenu(false);
            setIsSelected(true);
        }
    }

    @Override
    public void onPageSelected() {
        super.onPageSelected();
        if(appBarLayout != null){
            appBarLayout.setExpanded(true, true);
        }
    }

    /**
     * Uses the "title" argument if it is not empty, then the activity's main toolbar title, then
     * an empty string.
     */
    public String getTitle() {
        String title = getArguments() == null ? null : getArguments().getString("title");
        if(TextUtils.isEmpty(title)){
            Toolbar toolbar = getActivity().findViewById(R.id.main_toolbar);
            if(toolbar != null){
                title =  (String)toolbar.getTitle();
            } else {
                title = "";
            }
        }
        return title;
    }
    /**
     * Root of the left pane, created in createLeftView.
     */
    CoordinatorLayout coordinatorLayout;
    /**
     * Holds the search view. onPageSelected expands it when it is not null.
     */
    AppBarLayout appBarLayout;
    /**
     * Builds the left pane. A CoordinatorLayout holds an AppBarLayout with the search view, and
     * the section list sits below it with a scrolling behavior, so scrolling the list collapses
     * the search bar.
     */
    View createLeftView() {
        coordinatorLayout = new CoordinatorLayout(getContext());
        coordinatorLayout.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
        appBarLayout = new AppBarLayout(getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural height.
        coordinatorLayout.addView(appBarLayout, new CoordinatorLayout.LayoutParams(-1, -2));
        // This id is what the list's layout params anchor to further down.
        appBarLayout.setId(R.id.viewAppBarLayout);
        searchView = new MsSearchView(getContext());
        searchView.setHint(getResources().getString(R.string.search_swim_meet));
        searchView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.bg_mainView_gray_light, getActivity().getTheme()));
        // The search view's own filter button is hidden. It is put into vertical mode, with 5dp
        // padding on every side.
        searchView.findViewById(R.id.model_button_filter).setVisibility(View.GONE);
        searchView.setInputInteraction(null);
        searchView.switchToVerticalMode();
        int padding = (int) UIHelper.dpToPixel(5);
        searchView.setPadding(padding, padding, padding, padding);
        // Sort items and the default criterion are set before the change listener is attached.
        onInitFilterBar();
        searchView.setFilterChangeListener(new MsSearchView.FilterChangeListener() {
            @Override
            //Search Filter
            public void onTextChange(String keyText, SavedFilter selectedFilter,
                    SortCriterion sortCriterion, boolean desc, DateRangeFilterEditor.DateRange dateRange) {
                // Typing non-empty text removes the "data.id" argument, so a later showList no
                // longer jumps into that item's detail.
                if(!TextUtils.isEmpty(keyText)){
                    getArguments().remove("data.id");
                }
                // The final flag is true only when the search text is empty.
                filterList(keyText, selectedFilter, sortCriterion, desc, TextUtils.isEmpty(keyText));
            }

            @Override
            //Date Filter
            public void onFilterDateRangeChanged(DateRangeFilterEditor.DateRange dateRange) {
                // A new date range is stored, saved to preferences, and followed by a full reset
                // and reload. mustLoadData is raised first so the reload actually fetches.
                mustLoadData = true;
                selectedDateRange = dateRange;
                onSaveDateRangeToPref(dateRange);
                resetData();
                reloadData();
            }
            @Override
            public void onFilterChanged(String keyText, SavedFilter selectedFilter, SortCriterion sortCriterion, boolean desc, DateRangeFilterEditor.DateRange dateRange) {
                // Handled like a text change. The date range passed here is ignored; date changes
                // arrive through onFilterDateRangeChanged.
                onTextChange(keyText, selectedFilter, sortCriterion, desc, dateRange);
            }
        });
        // The date selector appears only when showLeftDateRangeFilter returns true, which is false
        // by default. In that case the saved range is loaded and shown. The class-name prefix
        // keeps each subclass's search view settings apart.
        searchView.setShowDateRangeSelection(showLeftDateRangeFilter());
        searchView.setPrefix(getClass().getName());
        if (showLeftDateRangeFilter()) {
            selectedDateRange = getDateRangeFromPref();
            LogUtils.d("DATE ON PREF: " + selectedDateRange);
            searchView.setDateRange(selectedDateRange);
        }
        appBarLayout.addView(searchView, new AppBarLayout.LayoutParams(-1, -2));
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)searchView.getLayoutParams();
        // The search bar scrolls away with the list, comes back at once on any downward scroll,
        // and snaps fully open or fully closed.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        // Anonymous list subclass: layout, ids, lazy loading and selection hooks are forwarded to
        // protected methods of the fragment, so subclasses customise them without subclassing the
        // list.
        leftSectionListView = new SectionRecyclerListView<T>(getContext()) {
            @Override
            protected void onSelectionChanged() {
                super.onSelectionChanged();
                // Lets subclasses react, for example in a dialog, whenever the checked set
                // changes; the base version does nothing.
                notifyDialogStateChange();
            }

            @Override
            protected void onSelectedItem(List<T> childSelectedSet, boolean isChecked) {
                super.onSelectedItem(childSelectedSet, isChecked);
                // The set is created on first use, and checking or unchecking adds or removes the
                // given items. It is kept across showList rebuilds, so checks survive a reload.
                if(BaseVideoRelatedFragment.this.leftItemsSelected == null) BaseVideoRelatedFragment.this.leftItemsSelected = new HashSet<>();
                LogUtils.d("IS CHECKED :" + isChecked);
                if(isChecked) BaseVideoRelatedFragment.this.leftItemsSelected.addAll(childSelectedSet);
                else BaseVideoRelatedFragment.this.leftItemsSelected.removeAll(childSelectedSet);
            }

            @Override
            protected void onBindChildViewHolder(View itemView, int groupPosition, int childPosition, T data) {
                initLeftItemView(itemView, getSections().get(groupPosition), groupPosition, data, childPosition);
            }

            @Override
            protected void onBindGroupViewHolder(View holder, int groupPosition, SectionListView.Section section) {
                ((TextView)holder.findViewById(R.id.workoutList_header_title)).setText(section.getTitle());
                TextView txtGroupTotal = (TextView)holder.findViewById(R.id.workoutList_header_total);
                txtGroupTotal.setText(String.valueOf(section.getItems().size()));
                txtGroupTotal.setTextColor(UIHelper.getResourceColor(R.color.primary_black));

                View arrowView = holder.findViewById(R.id.menu_item_header_arrow);
                // The arrow is shown only for open sections.
                arrowView.setVisibility(section.isOpenned() ? View.VISIBLE : View.GONE);
                holder.findViewById(R.id.workoutList_header_checkAll).setVisibility(View.GONE);
                View headerDivider = holder.findViewById(R.id.headerDividerView);
                if(headerDivider != null){
                    // The divider is hidden after the last group and for open or hidden sections.
                    headerDivider.setVisibility(groupPosition == getGroupCount()-1 || section.isOpenned() || section.isHidden() ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            protected void onRefresh() {
                // Pull-to-refresh on the left list ends the refresh indicator and forces a full
                // reload.
                onRefreshLeftView();
            }

            @Override
            protected LinearLayout getToolbarContainer() {
                // The list's toolbar goes into the search view's extra container, which is made
                // visible here.
                LinearLayout container = (LinearLayout) searchView.findViewById(R.id.extraItemsContainer1);
                container.setVisibility(View.VISIBLE);
                return container;
            }

            @Override
            protected boolean showNoResultView() {
                // The opposite of the fragment's showNoResultView, so only the pane on screen
                // shows its empty message.
                return BaseVideoRelatedFragment.this.isLeftViewVisible;
            }

            @Override
            protected ModernListView setupToolbar(LinearLayout toolbarContainer) {
                // The toolbar has one action, which toggles between expanding and collapsing all
                // groups.
                MsToolBar msToolBar = new MsToolBar(getContext());
                msToolBar.setDefaultItemWidth(getResources().getDimensionPixelSize(R.dimen.smallGap));
                msToolBar.setItemDecoration(new com.vn.daltenor.iinterface.ItemDecoration<MsToolBar.ActionItem>() {
                    @Override
                    public void decorate(View anchor, int viewPosition, MsToolBar.ActionItem data, boolean isSelected) {
                        // The action's icon follows isExpandedAll: a "less" icon when every group
                        // is open, "more" otherwise, tinted black.
                        if(data.getDrawableId() == R.drawable.collapse){
                            ImageView imageView = (ImageView)anchor.findViewById(R.id.bottomBar_image);
                            imageView.setImageDrawable(UIHelper.getVectorDrawable(getContext(), leftSectionListView.isExpandedAll() ? R.drawable.ic_collapse_less_white_24dp : R.drawable.ic_collapse_more_white_24dp));
                            DrawableHelper.changeDrawableColor(imageView, ContextCompat.getColor(getContext(), R.color.black));
                        }
                    }
                });
                // The collapse drawable marks this action, and the decoration above matches on it.
                MsToolBar.ActionItem expandAll = new MsToolBar.ActionItem(0, R.drawable.collapse);
                expandAll.setClickHandler(new Runnable() {
                    @Override
                    public void run() {
                        // Toggles on the current state, then refreshes the toolbar so the
                        // decoration redraws the icon.
                        if(leftSectionListView.isExpandedAll()){
                            leftSectionListView.collapseAll();
                        } else {
                            leftSectionListView.expandAll();
                        }
                        msToolBar.refreshView();
                    }
                });
                msToolBar.setItems(Arrays.asList(expandAll));
                // Kept on the fragment so group-visibility changes and onLazyLoadDone can refresh
                // it.
                BaseVideoRelatedFragment.this.listActionToolbar = msToolBar;
                return msToolBar;
            }

            @Override
            protected boolean supportPullToRefresh() {
                return true;
            }

            @Override
            protected boolean enableToolBar() {
                return true;
            }

            @Override
            protected int createChildItemId(T data) {
                // Child ids come from createLeftChildItemId, which returns 0 for every item unless
                // a subclass overrides it.
                return BaseVideoRelatedFragment.this.createLeftChildItemId(data);
            }

            @Override
            protected int createHeaderItemId(SectionListView.Section<T> section) {
                // A header's id is its index in the current sections; List.indexOf gives -1 for a
                // section not in the list.
                return getSections().indexOf(section);
            }

            @Override
            protected View onCreateChildViewHolder(ViewGroup parent, int viewType) {
                return createLeftItemView(parent, viewType);
            }

            @Override
            protected View onCreateGroupViewHolder(ViewGroup parent, int viewType) {
                android.view.View view = LayoutInflater.from(getContext()).inflate(R.layout.workout_listview_item_header, null);
                return view;
            }

            @Override
            protected boolean equals(T data, T otherData) {
                return data.equals(otherData);
            }

            @Override
            protected int getHeaderCheckableViewId() {
                return getItemHeaderLeftCheckableViewId();
            }

            @Override
            protected int getItemCheckableViewId() {
                return getItemLeftCheckableViewId();
            }

            @Override
            protected int getCheckboxVisibility(T data, int groupPosition, int childPosition) {
                // Checkboxes stay hidden unless selection mode is on; then the fragment's
                // visibility hooks decide.
                return !enableSelectionMode() ? View.GONE : getLeftCheckboxVisibility(data, groupPosition, childPosition);
            }

            @Override
            protected int getCheckboxVisibility(SectionListView.Section<T> groupData, int groupPosition) {
                return !enableSelectionMode() ? View.GONE : getLeftCheckboxVisibility(groupData, groupPosition);
            }

            @Override
            protected boolean supportLazyLoad() {
                // By default lazy loading is on only while the All date range is selected.
                return BaseVideoRelatedFragment.this.supportLazyLoad();
            }

            @Override
            protected ExpandableRecyclerListView.LazyLoadType getLazyLoadType() {
                return ExpandableRecyclerListView.LazyLoadType.ACTION;
            }

            @Override
            protected Loader<SectionListView.Section<T>> getLoader() {
                // getLoaderLeftSectionListView returns null unless a subclass supplies a loader.
                return getLoaderLeftSectionListView();
            }

            @Override
            protected IProgressWatcher getProgressIndicator() {
                return getDefaultProgressWatcher();
            }

            @Override
            protected void onLoadDone(int numberOfSets) {
                // When a lazy load finishes, every group is expanded and the toolbar icon is
                // updated.
                onLazyLoadDone();
            }

            @Override
            protected int getChildPosInserted(List<T> dataList, T item) {
                // By default new children and sections are appended at the end.
                return BaseVideoRelatedFragment.this.getChildPosInserted(dataList, item);
            }

            @Override
            protected int getParentPosInserted(List<SectionListView.Section<T>> sections, SectionListView.Section<T> section) {
                return BaseVideoRelatedFragment.this.getParentPosInserted(sections, section);
            }

            @Override
            protected boolean allowListViewSupportNestedScroll() {
                return true;
            }

            @Override
            protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
                // The grid layout is not used here: its view holder is null and binding does
                // nothing.
                return null;
            }

            @Override
            protected void onBindGridChildViewHolder(RecyclerView.ViewHolder vh, int groupPosition, int childPosition, T data) {

            }

            @Override
            protected View getLazyLoadView() {
                return LayoutInflater.from(getContext()).inflate(R.layout.layout_load_more, null, false);
            }

        };
        // Keeps the expand/collapse icon in step as single groups open or close; it does nothing
        // before the toolbar exists.
        leftSectionListView.setOnGroupVisibilityChange(new SectionListView.OnGroupVisibilityChange() {
            @Override
            public void onGroupVisibilityChanged(int groupPosition, boolean visibility) {
                if(listActionToolbar == null){
                    return;
                }
                listActionToolbar.refreshView();
            }
        });
        if(enableSelectionMode()){
            // The "exclusiveSelection" argument allows one checked item; otherwise many can be
            // checked. Outside selection mode, nothing can be checked.
            boolean selectionMode = getArguments().getBoolean("exclusiveSelection", false);
            leftSectionListView.setSelectionMode(selectionMode ? SectionListView.SelectionMode.Exclusive : SectionListView.SelectionMode.MultiSelection);
        } else {
            leftSectionListView.setSelectionMode(SectionListView.SelectionMode.None);
        }
        leftSectionListView.setOnItemClicked(new ListView.OnItemClicked<Object>() {
            @Override
            public boolean clicked(int position, Object data) {
                if(data instanceof SectionListView.Section){
                    return false;
                }
                if(data instanceof RelatedVideoModel){
                    if(enableSelectionMode()){
                        leftSectionListView.selectOrUnSelect((T)data, position);
                        return true;
                    }
                    if(onLeftOnItemClicked != null){
                        boolean result = onLeftOnItemClicked.clicked(position, (T)data);
                        // A false result from the external handler dismisses the fragment, and
                        // that result is passed back to the list.
                        if(!result) dismiss();
                        return result;
                    }
                    gotoDetail((T)data);
                    return true;
                }
                return false;
            }
        });
        leftSectionListView.setId(R.id.leftSectionListView);
        // The list fills the parent. ScrollingViewBehavior places it under the app bar and drives
        // the bar's scroll flags; the anchor ties it to the app bar's bottom.
        CoordinatorLayout.LayoutParams clp = new CoordinatorLayout.LayoutParams(-1, -1);
        clp.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        clp.setAnchorId(R.id.viewAppBarLayout);
        clp.anchorGravity = Gravity.BOTTOM;
        coordinatorLayout.addView(leftSectionListView, clp);
        return coordinatorLayout;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    protected String getDateRangePrefKey() {
        // The key joins four parts with hyphens, for example
        // "video_producer_date_range_filter-<type>-HASVIDEO-<teamUserKey>". Each team user,
        // related type and has-video mode therefore keeps its own saved range.
        return String.format("%s-%s-%s-%s", DATE_RANGE_FILTER_PREFIX, getRelatedType().toString(),loadHasVideo() ? "HASVIDEO" : "ALL", CacheDataManager.getTeamUserKey());
    }

    protected void onSaveDateRangeToPref(DateRangeFilterEditor.DateRange dateRange) {
        // Stored as "<dayDiff>-<fromMillis>-<toMillis>", with "0" for a missing end. For example,
        // from 1000 and to 2000 gives "<dayDiff>-1000-2000".
        Pref.getInstance().set(
                getDateRangePrefKey(),
                String.format("%s-%s-%s", dateRange.getDayDiff(),
                        dateRange.getFrom() == null ? "0" : dateRange.getFrom().getTime(),
                        dateRange.getTo() == null ? "0" : dateRange.getTo().getTime())
        );
    }
    /**
     * Splits the saved value on "-". Only Customized and All restore their from and to times from
     * the stored milliseconds; other DayDiff values are rebuilt from the diff alone. With nothing
     * saved, the search view's default range is returned.
     */
    protected DateRangeFilterEditor.DateRange getDateRangeFromPref() {
        String stringValue = Pref.getInstance().get(getDateRangePrefKey(), "");
        if(!StringUtils.isEmpty(stringValue)){
            String[] values = stringValue.split("-");
            DateRangeFilterEditor.DateRange.DayDiff  dayDiff = DateRangeFilterEditor.DateRange.DayDiff.getValue(values[0]);
            DateRangeFilterEditor.DateRange dateRange = new DateRangeFilterEditor.DateRange(dayDiff);
            // A stored "0" becomes a Calendar at the epoch, not a missing date.
            if (dayDiff.equals(DateRangeFilterEditor.DateRange.DayDiff.Customized) || dayDiff.equals(DateRangeFilterEditor.DateRange.DayDiff.All)) {
                Calendar from = Calendar.getInstance();
                from.setTimeInMillis(Long.valueOf(values[1]));
                dateRange.setFrom(from.getTime());
                Calendar to = Calendar.getInstance();
                to.setTimeInMillis(Long.valueOf(values[2]));
                dateRange.setTo(to.getTime());
            }
            return dateRange;
        }
        return MsSearchView.getDefaultDateRange();
    }
    @Override
    protected boolean showNoResultView() {
        // The right pane shows its empty message only while the left list is hidden.
        return !isLeftViewVisible;
    }

    private void onRefreshLeftView() {
        // The refresh spinner is stopped first, then a forced reload runs whatever the cached
        // state.
        this.leftSectionListView.doneRefresh();
        forceReloadData();
    }

    protected void gotoDetail(T data) {

        originalTitle = getTitle();
        isLeftViewVisible = false;
        validateToggleButton();
        showAllVideo(data);
        if (tabVisibilityRequest != null) {
            tabVisibilityRequest.swipeTab(false);
            tabVisibilityRequest.setTabVisibility(View.GONE);
        }
        setTitle(getDetailTitle());
    }
    protected void onInitFilterBar() {
        // Offers alphabetical and start-date sorting, with start date descending as the default.
        SortCriterion sortCriterion = new SortCriterion(START_DATE);
        sortCriterion.setDirection("desc");
        searchView.setSortItems(Arrays.asList(SortCriterion.ALPHABETICALLY, sortCriterion));
        searchView.setDefaultSortCriterion(sortCriterion);
    }

    @Override
    protected boolean hasToggleSections() {
        return super.hasToggleSections();
    }

    /**
     * Builds a map from the items, asks the video service for stats on the map's keys, and
     * attaches each result to its item. Empty input, a null map or a null reply return early and
     * leave the items as they were.
     */
    protected void fetchVideoStats(List<T> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        SimpleArrayMap map = ConversionUtil.toArrayMap(data);
        if (map == null) {
            return;
        }
        List ids = ConversionUtil.toKeys(map);
        List<VideoStats> videoStats = ServiceFactory.get(IVideoService.class).getVideoStats(new VideoStatsQuery(from(getRelatedType()), ids));
        if (videoStats == null) {
            return;
        }
        for (VideoStats stats : videoStats) {
            // Stats whose id matches no item in the map are skipped.
            RelatedVideoModel item = (RelatedVideoModel) map.get(stats.getId());
            if (item != null) {
                item.setVideoStats(stats);
            }
        }
    }


    protected String getEmptyMessage() {
        return "No data available!";
    }

    /**
     * Subclasses supply the left row view for each view type and fill it for a given section,
     * group and child position.
     */
    protected abstract View createLeftItemView(ViewGroup parent, int viewType);
    protected abstract void initLeftItemView(View view, SectionListView.Section<T> section, int groupPosition, T data, int childPosition);
    /**
     * Hook called when the left selection changes; it does nothing here.
     */
    protected void notifyDialogStateChange() {

    }

    protected Loader<SectionListView.Section<T>> getLoaderLeftSectionListView() {
        return null;
    }
    /**
     * True only when a range is selected and its DayDiff is All.
     */
    protected boolean supportLazyLoad() {
        return selectedDateRange != null && selectedDateRange.getDayDiff() == DateRangeFilterEditor.DateRange.DayDiff.All;
    }
    /**
     * Expands every group after a lazy page arrives, and refreshes the toolbar icon if the toolbar
     * exists.
     */
    protected void onLazyLoadDone() {
        leftSectionListView.expandAll();
        if(listActionToolbar != null) listActionToolbar.refreshView();
    }
    /**
     * The defaults below give id 0 and hidden checkboxes; subclasses override them when they
     * support selection.
     */
    protected int createLeftChildItemId(T data) {
        return 0;
    }
    public int getItemHeaderLeftCheckableViewId() {
        return 0;
    }
    protected int getItemLeftCheckableViewId() {
    	return 0;
    }
    protected int getLeftCheckboxVisibility(T data, int groupPosition, int childPosition) {
        return View.GONE;
    }
    protected int getLeftCheckboxVisibility(SectionListView.Section<T> section, int groupPosition) {
        return View.GONE;
    }

    /**
     * Subclasses group their items into left sections. showVideos calls a different overload, with
     * the video list first.
     */
    protected abstract List<SectionListView.Section<T>> getSections(SortCriterion sortCriterion, List<T> data);
    @Override
    public LinearLayout getToolbarContainer() {
        return null;
    }

    @Override
    protected boolean onHeaderClicked(int groupPosition, SectionListView.Section section) {
        return false;
    }

    @Override
    protected boolean hasSearchAction() {
        return false;
    }

    @Override
    protected List<BaseVideo> filterName(List<BaseVideo> originalDataList, String key) {
        return originalDataList;
    }

    @Override
    protected boolean enableToolBar() {
        return true;
    }

    @Override
    protected boolean supportPullToRefresh() {
        return false;
    }


    protected String getDetailTitle() {
        return "";
    }

    protected boolean showLeftDateRangeFilter() {
        return false;
    }

    /**
     * Defaults to true. When false, back does not return to the left list and falls through to the
     * base class.
     */
    protected boolean isLeftViewEnable() {
        return getArguments().getBoolean("swimmer.section.enable", true); }

    @Override
    public boolean handleBackPressed() {
        if(!isLeftViewVisible && isLeftViewEnable()){
            isLeftViewVisible = true;
            validateToggleButton();
            if (tabVisibilityRequest != null) {
                tabVisibilityRequest.swipeTab(true);
                tabVisibilityRequest.setTabVisibility(View.VISIBLE);
            }
            setTitle(originalTitle);
            hideToolbar();
            selectingItem = null;
            leftSectionListView.notifyChanged();
            sectionListView.reset();
            return true;
        }
        return super.handleBackPressed();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(handleBackPressed()){
            return;
        }
        super.onCancel(dialog);
    }

    /**
     * Hands the item to the navigation view; onNavigateTo below renders an item's videos.
     */
    protected void showAllVideo(T data) {
        simpleNavigationView.navigateTo(data);
    }

    @Override
    protected void onNavigateTo(T data) {
        showRelatedItems(data);
    }

    /**
     * Optional filter for the right pane; videos it rejects are not shown.
     */
    private IFilter<BaseVideo> videoFilter;
    public void setVideoFitler(IFilter<BaseVideo> videoFilter){
        this.videoFilter = videoFilter;
    }
    /**
     * Marks the item selected, empties the right pane and hides the keyboard. If the item has no
     * cached videos, a background task fetches them with a progress indicator and stores them on
     * the item; otherwise they are shown at once.
     */
    private void showRelatedItems(final T data) {
        markAsSelected(data);
        sectionListView.reset();
        UIUtil.hideSoftKeyboard(getView());
        if(data.getVideoList() == null){
            Invoker.invoke(new Task<Void, T>() {
                @Override
                public T operate(Void... params) throws Exception {
                    VideoBrowseParam browseParam = new VideoBrowseParam();
                    // The item's id and the owner type mapped from getRelatedType select which
                    // videos are browsed.
                    browseParam.setOwnerId(data.getId());
                    VideoType type = getRelatedType();
                    browseParam.setOwnerType(from(type));
                    List<BaseVideo> list = ServiceFactory.get(IVideoService.class).browseVideos(browseParam).getItems();
                    // Stored on the model, so the next call for this item skips the fetch until
                    // onGotData clears it.
                    data.setVideoList(list);
                    return data;
                }

                @Override
                public String getDescription() {
                    return getResources().getString(R.string.loading_videos);
                }

                @Override
                public void updateUI(T data) {
                    showVideos(data.getVideoList());
                }
            }, getDefaultProgressWatcher());
        } else {
            showVideos(data.getVideoList());
        }
    }

    protected void showVideos(List<BaseVideo> data) {
        // filteredDataList gets the full list before videoFilter runs. When a filter is set, the
        // accepted videos are copied into a new list.
        this.filteredDataList = data;
        List<BaseVideo> list = data;
        if(videoFilter != null){
            List<BaseVideo> temp = new ArrayList<>();
            for(BaseVideo item: data){
                if(videoFilter.accept(item)) temp.add(item);
            }
            list = new ArrayList<>(temp);
        }
        // Each shown video is stamped with the related type; these are the same objects held in
        // the item's cached list.
        for(BaseVideo v: list){
            v.setVideoType(getRelatedType());
        }
        showCountComponent(countTextView, list.size());
        // The count label and the sections both come from the filtered list.
        setSections(getSections(list, null));
    }
    @Override
    public void initHeaderView(View convertView, SectionListView.Section section, int groupPosition) {
        // An untitled section is given the "other videos" title, and the section object itself is
        // changed.
        if(TextUtils.isEmpty(section.getTitle())){
            section.setTitle(getResources().getString(R.string.other_videos));
        }
        super.initHeaderView(convertView, section, groupPosition);
    }

    @Override
    protected int getHeaderCheckableViewId() {
        return super.getHeaderCheckableViewId();
    }

    /**
     * Sets the selected item, then redraws both lists so the highlight follows it.
     */
    private void markAsSelected(T item) {
        selectingItem = item;
        leftSectionListView.notifyChanged();
        sectionListView.notifyChanged();
    }

    /**
     * Ids checked in the left list, updated by onSelectedItem. showList prefers them to the
     * SELECTED_IDS argument when it reapplies checks.
     */
    protected Set<T> leftItemsSelected;

    @Override
    protected void showList(final List<BaseVideo> dataList, SortCriterion criterion, boolean hasNextPage) {
        showListTask = initLeftSections(dataList, hasNextPage, new Runnable() {
            @Override
            public void run() {
                // The finished task is forgotten first, so it is no longer held as pending.
                showListTask = null;
                leftSectionListView.clearSelectedItems();
                List<SectionListView.Section<T>> leftSections = leftSectionListView.getSections();
                if (leftSections == null || leftSections.size() == 0) {
                    return;
                }
                List<T> initItems = new ArrayList<T>();
                // Read once before the loop, so every section uses the same source of checks even
                // if selection callbacks fill the set during the loop.
                boolean isEmptyLeftItemsSelected = CollectionUtils.isEmpty(leftItemsSelected);
                for (SectionListView.Section<T> section : leftSections) {
                    if (section.getItemCount() == 0) {
                        continue;
                    }
                    List<T> sectionItems = section.getItems();
                    initItems.addAll(section.getItems());
                    if (isEmptyLeftItemsSelected) {
                        // For example, SELECTED_IDS {4, 9} and section items with ids [9, 2, 4]
                        // check index 2 and then index 0. Indexes are counted within the section.
                        int[] selectedPeopleIds = getArguments().getIntArray(SELECTED_IDS);
                        if (selectedPeopleIds != null && selectedPeopleIds.length != 0) {
                            for (int selectedId : selectedPeopleIds) {
                                for (int index = 0; index < sectionItems.size(); index++) {
                                    T item = sectionItems.get(index);
                                    if (item.getId() == selectedId) {
                                        leftSectionListView.selectOrUnSelect(item, index);
                                    }
                                }
                            }
                        }
                    }
                    else {
                        // Matched by id rather than equals, so items that were reloaded as new
                        // objects are still checked again.
                        for (T leftItemSelected : leftItemsSelected) {
                            for (int index = 0; index < sectionItems.size(); index++) {
                                T item = sectionItems.get(index);
                                if (item.getId() == leftItemSelected.getId()) {
                                    leftSectionListView.selectOrUnSelect(item, index);
                                }
                            }
                        }
                    }
                }
                // Items from every non-empty section, in section order, so the navigation view can
                // step across groups.
                simpleNavigationView.setItems(initItems);
                // A non-zero "data.id" argument opens the first item with that id; typing a search
                // removes the argument.
                int dataId = getArguments().getInt("data.id", 0);
                if(dataId != 0){
                    for(T item: initItems){
                        if(item.getId() == dataId){
                            gotoDetail(item);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Default insertion point for a lazily loaded child: the end of the list.
     */
    protected int getChildPosInserted(List<T> dataList, T item) {
        return dataList.size();
    }

    /**
     * Default insertion point for a lazily loaded section: after the last one.
     */
    protected int getParentPosInserted(List<SectionListView.Section<T>> sections, SectionListView.Section<T> section) {
        return sections.size();
    }

    /**
     * Subclasses build and set the left sections, call onComplete when done, and return a
     * cancelable task, which showList stores in showListTask.
     */
    protected abstract ICancelableTask initLeftSections(List<BaseVideo> dataList, boolean hasNextPage, Runnable onComplete);



}
