/*
 * Shows a list of sections, each drawn as a header row with its children below it, on top of the
 * bignerdranch ExpandableRecyclerAdapter. Subclasses create and bind the row holders.
 * getExpandableRecyclerAdapter builds the adapter once and wraps those hooks, adding
 * click-to-toggle on headers and keeping each Section's open flag and a list of collapsed
 * positions in step. In Grid mode each section's children go into one nested InternalGridView row
 * instead of one row per child. Checkbox selection is kept in a map from header id to selected
 * children, and each change refreshes the affected rows and calls the onSelectedItem and
 * onSelectionChanged hooks.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.vn.daltenor.R;
import com.vn.daltenor.widget.ListView.DisplayMode;
import com.vn.daltenor.widget.ListView.OnItemClicked;
import com.vn.daltenor.widget.SectionListView.OnGroupVisibilityChange;
import com.vn.daltenor.widget.SectionListView.Section;
import com.vn.daltenor.widget.SectionListView.SelectionMode;
import com.vn.daltenor.widget.StickyHeaderItemDecoration.StickyHeaderInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items are Section<T> objects. T is the child type, and PVH and CVH are the holder types the
 * subclass creates for header rows and list-mode child rows. The constructors call initSeft, which
 * calls the overridable getStickyHeaderResId and builds the adapter. Subclass overrides therefore
 * run before the subclass's own field initializers and must not depend on those fields.
 */
public abstract class ExpandableRecyclerListView<T, PVH extends ParentViewHolder, CVH extends ChildViewHolder> extends ModernListView<Section<T>> {
    // region variables

    private DisplayMode displayMode = DisplayMode.List;
    /**
     * Selected children keyed by createHeaderItemId of their section. It stays null until
     * setSelectionMode picks MultiSelection or Exclusive, or a map is given to setSelectedItemMap.
     * selectItem, setCheckHeader and isSelectedAll read it directly, so one of those must run
     * before any checkbox fires.
     */
    private Map<Integer, List<T>> selectedItemMap = null;
    /**
     * Last vertical delta seen by onScrolled. onScrollStateChanged loads more only when this is
     * zero or positive, so a drag that follows an upward scroll does not load.
     */
    private int scrollDeltaY;
    /**
     * The child and section from the previous selectItem call. The next call refreshes that row
     * too, so a pick that Exclusive mode dropped from the map is redrawn unchecked.
     */
    private T preChildSelectItem;
    private Section<T> preParentSelectItem;

    /**
     * Null while no listener is registered. Listeners are added rather than replaced, and each is
     * told the parent index and the new open state.
     */
    private List<OnGroupVisibilityChange> onGroupVisibilityChanges;
    /**
     * Parent-list indexes recorded by the adapter's collapseParent(Section) override and removed
     * by its expandParent(Section) override. The list is created together with the adapter.
     */
    private List<Integer> parentCollapsePostions;

    /**
     * setSelectionMode ignores None, so once MultiSelection or Exclusive is set, that method
     * cannot switch selection off again.
     */
    private SelectionMode selectionMode = SelectionMode.None;

    // endregion

    // region public enums

    public enum LazyLoadType {
        /**
         * onScrollStateChanged starts a load when a drag begins.
         */
        AUTO,

        /**
         * onScrollStateChanged skips this value, so a drag never starts a load.
         */
        ACTION,

        /**
         * onScrollStateChanged treats this the same as AUTO.
         */
        COMBO
    }

    // endregion

    // region constructor
    public ExpandableRecyclerListView(Context context) {
        super(context);
        initSeft();
    }

