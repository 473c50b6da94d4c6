/*
 * Shows a list of titled sections in an ExpandableListView, each section either as rows of items
 * or, in grid mode, as a single embedded grid row. Callers pass sections to setSections; an inner
 * BaseExpandableListAdapter reads the shared sections list and is wrapped by SectionAdapter, and
 * both keep each Section's open flag in step with expand and collapse. Subclasses supply header
 * and item views through the abstract create and init methods, and ids through createHeaderItemId
 * and createChildItemId. Those ids key selectedItems, the per-section selection map that item and
 * header checkboxes update. Most state changes end in notifyChanged, which rebinds rows and, in
 * grid mode, refreshes each grid.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.vn.daltenor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class SectionListView<T> extends FrameLayout {
    /**
     * Sentinel meaning no height cap; onMeasure passes the parent's height spec through unchanged
     * while maxHeight holds this value.
     */
    public static int MAX_HEIGHT_DEFAULT = -1;
    SectionAdapter expandableListAdapter;
    ExpandableListView listView;
    List<Section<T>> sections = new ArrayList<>();
    /**
     * Selection per section: the key comes from createHeaderItemId and the value is that section's
     * selected items. It is null in None mode and a fresh map in MultiSelection or Exclusive mode,
     * so code reaching it must first check the mode or test for null.
     */
    Map<Integer, List<T>> selectedItems = null;
    ListView.OnItemClicked<Object> onItemClicked;
    ListView.OnItemLongClicked<Object> onItemLongClicked;
    private SelectionMode selectionMode = SelectionMode.None;
    private ListView.DisplayMode displayMode = ListView.DisplayMode.List;
    protected View noResultView = null;
    ModernListView toolbarView;
    /**
     * Null until the first listener is added. It is set back to null when null is passed to
     * setOnGroupVisibilityChange.
     */
    private List<OnGroupVisibilityChange> onGroupVisibilityChanges;
    private LinearLayout containerForToolBar;
    /**
     * Vertical column that holds the optional toolbar row above the list or refresh layout. init
     * adds it to this frame as its first child.
     */
    private LinearLayout viewContainer;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    private int maxHeight = MAX_HEIGHT_DEFAULT;

    public SectionListView(Context context) {
        super(context);
        init();
    }

    public SectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectionMode getSelectionMode() {
        return selectionMode;
    }

    /**
     * Despite the setter name, each non-null listener is appended, so several can be registered at
     * once; the same instance is not added twice. Passing null removes every registered listener.
     */
    public void setOnGroupVisibilityChange(OnGroupVisibilityChange onGroupVisibilityChange) {
        if (onGroupVisibilityChange == null) {
            if (onGroupVisibilityChanges != null) {
                onGroupVisibilityChanges.clear();
                onGroupVisibilityChanges = null;
            }
        } else {
            if (onGroupVisibilityChanges == null) {
                onGroupVisibilityChanges = new ArrayList<>();
            }
            if (!onGroupVisibilityChanges.contains(onGroupVisibilityChange)) {
                onGroupVisibilityChanges.add(onGroupVisibilityChange);
            }
        }
    }

    public ExpandableListView getListView() {
        return listView;
    }

    public LinearLayout getViewContainer() {
        return viewContainer;
    }

    public void setDisplayMode(ListView.DisplayMode displayMode) {
        // Setting the current mode again returns at once, so the sections are not rebuilt.
        if (this.displayMode != null && this.displayMode == displayMode) return;
        // getSelectedItems returns the live map, and setSections below calls reset, which clears
        // that map in place. The entries are copied into a new map first so the selection can be
        // restored after the rebuild. An empty map is not copied, since there is nothing to save.
        Map<Integer, List<T>> _items = getSelectedItems();
        if (_items != null && _items.size() > 0) {
            Map<Integer, List<T>> _tmp = new HashMap<>();
            _tmp.putAll(_items);
            _items = _tmp;
        }
        this.displayMode = displayMode;
        // Pinned floating headers follow supportSectionPinned again after a mode change.
        if (listView instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) listView).setFloatingGroupEnabled(supportSectionPinned());
        }
        // A copy is passed because reset inside setSections clears this.sections in place. Passing
        // false keeps the no-result view from being shown during a mode switch.
        setSections(new ArrayList<>(sections), false);
        if (_items != null) {
            setSelectedItems(_items);
        }
        // Grid mode only needs a rebind, which refreshes the embedded grids. List mode also resets
        // the list's size.
        if (displayMode == ListView.DisplayMode.Grid) {
            notifyChanged();
        } else {
            // List mode sizes the list to its content.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.WRAP_CONTENT;
            listView.setLayoutParams(params);
        }
    }

    public boolean isExpandedAll() {
        // An empty list counts as all expanded, since the loop finds no closed section.
        if (sections == null) return false;
        for (Section<T> entity : sections) {
            if (!entity.isOpenned()) return false;
        }
        return true;
    }

    /**
     * Toggles the item in every section whose items contain it, matched with equals. The break
     * only leaves the inner loop, so an item present in two sections is toggled in both. Whether
     * it is added or removed depends on whether that section's current selection list contains it.
     */
    public void selectOrUnSelect(T item, int position) {
        // In None mode selectedItems is null, so this guard also keeps the lookup below from
        // running.
        if (selectionMode == SelectionMode.MultiSelection || selectionMode == SelectionMode.Exclusive) {
            for (Section<T> section : sections) {
                List<T> items = section.getItems();
                if (items == null) continue;
                for (int p = 0; p < items.size(); p++) {
                    if (equals(item, items.get(p))) {
                        int headerIndex = createHeaderItemId(section);
                        List<T> selectedItems = this.selectedItems.get(headerIndex);
                        boolean selectOperator = true;
                        if (selectedItems != null && selectedItems.contains(item)) {
                            selectOperator = false;
                        }
                        selectItem(item, section, selectOperator);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Null-safe equality: two nulls match, and otherwise the first argument's equals decides.
     * Subclasses can override this to match items by another rule.
     */
    protected boolean equals(T s1, T s2) {
        return s1 == s2 || s1 != null && s1.equals(s2);
    }

    public void clearSelectedItems() {
        if (selectedItems != null) {
            selectedItems.clear();
        }
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public Map<Integer, List<T>> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Returns null in None mode. Otherwise items from all sections are flattened into one new
     * list, in the key order of the HashMap, and empty or null lists are skipped.
     */
    public List<T> getAllSelectedItems() {
        if (selectedItems == null) return null;
        Set<Integer> headerIds = selectedItems.keySet();
        List<T> all = new ArrayList<>();
        for (Integer headerId : headerIds) {
            List<T> items = selectedItems.get(headerId);
            if (items == null || items.size() == 0) continue;
            all.addAll(items);
        }
        return all;
    }

    /**
     * Ignored unless a selection mode is active. The outer map is copied, but each section's list
     * inside it is shared with the caller. onSelectionChanged then rebinds the rows so the
     * checkboxes show the new state.
     */
    public void setSelectedItems(Map<Integer, List<T>> selectedItems) {
        if (selectionMode != SelectionMode.MultiSelection && selectionMode != SelectionMode.Exclusive)
            return;
        if (selectedItems == null) {
            this.selectedItems = new HashMap<>();
        } else {
            this.selectedItems = new HashMap<>(selectedItems);
        }
        onSelectionChanged();
    }

    /**
     * Every call, even with the current mode, replaces the selection with an empty map, or with
     * null for None, and then rebinds the rows.
     */
    public void setSelectionMode(SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
        if (this.selectionMode == SelectionMode.MultiSelection || this.selectionMode == SelectionMode.Exclusive) {
            this.selectedItems = new HashMap<>();
        } else {
            this.selectedItems = null;
        }
        notifyChanged();
    }

    public void setSections(List<Section<T>> sections) {
        setSections(sections, true);
    }

    /**
     * reset runs first when sections already exist. It clears the selection and detaches the
     * adapter, which is reattached further down. A caller must not pass the list returned by
     * getSections, because reset empties that list before it is copied here. allowToHeadler
     * controls only whether the no-result view may be shown.
     */
    private void setSections(List<Section<T>> sections, boolean allowToHeadler) {
        if (this.sections != null && this.sections.size() > 0) {
            reset();
        }
        this.sections = new ArrayList<>();
        if (sections != null) {
            this.sections.addAll(sections);
        }
        // reset sets the adapter to null, so it is put back here before the list is rebound.
        if (listView.getExpandableListAdapter() == null) {
            listView.setAdapter(expandableListAdapter);
        }

        // The no-result view is shown only when showNoResultView is true and the caller allows it.
        // The list itself is hidden whenever there is no result.
        if (isNoResult(this.sections)) {
            if (showNoResultView() && allowToHeadler) {
                // The default no-result view is inflated once and kept for later calls.
                if (noResultView == null) {
                    noResultView = LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
                    ((TextView) noResultView).setText("No data available");
                    TextViewCompat.setTextAppearance(((TextView) noResultView), androidx.appcompat.R.style.TextAppearance_AppCompat_Medium);
                }
                // The view is added to this frame only once; later calls just make it visible
                // again.
                if (noResultView.getParent() == null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    noResultView.setLayoutParams(params);
                    addView(noResultView, params);
                }
                noResultView.setVisibility(View.VISIBLE);
                // initEmptyView runs after the default text is set, so by default the text is
                // replaced with the no_items string resource.
                initEmptyView(noResultView, null);
            }
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            if (noResultView != null) {
                noResultView.setVisibility(View.GONE);
            }
        }
        // initialize applies each Section's open flag to the list before the final rebind.
        requestLayout();
        initialize();
        notifyChanged();
    }

    /**
     * Used both for the no-result view, where group is null, and for the placeholder row of an
     * empty group. Subclasses override it to fill these views.
     */
    protected void initEmptyView(View view, Section group) {
        if (view instanceof TextView) {
            ((TextView) view).setText(R.string.no_items);
        }
    }

    /**
     * No result means a null or empty list, or a first section that is hidden and has no items.
     * For example, a hidden empty section followed by a visible section of five items still counts
     * as no result, because only the first section is checked.
     */
    protected boolean isNoResult(List<Section<T>> sections) {
        Section<T> firstItem = (sections != null && sections.size() > 0) ? sections.get(0) : null;
        return !(sections != null && sections.size() > 0)
                || (firstItem != null && firstItem.isHidden()
                && (firstItem.getItems() == null || firstItem.getItems().size() == 0));
    }

    public void setNoResultView(View noResultView) {
        this.noResultView = noResultView;
    }

    public List<Section<T>> getSections() {
        return sections;
    }

    /**
     * Skipped while the list is hidden, as in the no-result case. Each section's open flag is
     * pushed into the list, so a Section created with openned false starts collapsed.
     */
    private void initialize() {
        if (listView.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < sections.size(); i++) {
                if (sections.get(i).isOpenned()) {
                    expandGroup(i, false);
                } else collapseGroup(i);
            }
        }
    }

    /**
     * Rebinds the adapter data first. List mode then invalidates the rows, and grid mode refreshes
     * the embedded grids and header checkboxes.
     */
    public void notifyChanged() {
        notifyDataSetChanged();
        if (displayMode == ListView.DisplayMode.List) {
            listView.invalidateViews();
        } else invalidateGridItems();
    }

    private void notifyDataSetChanged() {
        if (expandableListAdapter != null && expandableListAdapter instanceof BaseExpandableListAdapter) {
            expandableListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the sections list in place and, in a selection mode, empties the selection and
     * reports the change. It detaches the adapter and hides the no-result view. Callers that want
     * content again must go through setSections, which reattaches the adapter.
     */
    public void reset() {
        if (sections != null) sections.clear();
        if (selectedItems != null) {
            selectedItems.clear();
            onSelectionChanged();
        }
        notifyDataSetChanged();
        listView.setAdapter((ExpandableListAdapter) null);
        listView.invalidateViews();
        if (noResultView != null) noResultView.setVisibility(View.GONE);
    }

    public int getFirstVisiblePosition() {
        if (listView == null) return 0;
        return listView.getFirstVisiblePosition();
    }

    /**
     * Uses the flat position of the ExpandableListView, which includes any header view and the
     * group rows, not an index within a section.
     */
    public void scrollToItemPosition(int position) {
        if (listView == null) return;
        listView.setSelection(position);
    }

    public void setOnItemClicked(ListView.OnItemClicked<Object> onItemClicked) {
        this.onItemClicked = onItemClicked;
    }

    /**
     * Looks up a color resource by name in the app's package; a name that is found takes priority
     * over defaultId. The result is 0 when neither gives a resource. init uses this to color the
     * refresh spinner with "colorAccent" when that resource exists.
     */
    public static int getColorFrom(Context context, int defaultId, String colorName) {
        int id = 0;
        try {
            id = context.getResources().getIdentifier(colorName, "color",
                    context.getPackageName());
        } catch (Exception e) {
        }
        if (id != 0) defaultId = id;
        if (defaultId == 0) return 0;
        return ResourcesCompat.getColor(context.getResources(), defaultId, context.getTheme());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A subclass may supply its own container. Otherwise a row created on an earlier attach is
        // reused, or a new row is inserted just above the list (or the refresh layout), or at
        // index 0 if neither is found. This runs on every attach.
        boolean enableToolBar = enableToolBar();
        LinearLayout previousContainer = containerForToolBar;
        containerForToolBar = enableToolBar ? getToolbarContainer() : null;
        // The row kept from an earlier attach is reused only if it is still a child of
        // viewContainer.
        if (containerForToolBar == null && enableToolBar && previousContainer != null
                && previousContainer.getParent() == viewContainer) {
            containerForToolBar = previousContainer;
        }
        if (containerForToolBar == null && enableToolBar) {
            containerForToolBar = new LinearLayout(getContext());
            containerForToolBar.setOrientation(LinearLayout.HORIZONTAL);
            containerForToolBar.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            _params.gravity = Gravity.RIGHT;
            int index = findSuitableIndexForToolBar();
            viewContainer.addView(containerForToolBar, index, _params);
        }
        if (containerForToolBar != null) {
            // setupToolbar runs on every attach, and the view it returns is added only if it has
            // no parent yet, so a toolbar already in the row is not added twice.
            toolbarView = setupToolbar(containerForToolBar);
            if (toolbarView != null && toolbarView.getParent() == null) {
                FrameLayout.LayoutParams params =
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                containerForToolBar.addView(toolbarView, params);
            }
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a cap, the height becomes AT_MOST maxHeight. For example, maxHeight 600 lets the
        // content be at most 600 px tall, even under a larger or exact parent spec.
        super.onMeasure(widthMeasureSpec, maxHeight != MAX_HEIGHT_DEFAULT ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

    public LinearLayout getContainerForToolBar() {
        return containerForToolBar;
    }

    /**
     * The toolbar goes just before the list or the refresh layout that wraps it. Since init adds
     * one of them first, index 0 is returned unless other children were inserted before.
     */
    private int findSuitableIndexForToolBar() {
        for (int i = 0; i < viewContainer.getChildCount(); i++) {
            View view = viewContainer.getChildAt(i);
            if (view == listView || view == swipeRefreshLayout) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Fixes the list height to the full height of its content, which suits a list placed inside
     * another scrolling parent. Each header and child view is created fresh and measured, and
     * dividers are added between the children of a group. For example, two groups with a 40 px
     * header and three 50 px children each, with a 1 px divider, give 2 × (40 + 150 + 2) = 384 px.
     * Collapsed groups are counted as if expanded.
     */
    public void makeListViewHeightBasedOnChildren() {
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        if (listAdapter == null) return;
        int totalHeight = 0;
        for (int group = 0; group < listAdapter.getGroupCount(); group++) {
            Section section = (Section) listAdapter.getGroup(group);
            // Hidden sections add no header height, but their children are still counted below.
            if (!section.isHidden()) {
                View groupItem = listAdapter.getGroupView(group, true, null, listView);
                if (groupItem != null) {
                    measureRealHeightOfView(groupItem);
                    totalHeight += groupItem.getMeasuredHeight();
                }
            }

            // In list mode the count is the section's items, so the placeholder row of an empty
            // group is not counted. In grid mode the adapter gives one grid row per non-empty
            // section.
            int childCount = displayMode != ListView.DisplayMode.List ? listAdapter.getChildrenCount(group)
                    : (section.getItems() == null ? 0 : section.getItems().size());
            for (int child = 0; child < childCount; ++child) {
                boolean isLastChild = child == childCount - 1;
                View childItem = listAdapter.getChildView(group, child, isLastChild, null, listView);
                if (childItem != null) {
                    measureRealHeightOfView(childItem);
                    totalHeight += childItem.getMeasuredHeight();
                }
                if (!isLastChild) {
                    totalHeight += listView.getDividerHeight();
                }
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // A total of zero, such as when every section is empty, leaves the height as WRAP_CONTENT
        // instead of 0.
        params.height = (totalHeight <= 0) ? LayoutParams.WRAP_CONTENT : totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * Width is capped at this view's current width, or at its measured width before the first
     * layout, so text wraps as it will on screen. Height is UNSPECIFIED, so the view reports its
     * full natural height.
     */
    protected void measureRealHeightOfView(View view) {
        int measureWidth = getWidth();
        int estimatedWidth = measureWidth != 0 ? measureWidth : getMeasuredWidth();
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(estimatedWidth, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Builds the view tree: this frame holds viewContainer, which holds the list or a
     * SwipeRefreshLayout around it. It then wires the click listeners and sets up the adapter
     * chain. It runs from the constructors, so the overridable hooks it calls, such as
     * supportPullToRefresh and createExpandableListView, run before a subclass's own constructor
     * body.
     */
    private void init() {
        viewContainer = new LinearLayout(getContext());
        viewContainer.setOrientation(LinearLayout.VERTICAL);
        listView = createExpandableListView(getContext());
        listView.setFastScrollEnabled(false);
        boolean supportRefresh = supportPullToRefresh();
        if (supportRefresh) {
            swipeRefreshLayout = new SwipeRefreshLayout(getContext());
            // A pull gesture goes to the overridable onRefresh, which forwards to the listener set
            // with setOnRefreshListener.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    SectionListView.this.onRefresh();
                }
            });
        }
        // A fully transparent background and cache hint let whatever is behind this view show
        // through the list.
        listView.setBackgroundColor(Color.parseColor("#00000000"));
        listView.setCacheColorHint(Color.parseColor("#00000000"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Weight 1 lets the list take the height left over after the toolbar row in the vertical
        // container.
        params.weight = 1;
        if (supportRefresh) {
            swipeRefreshLayout.addView(listView, params);
            swipeRefreshLayout.setColorSchemeColors(getColorFrom(getContext(), 0, "colorAccent"));
            viewContainer.addView(swipeRefreshLayout, params);
            ViewCompat.setNestedScrollingEnabled(viewContainer, true);
        } else viewContainer.addView(listView, params);
        ViewCompat.setNestedScrollingEnabled(listView, allowListViewSupportNestedScroll());
        addView(viewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View headerView = getHeaderView();
        if (headerView != null) {
            // The header and footer views are added before the adapter is set at the end of this
            // method. The footer is added as not selectable.
            addHeaderView(headerView);
        }
        View footerView = getFooterView();
        if (footerView != null) {
            listView.addFooterView(footerView, null, false);
        }
        // Child clicks pass the child's index within its section and the item object to
        // onItemClicked, and its return value decides whether the click is consumed.
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // In grid mode the click is consumed here; the grid handles its own item clicks
                if (displayMode != ListView.DisplayMode.List)
                    return true;
                Object item = expandableListAdapter.getChild(groupPosition, childPosition);
                if (onItemClicked != null) {
                    return onItemClicked.clicked(childPosition, item);
                }
                return false;
            }
        });

        // The group's Section is reported to onItemClicked, then expansion is toggled here. The
        // toggle's result is returned, so when it succeeds the list does not toggle the group a
        // second time.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {
                Object item = expandableListAdapter.getGroup(groupPosition);
                if (onItemClicked != null) {
                    onItemClicked.clicked(groupPosition, item);
                }
                return parent.isGroupExpanded(groupPosition) ? parent.collapseGroup(groupPosition)
                        : parent.expandGroup(groupPosition);
            }
        });
        // The adapter that reads the shared sections list directly. It is always used through the
        // SectionAdapter wrapper built below.
        BaseExpandableListAdapter parentAdapter = new BaseExpandableListAdapter() {

            @Override
            public boolean areAllItemsEnabled() {
                return true;
            }

            @Override
            public long getChildId(int groupPosition, int childPosition) {
                return childPosition;
            }

            // In list mode an empty group gets one placeholder row only when showEmptyGroup
            // returns a view for a null convertView; with the default hook, empty groups have no
            // rows. In grid mode every non-empty section has exactly one child, the grid row.
            @Override
            public int getChildrenCount(int groupPosition) {
                Section<T> g = sections.get(groupPosition);
                if (g == null)
                    return 0;
                if (displayMode == ListView.DisplayMode.List) {
                    if (isEmptyGroup(groupPosition) &&
                            showEmptyGroup(g, null) != null) {
                        return 1;
                    }
                    return g.getItems().size();
                } else {
                    return (g.getItems() != null && g.getItems().size() > 0) ? 1 : 0;
                }
            }

            @Override
            public Object getChild(int groupPosition, int childPosition) {
                List<T> items = sections.get(groupPosition).getItems();
                if (items != null && childPosition >= 0 && childPosition < items.size()) {
                    return items.get(childPosition);
                }
                return null;
            }

            @Override
            public long getGroupId(int groupPosition) {
                return groupPosition;
            }

            @Override
            public int getGroupCount() {
                return SectionListView.this.getGroupCount();
            }

            @Override
            public Object getGroup(int groupPosition) {
                return (Object) sections.get(groupPosition);
            }

            @Override
            public boolean hasStableIds() {
                return SectionListView.this.hasStableIds();
            }

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                     ViewGroup parent) {
                // Hidden sections get a new zero-content view marked GONE each time instead of a
                // header.
                Section group = (Section) getGroup(groupPosition);
                if (group.isHidden()) {
                    convertView = new View(getContext());
                    convertView.setVisibility(View.GONE);
                    return convertView;
                }
                // Reuses a recycled header view when there is one. initHeaderImpl then rebinds it
                // fully, including its checkbox.
                if (convertView == null) {
                    convertView = createSectionHeaderView(group, groupPosition);
                }
                initHeaderImpl(groupPosition, convertView, group);
                return convertView;
            }

            protected boolean isEmptyGroup(int groupPosition) {
                Section group = (Section) getGroup(groupPosition);
                return SectionListView.this.isEmptyGroup(group);
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                     View convertView, ViewGroup parent) {
                View view;
                Section group = (Section) getGroup(groupPosition);
                // Empty groups reach here only when getChildrenCount gave them a placeholder. A
                // recycled view is reused only if it was tagged as a placeholder. The inflated
                // text view is the fallback when the subclass gives no view. The tag set here lets
                // item rows refuse to reuse placeholders.
                if (isEmptyGroup(groupPosition)) {
                    View emptyView = convertView != null && convertView.getTag(R.id.isEmptyView) != null ? convertView : null;
                    if ((emptyView = showEmptyGroup(group, emptyView)) == null) {
                        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
                    }
                    initEmptyView(emptyView, group);
                    emptyView.setTag(R.id.isEmptyView, true);
                    return emptyView;
                }

                boolean wasEmptyView = convertView != null && convertView.getTag(R.id.isEmptyView) != null;

                if (displayMode != ListView.DisplayMode.List) {
                    // A recycled grid row is reused. Otherwise a new one is built, and it is
                    // hidden while its section is collapsed.
                    InternalGridView gridView = ((convertView instanceof ModernListView) ? (InternalGridView) convertView : (InternalGridView) getGridChildViewImpl(groupPosition, childPosition, null));
                    gridView.setVisibility(group.isOpenned() ? View.VISIBLE : View.GONE);
                    if (gridView.getVisibility() == View.VISIBLE)
                        gridView.setGroup(groupPosition);
                    return gridView;
                }

                final T item = (T) group.getItems().get(childPosition);
                // A recycled placeholder is not reused for an item, because its layout differs
                // from an item row. In that case a new item view is created.
                view = (convertView == null || wasEmptyView) ? createItemView(group, groupPosition, item, childPosition) : convertView;
                initItemView(view, group, groupPosition, item, childPosition);
                initializeCheckableView(groupPosition, childPosition, view);
                return view;
            }

            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                return true;
            }

            // Keeps the Section's open flag in step with the list, redraws the rows, then tells
            // each registered visibility listener that the group is now hidden.
            @Override
            public void onGroupCollapsed(int groupPosition) {
                super.onGroupCollapsed(groupPosition);
                sections.get(groupPosition).setOpenned(false);
                listView.invalidateViews();
                if (onGroupVisibilityChanges != null) {
                    for (OnGroupVisibilityChange visibilityChange : onGroupVisibilityChanges) {
                        visibilityChange.onGroupVisibilityChanged(groupPosition, false);
                    }
                }
            }

            // The expanded counterpart of onGroupCollapsed: it marks the Section open, redraws,
            // and reports the group as visible.
            @Override
            public void onGroupExpanded(int groupPosition) {
                super.onGroupExpanded(groupPosition);
                sections.get(groupPosition).setOpenned(true);
                listView.invalidateViews();
                if (onGroupVisibilityChanges != null) {
                    for (OnGroupVisibilityChange visibilityChange : onGroupVisibilityChanges) {
                        visibilityChange.onGroupVisibilityChanged(groupPosition, true);
                    }
                }
            }
        };

        // The wrapper is the adapter the list actually uses, and it forwards every call to
        // parentAdapter.
        expandableListAdapter = new SectionAdapter(parentAdapter) {
        };
        listView.setAdapter(expandableListAdapter);
    }

    /**
     * Walks only the rows currently laid out in the list. Grid rows are refreshed. Other rows with
     * a visible header checkbox are rebound from the Section stored in the checkbox's relatedTag,
     * so the select-all state follows changes made inside the grid.
     */
    protected void invalidateGridItems() {
        if (displayMode != ListView.DisplayMode.Grid) return;
        int checkableId = getHeaderCheckableViewId();
        for (int group = 0; group < listView.getChildCount(); group++) {
            View groupRowView = listView.getChildAt(group);
            if (groupRowView == null) continue;
            invalidateGridItem(groupRowView);
            if (!(groupRowView instanceof ModernListView)) {
                View checkableView = groupRowView.findViewById(checkableId);
                if (checkableView != null && checkableView.getVisibility() == View.VISIBLE) {
                    Section<T> g = (Section<T>) checkableView.getTag(R.id.relatedTag);
                    if (g != null) {
                        // indexOf finds the section's position in the current sections list.
                        initHeaderImpl(getSections().indexOf(g), groupRowView, g);
                    }
                }
            }
        }
    }

    /**
     * A null section or a section without items counts as empty.
     */
    protected boolean isEmptyGroup(Section<T> g) {
        return g == null || g.getItems() == null || g.getItems().size() == 0;
    }

    public void addHeaderView(View headerView) {
        listView.addHeaderView(headerView);
    }

    public void removeHeaderView(View headerView) {
        listView.removeHeaderView(headerView);
    }

    /**
     * Binds an item's checkbox to the current selection. Grid rows are skipped, because their
     * items are bound one by one through InternalGridView.setupGridItem. Nothing happens unless
     * getItemCheckableViewId returns a positive id. A view with that id that is not a
     * CompoundButton is hidden instead.
     */
    private void initializeCheckableView(int group, int child, View view) {
        if (view instanceof ModernListView) return;
        Section<T> g = (Section<T>) expandableListAdapter.getGroup(group);

        final T item = (T) expandableListAdapter.getChild(group, child);
        int checkableId = getItemCheckableViewId();
        if (checkableId > 0) {
            View checkableView = view.findViewById(checkableId);
            CompoundButton chkBox = checkableView != null && checkableView instanceof CompoundButton ? (CompoundButton) checkableView : null;
            if (chkBox == null && checkableView != null) {
                checkableView.setVisibility(View.GONE);
                return;
            } else if (chkBox == null) return;

            int itemCheckBoxVisibility = getCheckboxVisibility(item, group, child);
            chkBox.setVisibility(itemCheckBoxVisibility);

            // None mode always hides the checkbox, whatever getCheckboxVisibility returned.
            if (selectionMode == SelectionMode.None) {
                chkBox.setVisibility(View.GONE);
                return;
            }

            if (itemCheckBoxVisibility == View.VISIBLE) {
                chkBox.setFocusable(false);
                // The item and section are stored on the checkbox itself, so the shared listener
                // always acts on the row's current binding even after the view is recycled.
                chkBox.setTag(item);
                chkBox.setTag(R.id.relatedTag2, g);
                // The listener is removed before setChecked below, so restoring the state does not
                // count as a user selection and call selectItem.
                chkBox.setOnCheckedChangeListener(null);
                CompoundButton.OnCheckedChangeListener listener = (CompoundButton.OnCheckedChangeListener) chkBox.getTag(R.id.relatedTag);
                // One listener is made per checkbox view and cached in its relatedTag, so
                // rebinding does not create a new one each time.
                if (listener == null) {
                    listener = new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            T item = (T) buttonView.getTag();
                            Section<T> g = (Section<T>) buttonView.getTag(R.id.relatedTag2);
                            // selectItem ends in a rebind that may call setChecked on this same
                            // view. The listener is removed meanwhile so that call does not come
                            // back here, and it is attached again afterwards.
                            buttonView.setOnCheckedChangeListener(null);
                            selectItem(item, g, isChecked);
                            buttonView.setOnCheckedChangeListener(this);
                        }
                    };
                    chkBox.setTag(R.id.relatedTag, listener);
                }
                // Checked means an item in this section's selection has the same
                // createChildItemId. With the default id of 0, every item matches once the section
                // has any selection.
                boolean hasGroup = selectedItems == null ? false : selectedItems.containsKey(createHeaderItemId(g));
                int id = createChildItemId(item);
                if (hasGroup) {
                    boolean isExists = false;
                    for (T tmp : selectedItems.get(createHeaderItemId(g))) {
                        int id2 = createChildItemId(tmp);
                        if (id2 == id) {
                            isExists = true;
                            break;
                        }
                    }
                    chkBox.setChecked(isExists);
                } else chkBox.setChecked(false);
                chkBox.setOnCheckedChangeListener(listener);
            }
        }
    }

    /**
     * Each call builds a new grid that fits the row width and wraps its content. Nested scrolling
     * is turned off so the outer list handles scrolling. The convertView argument is not used
     * here.
     */
    protected View getGridChildViewImpl(int groupPosition, int childPosition, View convertView) {
        InternalGridView result = new InternalGridView(getContext());
        result.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewCompat.setNestedScrollingEnabled(result, false);
        return result;
    }

    public ListView.DisplayMode getDisplayMode() {
        return displayMode;
    }

    /**
     * Called from the pull gesture. A subclass can override it instead of setting a listener.
     */
    protected void onRefresh() {
        if (onRefreshListener != null) onRefreshListener.onRefresh();
    }

    /**
     * Does nothing when pull-to-refresh was not enabled at construction.
     */
    public void doneRefresh() {
        if (swipeRefreshLayout == null) return;
        swipeRefreshLayout.setRefreshing(false);
    }

    public void beginRefresh() {
        if (swipeRefreshLayout == null) return;
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * The onSelectedItem hook is called before the map changes. MultiSelection appends the item to
     * its section's list, creating the list when needed. Exclusive replaces the whole map with one
     * list that holds only this item. Unchecking in MultiSelection removes the first entry with
     * the same createChildItemId. In Exclusive mode unchecking leaves the map unchanged, so only
     * checking another item replaces the selection.
     */
    private void selectItem(T item, Section<T> group, boolean isChecked) {
        if (selectionMode == SelectionMode.None) return;
        int id = createChildItemId(item);
        int groupId = createHeaderItemId(group);
        List<T> list = selectedItems.get(groupId);
        onSelectedItem(Arrays.asList(item), isChecked);
        if (isChecked) {
            if (list == null && selectionMode == SelectionMode.MultiSelection) {
                list = new ArrayList<>();
                selectedItems.put(groupId, list);
            }
            if (selectionMode == SelectionMode.MultiSelection) {
                list.add(item);
            } else if (selectionMode == SelectionMode.Exclusive) {
                selectedItems.clear();
                list = new ArrayList<>();
                list.add(item);
                selectedItems.put(groupId, list);
            }
        } else {
            if (list != null) {
                if (selectionMode == SelectionMode.MultiSelection) {
                    int idx = -1;
                    for (int i = 0; i < list.size(); i++) {
                        int id2 = createChildItemId(list.get(i));
                        if (id2 == id) {
                            idx = i;
                            break;
                        }
                    }
                    if (idx >= 0) list.remove(idx);
                } else if (selectionMode == SelectionMode.Exclusive) {
                }
            }
        }
        onSelectionChanged();
    }

    /**
     * Hidden sections get a GONE view with 0 by 0 layout params, which also covers a recycled
     * header view. Otherwise the subclass binds the header first. Then the optional header
     * checkbox, found by getHeaderCheckableViewId, is set up as a select-all toggle.
     */
    private void initHeaderImpl(int groupPosition, View convertView, Section<T> group) {
        if (group.isHidden()) {
            convertView.setVisibility(View.GONE);
            convertView.setLayoutParams(new ViewGroup.LayoutParams(
                    0, 0));
            return;
        }
        initHeaderView(convertView, group, groupPosition);
        int checkableId = getHeaderCheckableViewId();
        if (checkableId == 0) return;
        View checkableView = convertView.findViewById(checkableId);
        CompoundButton chkBox = checkableView != null && checkableView instanceof CompoundButton ? (CompoundButton) checkableView : null;
        if (chkBox == null && checkableView != null) {
            checkableView.setVisibility(View.GONE);
            return;
        } else if (chkBox == null) {
            return;
        }

        // Header checkboxes are always hidden in Exclusive mode, because one toggle cannot select
        // a whole section there.
        int checkboxVisibility = (selectionMode == SelectionMode.Exclusive || selectionMode == null) ? View.GONE : getCheckboxVisibility(group, groupPosition);
        chkBox.setVisibility(checkboxVisibility);

        if (selectionMode == SelectionMode.None) {
            chkBox.setVisibility(View.GONE);
            return;
        }

        // Both listeners are removed before setChecked, so restoring the state does not trigger
        // selection.
        if (checkboxVisibility == View.VISIBLE) {
            //check if all item in this section is selected
            List<T> selectedItem = selectedItems.get(createHeaderItemId(group));
            chkBox.setOnCheckedChangeListener(null);
            chkBox.setOnClickListener(null);
            boolean isSelectedAll = true;
            // The header is checked only when every item with a visible checkbox is in the
            // selection, matched with contains, that is by equals. For example, with three items
            // where one has a hidden checkbox and the other two are selected, the header shows as
            // checked.
            if (!(group.getItems().size() == 0 || group.getItems() == null || selectedItem == null || selectedItem.size() <= 0)) {
                int i = 0;
                for (T item : group.getItems()) {
                    if (getCheckboxVisibility(item, groupPosition, i) == View.VISIBLE && !selectedItem.contains(item)) {
                        isSelectedAll = false;
                        break;
                    }
                    i++;
                }
            } else isSelectedAll = false;
            chkBox.setChecked(isSelectedAll);
            // headerCheckedChangeListener reads the section back from this tag.
            chkBox.setTag(R.id.relatedTag, group);
            chkBox.setOnCheckedChangeListener(headerCheckedChangeListener);
        }
    }

    /**
     * Hook that lets subclasses hide the checkbox of a single item. Header select-all skips items
     * hidden this way.
     */
    protected int getCheckboxVisibility(T item, int groupPosition, int childPosition) {
        return View.VISIBLE;
    }

    protected int getCheckboxVisibility(Section<T> group, int group1) {
        return View.VISIBLE;
    }

    public abstract void initItemView(View convertView, Section<T> group, int group1, T item, int child);

    public abstract void initHeaderView(View convertView, Section<T> group, int group1);

    public abstract View createSectionHeaderView(Section<T> group, int group1);

    public abstract View createItemView(Section<T> group, int group1, T item, int child);

    /**
     * Called before the selection map changes. It gets a single item from an item checkbox, or
     * every item of a section from a header checkbox.
     */
    protected void onSelectedItem(List<T> items, boolean isChecked) {
    }

    /**
     * By default the rows are simply rebound. Overrides should still call this, or the checkboxes
     * will not show the new state.
     */
    protected void onSelectionChanged() {
        notifyChanged();
    }

    protected void invalidateGridItem(View convertView) {
        if (convertView == null || !(convertView instanceof ModernListView)) return;
        ((ModernListView) convertView).refreshView();
    }

    protected boolean supportSectionPinned() {
        return true;
    }

    /**
     * Builds the list used by this view. In grid mode invalidateViews also refreshes the embedded
     * grids, so invalidation from anywhere keeps them current.
     */
    protected ExpandableListView createExpandableListView(Context context) {
        PinnedHeaderListView result = new PinnedHeaderListView(context) {

            @Override
            public void invalidateViews() {
                if (SectionListView.this.displayMode == ListView.DisplayMode.Grid) {
                    SectionListView.this.invalidateGridItems();
                }
                super.invalidateViews();
            }

            @Override
            public void onRestoreInstanceState(Parcelable state) {
                // After the list restores its saved state, the restored expansion of each group is
                // copied into the Section open flags. A NullPointerException during this is
                // printed and the rest of the restore is skipped.
                try {
                    super.onRestoreInstanceState(state);
                    int groupCount = SectionListView.this.getGroupCount();
                    for (int group = 0; group < groupCount; group++) {
                        SectionListView.this.getSections().get(group).setOpenned(isGroupExpanded(group));
                    }
                    invalidateViews();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        };
        if (!supportSectionPinned()) result.setFloatingGroupEnabled(false);
        // Removing both indicators lets header views draw their own expand state.
        result.setChildIndicator(null);
        result.setGroupIndicator(null);
        return result;
    }

    protected View getHeaderView() {
        return null;
    }

    protected View getFooterView() {
        return null;
    }

    protected int getGroupCount() {
        return sections == null ? 0 : sections.size();
    }

    /**
     * The adapter reports false by default, so the list does not keep rows by id across data
     * changes.
     */
    protected boolean hasStableIds() {
        return false;
    }

    /**
     * Return a view, reusing convertView when it fits, to give empty sections a placeholder row in
     * list mode. getChildrenCount calls this with a null convertView just to test whether a
     * placeholder is wanted.
     */
    protected View showEmptyGroup(Section<T> group, View convertView) {
        return null;
    }

    /**
     * Any exception from the list, for example for a position it does not have, is ignored.
     */
    public void expandGroup(int groupPosition, boolean animate) {
        try {
            listView.expandGroup(groupPosition, animate);
        } catch (Exception e) {
        }
    }

    public void collapseGroup(int groupPosition) {
        try {
            listView.collapseGroup(groupPosition);
        } catch (Exception e) {
        }
    }

    /**
     * Exposes the tag key that this class uses on checkboxes, so subclasses do not reuse it for
     * their own tags.
     */
    protected int getRalatedTagId() {
        return R.id.relatedTag;
    }

    /**
     * Called for each item of a grid before its checkbox is bound.
     */
    protected void setupGridItem(RecyclerView.ViewHolder holder, int position, T item, Section<T> group) {
    }

    public void setOnItemLongClicked(ListView.OnItemLongClicked<Object> onItemLongClicked) {
        this.onItemLongClicked = onItemLongClicked;
    }

    /**
     * Key of a section in selectedItems. With the default of 0, every section shares one key, so
     * per-section selection needs an override.
     */
    protected int createHeaderItemId(Section<T> section) {
        return 0;
    }

    /**
     * Id used to match selected items to checkboxes and to remove them. With the default of 0, all
     * items look alike.
     */
    protected int createChildItemId(T item) {
        return 0;
    }

    protected int getHeaderCheckableViewId() {
        return 0;
    }

    protected int getItemCheckableViewId() {
        return 0;
    }

    /**
     * Header dividers are turned on only for a positive height.
     */
    public void setDividerHeight(int dividerHeight) {
        listView.setDividerHeight(dividerHeight);
        listView.setHeaderDividersEnabled(dividerHeight > 0);
    }

    /**
     * Goes straight to the list, so its exceptions are not caught, unlike in collapseGroup. Hidden
     * sections and sections already closed are skipped.
     */
    public void collapseAll() {
        for (int i = 0; i < sections.size(); i++) {
            Section<T> section = sections.get(i);
            if (section.isHidden() || !section.isOpenned()) continue;
            listView.collapseGroup(i);
        }
    }

    /**
     * Mirror of collapseAll: hidden sections and sections already open are skipped.
     */
    public void expandAll() {
        for (int i = 0; i < sections.size(); i++) {
            Section<T> section = sections.get(i);
            if (section.isHidden() || section.isOpenned()) continue;
            listView.expandGroup(i);
        }
    }

    protected boolean showNoResultView() {
        return false;
    }

    public View getNoResultView() {
        return noResultView;
    }

    protected boolean allowListViewSupportNestedScroll() {
        return true;
    }

    protected boolean supportPullToRefresh() {
        return false;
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

    public enum SelectionMode {
        MultiSelection, Exclusive, None
    }

    /**
     * One section: a title, a description, a data object, an id and its items, plus extra values
     * stored by string key. It also holds the open and hidden flags that the list adapters read
     * and update.
     */
    public static class Section<T> implements Parent<T> {
        private static final String EXTRA = "extra";
        private static final String EXTRA_1 = "extra1";
        private List<T> items = new ArrayList<>();
        /**
         * Created on the first putExtra, so a Section with no extras does not hold a map.
         */
        private SimpleArrayMap<String, Object> simpleArrayMap = null;
        /**
         * Sections start open, so initialize expands them unless a caller clears this flag first.
         */
        private boolean openned = true;
        private boolean hidden = false;
        private boolean isGridMode;
        private String title;
        private String des;
        private T data;
        private int id;

        public void putExtra(String action, Object obj) {
            if (simpleArrayMap == null) {
                simpleArrayMap = new SimpleArrayMap<>();
            }
            simpleArrayMap.put(action, obj);
        }

        public Object getExtra(String action) {
            if (simpleArrayMap == null) return null;
            return simpleArrayMap.get(action);
        }

        public boolean containsValue(Object value) {
            if (simpleArrayMap == null) return false;
            return simpleArrayMap.containsValue(value);
        }

        public final void setExtra1(Object obj) {
            putExtra(EXTRA_1, obj);
        }

        public final Object getExtra1() {
            return getExtra(EXTRA_1);
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public boolean isHidden() {
            return hidden;
        }

        public List<T> getItems() {
            return items;
        }

        public boolean isEmpty() {
            return items == null || items.isEmpty();
        }

        public final void setExtra(Object obj) {
            putExtra(EXTRA, obj);
        }

        public final Object getExtra() {
            return getExtra(EXTRA);
        }

        /**
         * A null list is replaced by an empty one, so getItems does not return null after this
         * setter.
         */
        public void setItems(List<T> items) {
            this.items = items;
            if (this.items == null)
                this.items = new ArrayList<>();
        }

        public void setGridMode(boolean isGridMode) {
            this.isGridMode = isGridMode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }

        public boolean isOpenned() {
            return openned;
        }

        public void setOpenned(boolean openned) {
            this.openned = openned;
        }

        /**
         * Counts a header row plus the items only while open. For example, four items give 5 when
         * open and 1 when closed.
         */
        public int getItemCount() {
            return (1 + ((items != null && openned) ? items.size() : 0));
        }

        @Override
        public List<T> getChildList() {
            if (isGridMode && items.size() > 0) {
                List<T> array = new ArrayList<>();
                array.add(null);
                return array;
            }
            return items;
        }

        @Override
        public boolean isInitiallyExpanded() {
            return true;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Header select-all toggle, shared by all header checkboxes. Checking stores every item whose
     * checkbox is visible as the section's selection, replacing any earlier list. Unchecking
     * removes the section's entry. onSelectedItem receives every item, including those with hidden
     * checkboxes.
     */
    CompoundButton.OnCheckedChangeListener headerCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            @SuppressWarnings("unchecked")
            Section<T> section = (Section<T>) buttonView.getTag(R.id.relatedTag);
            if (section == null) return;
            int groupId = createHeaderItemId(section);
            List<T> list = new ArrayList<>();
            if (section.getItems() != null)
                list.addAll(section.getItems());
            onSelectedItem(list, isChecked);
            if (isChecked) {
                List<T> itemIds = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    T item = list.get(i);
                    // The section's position is needed so getCheckboxVisibility sees the same
                    // group index used when binding the items.
                    int group = getSections().indexOf(section);
                    int itemCheckBoxVisibility = getCheckboxVisibility(item, group, i);
                    if (itemCheckBoxVisibility == View.VISIBLE) {
                        itemIds.add(item);
                    }
                }
                selectedItems.put(groupId, itemIds);
            } else {
                selectedItems.remove(groupId);
            }
            onSelectionChanged();
        }
    };

    public interface OnGroupVisibilityChange {
        void onGroupVisibilityChanged(int group, boolean visible);
    }

    /**
     * Adapter wrapper that forwards each call to the wrapped adapter. Observers are registered on
     * the wrapped adapter, so its notifyDataSetChanged reaches the list directly. On expand and
     * collapse it records the state, sets the Section open flag, then forwards the event.
     */
    public abstract static class SectionAdapter<T> extends BaseExpandableListAdapter {
        private final SparseBooleanArray mGroupExpandedMap = new SparseBooleanArray();
        private final ExpandableListAdapter mWrappedAdapter;

        public SectionAdapter(final ExpandableListAdapter wrappedAdapter) {
            mWrappedAdapter = wrappedAdapter;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mWrappedAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mWrappedAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public void notifyDataSetChanged() {
            if (mWrappedAdapter instanceof BaseExpandableListAdapter) {
                ((BaseExpandableListAdapter) mWrappedAdapter).notifyDataSetChanged();
            } else {
                // Used only when the wrapped adapter is not a BaseExpandableListAdapter; then
                // observers registered through this wrapper are not reached by this call.
                super.notifyDataSetChanged();
            }
        }

        @Override
        public int getGroupCount() {
            return mWrappedAdapter.getGroupCount();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mWrappedAdapter.getChildrenCount(groupPosition);
        }

        @Override
        public Section<T> getGroup(int groupPosition) {
            return (Section<T>) mWrappedAdapter.getGroup(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mWrappedAdapter.getChild(groupPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return mWrappedAdapter.getGroupId(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return mWrappedAdapter.getChildId(groupPosition, childPosition);
        }

        @Override
        public boolean hasStableIds() {
            return mWrappedAdapter.hasStableIds();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            // A recycled header marked by tag_changed_visibility as changed is made visible again.
            // The tag is then cleared before the wrapped adapter binds the view.
            if (convertView != null) {
                Object tag = convertView.getTag(R.id.tag_changed_visibility);
                if (tag instanceof Boolean) {
                    boolean changed = (Boolean) tag;
                    if (changed) convertView.setVisibility(View.VISIBLE);
                }
                convertView.setTag(R.id.tag_changed_visibility, null);
            }
            return mWrappedAdapter.getGroupView(groupPosition, isExpanded, convertView, parent);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            return mWrappedAdapter.getChildView(groupPosition, childPosition, isLastChild,
                    convertView, parent);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return mWrappedAdapter.isChildSelectable(groupPosition, childPosition);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mWrappedAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEmpty() {
            return mWrappedAdapter.isEmpty();
        }

        @Override
        public void onGroupExpanded(int groupPosition) {
            mGroupExpandedMap.put(groupPosition, true);
            getGroup(groupPosition).setOpenned(true);
            mWrappedAdapter.onGroupExpanded(groupPosition);
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            mGroupExpandedMap.put(groupPosition, false);
            getGroup(groupPosition).setOpenned(false);
            mWrappedAdapter.onGroupCollapsed(groupPosition);
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return mWrappedAdapter.getCombinedGroupId(groupId);
        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            return mWrappedAdapter.getCombinedChildId(groupId, childId);
        }

        /**
         * Reports only what expand and collapse events recorded here; a group never reported reads
         * as collapsed. SparseBooleanArray.get returns false for a missing key, and the value is
         * boxed here.
         */
        public boolean isGroupExpanded(int groupPosition) {
            Boolean expandedFlag = mGroupExpandedMap.get(groupPosition);
            if (expandedFlag != null) {
                return expandedFlag;
            }
            return false;
        }
    }

    /**
     * Grid for the items of one section, shown as that section's single child row. Clicks on grid
     * items go to the outer onItemClicked, with the item's position within the section.
     */
    private class InternalGridView extends ModernListView<T> {
        /**
         * -1 until setGroup binds a section; setupGridItem looks up the section by this index.
         */
        int group = -1;

        public InternalGridView(Context context) {
            super(context);
            setOnItemClicked(new ListView.OnItemClicked<T>() {

                @Override
                public boolean clicked(int position, T item) {
                    if (SectionListView.this.onItemClicked != null) {
                        return SectionListView.this.onItemClicked.clicked(position, item);
                    }
                    return false;
                }
            });
        }

        @Override
        protected boolean supportListMode() {
            return false;
        }

        @Override
        protected boolean showListAtInitialize() {
            return false;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The height is left unspecified so the grid lays out every item at full height; the
            // outer list does the scrolling.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }

        @Override
        protected GridLayoutManager getGridLayoutManager() {
            GridLayoutManager layoutManager = super.getGridLayoutManager();
            // Prefetching lets the layout manager prepare nearby items ahead of time.
            layoutManager.setItemPrefetchEnabled(true);
            return layoutManager;
        }

        @Override
        protected RecyclerView.LayoutParams getGridItemLayoutParams() {
            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }

        /**
         * Binding the same section again only refreshes the grid. A new section replaces the
         * grid's items with that section's list.
         */
        public void setGroup(int groupPosition) {
            if (this.group == groupPosition) {
                refreshView();
                return;
            }
            this.group = groupPosition;
            if (SectionListView.this.expandableListAdapter != null) {
                setItems(SectionListView.this.expandableListAdapter.getGroup(groupPosition).getItems());
            }
        }

        @Override
        protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
            return SectionListView.this.getGridItemHolder(viewType);
        }

        @Override
        protected void setupGridItem(RecyclerView.ViewHolder holder, int position, T item) {
            // The outer hook binds the item's view. Then the item checkbox is bound with the grid
            // position as the child index, which matches the item's index in the section.
            SectionListView.this.setupGridItem(holder, position, item, SectionListView.this.expandableListAdapter.getGroup(group));
            SectionListView.this.initializeCheckableView(group, position, holder.itemView);
        }

        /**
         * Scrolling and scroll bars are reported as off in both directions, so touch scrolling
         * stays with the outer list.
         */
        @Override
        public boolean canScrollVertically(int direction) {
            return false;
        }

        @Override
        public boolean canScrollHorizontally(int direction) {
            return false;
        }

        @Override
        public boolean isHorizontalScrollBarEnabled() {
            return false;
        }

        @Override
        public boolean isVerticalScrollBarEnabled() {
            return false;
        }

        /**
         * No list-mode holder is given, because supportListMode returns false for this grid.
         */
        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
            return null;
        }

        @Override
        protected void setupListItem(RecyclerView.ViewHolder holder, int position, T item) {
        }
    }

    /**
     * Subclasses return the holder for grid items. The null default leaves grid mode without item
     * views.
     */
    protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
        return null;
    }

}
