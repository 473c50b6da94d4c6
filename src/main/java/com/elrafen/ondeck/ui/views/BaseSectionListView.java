/*
 * Hosts an expandable, sectioned list of ODObject items by building an anonymous SectionListView
 * whose callbacks forward to overridable methods here (inflating and binding headers and items,
 * empty groups, checkbox visibility, item ids). A subclass inflates its own layout and calls
 * initUIControls to create the list and attach it to a container. setSections then loads data and
 * restores scroll position and collapse state from a SavedView, and onDetachedFromWindow captures
 * that state again through saveViewState. Selected items and headers are kept apart from the
 * widget as two lists of decimal id strings. A pull-to-refresh sets isRefreshing, which the next
 * setSections clears through onSetSections and onRefreshCompleted.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSectionListView<T extends ODObject> extends BaseView {

    /**
     * Adds an onRefreshData callback with an empty default, so existing BaseViewListener
     * implementations need no change.
     */
    public interface OnBaseSectionListener extends BaseViewListener {
        default void onRefreshData() {
        }
    }

    /**
     * Null until initUIControls runs, so setSections, selectAll, deselectAll and toggleListView
     * must not be called before it.
     */
    protected SectionListView<T> sectionListView;
    /**
     * True when every bucket is collapsed; set by toggleListView, recomputed in onHeaderClicked,
     * restored in setSections and written out by saveViewState.
     */
    protected boolean isAllBucketsCollapsed;
    /**
     * Item ids stored as String.valueOf(int), e.g. id 42 is kept as "42".
     */
    private List<String> selectedItems;
    private List<String> headerSelectedItems;
    /**
     * Holds the scroll and collapse StateInfo; created lazily by getSavedView.
     */
    protected SavedView savedView;
    /**
     * Set when a pull-to-refresh fires and cleared by onRefreshCompleted once new sections arrive.
     */
    protected boolean isRefreshing;

    public BaseSectionListView(Context context) {
        super(context);
    }

    public BaseSectionListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BaseSectionListView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attributeSet) {
        // Returning null makes BaseView's constructor skip its typeface step; subclasses inflate
        // their own layout and pass it to initUIControls.
        return null;
    }

    /**
     * The layout must contain a ViewGroup with the id from getListViewContainerResourceId, or the
     * cast and addView fail.
     */
    protected void initUIControls(View layout) {
        initSectionListView((ViewGroup) layout.findViewById(getListViewContainerResourceId()));
    }

    @Override
    public void initVariables() {
        // These fields have no initializers, so the lists assigned here while the BaseView
        // constructor runs are not overwritten afterwards.
        selectedItems = new ArrayList<>();
        headerSelectedItems = new ArrayList<>();
    }

    /**
     * Builds the list widget, routes every widget callback to this class, sets exclusive selection
     * and click handling, then adds the widget to the container.
     */
    private void initSectionListView(ViewGroup section_ListViewContainer) {
        (sectionListView = new SectionListView<T>(getContext()) {
            @Override
            protected boolean supportPullToRefresh() {
                return BaseSectionListView.this.supportPullToRefresh();
            }

            @Override
            protected void onRefresh() {
                // isRefreshing is set before delegating, so the next setSections call reaches
                // onRefreshCompleted through onSetSections.
                doneRefresh();
                BaseSectionListView.this.isRefreshing = true;
                BaseSectionListView.this.onRefresh();
            }

            @Override
            public void initItemView(View convertView, Section<T> section, int posInSection, T item, int posInList) {
                BaseSectionListView.this.initItemView(convertView, section, posInSection, item, posInList);
                View itemDividerView = convertView.findViewById(R.id.menu_divider);
                if (itemDividerView != null) {
                    // Hides the divider when posInList equals the section's item count minus one;
                    // for a 3-item section that is posInList 2.
                    itemDividerView.setVisibility(posInList == section.getItems().size() - 1 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            protected View showEmptyGroup(Section<T> section, View convertView) {
                return BaseSectionListView.this.showEmptyGroup(section, convertView);
            }

            @Override
            protected boolean isEmptyGroup(Section<T> section) {
                return BaseSectionListView.this.isEmptyGroup(section);
            }

            @Override
            protected boolean equals(T item1, T item2) {
                return BaseSectionListView.this.dataEquals(item1, item2);
            }

            @Override
            public View createItemView(Section<T> section, int posInSection, T item, int posInList) {
                return BaseSectionListView.this.inflateItemView();
            }

            @Override
            public void initHeaderView(View convertView, Section<T> section, int posInList) {
                BaseSectionListView.this.initHeaderView(convertView, section, posInList);
                // Accepts either arrow id so header layouts using either one work; the arrow shows
                // only while the section is open.
                ImageView imvToggle = (ImageView) convertView.findViewById(R.id.menu_item_header_arrow);
                if (imvToggle == null) {
                    imvToggle = (ImageView) convertView.findViewById(R.id.icDownChevron);
                }
                if (imvToggle != null) {
                    imvToggle.setVisibility(section.isOpenned() ? View.VISIBLE : View.GONE);
                }
                View headerDividerView = convertView.findViewById(R.id.headerDividerView);
                if (headerDividerView == null) {
                    headerDividerView = convertView.findViewById(R.id.bottomLine);
                }
                if (headerDividerView != null) {
                    // The bottom line is hidden on the last group and on any open or hidden
                    // section, so a divider is drawn only under closed, visible headers that are
                    // not last.
                    headerDividerView.setVisibility(posInList == getGroupCount() - 1 || section.isOpenned() ||
                            section.isHidden() ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public View createSectionHeaderView(Section<T> section, int posInList) {
                return BaseSectionListView.this.inflateHeaderView();
            }

            @Override
            protected int getHeaderCheckableViewId() {
                return BaseSectionListView.this.getHeaderCheckableViewId();
            }

            @Override
            protected int getItemCheckableViewId() {
                return BaseSectionListView.this.getItemCheckableViewId();
            }

            @Override
            protected int createHeaderItemId(Section<T> section) {
                // Untitled sections fall back to their index, e.g. the third untitled section gets
                // 2; titled ones use the title's hash, as getHeaderId does.
                if (section.getTitle() == null) {
                    return BaseSectionListView.this.sectionListView.getSections().indexOf(section);
                }
                return section.getTitle().hashCode();
            }


            @Override
            protected int createChildItemId(T item) {
                return BaseSectionListView.this.getChildItemId(item);
            }

            @Override
            protected ExpandableListView createExpandableListView(Context context) {
                // With the default showListDivider of false, header dividers are turned off and
                // the divider height set to 0.
                if (!BaseSectionListView.this.showListDivider()) {
                    final ExpandableListView listView = super.createExpandableListView(context);
                    listView.setHeaderDividersEnabled(false);
                    listView.setDividerHeight(0);
                    return listView;
                }
                return super.createExpandableListView(context);
            }


            @Override
            protected int getCheckboxVisibility(Section<T> section, int sectionPosition) {
                return BaseSectionListView.this.getCheckboxVisibility(section, sectionPosition);
            }

            @Override
            protected int getCheckboxVisibility(T item, int sectionPosition, int itemPosition) {
                return BaseSectionListView.this.getCheckboxVisibility(item, sectionPosition, itemPosition);
            }

            @Override
            protected boolean showNoResultView() {
                return BaseSectionListView.this.showNoResultView();
            }

            @Override
            protected void initEmptyView(View convertView, Section section) {
                // The widget's own empty-view setup runs first, then the subclass hook may adjust
                // it.
                super.initEmptyView(convertView, section);
                BaseSectionListView.this.initEmptyView(convertView, section);
            }

            @Override
            protected void onSelectionChanged() {
                super.onSelectionChanged();
                BaseSectionListView.this.onSelectionChanged();
            }

            // The overrides from here to the end fix the widget's setup: nested scrolling, pinned
            // sections and stable ids on, toolbar off, and the grid and toolbar hooks return
            // nothing.
            @Override
            protected boolean allowListViewSupportNestedScroll() {
                return true;
            }

            @Override
            protected boolean enableToolBar() {
                return false;
            }

            @Override
            protected void setupGridItem(RecyclerView.ViewHolder holder, int position, T item, Section<T> section) {

            }

            @Override
            protected boolean supportSectionPinned() {
                return true;
            }

            @Override
            protected boolean hasStableIds() {
                return true;
            }

            @Override
            protected androidx.recyclerview.widget.RecyclerView.ViewHolder getGridItemHolder(int viewType) {
                return null;
            }

            @Override
            protected LinearLayout getToolbarContainer() {
                return null;
            }

            @Override
            protected ModernListView setupToolbar(LinearLayout root) {
                return null;
            }
        }).setOnGroupVisibilityChange(new SectionListView.OnGroupVisibilityChange() {
            @Override
            public void onGroupVisibilityChanged(int sectionPosition, boolean visible) {

            }
        });
        // Exclusive mode is applied to the widget here; the selectedItems and headerSelectedItems
        // lists are kept separately.
        sectionListView.setSelectionMode(SectionListView.SelectionMode.Exclusive);
        sectionListView.setOnItemClicked(new ListView.OnItemClicked<Object>() {
            @Override
            public boolean clicked(int position, Object c) {
                // Header clicks return onHeaderClicked's result as the click result; item clicks
                // go to onItemClicked and always return true.
                if (c instanceof SectionListView.Section) {
                    SectionListView.Section<T> header = (SectionListView.Section<T>) c;
                    return onHeaderClicked(position, header);
                }
                onItemClicked(position, (T) c);
                return true;
            }
        });
        // The list fills its container and is inserted at index 0, so it is drawn before any
        // children the container already has.
        RelativeLayout.LayoutParams listParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        section_ListViewContainer.addView(sectionListView, 0, listParam);
    }

    /**
     * Backs the widget's equals override, used to compare two items.
     */
    protected abstract boolean dataEquals(T item1, T item2);


    /**
     * Same id rule as createHeaderItemId, so subclasses can match header ids the widget produced.
     */
    protected int getHeaderId(SectionListView.Section<T> section) {
        if (section.getTitle() == null) {
            return sectionListView.getSections().indexOf(section);
        }
        return section.getTitle().hashCode();
    }

    protected void resetData() {
        // Replaces the lists with new ones instead of clearing them, so lists handed out earlier
        // by the getters keep their contents.
        selectedItems = new ArrayList<>();
        headerSelectedItems = new ArrayList<>();
    }

    protected void onItemClicked(int pos, T eventInfo) {

    }

    protected boolean onHeaderClicked(int pos, SectionListView.Section header) {
        // Records whether the list is not fully expanded after the click; the false result is
        // passed back through the click listener.
        isAllBucketsCollapsed = !sectionListView.isExpandedAll();
        return false;
    }

    protected int getHeaderCheckableViewId() {
        return R.id.workoutList_header_checkAll;
    }

    protected int getItemCheckableViewId() {
        return R.id.workoutList_item_radio;
    }

    protected int getCheckboxVisibility(SectionListView.Section<T> section, int sectionPosition) {
        // Header and item checkboxes are hidden unless a subclass overrides these.
        return View.GONE;
    }

    protected int getCheckboxVisibility(T item, int sectionPosition, int itemPosition) {
        return View.GONE;
    }

    protected boolean isEmptyGroup(SectionListView.Section<T> section) {
        // A section counts as empty when it is null, has a null item list or has zero items.
        return section == null || section.getItems() == null || section.getItems().size() == 0;
    }

    protected int getChildItemId(T item) {
        // Every item gets 0 unless overridden, while hasStableIds reports true.
        return 0;
    }

    protected boolean showNoResultView() {
        return false;
    }

    protected View showEmptyGroup(SectionListView.Section<T> section, View convertView) {
        return null;
    }

    protected void onSetSections(List<SectionListView.Section<T>> sections) {
        // Called at the end of setSections; an override that skips super leaves isRefreshing true.
        if (isRefreshing) {
            onRefreshCompleted();
        }
    }

    public void setSections(List<SectionListView.Section<T>> sections) {
        // A null argument is treated as an empty list.
        if (sections == null) {
            sections = new ArrayList<>(0);
        }
        sectionListView.setSections(sections);
        SavedView.StateInfo stateInfo = getSavedView().getStateInfo();
        if (stateInfo != null) {
            // With a saved state, restores the collapse flag and scrolls to the saved position and
            // top offset, each defaulting to 0 when absent; e.g. position 12 with topY -40 calls
            // setSelectionFromTop(12, -40). The saved list instance state, when present, is
            // applied after that.
            int firstVisblePos = 0;
            if (stateInfo.getFirstVisibleItemPosition() != null) {
                firstVisblePos = stateInfo.getFirstVisibleItemPosition();
            }
            LogUtil.d("Scroll to first visible : " + firstVisblePos);
            isAllBucketsCollapsed = stateInfo.isAllBucketCollapsed();
            sectionListView.getListView().setSelectionFromTop(firstVisblePos,
                    stateInfo.getTopY() != null ? stateInfo.getTopY() : 0);
            if (stateInfo.getListState() != null) {
                sectionListView.getListView().onRestoreInstanceState(stateInfo.getListState());
            }
        } else {
            // Without saved state the list starts at the top and is treated as expanded.
            isAllBucketsCollapsed = false;
            sectionListView.scrollToItemPosition(0);
        }
        LogUtil.d("sections.size() = " + sections.size());
        onSetSections(sections);
    }

    protected abstract View inflateHeaderView();

    protected abstract void initHeaderView(View convertView, SectionListView.Section<T> section, int pos);

    protected abstract View inflateItemView();

    protected abstract int getListViewContainerResourceId();

    protected abstract void initItemView(View convertView, SectionListView.Section<T> section, int posInSection, T item, int posInList);

    @Override
    protected void onDetachedFromWindow() {
        // Saves state before the superclass detaches, while the list still has its children for
        // getChildAt(0).
        saveViewState();
        super.onDetachedFromWindow();
    }

    /**
     * Records the first visible position, the first child's top offset (0 if no child) and the
     * list instance state only when a child exists; with no list, zeros are stored. It then stores
     * the StateInfo and calls persistSavedView.
     */
    protected void saveViewState() {
        SavedView.StateInfo stateInfo = new SavedView.StateInfo();
        if (sectionListView != null) {
            stateInfo.setFirstVisibleItemPosition(sectionListView.getFirstVisiblePosition());
            View v = sectionListView.getListView().getChildAt(0);
            stateInfo.setTopY(v != null ? v.getTop() : 0);
            if (v != null) {
                stateInfo.setListState(sectionListView.getListView().onSaveInstanceState());
            }
        } else {
            stateInfo.setFirstVisibleItemPosition(0);
            stateInfo.setTopY(0);
        }
        stateInfo.setAllBucketCollapsed(isAllBucketsCollapsed);
        getSavedView().setStateInfo(stateInfo);
        persistSavedView();
    }

    protected void persistSavedView() {
    }

    public boolean isSelected(int workoutId) {
        // Ids are compared as strings, matching how selectItem stores them.
        return getSelectedItems().contains(String.valueOf(workoutId));
    }

    public void deselectItem(int workoutId) {
        // Passing a String picks List.remove(Object), so the value is removed, not an element at
        // that index.
        getSelectedItems().remove(String.valueOf(workoutId));
    }

    public void selectItem(int workoutId) {
        // The contains check keeps each id in the list at most once.
        if (!getSelectedItems().contains(String.valueOf(workoutId))) {
            getSelectedItems().add(String.valueOf(workoutId));
        }
    }

    public boolean isHeaderSelected(int headerId) {
        return getHeaderSelectedItems().contains(String.valueOf(headerId));
    }

    public void deselectAllHeaders() {
        getHeaderSelectedItems().clear();
    }

    public void deselectHeader(int headerId) {
        getHeaderSelectedItems().remove(String.valueOf(headerId));
    }

    public void selectHeader(int headerId) {
        // Header ids follow the same string form and duplicate rule as item ids.
        if (!getHeaderSelectedItems().contains(String.valueOf(headerId))) {
            getHeaderSelectedItems().add(String.valueOf(headerId));
        }
    }

    protected void onSelectionChanged() {
    }

    public List<String> getSelectedItems() {
        // Created lazily, so callers never get null even if initVariables has not run.
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        return selectedItems;
    }

    public void setSelectedItems(List<String> selectedTasks) {
        // Stores a copy, so later changes to the caller's list do not affect the selection; null
        // is ignored and keeps the current selection.
        if (selectedTasks != null) {
            this.selectedItems = new ArrayList<>(selectedTasks);
        }
    }

    public List<String> getHeaderSelectedItems() {
        if (headerSelectedItems == null) {
            headerSelectedItems = new ArrayList<>();
        }
        return headerSelectedItems;
    }

    public void setHeaderSelectedItems(List<String> headerList) {
        if (headerList != null) {
            this.headerSelectedItems = new ArrayList<>(headerList);
        }
    }

    /**
     * Clears everything, then selects every section id and every item id, and notifies the widget
     * once at the end. It uses section.getId(), not getHeaderId.
     */
    public void selectAll() {
        deselectAll();
        List<SectionListView.Section<T>> sections = sectionListView.getSections();
        for (SectionListView.Section<T> section : sections) {
            selectHeader(section.getId());
            for (T item : section.getItems()) {
                selectItem(item.getId());
            }
        }
        sectionListView.notifyChanged();
    }

    public void deselectAll() {
        getHeaderSelectedItems().clear();
        getSelectedItems().clear();
        sectionListView.notifyChanged();
    }

    protected SavedView getSavedView() {
        if (savedView == null) {
            savedView = new SavedView();
        }
        return savedView;
    }

    protected SortSettings loadSortSettings() {
        // Sort settings are stored per screen, keyed by viewName.
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(viewName);
        return sortSettings;
    }

    protected void saveSortSettings(int taskSortValue, boolean descending) {
        // Builds new settings from the given sort value and direction and stores them under
        // viewName.
        SortSettings sortSettings = new SortSettings();
        sortSettings.setSortValue(taskSortValue);
        sortSettings.setDescending(descending);
        SortSettingsHelper.saveSortSettingsByScreenName(viewName, sortSettings);
    }

    /**
     * Flips between expand-all and collapse-all and updates the flag to match.
     */
    public void toggleListView() {
        if (sectionListView.isExpandedAll()) {
            sectionListView.collapseAll();
            isAllBucketsCollapsed = true;
        } else {
            sectionListView.expandAll();
            isAllBucketsCollapsed = false;
        }
        SavedView.StateInfo stateInfo = getSavedView().getStateInfo();
        // Updates an existing saved state right away so the new flag holds even before the next
        // saveViewState; if no state was saved yet, nothing is created here.
        if (stateInfo != null) {
            stateInfo.setAllBucketCollapsed(isAllBucketsCollapsed);
        }
        onToggleFinished();
    }

    protected void onToggleFinished() {
    }



    /**
     * Empty hook called after a pull-to-refresh has set isRefreshing.
     */
    protected void onRefresh() {

    }

    protected boolean supportPullToRefresh() {
        // Pull-to-refresh is on unless a subclass returns false.
        return true;
    }

    protected void onRefreshCompleted() {
        isRefreshing = false;
    }

    protected void initEmptyView(View convertView, SectionListView.Section section) {

    }

    protected boolean showListDivider() {
        return false;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }
}
