package com.vn.daltenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.vn.daltenor.R;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.widget.ExpandableRecyclerListView.LazyLoadType;
import com.vn.daltenor.widget.SectionListView.OnGroupVisibilityChange;
import com.vn.daltenor.widget.SectionListView.Section;
import com.vn.daltenor.widget.SectionListView.SelectionMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The RecyclerView counterpart of SectionListView: sections with a header row and their items,
 * which can be expanded and collapsed, checked one by one or a section at a time, shown as a list
 * or a grid per section, loaded page by page, and refreshed by a pull.
 * <p>
 * Layout: this FrameLayout holds, as child 0, a vertical LinearLayout with an optional toolbar row,
 * the list (inside a SwipeRefreshLayout when pull to refresh is supported) and an optional
 * load-more view under it. The no-result text is laid over it, centred.
 * <p>
 * The list itself is an ExpandableRecyclerListView built here; its hooks are forwarded to the ones
 * of this class, which subclasses implement with plain views (the holders are made here).
 */
public abstract class SectionRecyclerListView<T> extends FrameLayout {
    private InternalListView listView;
    private LinearLayout viewContainer;
    private LinearLayout containerForToolBar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    private View lazyLoadView;
    protected View noResultView = null;
    ModernListView toolbarView;
    ListView.OnItemClicked<Object> onItemClicked;

    public SectionRecyclerListView(Context context) {
        super(context);
        init();
    }

    public SectionRecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SectionRecyclerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // region layout