    public ExpandableRecyclerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSeft();
    }

    public ExpandableRecyclerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSeft();
    }

    // endregion


    public void setOnGroupVisibilityChange(OnGroupVisibilityChange onGroupVisibilityChange) {
        // Passing null drops every registered listener. Passing a listener that is already in the
        // list changes nothing, so each listener is called at most once per event.
        if (onGroupVisibilityChange == null) {
            if (onGroupVisibilityChanges != null) {
                onGroupVisibilityChanges.clear();
                onGroupVisibilityChanges = null;
            }
        } else {
            if (onGroupVisibilityChanges == null) {
                onGroupVisibilityChanges = new ArrayList<>();
            }

            if (onGroupVisibilityChanges.contains(onGroupVisibilityChange)) {
                return;
            }

            onGroupVisibilityChanges.add(onGroupVisibilityChange);
        }
    }

    // region CheckAll Change Listener
    CompoundButton.OnCheckedChangeListener headerCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The section comes from the R.id.relatedTag that initHeaderImpl sets on each header
            // checkbox, so this one listener instance serves every header. A button without that
            // tag is ignored.
            Section<T> section = (Section<T>) buttonView.getTag(R.id.relatedTag);
            if (section == null)
                return;

            setCheckHeader(section, isChecked);
        }
    };

    /**
     * Left empty because rows are bound by the expandable adapter's onBind overrides built in
     * getExpandableRecyclerAdapter.
     */
    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int index, Section<T> item) {
    }

    @Override
    protected void setupGridItem(RecyclerView.ViewHolder holder, int groupPos, Section<T> item) {
    }

    /**
     * Called by the adapter for every header row, in both display modes.
     */
    protected abstract PVH onCreateParentViewHolder(ViewGroup parent, int viewType);

    /**
     * Used only in List mode. In Grid mode the adapter wraps a new InternalGridView instead.
     */
    protected abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    /**
     * Called by InternalGridView.getGridItemHolder, with the nested grid as the parent, for each
     * cell.
     */
    protected abstract CVH onCreateGridChildViewHolder(ViewGroup parent, int viewType);

    /**
     * Runs before initHeaderImpl, so the header's visibility and checkbox state set there override
     * whatever this binding does to them.
     */
    protected abstract void onBindParentViewHolder(PVH holder, int index, Section<T> item);

    /**
     * List mode only. initializeCheckableView runs right after it and sets the row's checkbox.
     */
    protected abstract void onBindChildViewHolder(CVH holder, int groupPos, int childPos, T item);

    /**
     * groupPos is the section index held by the InternalGridView, and childPos is the cell index
     * within that section.
     */
    protected abstract void onBindGridChildViewHolder(RecyclerView.ViewHolder holder, int groupPos, int childPos, T item);

    /**
     * headerPos is the flat adapter position of the header found by the sticky header walk.
     */
    protected void onBindStickyHeader(View headerView, int headerPos) {

    }

    /**
     * A value above 0 makes initSeft add the sticky header decoration. It is read only once,
     * during construction.
     */
    protected int getStickyHeaderResId() {
        return 0;
    }

    /**
     * Children that are not VISIBLE are left out when a header checkbox checks all, and when it
     * decides whether it shows as checked.
     */
    protected int getCheckboxVisibility(T item, int groupPos, int childPos) {
        return View.VISIBLE;
    }

    /**
     * Ignored in Exclusive mode, where header checkboxes are always hidden.
     */
    protected int getCheckboxVisibility(Section<T> section, int groupPos) {
        return View.VISIBLE;
    }

    /**
     * Child checkboxes are handled only when this is above 0. If the view found under this id is
     * not a CompoundButton, it is hidden.
     */
    protected int getItemCheckableViewId() {
        return 0;
    }

    /**
     * Any non-zero id turns on header checkbox handling in initHeaderImpl.
     */
    protected int getHeaderCheckableViewId() {
        return 0;
    }

    /**
     * Child identity for the checked state and for removal in MultiSelection. With this default
     * every child has id 0, so any selected child in a section matches every other child of that
     * section.
     */
    protected int createChildItemId(T Item) {
        return 0;
    }

    /**
     * Key into selectedItemMap. With this default every section shares key 0.
     */
    protected int createHeaderItemId(Section<T> section) {
        return 0;
    }

    /**
     * selectItem passes a one-item list. setCheckHeader passes every child of the section,
     * including children whose checkbox is not visible.
     */
    protected void onSelectedItem(List<T> selectedItem, boolean selected) {
    }

    protected void onSelectionChanged() {
    }

    /**
     * Returns null because the expandable adapter creates its own holders.
     */
    @Override
    protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
        return null;
    }

    @Override
    protected boolean supportLazyLoad() {
        return false;
    }

    /**
     * Builds the nested grid used as the single child row of a section in Grid mode. Nested
     * scrolling is off so that flings go to the outer list. The grid also refuses to scroll on its
     * own and measures to its full height.
     */
    protected ExpandableRecyclerListView<T, PVH, CVH>.InternalGridView getGridChildViewImpl() {
        InternalGridView expandableChildView = new InternalGridView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        expandableChildView.setLayoutParams(layoutParams);

        expandableChildView.setHasFixedSize(true);
        expandableChildView.setItemViewCacheSize(30);
        expandableChildView.setDrawingCacheEnabled(true);
        expandableChildView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        ViewCompat.setNestedScrollingEnabled(expandableChildView, false);
        return expandableChildView;
    }

    @Override
    public SelectionMode getSelectionMode() {
        return selectionMode;
    }

    @Override
    public void setSelectionMode(SelectionMode selectionMode) {
        // Only MultiSelection and Exclusive are accepted. An existing map is copied into a new
        // HashMap, which detaches it from any map given earlier to setSelectedItemMap. invalidate
        // only redraws; checkbox states change when rows are bound again.
        if (selectionMode == SelectionMode.MultiSelection || selectionMode == SelectionMode.Exclusive) {
            if (this.selectedItemMap == null) {
                this.selectedItemMap = new HashMap<>();
            } else {
                this.selectedItemMap = new HashMap<>(this.selectedItemMap);
            }
            this.selectionMode = selectionMode;

            invalidate();
        }
    }

    /**
     * Makes a shallow copy: the lists inside are still shared with the caller. It does nothing in
     * None mode, and it calls onSelectionChanged without refreshing any rows.
     */
    public void setselectedItemMap(Map<Integer, List<T>> selectedItems) {
        if (selectionMode == SelectionMode.MultiSelection || selectionMode == SelectionMode.Exclusive) {
            if (selectedItems == null) {
                this.selectedItemMap = new HashMap<>();
            } else {
                this.selectedItemMap = new HashMap<>(selectedItems);
            }

            onSelectionChanged();
        }
    }

    /**
     * Sets up the checkbox of a list child row or a grid cell. The InternalGridView row is itself
     * a ModernListView and is skipped. The bounds checks return quietly when a recycled holder
     * still refers to a section or child that no longer exists.
     */
    private void initializeCheckableView(int groupPosition, int childIndex, View view) {
        if (view instanceof ModernListView)
            return;

        if (groupPosition >= getItems().size())
            return;

        if (childIndex >= getItems().get(groupPosition).getItems().size())
            return;

        Section<T> section = getItems().get(groupPosition);
        T childItem = getItems().get(groupPosition).getItems().get(childIndex);

        int checkableViewId = getItemCheckableViewId();
        if (checkableViewId > 0) {
            CompoundButton checkbox = null;
            View checkboxView = view.findViewById(checkableViewId);
            if (checkboxView != null && checkboxView instanceof CompoundButton)
                checkbox = (CompoundButton) checkboxView;

            if (checkbox == null) {
                View checkView = view.findViewById(checkableViewId);
                if (checkView != null) {
                    checkView.setVisibility(View.GONE);
                }
                return;
            }

            // The subclass's visibility is applied first. None mode then hides the checkbox
            // whatever that value was.
            int checkboxVisibility = getCheckboxVisibility(childItem, groupPosition, childIndex);

            checkbox.setVisibility(checkboxVisibility);

            if (selectionMode == SelectionMode.None) {
                checkbox.setVisibility(View.GONE);
                return;
            }

            if (checkboxVisibility == View.VISIBLE) {
                checkbox.setFocusable(false);
                checkbox.setTag(childItem);
                checkbox.setTag(R.id.relatedTag2, section);
                // The listener is detached while setChecked runs below, so that restoring a
                // recycled row's state is not taken as a user change.
                checkbox.setOnCheckedChangeListener(null);
                final CompoundButton cb = checkbox;
                // One listener is cached on each checkbox under R.id.relatedTag and reused when
                // the view is recycled. It reads the child and section from the tags each time, so
                // rebinding only has to update those tags.
                CompoundButton.OnCheckedChangeListener linternalCheckedListener = (CompoundButton.OnCheckedChangeListener) checkbox.getTag(R.id.relatedTag);
                if (linternalCheckedListener == null) {
                    linternalCheckedListener = new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            T childItem = (T) buttonView.getTag();
                            Section<T> section = (Section<T>) buttonView.getTag(R.id.relatedTag2);

                            // The listener is detached while selectItem runs, so a setChecked on
                            // this same button during that call does not enter the handler again.
                            buttonView.setOnCheckedChangeListener(null);
                            selectItem(childItem, section, isChecked);
                            buttonView.setOnCheckedChangeListener(this);
                        }
                    };
                    checkbox.setTag(R.id.relatedTag, linternalCheckedListener);
                }

                boolean checked = false;

                // A child is checked when its section's list holds a child with the same
                // createChildItemId. For example, if section id 7 maps to children with ids 3 and
                // 5, a row whose child has id 5 is checked and one with id 4 is not.
                boolean contains = selectedItemMap == null ? false : selectedItemMap.containsKey(createHeaderItemId(section));

                int childId = createChildItemId(childItem);
                if (contains) {
                    List<T> childItems = selectedItemMap.get(createHeaderItemId(section));

                    for (T cItem : childItems) {
                        if (createChildItemId(cItem) == childId) {
                            checked = true;
                            break;
                        }
                    }

                    cb.setChecked(checked);
                } else {
                    cb.setChecked(checked);
                }

                checkbox.setOnCheckedChangeListener(linternalCheckedListener);
            }
        }
    }

    /**
     * A hidden section is shrunk to 0 by 0 and GONE. Those 0 by 0 params act as a marker, and only
     * on seeing them is the header made visible again with the layout manager's default params.
     * The header checkbox then reflects whether the section's visible children are all selected.
     */
    private void initHeaderImpl(int index, View parentView, Section<T> section) {
        if (section.isHidden()) {
            parentView.setVisibility(View.GONE);
            parentView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        } else {
            ViewGroup.LayoutParams headerParams = parentView.getLayoutParams();
            if (headerParams != null && headerParams.width == 0 && headerParams.height == 0) {
                parentView.setVisibility(View.VISIBLE);
                parentView.setLayoutParams(getLayoutManager().generateDefaultLayoutParams());
            }
            int checkableId = getHeaderCheckableViewId();
            if (checkableId != 0) {
                CompoundButton header = null;
                View checkboxView = parentView.findViewById(checkableId);
                if (checkboxView != null) {
                    if (checkboxView instanceof CompoundButton) {
                        header = (CompoundButton) checkboxView;
                    }
                }

                if (header == null) {
                    if (checkboxView != null)
                        checkboxView.setVisibility(GONE);
                    return;
                }

                // Exclusive mode allows a single pick, so the header checkbox is hidden.
                int checkVisibility = selectionMode == SelectionMode.Exclusive || selectionMode == null ? View.GONE :
                        getCheckboxVisibility(section, index);

                header.setVisibility(checkVisibility);

                if (selectionMode == SelectionMode.None) {
                    header.setVisibility(View.GONE);
                    return;
                }

                if (checkVisibility == View.VISIBLE) {
                    // Membership below uses List.contains, which compares by equals, while child
                    // rows compare createChildItemId.
                    final List<T> childItems = selectedItemMap.get(createHeaderItemId(section));
                    header.setOnCheckedChangeListener(null);
                    header.setOnClickListener(null);

                    boolean checked = false;

                    // An empty section or an empty selection leaves the header unchecked. For
                    // example, with children 0, 1 and 2 where child 2's checkbox is GONE,
                    // selecting 0 and 1 checks the header.
                    if (section.getItems() != null && section.getItems().size() > 0 && childItems != null && childItems.size() > 0) {

                        // checked unless a visible child is not selected
                        checked = true;
                        int childIndex = 0;
                        for (T item : section.getItems()) {
                            if (getCheckboxVisibility(item, index, childIndex++) == View.VISIBLE) {
                                if (!childItems.contains(item)) {
                                    checked = false;
                                    break;
                                }
                            }
                        }
                    }

                    header.setChecked(checked);

                    // The tag is set and the shared listener attached only after setChecked, so
                    // binding never calls setCheckHeader.
                    header.setTag(R.id.relatedTag, section);
                    header.setOnCheckedChangeListener(headerCheckedChangeListener);
                }
            }

        }
    }

    /**
     * Connects StickyHeaderItemDecoration to the adapter's view types and to the subclass's sticky
     * header hooks.
     */
    private StickyHeaderInterface getStickyHeaderListener() {
        return new StickyHeaderInterface() {
            @Override
            public int getHeaderPositionForItem(int itemPosition) {
                // Walks back from the item to the nearest header. It gives 0 when none is found;
                // otherwise it gives the position found, so a header found at 4 gives 4.
                int headerPosition = 0;
                do {
                    if (this.isHeader(itemPosition)) {
                        headerPosition = itemPosition;
                        break;
                    }
                    itemPosition -= 1;
                } while (itemPosition >= 0);
                return headerPosition;
            }

            @Override
            public int getHeaderLayout(int headerPosition) {
                return getStickyHeaderResId();
            }

            @Override
            public void bindHeaderData(View header, int headerPosition) {
                onBindStickyHeader(header, headerPosition);
            }

            @Override
            public boolean isHeader(int itemPosition) {
                ExpandableRecyclerAdapter adapter = getExpandableRecyclerAdapter();
                // Positions outside the adapter's rows are treated as non-headers, which ends the
                // backward walk without error.
                if (itemPosition < 0 || itemPosition >= adapter.getItemCount())
                    return false;

                return adapter.isParentViewType(adapter.getItemViewType(itemPosition));
            }
        };
    }

    /**
     * Changes the selection for one child and then redraws the rows involved. MultiSelection adds
     * the child on check and removes the first child with a matching id on uncheck. Exclusive
     * replaces the whole map with this one child on check and keeps the map on uncheck. It does
     * nothing in None mode.
     */
    private void selectItem(T childItem, Section<T> section, boolean isChecked) {

        if (selectionMode == SelectionMode.None)
            return;

        int childId = createChildItemId(childItem);
        int sectionId = createHeaderItemId(section);
        List<T> childItems = selectedItemMap.get(sectionId);

        // The hook fires before the map is updated, so it still sees the old selection.
        onSelectedItem(Arrays.asList(childItem), isChecked);

        if (isChecked) {
            // Exclusive mode does not need the list here because its branch below builds a new
            // map.
            if (childItems == null && selectionMode == SelectionMode.MultiSelection) {
                childItems = new ArrayList<>();
                selectedItemMap.put(sectionId, childItems);
            }

            if (selectionMode == SelectionMode.MultiSelection) {
                childItems.add(childItem);
            } else if (selectionMode == SelectionMode.Exclusive) {
                // For example, a map {1: [a]} becomes {2: [b]} when b in section 2 is checked. Row
                // a is then redrawn through preChildSelectItem.
                selectedItemMap.clear();
                List<T> items = new ArrayList<>();
                items.add(childItem);
                selectedItemMap.put(sectionId, items);
            }
        } else {
            if (childItems != null) {
                if (selectionMode == SelectionMode.MultiSelection) {
                    // Matching is by id. With childId 5 and stored ids [3, 5, 5], only index 1 is
                    // removed.
                    int selectedIndex = -1;

                    for (int i = 0; i < childItems.size(); i++) {
                        if (createChildItemId(childItems.get(i)) == childId) {
                            selectedIndex = i;
                            break;
                        }
                    }

                    if (selectedIndex >= 0) {
                        childItems.remove(selectedIndex);
                    }
                } else if (selectionMode == SelectionMode.Exclusive) {

                }
            }
        }

        // Redraws the previous pick so that its checkbox shows the current map.
        if (preChildSelectItem != null && preParentSelectItem != null) {
            notifyParentChange(preParentSelectItem, preChildSelectItem);
        }

        preChildSelectItem = childItem;
        preParentSelectItem = section;

        notifyParentChange(section, childItem);

        onSelectionChanged();
    }

    /**
     * Header-only refresh, used after a whole section's selection changes.
     */
    private void notifyParentChange(Section<T> section) {
        notifyParentChange(section, null, true);
    }

    /**
     * Also refreshes the given child's row in List mode.
     */
    private void notifyParentChange(Section<T> section, T child) {
        notifyParentChange(section, child, false);
    }

    // Refreshes the section's header row, and in list mode also the row of the given child.
    private void notifyParentChange(Section<T> section, T child, boolean notifyParent) {
        if (section == null)
            return;

        int parentIndex = -1;
        int childIndex = -1;
        // adapter position of the section's header row
        int visibleParentCount = -1;

        ExpandableRecyclerAdapter adapter = getExpandableRecyclerAdapter();

        // visibleParentCount ends at the flat position of the section's header. For example, with
        // A open with 3 children, B closed with 2, then C: A's header is at 0, A's children at 1
        // to 3, B at 4, and C at 5.
        for (int i = 0; i < adapter.getParentList().size(); i++) {
            Section<T> gro = (Section<T>) adapter.getParentList().get(i);
            visibleParentCount++;

            if (gro.equals(section)) {
                parentIndex = i;
                break;
            }else{
                // A closed or empty section takes up only its header row.
                if (gro.getItems() == null || gro.getItems().size() == 0 || !gro.isOpenned())
                    continue;

                visibleParentCount += gro.getItems().size();
            }
        }

        if (parentIndex >= 0) {
            Section<T> found = (Section<T>) adapter.getParentList().get(parentIndex);
            // Child rows are looked up only in List mode. In Grid mode the children sit inside the
            // nested grid row, so the whole parent is refreshed instead.
            if(child != null && !notifyParent && displayMode == DisplayMode.List) {
                for(int i = 0; i< found.getItems().size(); i++) {
                    if(found.getItems().get(i).equals(child)) {
                        childIndex = i;
                        break;
                    }
                }
            }

            if (childIndex >= 0)
                adapter.notifyChildChanged(parentIndex, childIndex);
        }

        // A section that is missing from the parent list or hidden is not refreshed.
        boolean visible = parentIndex >= 0 && !section.isHidden();

        // notifyParentChanged takes a parent-list index and also rebinds the section's visible
        // children. notifyItemChanged takes the flat position computed above and redraws only the
        // header row.
        if(visible && (displayMode == DisplayMode.Grid || notifyParent)){
            adapter.notifyParentChanged(parentIndex);
        }else if (visible && visibleParentCount >= 0)
            adapter.notifyItemChanged(visibleParentCount);
    }

    /**
     * Checking stores the section's visible children under its id and replaces any earlier list.
     * Unchecking removes the key. For example, with 4 children where child 3's checkbox is GONE,
     * checking stores 3 items. selectionMode is not checked here, and Exclusive mode never shows
     * the header checkbox that calls this.
     */
    protected void setCheckHeader(Section<T> section, boolean checked) {
        int index = createHeaderItemId(section);

        List<T> items = new ArrayList<>();

        if (section.getItems() != null)
            items.addAll(section.getItems());

        if (checked == true) {
            List<T> checkedItems = new ArrayList<>();

            for (int i = 0; i < items.size(); i++) {
                T item = items.get(i);

                // indexOf gives the group position that the visibility hook expects, matching the
                // index used in initHeaderImpl.
                if (getCheckboxVisibility(item, getItems().indexOf(section), i) == View.VISIBLE) {
                    checkedItems.add(item);
                }
            }

            selectedItemMap.put(index, checkedItems);
        } else {
            selectedItemMap.remove(index);
        }

        onSelectedItem(items, checked);

        notifyParentChange(section);
        onSelectionChanged();
    }

    /**
     * Returns the field itself, so changes made by the caller change the selection. It may be
     * null.
     */
    public Map<Integer, List<T>> getAllselectedItemMap() {
        return selectedItemMap;
    }

    /**
     * Compares counts only. For example, sections of 3 and 2 children with stored lists of sizes 3
     * and 2 give true, whichever children those lists hold.
     */
    public boolean isSelectedAll() {
        int total = 0;
        for (Section<T> s : getItems()) {
            total += s.getChildList().size();
        }

        int selected = 0;
        for (List<T> selectedItems : selectedItemMap.values()) {
            if (selectedItems != null)
                selected += selectedItems.size();
        }

        return total == selected;
    }

    /**
     * Clears the map but refreshes no rows and calls no hooks.
     */
    public void clearSelectedItems() {
        if (selectedItemMap != null) {
            selectedItemMap.clear();
        }
    }

    /**
     * Keeps the given map as it is, with no copy, no mode check and no callback. Null clears the
     * current map instead.
     */
    public void setSelectedItemMap(Map<Integer, List<T>> selectedItemMap) {
        if (selectedItemMap == null) {
            if (this.selectedItemMap != null)
                this.selectedItemMap.clear();
        } else {
            this.selectedItemMap = selectedItemMap;
        }
    }

    /**
     * Rebuilding the items marks each section for the new mode, and onCreateChildViewHolder picks
     * grid or list holders from displayMode. The selection is copied first and restored afterwards
     * through setselectedItemMap, which only keeps it in MultiSelection or Exclusive mode. Only
     * List mode installs a new layout manager here.
     */
    public void setDisplayMode(DisplayMode mode) {
        if (this.displayMode == null || this.displayMode != mode) {

            Map<Integer, List<T>> selectedItems = getAllselectedItemMap();

            if (selectedItems != null && selectedItems.size() > 0) {
                Map<Integer, List<T>> newSelectedItems = new HashMap<>();
                newSelectedItems.putAll(selectedItems);
                selectedItems = newSelectedItems;
            }

            this.displayMode = mode;

            setItems(new ArrayList<>(this.items));

            if (selectedItems != null) {
                setselectedItemMap(selectedItems);
            }

            if (mode == DisplayMode.List) {
                setLayoutManager(new LinearLayoutManager(getContext()) {
                    @Override
                    public LayoutParams generateDefaultLayoutParams() {
                        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                });
            }
        }
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    // endregion

    // region overide method

    public void initSeft() {
        // The default layout params, full width and wrapped height, are also what initHeaderImpl
        // uses to bring back a header that was hidden.
        setAdapter(getExpandableRecyclerAdapter());
        setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public LayoutParams generateDefaultLayoutParams() {
                return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });

        if (getStickyHeaderResId() > 0) {
            StickyHeaderItemDecoration itemHeaderDecoration = new StickyHeaderItemDecoration(this, getStickyHeaderListener());
            addItemDecoration(itemHeaderDecoration);
        }
    }

    /**
     * Returns the live list of parent-list indexes, which may contain the same index more than
     * once if it was collapsed repeatedly.
     */
    public List<Integer> getCollapseParentPosition() {
        return parentCollapsePostions;
    }

    /**
     * Builds the adapter on first call and stores it in the shared adapter field, so every later
     * call returns the same instance. parentCollapsePostions is reset only at that moment.
     */
    protected ExpandableRecyclerAdapter getExpandableRecyclerAdapter() {
        if (adapter == null) {
            parentCollapsePostions = new ArrayList<>();

            ExpandableRecyclerAdapter.ExpandCollapseListener onExpandCollapse = new ExpandableRecyclerAdapter.ExpandCollapseListener() {

                @Override
                public void onParentExpanded(final int index) {
                    // The section's open flag is set and its header redrawn, so the bound header
                    // can show the new state before listeners are told.
                    ExpandableRecyclerAdapter adapter = getExpandableRecyclerAdapter();
                    if (adapter == null)
                        return;

                    Section<T> section = (Section<T>) adapter.getParentList().get(index);
                    section.setOpenned(true);

                    adapter.notifyParentChanged(index);

                    if (onGroupVisibilityChanges != null) {
                        for (OnGroupVisibilityChange listener : onGroupVisibilityChanges) {
                            listener.onGroupVisibilityChanged(index, true);
                        }
                    }

                }

                @Override
                public void onParentCollapsed(int index) {
                    ExpandableRecyclerAdapter adapter = getExpandableRecyclerAdapter();
                    if (adapter == null)
                        return;

                    Section<T> expan = (Section<T>) adapter.getParentList().get(index);
                    expan.setOpenned(false);

                    adapter.notifyParentChanged(index);

                    if (onGroupVisibilityChanges != null) {
                        for (OnGroupVisibilityChange listener : onGroupVisibilityChanges) {
                            listener.onGroupVisibilityChanged(index, false);
                        }
                    }
                }
            };

            // The adapter starts with an empty parent list, which setItems later replaces.
            ExpandableRecyclerAdapter expandableAdapter = new ExpandableRecyclerAdapter<Section<T>, T, PVH, CVH>(new ArrayList<Section<T>>()) {
                @Override
                public void expandParent(Section<T> parent) {
                    super.expandParent(parent);
                    parent.setOpenned(true);
                    int parentPos = getParentList().indexOf(parent);
                    // The cast makes remove delete the value rather than the element at that
                    // index. For example, with [2, 5], expanding parent 5 leaves [2]; remove(5)
                    // without the cast would treat 5 as an index and throw.
                    parentCollapsePostions.remove((Object) parentPos);
                    notifyParentChanged(parentPos);
                }

                @Override
                public int getItemCount() {
                    // Reports no rows while the view's own items are empty, even if the adapter
                    // still holds an old parent list.
                    if (ExpandableRecyclerListView.this.items == null || ExpandableRecyclerListView.this.items.size() == 0)
                        return 0;

                    return super.getItemCount();
                }

                @Override
                public void collapseParent(Section<T> parent) {
                    super.collapseParent(parent);
                    parent.setOpenned(false);
                    int parentPos = getParentList().indexOf(parent);
                    parentCollapsePostions.add(parentPos);
                    notifyParentChanged(parentPos);
                }

                @Override
                public PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
                    return ExpandableRecyclerListView.this.onCreateParentViewHolder(parentViewGroup, viewType);
                }

                @Override
                public CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
                    // In Grid mode every child holder wraps a fresh InternalGridView, and viewType
                    // is not used.
                    if (displayMode == DisplayMode.Grid) {
                        return (CVH) new ChildViewHolder<>(getGridChildViewImpl());
                    } else
                        return ExpandableRecyclerListView.this.onCreateChildViewHolder(childViewGroup, viewType);
                }

                @Override
                public void onBindParentViewHolder(final PVH parentViewHolder, final int parentPosition, final Section<T> parent) {
                    // The open flag is copied from the holder before binding, so the subclass sees
                    // the current state.
                    parent.setOpenned(parentViewHolder.isExpanded());
                    ExpandableRecyclerListView.this.onBindParentViewHolder(parentViewHolder, parentPosition, parent);
                    initHeaderImpl(parentPosition, parentViewHolder.itemView, parent);
                    parentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The header toggles only when onItemClicked is set and returns false.
                            // A true result consumes the click, and with no listener a header
                            // click does nothing.
                            if (onItemClicked != null && !onItemClicked.clicked(parentPosition, parent)) {
                                if (!parent.isOpenned()) {
                                    ((ExpandableRecyclerAdapter) ExpandableRecyclerListView.this.adapter).expandParent(parentPosition);
                                } else {
                                    ((ExpandableRecyclerAdapter) ExpandableRecyclerListView.this.adapter).collapseParent(parentPosition);
                                }

                                notifyExpandCollapseParent(parentPosition);
                            }
                        }
                    });
                }

                @Override
                public void onBindChildViewHolder(CVH cvh, int parentPosition, final int childPosition, final T child) {
                    // The grid row is filled from the section at parentPosition, and the child
                    // argument is not used.
                    if (displayMode == DisplayMode.Grid) {
                        InternalGridView view = (InternalGridView) cvh.itemView;
                        view.setGroup(parentPosition);
                    } else {
                        ExpandableRecyclerListView.this.onBindChildViewHolder(cvh, parentPosition, childPosition, child);
                        initializeCheckableView(parentPosition, childPosition, cvh.itemView);
                        cvh.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The child click's return value is ignored, and child rows have
                                // no default action.
                                if (onItemClicked != null && displayMode == DisplayMode.List) {
                                    onItemClicked.clicked(childPosition, child);
                                }
                            }
                        });
                    }
                }
            };

            expandableAdapter.setExpandCollapseListener(onExpandCollapse);
            adapter = expandableAdapter;
        }

        return (ExpandableRecyclerAdapter) adapter;
    }

    /**
     * Hook called after a header click has toggled a section.
     */
    protected void notifyExpandCollapseParent(int parentPosition) {
    }

    @Override
    public void setItems(Collection<Section<T>> items) {
        // A previous non-empty list is reset before it is replaced. The incoming collection is
        // copied, so later changes to it do not reach the view.
        if (this.items != null && this.items.size() > 0)
            reset();

        if (items != null) {
            this.items = new ArrayList<>(items);
        } else {
            this.items = new ArrayList<>();
        }

        for (Section<T> section : this.items) {
            section.setGridMode(displayMode == DisplayMode.Grid);
        }

        onSetItems();
        // false asks the library not to keep the previous expansion state.
        getExpandableRecyclerAdapter().setParentList(this.items, false);
    }

    @Override
    protected void init() {
        showMode(DisplayMode.List);
    }

    public void collapseGroup(int position) {
        // Positions at or past the parent count are ignored.
        if (getExpandableRecyclerAdapter().getParentList().size() > position)
            getExpandableRecyclerAdapter().collapseParent(position);
    }

    public void expandGroup(int position) {
        if (getExpandableRecyclerAdapter().getParentList().size() > position)
            getExpandableRecyclerAdapter().expandParent(position);
    }

    public void expandAll() {
        getExpandableRecyclerAdapter().expandAllParents();
    }

    public void collapseAll() {
        getExpandableRecyclerAdapter().collapseAllParents();
    }

    /**
     * Rebinds every row, including nested grids and checkbox states.
     */
    public void notifyChanged() {
        getExpandableRecyclerAdapter().notifyDataSetChanged();
    }

    @Override
    protected void addResultLoadMoreToListView(List<Section<T>> sectionsLoaded) {
        List<Section<T>> sectionInBases = getExpandableRecyclerAdapter().getParentList();
        List<Section<T>> addSections = new ArrayList();

        //add or update section
        for (int i = 0; i < sectionsLoaded.size(); i++) {

            Section<T> sectionNew = sectionsLoaded.get(i);

            int indexSection = containsInParent(sectionInBases, sectionNew);

            if (indexSection >= 0) {
                insertedChildToGroup(indexSection, sectionInBases.get(indexSection), sectionNew);
                getExpandableRecyclerAdapter().notifyParentChanged(indexSection);

            } else {
                addSections.add(sectionNew);

                //refresh the last existing header
                if (i == 0) {
                    getExpandableRecyclerAdapter().notifyParentChanged(sectionInBases.size() - 1);
                }
            }
        }

        //add section new
        insertedGroupToList(sectionInBases, addSections);

        notifyItems();
    }

    /**
     * Each new section gets its own insert position, computed against the list as already grown,
     * and a matching insert notification.
     */
    private void insertedGroupToList(List<Section<T>> sectionInBases, List<Section<T>> addSections) {
        for (Section<T> sectionNew : addSections) {
            int indexSectionInsert = getParentPosInserted(sectionInBases, sectionNew);

            sectionInBases.add(indexSectionInsert, sectionNew);
            getExpandableRecyclerAdapter().notifyParentInserted(indexSectionInsert);
        }
    }

    /**
     * The default appends. An override must return a value from 0 to the list size.
     */
    protected int getParentPosInserted(List<Section<T>> sectionInBases, Section<T> sectionNew) {
        return sectionInBases.size();
    }

    /**
     * Children are added straight into the existing section's child list, which is the list the
     * adapter shows.
     */
    private void insertedChildToGroup(int indexSection, Section<T> sectionInBase, Section<T> sectionNew) {
        for (T t : sectionNew.getChildList()) {
            int indexChildInserted = getChildPosInserted(sectionInBase.getChildList(), t);
            sectionInBase.getChildList().add(indexChildInserted, t);
            getExpandableRecyclerAdapter().notifyChildInserted(indexSection, indexChildInserted);
        }
    }

    /**
     * The default appends. An override must return a value from 0 to the list size.
     */
    protected int getChildPosInserted(List<T> childs, T tNew) {
        return childs.size();
    }

    /**
     * The first section whose title matches, ignoring case, wins. -1 means there is no match.
     */
    private int containsInParent(List<Section<T>> list, Section<T> item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getTitle().equalsIgnoreCase(item.getTitle())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Toggles the item in every section that holds it, comparing with equals. The new state comes
     * from List.contains on that section's stored list: absent or no list means check, present
     * means uncheck.
     */
    public void selectOrUnSelect(T item, int sectionId) {
        if (selectionMode == SelectionMode.MultiSelection || selectionMode == SelectionMode.Exclusive) {
            List<T> items;
            boolean newStatus;
            for (Section<T> section : this.items) {
                items = section.getItems();

                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        newStatus = false;

                        if (equals(item, items.get(i))) {
                            int key = createHeaderItemId(section);
                            List<T> selectItems = selectedItemMap.get(key);

                            if (selectItems == null) {
                                newStatus = true;
                            } else {
                                newStatus = !selectItems.contains(item);
                            }

                            selectItem(item, section, newStatus);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Treats two nulls, or the same reference, as equal. Otherwise it uses obj1's equals.
     */
    protected boolean equals(T obj1, T obj2) {
        return (obj1 == obj2) || (obj1 != null && obj1.equals(obj2));
    }

    /**
     * Reads the sections' open flags. An empty parent list gives true.
     */
    public boolean isExpandedAll() {
        ExpandableRecyclerAdapter adapter = getExpandableRecyclerAdapter();
        if (adapter.getParentList() == null)
            return false;

        for (Section<T> gr : (List<Section<T>>) adapter.getParentList()) {
            if (!gr.isOpenned())
                return false;
        }

        return true;
    }

    /**
     * Prints to standard output with a fixed prefix.
     */
    public static void log(String message) {
        System.out.println("EXPANDABLE LIST VIEW: " + message);
    }

    /**
     * parentIndex indexes the parent list and childIndex the section's children, not flat adapter
     * positions.
     */
    public void notifyChildChange(int parentIndex, int childIndex) {
        getExpandableRecyclerAdapter().notifyChildChanged(parentIndex, childIndex);
    }

    public void notifyParentChanged(int parentIndex) {
        getExpandableRecyclerAdapter().notifyParentChanged(parentIndex);
    }

    /**
     * Read on every scroll state change, so an override may switch behavior at run time.
     */
    protected LazyLoadType getLazyLoadType() {
        return LazyLoadType.AUTO;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // Recorded before the super call, so it is current when the next state change arrives.
        this.scrollDeltaY = dy;
        super.onScrolled(dx, dy);
    }

    @Override
    public void onScrollStateChanged(int newState) {
        // GridLayoutManager extends LinearLayoutManager, so the cast holds in both modes. A load
        // starts only as a drag begins.
        int lastItemIndex = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();

        if (newState == SCROLL_STATE_DRAGGING && (getLazyLoadType() == LazyLoadType.AUTO || getLazyLoadType() == LazyLoadType.COMBO)) {
            if (scrollDeltaY >= 0) {
                loadMoreTask(lastItemIndex);
            }
        }
    }

    // endregion

    // region internal class for grid child
    private class InternalGridView extends ModernListView<T> {

        /**
         * Index of the section this grid shows, -1 until setGroup. It is passed as the group
         * position to the subclass binding and to initializeCheckableView.
         */
        int group = -1;

        public InternalGridView(Context context) {
            super(context);

            // Cell clicks go to the outer listener with the cell index within the section. Without
            // that listener they return false.
            setOnItemClicked(new OnItemClicked<T>() {
                @Override
                public boolean clicked(int childIndex, T item) {
                    if (ExpandableRecyclerListView.this.onItemClicked != null) {
                        return ExpandableRecyclerListView.this.onItemClicked.clicked(childIndex, item);
                    }

                    return false;
                }
            });
        }

        @Override
        protected boolean showEmptyView() {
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

        @Override
        protected boolean showListAtInitialize() {
            return false;
        }

        @Override
        protected boolean supportListMode() {
            return false;
        }

        /**
         * Scrolling and scroll bars are disabled in both directions, so the grid is a fixed block
         * that the outer list scrolls.
         */
        @Override
        public boolean canScrollHorizontally(int direction) {
            return false;
        }

        @Override
        public boolean canScrollVertically(int direction) {
            return false;
        }

        @Override
        protected void setupListItem(RecyclerView.ViewHolder holder, int index, T item) {

        }

        @Override
        protected RecyclerView.LayoutParams getGridItemLayoutParams() {
            // Each cell fills its span's width and wraps its height.
            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected void setupGridItem(RecyclerView.ViewHolder viewHolder, int subIndex, final T item) {
            // Cells use the same initializeCheckableView as list rows, so a grid selection goes
            // into the same map under the same ids.
            ExpandableRecyclerListView.this.onBindGridChildViewHolder(viewHolder, group, subIndex, item);
            initializeCheckableView(group, subIndex, viewHolder.itemView);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            // Measuring the height as UNSPECIFIED lets the grid grow to hold all its rows, instead
            // of being limited by the outer list.
            super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }

        @Override
        protected GridLayoutManager getGridLayoutManager() {
            GridLayoutManager layoutManager = super.getGridLayoutManager();
            layoutManager.setItemPrefetchEnabled(true);
            return layoutManager;
        }

        public void setGroup(int group) {
            this.group = group;
            // The section's children are copied, and group must be a valid section index. When the
            // outer items are null, the grid gets an empty list.
            List<T> items = new ArrayList<>();
            if (ExpandableRecyclerListView.this.getItems() != null)
                items.addAll(ExpandableRecyclerListView.this.getItems().get(group).getItems());

            setItems(items);
        }

        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
            return null;
        }

        @Override
        protected RecyclerView.ViewHolder getGridItemHolder(int viewType) {
            // Cell holders come from the outer subclass, with this grid as the parent.
            return ExpandableRecyclerListView.this.onCreateGridChildViewHolder(this, viewType);
        }
    }

    // endregion
}
