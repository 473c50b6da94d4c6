/*
 * Shows attendance history as a list of collapsible sections, with a toolbar for filter, search,
 * sort and date range over a saved view. On attach it registers for EventBus events, creates the
 * view model once, observes its LiveData, and rebuilds the data view provider and toolbar. Bus
 * events tagged DATA_VIEW_CHANGED update and save the current saved view, then call hooks that end
 * in loadData, which subclasses override to do the real loading. On detach it stores the scroll
 * position and collapse state, unregisters, and removes its observers. Most hooks here are empty
 * or return fixed defaults.
 */
package com.elrafen.attendance.history;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewTreeLifecycleOwner;

import com.elrafen.core.R;
import com.elrafen.core.databinding.AttendanceHistoryListViewBinding;
import com.elrafen.core.interfaces.OnAsyncRequestListener;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.models.Filter;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.DataViewProvider;
import com.elrafen.dataviews.widgets.DataViewToolbar;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IFilter;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionListView.Section;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * T is the item type held in each section. Subclasses customise rendering and loading by
 * overriding the protected hooks below.
 */
public abstract class AttendanceHistoryListView<T> extends LinearLayout {
    /**
     * Stored by setListener and returned by getListener.
     */
    public interface AttendanceHistoryListViewListener {
        void onLoadingHistory();
        void onWorkoutSelected(int index, int i, PracticeAttendance attendance, List<PracticeAttendance> items);
        void onSwimmerSelected(Member swimmer, List<Member> swimmers, DateRange range);
    }

    /**
     * Stays null until initializeViewModel runs on the first attach. onEvent,
     * isAllBucketsCollapsed and the toggle button click all dereference it without a check, so
     * they need a prior attach. loadSpecification avoids this by checking isAttachedToWindow
     * first.
     */
    protected AttendanceHistoryListViewModel historyListViewModel;
    protected AttendanceHistoryListViewBinding binding;
    protected SectionListView<T> sectionListView;
    protected AttendanceHistoryListViewListener listener;
    protected OnAsyncRequestListener asyncRequestListener;
    /**
     * Set by pull-to-refresh. It is cleared when onSetSections runs and calls onRefreshCompleted.
     */
    protected boolean isRefreshing;

    /**
     * Every constructor inflates the content at once, so binding and sectionListView exist before
     * the view is attached.
     */
    public AttendanceHistoryListView(Context context) {
        super(context, null);
        inflateContentView(context);
    }