    private void init() {
        viewContainer = new LinearLayout(getContext());
        viewContainer.setOrientation(LinearLayout.VERTICAL);
        listView = new InternalListView(getContext());
        // Weight 1 lets the list fill what the toolbar row and the load-more view leave.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        if (supportPullToRefresh()) {
            swipeRefreshLayout = new SwipeRefreshLayout(getContext());
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    SectionRecyclerListView.this.onRefresh();
                }
            });
            swipeRefreshLayout.addView(listView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            swipeRefreshLayout.setColorSchemeColors(SectionListView.getColorFrom(getContext(), 0, "colorAccent"));
            viewContainer.addView(swipeRefreshLayout, params);
            ViewCompat.setNestedScrollingEnabled(viewContainer, true);
        } else {
            viewContainer.addView(listView, params);
        }
        ViewCompat.setNestedScrollingEnabled(listView, allowListViewSupportNestedScroll());

        // The load-more view sits under the list and starts hidden: ACTION lists show it when
        // there is more to load, COMBO lists when the end of the list is reached.
        lazyLoadView = getLazyLoadView();
        if (lazyLoadView != null) {
            lazyLoadView.setVisibility(View.GONE);
            lazyLoadView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.checkLoadNext();
                }
            });
            viewContainer.addView(lazyLoadView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(viewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Taps reach the listener set through setOnItemClicked. Without one, a header tap answers
        // false, so the section is expanded or collapsed.
        listView.setOnItemClicked(new ListView.OnItemClicked<Object>() {
            @Override
            public boolean clicked(int position, Object item) {
                if (onItemClicked != null) {
                    return onItemClicked.clicked(position, item);
                }
                return false;
            }
        });

        // The list calls onTaskBegins and onTaskEnds of the watcher it was given; the watcher of
        // this view is asked for when a load begins, so one watcher sees both calls of a load.
        listView.setProgressIndicator(new IProgressWatcher() {
            private IProgressWatcher current;

            @Override
            public void onTaskBegins() {
                current = getProgressIndicator();
                if (current != null) current.onTaskBegins();
            }

            @Override
            public void onInfo(float percent, String message) {
                if (current != null) current.onInfo(percent, message);
            }

            @Override
            public void onTaskEnds() {
                if (current != null) current.onTaskEnds();
                current = null;
            }
        });
    }

    public ExpandableRecyclerListView<T, ParentViewHolder, ChildViewHolder> getListView() {
        return listView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A subclass may supply its own container. Otherwise a row made on an earlier attach is
        // reused, or a new row is inserted just above the list (or the refresh layout).
        boolean enableToolBar = enableToolBar();
        LinearLayout previous = containerForToolBar;
        containerForToolBar = enableToolBar ? getToolbarContainer() : null;
        if (containerForToolBar == null && enableToolBar && previous != null && previous.getParent() == viewContainer) {
            containerForToolBar = previous;
        }
        if (containerForToolBar == null && enableToolBar) {
            containerForToolBar = new LinearLayout(getContext());
            containerForToolBar.setOrientation(LinearLayout.HORIZONTAL);
            containerForToolBar.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            _params.gravity = Gravity.RIGHT;
            viewContainer.addView(containerForToolBar, findSuitableIndexForToolBar(), _params);
        }
        if (containerForToolBar != null) {
            toolbarView = setupToolbar(containerForToolBar);
            // Added only when it has no parent yet, so a later attach does not add it twice.
            if (toolbarView != null && toolbarView.getParent() == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                containerForToolBar.addView(toolbarView, params);
            }
        }
    }

    private int findSuitableIndexForToolBar() {
        for (int i = 0; i < viewContainer.getChildCount(); i++) {
            View view = viewContainer.getChildAt(i);
            if (view == listView || view == swipeRefreshLayout) {
                return i;
            }
        }
        return 0;
    }

    // endregion

    // region sections

    /**
     * The live list of the sections shown, pages loaded later included.
     */
    public List<Section<T>> getSections() {
        return listView.getItems();
    }

    /**
     * Shows the given sections (copied). The selection is kept. Sections whose openned flag is
     * false start collapsed. With no result the list is hidden and, when showNoResultView says so,
     * the no-result text is shown instead.
     */
    public void setSections(List<Section<T>> sections) {
        listView.setItems(sections);
        List<Section<T>> current = getSections();
        if (isNoResult(current)) {
            if (showNoResultView()) {
                if (noResultView == null) {
                    noResultView = LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
                    TextViewCompat.setTextAppearance(((TextView) noResultView), androidx.appcompat.R.style.TextAppearance_AppCompat_Medium);
                }
                if (noResultView.getParent() == null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    addView(noResultView, params);
                }
                noResultView.setVisibility(View.VISIBLE);
                initEmptyView(noResultView, current.isEmpty() ? new Section<T>() : current.get(0));
            }
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            if (noResultView != null) {
                noResultView.setVisibility(View.GONE);
            }
            for (int i = 0; i < current.size(); i++) {
                if (!current.get(i).isOpenned()) {
                    listView.collapseGroup(i);
                }
            }
        }
        postUpdateLazyCombo();
    }

    /**
     * Only the first section is checked: no sections at all, or a hidden first section with no
     * items, counts as no result.
     */
    protected boolean isNoResult(List<Section<T>> sections) {
        Section<T> firstItem = (sections != null && sections.size() > 0) ? sections.get(0) : null;
        return !(sections != null && sections.size() > 0)
                || (firstItem != null && firstItem.isHidden()
                && (firstItem.getItems() == null || firstItem.getItems().size() == 0));
    }

    protected boolean showNoResultView() {
        return false;
    }

    protected String getTextShowNoResult() {
        return getResources().getString(R.string.no_items);
    }

    /**
     * Fills the no-result view; group is the first section, or an empty one when there is none.
     */
    protected void initEmptyView(View view, Section group) {
        if (view instanceof TextView) {
            ((TextView) view).setText(getTextShowNoResult());
        }
    }

    protected int getGroupCount() {
        List<Section<T>> sections = getSections();
        return sections == null ? 0 : sections.size();
    }

    /**
     * Clears the sections, page loading state and selection.
     */
    public void reset() {
        listView.reset();
        Map<Integer, List<T>> selected = listView.getAllselectedItemMap();
        if (selected != null) {
            selected.clear();
            onSelectionChanged();
        }
        if (noResultView != null) noResultView.setVisibility(View.GONE);
    }

    public void notifyChanged() {
        listView.notifyChanged();
    }

    public void notifyChildChange(int parentIndex, int childIndex) {
        listView.notifyChildChange(parentIndex, childIndex);
    }

    public LinearLayout getViewContainer() {
        return viewContainer;
    }

    public void refreshView() {
        listView.refreshView();
    }

    public ListView.DisplayMode getDisplayMode() {
        return listView.getDisplayMode();
    }

    public void setDisplayMode(ListView.DisplayMode displayMode) {
        listView.setDisplayMode(displayMode);
    }

    public void setOnItemClicked(ListView.OnItemClicked<Object> onItemClicked) {
        this.onItemClicked = onItemClicked;
    }

    public void setOnGroupVisibilityChange(OnGroupVisibilityChange onGroupVisibilityChange) {
        listView.setOnGroupVisibilityChange(onGroupVisibilityChange);
    }

    public void expandAll() {
        listView.expandAll();
    }

    public void collapseAll() {
        listView.collapseAll();
    }

    public void expandGroup(int groupPosition) {
        listView.expandGroup(groupPosition);
    }

    public void collapseGroup(int groupPosition) {
        listView.collapseGroup(groupPosition);
    }

    public boolean isExpandedAll() {
        return listView.isExpandedAll();
    }

    /**
     * Positions of the sections collapsed since the sections were set.
     */
    /**
     * Called after a tap on a section header has expanded or collapsed that section.
     */
    public void notifyExpandCollapseParent(int groupPosition) {
    }

    public List<Integer> getCollapseGroupPosition() {
        return listView.getCollapseParentPosition();
    }

    // endregion

    // region pull to refresh

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    protected void onRefresh() {
        if (onRefreshListener != null) onRefreshListener.onRefresh();
    }

    public void beginRefresh() {
        if (swipeRefreshLayout == null) return;
        swipeRefreshLayout.setRefreshing(true);
    }

    public void doneRefresh() {
        if (swipeRefreshLayout == null) return;
        swipeRefreshLayout.setRefreshing(false);
    }

    // endregion

    // region selection

    public SelectionMode getSelectionMode() {
        return listView.getSelectionMode();
    }

    public void setSelectionMode(SelectionMode selectionMode) {
        listView.setSelectionMode(selectionMode);
        notifyChanged();
    }

    /**
     * Toggles the item in every section holding it (matched by equals).
     */
    public void selectOrUnSelect(T item, int position) {
        listView.selectOrUnSelect(item, position);
    }

    /**
     * Checks (or unchecks) every section as its header checkbox would. Needs a selection mode.
     */
    public void selectAllSection(boolean isSelected) {
        if (listView.getAllselectedItemMap() == null) return;
        for (Section<T> section : new ArrayList<>(getSections())) {
            listView.setCheckHeader(section, isSelected);
        }
    }

    public boolean isSelectedAll() {
        if (listView.getAllselectedItemMap() == null) return false;
        return listView.isSelectedAll();
    }

    /**
     * Selected items of all sections in section order; null while no selection mode is set.
     */
    public List<T> getAllSelectedItems() {
        Map<Integer, List<T>> selectedItems = listView.getAllselectedItemMap();
        if (selectedItems == null) return null;
        List<T> all = new ArrayList<>();
        for (List<T> items : selectedItems.values()) {
            if (items != null) all.addAll(items);
        }
        return all;
    }

    /**
     * The live map of selected items by header id.
     */
    public Map<Integer, List<T>> getAllselectedItemMap() {
        return listView.getAllselectedItemMap();
    }

    public void setSelectedItemMap(Map<Integer, List<T>> selectedItemMap) {
        listView.setSelectedItemMap(selectedItemMap);
        notifyChanged();
    }

    public void clearSelectedItems() {
        listView.clearSelectedItems();
    }

    protected boolean equals(T item, T other) {
        return item == other || item != null && item.equals(other);
    }

    protected int createHeaderItemId(Section<T> section) {
        return 0;
    }

    protected int createChildItemId(T item) {
        return 0;
    }

    protected int getHeaderCheckableViewId() {
        return 0;
    }

    protected int getItemCheckableViewId() {
        return 0;
    }

    protected int getCheckboxVisibility(T item, int groupPosition, int childPosition) {
        return View.VISIBLE;
    }

    protected int getCheckboxVisibility(Section<T> section, int groupPosition) {
        return View.VISIBLE;
    }

    /**
     * Called before the selection changes, with the items about to be checked or unchecked.
     */
    protected void onSelectedItem(List<T> items, boolean isSelected) {
    }

    protected void onSelectionChanged() {
    }

    // endregion

    // region lazy load

    protected boolean supportLazyLoad() {
        return false;
    }

    protected LazyLoadType getLazyLoadType() {
        return LazyLoadType.AUTO;
    }

    /**
     * The next page, or null when there is nothing more to load.
     */
    protected Loader<Section<T>> getLoader() {
        return null;
    }

    protected IProgressWatcher getProgressIndicator() {
        return null;
    }

    /**
     * Called after every load attempt with the index of the page asked for.
     */
    protected void onLoadDone(int pageIndex) {
    }

    /**
     * Called after the list took in new items (a loaded page, or an empty one).
     */
    protected void notifyItems() {
        postUpdateLazyCombo();
    }

    /**
     * Called after the list's items were replaced through setSections.
     */
    protected void onSetItems() {
    }

    /**
     * The view under the list that loads the next page when tapped (ACTION and COMBO lists).
     */
    protected View getLazyLoadView() {
        return null;
    }

    /**
     * Whether a COMBO list shows its load-more view: lazy loading is on and the list is scrolled
     * to its end (or too short to scroll), so dragging can no longer ask for more.
     */
    protected boolean conditionShowLazyCombo() {
        return supportLazyLoad() && !listView.canScrollVertically(1);
    }

    public void setVisibilityLazyLoadView(int visibility) {
        if (lazyLoadView != null) lazyLoadView.setVisibility(visibility);
    }

    protected int getChildPosInserted(List<T> children, T newItem) {
        return children.size();
    }

    protected int getParentPosInserted(List<Section<T>> sections, Section<T> newSection) {
        return sections.size();
    }

    private void postUpdateLazyCombo() {
        if (lazyLoadView == null || getLazyLoadType() != LazyLoadType.COMBO) return;
        // After layout, so the list knows whether it can still scroll.
        listView.post(new Runnable() {
            @Override
            public void run() {
                updateLazyCombo();
            }
        });
    }

    private void updateLazyCombo() {
        if (lazyLoadView == null || getLazyLoadType() != LazyLoadType.COMBO) return;
        setVisibilityLazyLoadView(conditionShowLazyCombo() ? View.VISIBLE : View.GONE);
    }

    // endregion

    // region toolbar, sticky header, scrolling

    protected boolean supportPullToRefresh() {
        return false;
    }

    protected boolean allowListViewSupportNestedScroll() {
        return true;
    }

    protected boolean enableToolBar() {
        return false;
    }

    protected LinearLayout getToolbarContainer() {
        return null;
    }

    protected ModernListView setupToolbar(LinearLayout toolbarContainer) {
        return null;
    }

    /**
     * A layout id above 0 turns on a header pinned at the top while its section scrolls by.
     */
    protected int getStickyHeaderResId() {
        return 0;
    }

    /**
     * Fills the pinned header for the section at groupPosition.
     */
    protected void onBindStickyHeader(View headerView, int groupPosition) {
    }

    /**
     * The section of the first row on screen, or -1.
     */
    private int findGroupOfFirstVisibleRow() {
        View top = listView.getChildAt(0);
        if (top == null) return -1;
        RecyclerView.ViewHolder holder = listView.getChildViewHolder(top);
        if (holder instanceof ParentViewHolder) {
            return ((ParentViewHolder) holder).getParentAdapterPosition();
        }
        if (holder instanceof ChildViewHolder) {
            return ((ChildViewHolder) holder).getParentAdapterPosition();
        }
        return -1;
    }

    // endregion

    // region views of the rows

    protected abstract View onCreateGroupViewHolder(ViewGroup parent, int viewType);

    protected abstract View onCreateChildViewHolder(ViewGroup parent, int viewType);

    /**
     * The holder of one item in grid mode.
     */
    protected abstract ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindGroupViewHolder(View view, int groupPosition, Section<T> section);

    protected abstract void onBindChildViewHolder(View view, int groupPosition, int childPosition, T item);

    protected abstract void onBindGridChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, T item);

    // endregion

    /**
     * The list: every hook goes to the enclosing view.
     */
    private class InternalListView extends ExpandableRecyclerListView<T, ParentViewHolder, ChildViewHolder> {

        InternalListView(Context context) {
            super(context);
        }

        @Override
        protected ParentViewHolder onCreateParentViewHolder(ViewGroup parent, int viewType) {
            return new ParentViewHolder(onCreateGroupViewHolder(parent, viewType));
        }

        @Override
        protected ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            return new ChildViewHolder(SectionRecyclerListView.this.onCreateChildViewHolder(parent, viewType));
        }

        @Override
        protected ChildViewHolder onCreateGridChildViewHolder(ViewGroup parent, int viewType) {
            return SectionRecyclerListView.this.onCreateGridChildViewHolder(parent, viewType);
        }

        @Override
        protected void onBindParentViewHolder(ParentViewHolder holder, int index, Section<T> item) {
            onBindGroupViewHolder(holder.itemView, index, item);
        }

        @Override
        protected void onBindChildViewHolder(ChildViewHolder holder, int groupPos, int childPos, T item) {
            SectionRecyclerListView.this.onBindChildViewHolder(holder.itemView, groupPos, childPos, item);
        }

        @Override
        protected void notifyExpandCollapseParent(int parentPosition) {
            SectionRecyclerListView.this.notifyExpandCollapseParent(parentPosition);
        }

        @Override
        protected void onBindGridChildViewHolder(RecyclerView.ViewHolder holder, int groupPos, int childPos, T item) {
            SectionRecyclerListView.this.onBindGridChildViewHolder(holder, groupPos, childPos, item);
        }

        @Override
        protected int getStickyHeaderResId() {
            return SectionRecyclerListView.this.getStickyHeaderResId();
        }

        @Override
        protected void onBindStickyHeader(View headerView, int headerPos) {
            int group = findGroupOfFirstVisibleRow();
            if (group < 0 || group >= getItems().size()) return;
            SectionRecyclerListView.this.onBindStickyHeader(headerView, group);
        }

        @Override
        protected int getCheckboxVisibility(T item, int groupPos, int childPos) {
            return SectionRecyclerListView.this.getCheckboxVisibility(item, groupPos, childPos);
        }

        @Override
        protected int getCheckboxVisibility(Section<T> section, int groupPos) {
            return SectionRecyclerListView.this.getCheckboxVisibility(section, groupPos);
        }

        @Override
        protected int getItemCheckableViewId() {
            return SectionRecyclerListView.this.getItemCheckableViewId();
        }

        @Override
        protected int getHeaderCheckableViewId() {
            return SectionRecyclerListView.this.getHeaderCheckableViewId();
        }

        @Override
        protected int createChildItemId(T item) {
            return SectionRecyclerListView.this.createChildItemId(item);
        }

        @Override
        protected int createHeaderItemId(Section<T> section) {
            return SectionRecyclerListView.this.createHeaderItemId(section);
        }

        @Override
        protected void onSelectedItem(List<T> selectedItem, boolean selected) {
            SectionRecyclerListView.this.onSelectedItem(selectedItem, selected);
        }

        @Override
        protected void onSelectionChanged() {
            SectionRecyclerListView.this.onSelectionChanged();
        }

        @Override
        protected boolean equals(T obj1, T obj2) {
            return SectionRecyclerListView.this.equals(obj1, obj2);
        }

        @Override
        protected boolean supportLazyLoad() {
            return SectionRecyclerListView.this.supportLazyLoad();
        }

        @Override
        protected LazyLoadType getLazyLoadType() {
            return SectionRecyclerListView.this.getLazyLoadType();
        }

        @Override
        public Loader<Section<T>> getLoader() {
            return SectionRecyclerListView.this.getLoader();
        }

        @Override
        protected void onLoadDone(int index) {
            SectionRecyclerListView.this.onLoadDone(index);
        }

        @Override
        protected void notifyItems() {
            super.notifyItems();
            SectionRecyclerListView.this.notifyItems();
        }

        @Override
        protected void onSetItems() {
            super.onSetItems();
            SectionRecyclerListView.this.onSetItems();
        }

        @Override
        protected int getChildPosInserted(List<T> childs, T tNew) {
            return SectionRecyclerListView.this.getChildPosInserted(childs, tNew);
        }

        @Override
        protected int getParentPosInserted(List<Section<T>> sectionInBases, Section<T> sectionNew) {
            return SectionRecyclerListView.this.getParentPosInserted(sectionInBases, sectionNew);
        }

        @Override
        public void onScrollStateChanged(int newState) {
            super.onScrollStateChanged(newState);
            if (newState == SCROLL_STATE_IDLE) {
                updateLazyCombo();
            }
        }
    }
}