    public AttendanceHistoryListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context);
    }

    public AttendanceHistoryListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContentView(context);
    }

    /**
     * The view model is created only on the first attach. Its observers, which a detach removes,
     * and the data view provider and toolbar are set up again on every attach, from whatever
     * saved view is current.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow. Greenrobot EventBus throws if the
        // same subscriber registers twice while still registered.
        EventBus.getDefault().register(this);
        if(historyListViewModel == null) {
            initializeViewModel();
            // The saved view name is the runtime subclass name, so each subclass gets its own
            // name. That name is passed to the DataViewProvider and compared with the event owner
            // id in onEvent.
            historyListViewModel.setSavedViewName(getClass().getSimpleName());
        }
        observeViewModel();

        // Order matters: addDataViewToolbar takes the toolbar from the provider that
        // initDataViewProvider has just stored.
        initDataViewProvider();
        addDataViewToolbar();
    }

    /**
     * Must assign historyListViewModel. It is called only while that field is null, so once per
     * instance.
     */
    protected abstract void initializeViewModel();

    /**
     * Every observer is bound to the lifecycle owner found from this view. Waiting messages and
     * progress are dropped when no asyncRequestListener is set. A loaded saved view is pushed into
     * the provider and toolbar. A finished setup refreshes the options menu and reloads through
     * filterData(false).
     */
    protected void observeViewModel() {
        historyListViewModel.getShowWaitingMessage().observe(ViewTreeLifecycleOwner.get(this), msg -> {
                if(asyncRequestListener != null)
                    asyncRequestListener.onShowWaitingMessage(msg);
            }
        );

        historyListViewModel.getShowWaitingProgress().observe(ViewTreeLifecycleOwner.get(this), show -> {
            if(asyncRequestListener != null)
                asyncRequestListener.onShowWaitingProgress(show);
            }
        );

        historyListViewModel.getOnCollapsedSectionsToggleChanged().observe(ViewTreeLifecycleOwner.get(this), expanded-> {
                setButtonCollapsedStatus();
            }
        );

        historyListViewModel.getOnSavedViewLoaded().observe(ViewTreeLifecycleOwner.get(this), savedView-> {
                historyListViewModel.getDataViewProvider().setSavedView(savedView);
                historyListViewModel.getDataViewProvider().updateToolbar(savedView);
            }
        );

        historyListViewModel.getOnSavedViewSetup().observe(ViewTreeLifecycleOwner.get(this), savedView-> {
            BaseActivity.getInstance().invalidateOptionsMenu();
            filterData(false);
            }
        );
    }

    /**
     * This must use the same owner that observeViewModel used, or the removals miss. It removes
     * every observer that observeViewModel adds, since the next attach adds them again.
     */
    protected void onRemoveViewModelObservers() {
        historyListViewModel.getShowWaitingMessage().removeObservers(ViewTreeLifecycleOwner.get(this));
        historyListViewModel.getShowWaitingProgress().removeObservers(ViewTreeLifecycleOwner.get(this));
        historyListViewModel.getOnCollapsedSectionsToggleChanged().removeObservers(ViewTreeLifecycleOwner.get(this));
        historyListViewModel.getOnSavedViewLoaded().removeObservers(ViewTreeLifecycleOwner.get(this));
        historyListViewModel.getOnSavedViewSetup().removeObservers(ViewTreeLifecycleOwner.get(this));
    }

    protected void initUIControls(View contentView) {
        // The collapse flag is flipped in the view model before toggleListView runs, so an
        // override reads the new value. The toggleListView here does nothing.
        binding.btnToggleList.setOnClickListener(view -> {
            historyListViewModel.setAllSectionsCollapsed(!historyListViewModel.isAllSectionsCollapsed());
            toggleListView();
        });

        initSectionListView(binding.ltAttendances);
    }

    protected void inflateContentView(Context context) {
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The binding is inflated into this layout, so its views become children of this view.
        binding = AttendanceHistoryListViewBinding.inflate(mInflater, this, true);
        initUIControls(binding.getRoot());
    }

    private void initSectionListView(ViewGroup layout) {
        // Nearly every override forwards to a protected hook of the outer class, so subclasses
        // change behaviour there and not in this anonymous class.
        sectionListView = (new SectionListView<T>(getContext()) {

            @Override
            protected boolean supportPullToRefresh() {
                return true;
            }

            @Override
            protected void onRefresh() {
                doneRefresh();
                // The flag is set before the outer onRefresh runs, so a later onSetSections can
                // end the refresh through onRefreshCompleted.
                AttendanceHistoryListView.this.isRefreshing = true;
                AttendanceHistoryListView.this.onRefresh();
            }

            @Override
            protected int getCheckboxVisibility(T item, final int groupPosition, final int childPosition) {
                // Checkboxes stay hidden for items and headers even though the selection mode is
                // Exclusive.
                return View.GONE;
            }

            @Override
            public void initItemView(View layout, Section<T> section, int groupPosition, T item, int childPosition) {
                AttendanceHistoryListView.this.initItemView(layout, section, groupPosition, item, childPosition);

                View menuDivider = layout.findViewById(R.id.menu_divider);
                if (menuDivider != null)
                    menuDivider.setVisibility(childPosition == section.getItems().size() - 1 ? View.GONE : View.VISIBLE);
            }

            @Override
            protected View showEmptyGroup(Section<T> section, View emptySectionView) {
                return AttendanceHistoryListView.this.showEmptyGroup(section, emptySectionView);
            }

            @Override
            protected int getCheckboxVisibility(final Section<T> section, final int position) {
                return View.GONE;
            }

            @Override
            protected boolean isEmptyGroup(Section<T> section) {
                return AttendanceHistoryListView.this.isEmptyGroup(section);
            }

            @Override
            protected boolean equals(T lhs, T rhs) {
                return AttendanceHistoryListView.this.dataEquals(lhs, rhs);
            }

            @Override
            protected boolean hasStableIds() {
                return true;
            }

            @Override
            public View createItemView(Section<T> section, int groupPosition, T item, int childPosition) {
                return AttendanceHistoryListView.this.inflateItemView();
            }

            @Override
            public void initHeaderView(View layout, Section<T> section, int groupPosition) {
                AttendanceHistoryListView.this.initHeaderView(layout, section, groupPosition);
                ImageView imgArrow = (ImageView) layout.findViewById(R.id.menu_item_header_arrow);

                if (imgArrow != null)
                    imgArrow.setVisibility(section.isOpenned() ? View.VISIBLE : View.GONE);
                View headerDividerView = layout.findViewById(R.id.headerDividerView);

                if (headerDividerView != null)
                    headerDividerView.setVisibility(groupPosition == getGroupCount() - 1 || section.isOpenned() || section.isHidden() ? View.GONE : View.VISIBLE);
            }

            @Override
            public View createSectionHeaderView(Section<T> section, int groupPosition) {
                return AttendanceHistoryListView.this.inflateHeaderView();
            }

            @Override
            protected void onSelectionChanged() {
                super.onSelectionChanged();
            }

            @Override
            protected int getHeaderCheckableViewId() {
                return R.id.workoutList_header_checkAll;
            }

            @Override
            protected int getItemCheckableViewId() {
                return R.id.workoutList_item_radio;
            }

            @Override
            protected int createHeaderItemId(Section<T> section) {
                // Titled sections use the title's hashCode, untitled ones their index in the
                // section list. Two sections with the same title therefore share an id, and
                // hasStableIds returns true.
                return section.getTitle() == null ? AttendanceHistoryListView.this.sectionListView.getSections().indexOf(section) : section.getTitle().hashCode();
            }

            @Override
            protected int createChildItemId(T t) {
                return AttendanceHistoryListView.this.getChildItemId(t);
            }

            @Override
            // disable the default divider on list view
            protected ExpandableListView createExpandableListView(Context context) {
                // showListDivider is false by default, so the list is built with no header
                // dividers and a zero divider height.
                if (!AttendanceHistoryListView.this.showListDivider()) {
                    ExpandableListView listView = super.createExpandableListView(context);
                    listView.setHeaderDividersEnabled(false);
                    listView.setDividerHeight(0);
                    return listView;
                }
                return super.createExpandableListView(context);
            }

            @Override
            protected boolean showNoResultView() {
                return AttendanceHistoryListView.this.showNoResultView();
            }

            @Override
            protected void initEmptyView(View rootEmptyView, Section sectionHasNoData) {
                // The base setup runs first, so the outer hook can restyle what it produced.
                super.initEmptyView(rootEmptyView, sectionHasNoData);
                AttendanceHistoryListView.this.initEmptyView(rootEmptyView, sectionHasNoData);
            }
        });

        sectionListView.setOnGroupVisibilityChange((groupId, isExpanded) -> {
            // The isExpanded argument is not used by the default handler, which recomputes the
            // flag from isExpandedAll.
            onGroupSectionChangeState(isExpanded);
        });

        sectionListView.setSelectionMode(SectionListView.SelectionMode.Exclusive);

        sectionListView.setOnItemClicked((position, item) -> {
            // Header clicks return whatever onHeaderClicked decides. Child clicks always report
            // true. The cast to T is unchecked.
            if (item instanceof Section) {
                return onHeaderClicked(position, (Section) item);
            } else {
                onItemClicked(position, (T) item);
            }
            return true;
        });

        // With no group click listener, the inner ExpandableListView falls back to its default of
        // toggling a group's expansion when the group is clicked.
        sectionListView.getListView().setOnGroupClickListener(null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.addView(sectionListView, layoutParams);
    }

    /**
     * Uses the same id rule as createHeaderItemId inside the list.
     */
    protected int getHeaderId(Section<T> section) {
        return section.getTitle() == null ? sectionListView.getSections().indexOf(section) : section.getTitle().hashCode();
    }

    protected void onGroupSectionChangeState(boolean isExpanded) {
        // The flag is true whenever any section is closed. If one of three sections is collapsed,
        // isExpandedAll is false and the flag becomes true.
        historyListViewModel.setAllSectionsCollapsed(!sectionListView.isExpandedAll());
    }

    protected View inflateHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so the layout params of the XML root are not applied here.
        return inflater.inflate(R.layout.attendance_history_group_item, null, false);
    }

    protected View inflateItemView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return inflater.inflate(R.layout.attendance_history_sub_item, null, false);
    }

    protected boolean isEmptyGroup(Section<T> section) {
        // A section counts as empty when it is null, its item list is null, or the list has zero
        // items.
        return section == null || section.getItems() == null || section.getItems().size() == 0;
    }

    protected void initEmptyView(View rootEmptyView, Section sectionHasNoData) {
        // Only a TextView empty view is restyled. Its gravity and top margin change only when it
        // already holds FrameLayout params, placing it top-centred with a mediumGap margin.
        if (rootEmptyView instanceof TextView) {
            OnDeckFactory.changeTextViewTypeFace(rootEmptyView);
            ViewGroup.LayoutParams layoutParams = rootEmptyView.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                params.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.mediumGap);
            }
        }
    }

    protected void onSetSections(List<Section<T>> sec) {
        // Does nothing unless a pull-to-refresh is in progress.
        if (this.isRefreshing)
            onRefreshCompleted();
    }

    @Override
    protected void onDetachedFromWindow() {
        //saving the state info of this view:
        com.elrafen.ondeck.ui.entities.SavedView.StateInfo stateInfo = new com.elrafen.ondeck.ui.entities.SavedView.StateInfo();
        int position = sectionListView.getFirstVisiblePosition();
        stateInfo.setFirstVisibleItemPosition(position);
        View v = sectionListView.getListView().getChildAt(0);
        // Records the first visible child's offset from the top, so a partly scrolled row restores
        // precisely. A row scrolled 40 px up gives -40, and an empty list gives 0.
        int top =  (v == null) ? 0 : v.getTop();
        stateInfo.setTopY(top);
        // The list's own instance state is saved only when at least one child is laid out.
        if (v != null)
            stateInfo.setListState(sectionListView.getListView().onSaveInstanceState());

        stateInfo.setAllBucketCollapsed(historyListViewModel.isAllSectionsCollapsed());

        getSavedView().setStateInfo(stateInfo);
        // Runs after the state info is set, so an override persists the new state. The version
        // here does nothing.
        persistSavedView();

        // Unregisters first, then removes the observers, so neither bus events nor LiveData reach
        // the view once it is off screen.
        EventBus.getDefault().unregister(this);
        onRemoveViewModelObservers();
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Every bus event is ignored while the activity has a dialog open.
        if(BaseActivity.getInstance().hasOpenedDialogs())
            return;

        // An event with a non-empty owner id is handled only by the view whose provider's saved
        // view name matches it, ignoring case. Events with a null or empty owner id, or arriving
        // while no provider exists, go on to the checks below.
        if((event.getOwnerId() != null && !TextUtils.isEmpty(event.getOwnerId().toString())) &&
                historyListViewModel.getDataViewProvider() != null &&
                !historyListViewModel.getDataViewProvider().getSavedViewName().equalsIgnoreCase(event.getOwnerId().toString()))
            return;

        if (event.isMe("DATA_VIEW_FILTER_DISCARD")) {
            // Discarding a filter edit resets the toolbar to the saved view that is still current.
            historyListViewModel.getDataViewProvider().updateToolbar(historyListViewModel.getCurrentSavedView());
            return;
        }
        if (event.isMe("SAVED_FILTER_RELOADED")) {
            // Replaces the current saved view with the first equal entry in the reloaded list for
            // this spec. If the spec has no list, nothing changes.
            List<SavedView> savedViews = DataViewManager.getSavedViewMap().get(historyListViewModel.getSavedViewSpecId());
            if (savedViews != null)
                for (SavedView sv : savedViews) {
                    if (sv.equals(historyListViewModel.getCurrentSavedView())) {
                        historyListViewModel.setCurrentSavedView(sv);
                        onFilterReloaded();
                        break;
                    }
                }
        } else if (event.isMe("DATA_VIEW_CHANGED")) {
            SavedView sv = null;

            if (event.hasEvent("DATA_VIEW_SORT_BY_CHANGED")) {
                // Sort, search and date range each save an updated copy of the current saved view,
                // then call their own hook.
                sv = historyListViewModel.getUpdatedSavedView(historyListViewModel.getCurrentSavedView());
                SortValue sortValue = (SortValue) event.getExtraData();
                sv.setSortedBy(sortValue.toOrder());
                historyListViewModel.saveSavedView(sv);
                onDataViewSortByChanged();
            } else if (event.hasEvent("DATA_VIEW_SEARCH_CHANGED")) {
                sv = historyListViewModel.getUpdatedSavedView(historyListViewModel.getCurrentSavedView());
                Filter searchFilter = (Filter) event.getExtraData();
                sv.updateFilter(searchFilter);
                historyListViewModel.saveSavedView(sv);
                onDataViewSearchChanged(searchFilter);
            } else if (event.hasEvent("DATA_VIEW_DATE_RANGE_CHANGED")) {
                sv = historyListViewModel.getUpdatedSavedView(historyListViewModel.getCurrentSavedView());
                DateRange dateRange = (DateRange) event.getExtraData();
                // A new date filter is built for this spec and given the range, then merged into
                // the saved view. Other filters are kept as they are.
                Filter dateRangeFilter = FilterHelper.createDateFilter(historyListViewModel.getSavedViewSpecId());
                dateRangeFilter.updateRangeValue(dateRange);
                sv.updateFilter(dateRangeFilter);
                historyListViewModel.saveSavedView(sv);
                onDataViewDateRangeChanged(dateRange);
            } else {
                // The target saved view is the one carried by the event. Without one, it is the
                // current view when that is the default, and otherwise the view model's default
                // view.
                if (event.getExtraData() != null)
                    sv = (SavedView) event.getExtraData();
                else {
                    if(historyListViewModel.getCurrentSavedView() != null && historyListViewModel.getCurrentSavedView().isDefaultSavedView()) {
                        sv = historyListViewModel.getCurrentSavedView();
                    } else {
                        sv = historyListViewModel.defaultSavedView();
                    }
                }

                if (event.hasEvent("DATA_VIEW_FILTER_CHANGED")) {
                    sv = historyListViewModel.getUpdatedSavedView(sv);
                    historyListViewModel.saveSavedView(sv);
                    onDataViewFilterValuesChanged();
                } else if (event.hasEvent("DATA_VIEW_COLUMNS_CHANGED")) {
                    sv = historyListViewModel.getUpdatedSavedView(sv);
                    historyListViewModel.saveSavedView(sv);
                    onDataViewColumnsChanged();
                } else if (event.hasEvent("DATA_VIEW_CHANGED")) {
                    // A plain view switch makes the view current without calling
                    // getUpdatedSavedView or saveSavedView.
                    historyListViewModel.setCurrentSavedView(sv);
                    onDataViewSelected(sv);
                }
            }
            // Only a saved view whose spec id matches this view's spec, ignoring case, becomes
            // current and triggers onDataViewChanged.
            if(sv != null && sv.getSpecId().equalsIgnoreCase(historyListViewModel.getSavedViewSpecId())) {
                historyListViewModel.setCurrentSavedView(sv);
                onDataViewChanged();
            }

            //store selection to ref:
            ApplicationDataManager.setSelectedSavedViewOnRef(historyListViewModel.getSavedViewFilterKey(), historyListViewModel.getCurrentSavedView().getFilterId());

        }
    }

    public void notifyAttendanceSettingsChanged() {

    }

    protected void onDataViewSelected(SavedView savedView) {
        // Sets the current view again even though onEvent has already set it, so a direct call
        // from a subclass works too.
        historyListViewModel.setCurrentSavedView(savedView);
        // Selecting a view, changing filter values or changing the date range reloads with true.
        // Sort and search reload with false.
        filterData(true);
    }

    protected void onDataViewFilterValuesChanged() {
        filterData(true);
    }

    protected void onDataViewDateRangeChanged(DateRange dateRange) {
        filterData(true);
    }

    protected void onDataViewSortByChanged() {
        // The view model's sort value is updated from the saved view before the reload.
        historyListViewModel.updateSortByValue();
        filterData(false);
    }

    protected void onDataViewSearchChanged(Filter filter) {
        // The keyword is the first filter value, or an empty string when values are null or empty.
        // For values [v], the keyword is v.getValue().
        String keyword = filter.getValues() != null && filter.getValues().length > 0 ? filter.getValues()[0].getValue() : "";
        historyListViewModel.setCurrentKeyword(keyword);
        filterData(false);
    }

    /**
     * Holds the scroll and collapse state. It is a different SavedView type from the data view
     * one. It is created lazily, so the first call never returns null.
     */
    protected com.elrafen.ondeck.ui.entities.SavedView getSavedView() {
        if(historyListViewModel.getViewStateInfo() == null)
            historyListViewModel.setViewStateInfo(new com.elrafen.ondeck.ui.entities.SavedView());
        return historyListViewModel.getViewStateInfo();
    }

    public void showData() {
        loadSpecification();
    }

    protected void onLoadSpecificationError(String error) {
        DialogHelper.displayWarningDialog(BaseActivity.getInstance(), error);
    }

    protected void loadSpecification() {
        loadSpecification(false);
    }

    protected void loadSpecification(boolean clearView) {
        // Nothing loads until the view is attached and has a spec id. TextUtils.isEmpty treats
        // null as empty.
        if(!isAttachedToWindow() || TextUtils.isEmpty(historyListViewModel.getSavedViewSpecId()))
            return;
        historyListViewModel.loadSpecification(clearView);
    }

    protected void resetData() {}

    private void filterData(boolean refreshData) {
        // Only forwards. The real loading belongs in a loadData override.
        loadData(refreshData);
    }

    protected void loadData(boolean refreshData) {

    }

    public DataTableViewSpecification getDataTableViewSpecification() {
        // Returns null when the map has no entry for this spec id.
        return DataViewManager.getDataTableViewSpecificationMap().get(historyListViewModel.getSavedViewSpecId());
    }

    protected void initDataViewProvider() {
        // The provider is built from the view model's current spec id, saved view and name. It
        // must be rebuilt after these change, which is why every attach calls this.
        historyListViewModel.setDataViewProvider(new DataViewProvider(getContext(), historyListViewModel.getSavedViewSpecId(), historyListViewModel.getCurrentSavedView(), historyListViewModel.getSavedViewName()) {
            @Override
            protected void onPrepareEditSavedView() {}

            @Override
            protected IFilter getExcludeBaseFilterFieldCheckable() {
                // Accepts every filter.
                return filter -> true;
            }

            @Override
            protected int getToolbarResourceId() {
                return AttendanceHistoryListView.this.getToolbarResourceId();
            }

            @Override
            protected List<SortValue> getSortValues() {
                return AttendanceHistoryListView.this.historyListViewModel.getSortValues();
            }
        });
    }

    private void addDataViewToolbar() {
        if (historyListViewModel.getDataViewProvider() != null) {
            // The toolbar is reused across attaches, so it is taken out of its old container
            // first. removeAllViews also clears any other children of that container.
            if (historyListViewModel.getDataViewProvider().getDataViewToolbar().getParent() != null)
                ((ViewGroup) historyListViewModel.getDataViewProvider().getDataViewToolbar().getParent()).removeAllViews();

            // The toolbar shows exactly four buttons: filter, search, sort and date range.
            historyListViewModel.getDataViewProvider().getDataViewToolbar().setDisplayButtons(Arrays.asList(new DataViewToolbar.ButtonType[]{DataViewToolbar.ButtonType.FILTER, DataViewToolbar.ButtonType.SEARCH, DataViewToolbar.ButtonType.SORT, DataViewToolbar.ButtonType.DATE_RANGE}));
            binding.ltDataViewToolbar.removeAllViews();
            binding.ltDataViewToolbar.addView(historyListViewModel.getDataViewProvider().getDataViewToolbar());

            // Narrow screens shrink the toolbar. A width of 720 gives a scale of 0.8, while 800 or
            // more keeps the default.
            if (UIHelper.getScreenWidth(getContext()) < 800)
                historyListViewModel.getDataViewProvider().getDataViewToolbar().setScale(0.8f);
        }
    }

    public AttendanceHistoryListViewListener getListener() {
        return listener;
    }

    /**
     * Both listeners are replaced together. Passing null for requestListener drops waiting
     * messages and progress.
     */
    public void setListener(AttendanceHistoryListViewListener listener, OnAsyncRequestListener requestListener) {
        this.listener = listener;
        asyncRequestListener = requestListener;
    }

    public void toggleListView() {

    }

    protected void setButtonCollapsedStatus() {
        // The icon follows the view model's flag, which the collapse-toggle observer reapplies
        // after each change.
        if (historyListViewModel.isAllSectionsCollapsed())
            binding.btnToggleList.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        else
            binding.btnToggleList.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
    }

    public void refreshListView() {

    }

    protected int getToolbarResourceId() {
        // -1 is the default when a subclass supplies no toolbar resource.
        return -1;
    }

    protected void onRefreshCompleted() {
        // Ends the refresh cycle that pull-to-refresh started.
        this.isRefreshing = false;
    }

    protected void onRefresh() {

    }

    public void toggleListView(boolean collapse, List<String> sections) {

    }

    protected boolean showListDivider() {
        return false;
    }

    public boolean hasDataLoaded() {
        // Always true here. Subclasses that load asynchronously can override it.
        return true;
    }

    protected void openPracticeNotes(PracticeAttendance item) {
        // Opens the notes dialog on the main activity, passing an empty string as the third
        // argument.
        DialogHelper.displayAttendanceNotesDialog(MainActivity.getInstance(), item, "");
    }

    public boolean isAllBucketsCollapsed() {
        return historyListViewModel.isAllSectionsCollapsed();
    }

    protected void onItemClicked(int position, T item) {

    }

    protected boolean onHeaderClicked(int position, Section section) {
        return false;
    }

    protected boolean dataEquals(T lhs, T rhs) {
        // The default treats no two items as equal. Subclasses must override it for item
        // comparison to work.
        return false;
    }

    protected void onFilterReloaded() {

    }

    protected void onDataViewChanged() {

    }

    protected void onDataViewColumnsChanged() {

    }

    protected void persistSavedView() {
    }

    protected void dismissSearchView() {

    }

    protected void initHeaderView(View layout, Section<T> section, int groupPosition) {

    }

    protected int getChildItemId(T item) {
        // The default gives every child id 0, so with stable ids on, children are told apart only
        // when a subclass overrides this.
        return 0;
    }

    protected View showEmptyGroup(Section<T> section, View emptySectionView) {
        // Returns null by default, leaving the empty-group view to the list widget.
        return null;
    }

    protected void initItemView(View layout, Section<T> section, int groupPosition, T item, int childPosition) {

    }

    protected boolean showNoResultView() {
        // False by default.
        return false;
    }
}
