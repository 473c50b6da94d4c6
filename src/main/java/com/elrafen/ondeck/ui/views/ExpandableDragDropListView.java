/*
 * Shows a list of collapsible sections whose child rows can be reordered by long-press dragging,
 * built on an expandable RecyclerView adapter. initData or setData copies the sections, builds an
 * ExpandableAdapter and expands every section. The adapter forwards view-holder creation and
 * binding to abstract hooks that a subclass supplies. During a drag, the ItemTouchHelper callback
 * calls onItemMove, which turns flat row positions into section and child indexes and stores them
 * in fields. When the drag ends, clearView triggers onItemDropped, which moves the child in the
 * data, rebuilds the adapter and reports before-move snapshots through onItemsOrderChanged; the
 * move fields are shared across the whole drag and reset only on drop.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.rits.cloning.Cloner;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.utilities.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

public abstract class ExpandableDragDropListView<P extends ExpandableDragDropListView.ParentDataModel, C extends ExpandableDragDropListView.ChildDataModel> extends RecyclerView {
    /**
     * One deep cloner shared by all instances, used in onItemDropped to snapshot models before
     * they are changed.
     */
    private static Cloner cloner = Cloner.standard();
    protected SavedView savedView;
    /**
     * True after toggleListView has collapsed every section; set back to false whenever the
     * adapter is rebuilt and all sections are expanded.
     */
    protected boolean isAllBucketsCollapsed;
    /**
     * A new list holding the caller's own section objects, so a drop changes the caller's
     * ParentDataModel child lists in place.
     */
    private List<ParentDataModel> sections;
    private ExpandableAdapter adapter;
    private ItemTouchHelper touchHelper;
    /**
     * Section and child index where the dragged child started, set by the first onItemMove of a
     * drag while movingItem is null.
     */
    private int movingParentIndex;
    private int movingChildIndex;
    /**
     * Dragged child. It is non-null from the first child-row move until onItemDropped clears it,
     * which keeps the start position fixed while the drag passes other rows.
     */
    private ChildDataModel movingItem;
    /**
     * Section and child index of the latest target row; a child index of -1 means the target is a
     * section header.
     */
    private int destinationParentIndex;
    private int destinationChildIndex;
    private boolean supportReOrderItems;

    public ExpandableDragDropListView(Context context) {
        super(context);
    }

    public ExpandableDragDropListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableDragDropListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Full setup: copies the list, installs a fresh adapter and a vertical LinearLayoutManager,
     * turns drag reordering on and expands every section. Call it before any method that uses the
     * adapter.
     */
    public void initData(List<P> sections) {
        this.sections = new ArrayList<>(sections);

        adapter = new ExpandableAdapter(getContext(), this.sections);
        setAdapter(adapter);
        this.setLayoutManager(new LinearLayoutManager(getContext()));
        this.setSupportReOrderItems(true);
        this.isAllBucketsCollapsed = false;
        adapter.expandAllParents();
    }

    /**
     * Replaces the sections with a fresh adapter but keeps the current layout manager and reorder
     * setting. All sections come back expanded, so earlier collapse state is lost.
     */
    public void setData(List<P> sections) {
        this.sections = new ArrayList<>(sections);

        adapter = new ExpandableAdapter(getContext(), this.sections);
        setAdapter(adapter);
        this.isAllBucketsCollapsed = false;
        adapter.expandAllParents();
    }

    public void setSupportReOrderItems(boolean supportReOrderItems) {
        this.supportReOrderItems = supportReOrderItems;
        // Detach any earlier helper first, so that two helpers never handle touches on this list
        // at once.
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
        }
        if (this.supportReOrderItems) {
            // Rows drag up or down and swipe right; a swipe only takes effect when
            // isItemViewSwipeEnabled returns true.
            touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP
                    | ItemTouchHelper.DOWN, ItemTouchHelper.RIGHT) {
                // Last from/to adapter positions passed to the adapter during this drag; both are
                // null until a move has been accepted.
                private Integer lastFrom = null;
                private Integer lastTo = null;

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                    // Only child rows whose holder allows it can be dragged; section headers and
                    // any other holders are rejected.
                    if (!(source instanceof SimpleChildViewHolder && ((SimpleChildViewHolder) source)
                            .allowDragNDrop())) {
                        return false;
                    }
                    int from = source.getAdapterPosition();
                    int to = target.getAdapterPosition();
                    LogUtils.i("OnDeck from=" + from + "----to=" + to);
                    // The same pair can be reported repeatedly while hovering; skipping a repeat
                    // avoids recomputing the destination for no change.
                    if (lastFrom != null && lastFrom == from && lastTo == to) {
                        return false;
                    }
                    lastFrom = from;
                    lastTo = to;
                    return adapter.onItemMove(source, target);
                }

                @Override
                public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                        // Fade out the view as it is swiped out of the parent's bounds
                        final float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
                        // With a row 400 pixels wide and dX of 100, alpha is 1 - 100/400 = 0.75,
                        // and it reaches 0 at a full-width swipe.
                        viewHolder.itemView.setAlpha(alpha);
                        viewHolder.itemView.setTranslationX(dX);
                    } else {
                        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                    }
                }

                @Override
                public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
                    return super.canDropOver(recyclerView, current, target);
                }

                @Override
                public boolean isItemViewSwipeEnabled() {
                    // Delegates to the overridable outer method, which returns false unless a
                    // subclass overrides it.
                    return ExpandableDragDropListView.this.isItemViewSwipeEnabled();
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder source, int direction) {
                    // The adapter's onItemSwipe returns false and changes no data, so a swipe
                    // leaves the sections as they are.
                    if (adapter instanceof ItemTouchHelperAdapter) {
                        adapter.onItemSwipe(source);
                    }
                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    // Tells a holder implementing ItemTouchHelperViewHolder that a drag or swipe
                    // has started on it; release is handled in clearView.
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        if (viewHolder instanceof ItemTouchHelperViewHolder) {
                            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                            itemViewHolder.onItemSelected();
                        }
                    }
                    super.onSelectedChanged(viewHolder, actionState);
                }

                @Override
                public void clearView(RecyclerView rv, RecyclerView.ViewHolder vh) {
                    super.clearView(rv, vh);
                    // Restores the alpha a swipe may have lowered, because recycled row views keep
                    // it.
                    vh.itemView.setAlpha(1f);

                    if (vh instanceof ItemTouchHelperViewHolder) {
                        ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) vh;
                        itemViewHolder.onItemClear();
                    }

                    // A drop is reported only when at least one move was accepted; a long press
                    // released without moving leaves lastFrom null and reports nothing.
                    if (lastFrom != null && lastTo != null && adapter instanceof ItemTouchHelperAdapter) {
                        adapter.onDrop(vh, lastFrom, lastTo);
                    }
                    // Cleared so the next drag starts without a stale pair.
                    lastFrom = lastTo = null;
                }

                @Override
                public boolean isLongPressDragEnabled() {
                    // Dragging starts on a long press anywhere on the row.
                    return true;
                }
            });
            touchHelper.attachToRecyclerView(this);
            return;
        }
        // Reordering is off: the old helper was already detached above, so only the reference is
        // dropped.
        if (touchHelper != null) {
            touchHelper = null;
        }
    }

    /**
     * Maps flat adapter positions to a section index and a child index. Each section takes one
     * header row plus one row per child while expanded; a collapsed section takes only its header
     * row. With sections of 2 and 3 children, rows are 0 header A, 1-2 A's children, 3
     * header B, 4-6 B's children. Position 4 maps to section 1, child 0.
     */
    protected boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();

        int fromParentPos = 0;
        int fromchildInside = 0;
        int parentIndex = 0;
        int i = 0;
        // First pass finds the dragged row. parentIndex is the flat position of section i's
        // header, and while this section's last row still lies before from, its header and shown
        // children are skipped.
        while (i < sections.size()) {
            ParentDataModel parent = sections.get(i);
            List<ChildDataModel> childList = parent.getChildList();
            // A collapsed section's children take no rows, so only expanded sections count their
            // children.
            int shown = adapter.expandedParentPositions.contains(String.valueOf(i)) ? childList.size() : 0;
            if (parentIndex + shown < from) {
                parentIndex += shown + 1;
                i++;
                continue;
            } else {
                fromParentPos = i;
                // Minus one for the header row. In the Javadoc layout, position 3 gives 3 - 3 - 1
                // = -1, meaning the header of section 1.
                fromchildInside = from - parentIndex - 1;

                if (fromchildInside < 0) {
                    LogUtils.i("OnDeck FROM Header--parent=" + parent.getName());
                } else {
                    ChildDataModel child = parent.getChildList().get(fromchildInside);
                    LogUtils.i("OnDeck FROM fromchildInside=" + fromchildInside + "--name=" + child.getName() + "--parent=" + parent.getName());
                    // Only the first child-row move of a drag records the origin; later calls keep
                    // it and only update the destination.
                    if (movingItem == null) {
                        movingChildIndex = fromchildInside;
                        movingParentIndex = fromParentPos;
                        movingItem = child;
                    }
                }
                break;
            }
        }
        // Second pass finds the target row the same way. If no section matches, the destination
        // stays at section 0, child 0.
        int toParentPos = 0;
        int tochildInside = 0;
        int toIndex = 0;
        for (i = 0; i < sections.size(); i++) {
            ParentDataModel parent = sections.get(i);
            List<ChildDataModel> childList = parent.getChildList();
            int shown = adapter.expandedParentPositions.contains(String.valueOf(i)) ? childList.size() : 0;
            if (toIndex + shown < to) {
                toIndex += shown + 1;
                continue;
            } else {
                toParentPos = i;
                tochildInside = to - toIndex - 1;
                if (tochildInside < 0) {
                    LogUtils.i("OnDeck TO Header--parent=" + parent.getName() + "----toposiotn" + to);
                } else {
                    ChildDataModel child = parent.getChildList().get(tochildInside);
                    LogUtils.i("OnDeck TO tochildInside=" + tochildInside + "--name=" + child.getName() + "--parent=" + parent.getName() + "----toposiotn" + to);
                }
                break;
            }
        }
        // Stored for onItemDropped; returning true tells ItemTouchHelper the move was accepted.
        destinationParentIndex = toParentPos;
        destinationChildIndex = tochildInside;
        return true;
    }

    /**
     * Removes the child from the section it was dragged out of, using List.remove(Object), which
     * matches through the child's equals.
     */
    protected void removeChildItem(ChildDataModel model) {
        ParentDataModel fromModel = sections.get(movingParentIndex);
        fromModel.getChildList().remove(model);
    }

    /**
     * Applies the recorded move to the data; from and to are the flat adapter positions of the
     * last accepted move.
     */
    protected void onItemDropped(View droppedView, int from, int to) {
        // Snapshots are taken before removal and insertion, so the callback sees both sections and
        // children as they were before the move.
        ParentDataModel originalFromParentModel = cloner.deepClone(sections.get(movingParentIndex));
        ParentDataModel originalToParentModel = cloner.deepClone(sections.get(destinationParentIndex));

        ChildDataModel originalFromChildModel = cloner.deepClone(movingItem);
        ChildDataModel originalToChildModel = null;

        // There is no target-child snapshot when the target was a header (index -1) or lies past
        // the end of that section's list; the callback then gets null.
        if (destinationChildIndex >= 0 && sections.get(destinationParentIndex).getChildList().size() > destinationChildIndex) {
            originalToChildModel = cloner.deepClone(sections.get(destinationParentIndex).getChildList().get(destinationChildIndex));
        }

        // The list receives a deep copy of the dragged child rather than the original object.
        ChildDataModel currentChildModel = cloner.deepClone(movingItem);
        removeChildItem(movingItem);

        // Dropping onto a header puts the child first in that section.
        if (destinationChildIndex < 0) {
            destinationChildIndex = 0;
        }
        // Insertion comes after removal, so within one section the later indexes have shifted.
        // Moving child 0 to index 2 in a three-child section removes it (size 2) and then adds it
        // at index 2, the end.
        sections.get(destinationParentIndex).getChildList().add(destinationChildIndex, currentChildModel);

        // Rebuilding the adapter redraws every row from the changed data and starts with empty
        // expansion tracking and header-holder caches; all sections are then expanded again.
        adapter = new ExpandableAdapter(getContext(), this.sections);
        setAdapter(adapter);
        adapter.expandAllParents();
        this.isAllBucketsCollapsed = false;


        // Reset so the next drag records its own origin.
        this.movingItem = null;
        this.movingParentIndex = this.movingChildIndex = 0;
        this.destinationChildIndex = this.destinationParentIndex = 0;

        LogUtils.i("OnDeck TO =" + to);

        // The flat positions from and to fill the parameters named fromParentIndex and
        // toParentIndex.
        onItemsOrderChanged(droppedView, from, (P) originalFromParentModel, (C) originalFromChildModel, to, (P) originalToParentModel, (C) originalToChildModel);
    }

    protected abstract void onItemsOrderChanged(View droppedView, int fromParentIndex, P fromParent, C fromChild, int toParentIndex, P toParent, C toChild);

    /**
     * Created lazily, so callers always get a non-null SavedView, though its state info may still
     * be null.
     */
    protected SavedView getSavedView() {
        if (savedView == null) {
            savedView = new SavedView();
        }
        return savedView;
    }

    //region Persistent the UI state info
    protected void persistSavedView() {
    }
    //endregion

    public boolean isAllBucketsCollapsed() {
        return this.isAllBucketsCollapsed;
    }

    /**
     * Expands everything when all sections are collapsed, otherwise collapses everything. A mix of
     * open and closed sections counts as not collapsed, so the first toggle collapses all of them.
     */
    public void toggleListView() {
        if (this.isAllBucketsCollapsed) {
            adapter.expandAllParents();
            this.isAllBucketsCollapsed = false;
        } else {
            adapter.collapseAllParents();
            this.isAllBucketsCollapsed = true;
        }

        // Mirrors the new state into the saved view's state info when there is one, then notifies
        // the subclass.
        SavedView.StateInfo stateInfo = getSavedView().getStateInfo();
        if (stateInfo != null) {
            stateInfo.setAllBucketCollapsed(this.isAllBucketsCollapsed);
        }
        onListViewToggleFinished();
    }

    public abstract void onListViewToggleFinished();

    /**
     * Forwards to the current adapter, so initData or setData must have run first.
     */
    public void notifyDataSetChanged() {
        this.adapter.notifyDataSetChanged();
    }

    public void notifyParentChanged(int position) {
        this.adapter.notifyParentChanged(position);
    }

    /**
     * Returns the live internal list, not a copy; changes made to it appear only after a notify
     * call.
     */
    public List<P> getSections() {
        return (List<P>) this.sections;
    }

    /**
     * A subclass returns true to let rows swipe right with the fade drawn in onChildDraw.
     */
    protected boolean isItemViewSwipeEnabled() {
        return false;
    }

    protected abstract SimpleChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract SimpleParentViewHolder onCreateParentViewHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract void onBindChildViewHolder(SimpleChildViewHolder holder, P parent, int parentPosition, int childPosition, C child);

    protected abstract void onBindParentViewHolder(SimpleParentViewHolder holder, int parentPos, P parent);

    protected abstract void onParentViewHolderCollapsed(SimpleParentViewHolder holder, int parentPos, P parent);

    protected abstract void onParentViewHolderExpanded(SimpleParentViewHolder holder, int parentPos, P parent);

    public List<SimpleParentViewHolder> getAllParentViews() {
        return this.adapter.getAllParentViews();
    }

    public SimpleParentViewHolder getParentViewHolderAtPosition(int parentAt) {
        return this.adapter.getParentViewHolderAtPosition(parentAt);
    }

    /**
     * Touch events the adapter handles; ExpandableAdapter implements each one by forwarding to the
     * outer view or doing nothing.
     */
    public interface ItemTouchHelperAdapter {
        boolean onItemMove(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to);
        boolean onItemSwipe(RecyclerView.ViewHolder source);
        void onDrop(RecyclerView.ViewHolder source, int fromPosition, int toPosition);
    }

    /**
     * Optional holder hooks: onItemSelected when a drag or swipe begins, and onItemClear when the
     * row is released.
     */
    public interface ItemTouchHelperViewHolder {

        void onItemSelected();

        void onItemClear();
    }

    /**
     * Base for child rows. init runs from this constructor, before a subclass's own field
     * initializers, so a subclass field with an explicit initializer overwrites whatever init
     * assigned to it.
     */
    public abstract static class SimpleChildViewHolder<P extends ParentDataModel, C extends ChildDataModel> extends ChildViewHolder {
        public SimpleChildViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        public abstract void init(View itemView);

        public abstract void bind(P parent, int parentPosition, C child, int childPosition);

        /**
         * Returning false keeps this row from being dragged; onMove checks it before accepting a
         * move.
         */
        public abstract boolean allowDragNDrop();
    }

    /**
     * Base for section header rows. Divider and arrow views are looked up only when a subclass
     * returns a positive resource id, and renderExpansionView toggles them.
     */
    public abstract static class SimpleParentViewHolder<P extends ParentDataModel> extends ParentViewHolder {
        private View divider;
        private View arrow;

        public SimpleParentViewHolder(View itemView) {
            super(itemView);
            init(itemView);

            if (getDividerResourceId() > 0) {
                divider = itemView.findViewById(getDividerResourceId());
            }
            if (getArrowResourceId() > 0) {
                arrow = itemView.findViewById(getArrowResourceId());
            }
        }

        public abstract void init(View itemView);

        public abstract void bind(P parent, int parentPosition);

        /**
         * Returning true lets a tap anywhere on the header expand or collapse its section.
         */
        public boolean shouldItemViewClickToggleExpansion() {
            return true;
        }

        /**
         * Called at the start of every header bind, before the expansion views are rendered and
         * before the subclass bind hook.
         */
        public void render() {

        }

        public void onViewExpanded(P parent, int parentPosition) {

        }

        public void onViewCollapsed(P parent, int parentPosition) {

        }

        public int getDividerResourceId() {
            return -1;
        }

        public int getArrowResourceId() {
            return -1;
        }

        /**
         * An expanded header hides the divider and shows the arrow; a collapsed one shows the
         * divider and hides the arrow.
         */
        public void renderExpansionView(boolean isParentExpanded) {
            if (divider != null) {
                divider.setVisibility(isParentExpanded ? View.GONE : View.VISIBLE);
            }
            if (arrow != null) {
                arrow.setVisibility(isParentExpanded ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Getter
    @Setter
    public abstract static class ChildDataModel extends ODObject {
        private String name;

    }

    /**
     * Section model; getChildList never returns null, because it creates an empty list on first
     * access.
     */
    public abstract static class ParentDataModel extends ODObject implements Parent<ChildDataModel> {
        private List<ChildDataModel> children;
        private String name;
        private boolean opened = true;
        private boolean hidden = false;

        @Override
        public List<ChildDataModel> getChildList() {
            if (children == null) {
                children = new ArrayList<>();
            }
            return children;
        }

        public void setChildList(List<ChildDataModel> children) {
            this.children = children;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isOpened() {
            return opened;
        }

        public void setOpened(boolean opened) {
            this.opened = opened;
        }

        public boolean isHidden() {
            return hidden;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        /**
         * Asks for every section to start expanded.
         */
        @Override
        public boolean isInitiallyExpanded() {
            return true;
        }
    }

    /**
     * Tracks which sections are expanded and which header holder is bound at each section
     * position, and forwards creation, binding and drag events to the outer view.
     */
    private class ExpandableAdapter extends ExpandableRecyclerAdapter<ParentDataModel, ChildDataModel, SimpleParentViewHolder, SimpleChildViewHolder> implements ItemTouchHelperAdapter, ExpandableRecyclerAdapter.ExpandCollapseListener {
        /**
         * Section positions kept as strings; onItemMove reads this to know which sections'
         * children occupy rows.
         */
        private List<String> expandedParentPositions = new ArrayList<>();
        /**
         * Header holder last bound at each section position, used to restyle headers without a
         * rebind.
         */
        private Map<String, SimpleParentViewHolder> parentViewHolders = new HashMap<>();

        public ExpandableAdapter(Context context, @NonNull List<ParentDataModel> sections) {
            super(sections);
            // Listens to its own expand and collapse events, so that expandedParentPositions stays
            // in step with them.
            setExpandCollapseListener(this);
        }

        @Override
        public SimpleParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
            return ExpandableDragDropListView.this.onCreateParentViewHolder(parentViewGroup, viewType);
        }

        @Override
        public SimpleChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
            return ExpandableDragDropListView.this.onCreateChildViewHolder(childViewGroup, viewType);
        }

        @Override
        public void onBindParentViewHolder(SimpleParentViewHolder parentViewHolder, int parentPosition, ParentDataModel parent) {
            parentViewHolder.render();
            parentViewHolder.renderExpansionView(expandedParentPositions.contains(String.valueOf(parentPosition)));
            // A recycled holder may still be stored under an old position; removing that entry
            // first keeps each holder under a single key.
            parentViewHolders.values().remove(parentViewHolder);
            parentViewHolders.put(String.valueOf(parentPosition), parentViewHolder);

            ExpandableDragDropListView.this.onBindParentViewHolder(parentViewHolder, parentPosition, (P) parent);
        }

        @Override
        public void onBindChildViewHolder(SimpleChildViewHolder childViewHolder, int parentPosition, int childPosition, ChildDataModel child) {
            // Looks up the parent model, so the child hook also receives its section.
            ParentDataModel parentModel = this.getParentList().get(parentPosition);
            ExpandableDragDropListView.this.onBindChildViewHolder(childViewHolder, (P) parentModel, parentPosition, childPosition, (C) child);
        }

        @Override
        public boolean onItemMove(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
            return ExpandableDragDropListView.this.onItemMove(from, to);
        }

        @Override
        public boolean onItemSwipe(RecyclerView.ViewHolder source) {
            return false;
        }

        @Override
        public void onDrop(RecyclerView.ViewHolder source, int fromPosition, int toPosition) {
            ExpandableDragDropListView.this.onItemDropped(source.itemView, fromPosition, toPosition);
        }

        @Override
        public void onParentExpanded(int parentPosition) {
            expandedParentPositions.add(String.valueOf(parentPosition));

            // When the header holder is known, it is restyled and both hooks are called; otherwise
            // the section is rebound, so onBindParentViewHolder renders the new state.
            SimpleParentViewHolder parentViewHolder = parentViewHolders.get(String.valueOf(parentPosition));
            if (parentViewHolder != null) {
                parentViewHolder.renderExpansionView(true);
                parentViewHolder.onViewExpanded((P) parentViewHolder.getParent(), parentPosition);
                ExpandableDragDropListView.this.onParentViewHolderExpanded(parentViewHolder, parentPosition, (P) parentViewHolder.getParent());
            } else {
                notifyParentChanged(parentPosition);
            }
        }

        @Override
        public void onParentCollapsed(int parentPosition) {
            expandedParentPositions.remove(String.valueOf(parentPosition));

            SimpleParentViewHolder parentViewHolder = parentViewHolders.get(String.valueOf(parentPosition));
            if (parentViewHolder != null) {
                parentViewHolder.renderExpansionView(false);
                parentViewHolder.onViewCollapsed((P) parentViewHolder.getParent(), parentPosition);
                ExpandableDragDropListView.this.onParentViewHolderCollapsed(parentViewHolder, parentPosition, (P) parentViewHolder.getParent());
            } else {
                notifyParentChanged(parentPosition);
            }
        }

        @Override
        public void expandAllParents() {
            super.expandAllParents();
            // Marks every section expanded; a position that is already listed is added again.
            for (int i = 0; i < this.getParentList().size(); i++) {
                expandedParentPositions.add(String.valueOf(i));
            }

            // force to render expansion views
            for (SimpleParentViewHolder parentViewHolder : parentViewHolders.values()) {
                parentViewHolder.renderExpansionView(true);
            }
        }

        @Override
        public void collapseAllParents() {
            super.collapseAllParents();
            // An empty list makes onItemMove count no children, which matches the collapsed
            // sections.
            expandedParentPositions.clear();

            // force to render expansion views
            for (SimpleParentViewHolder parentViewHolder : parentViewHolders.values()) {
                parentViewHolder.renderExpansionView(false);
            }
        }

        public SimpleParentViewHolder getParentViewHolderAtPosition(int parentAt) {
            if (parentViewHolders == null) {
                return null;
            }
            return parentViewHolders.get(String.valueOf(parentAt));
        }

        /**
         * Returns a new list, so changes to it leave the map alone, though the holders in it are
         * the live bound ones.
         */
        public List<SimpleParentViewHolder> getAllParentViews() {
            List<SimpleParentViewHolder> result = new ArrayList<>();
            if (this.parentViewHolders != null) {
                result.addAll(parentViewHolders.values());
            }
            return result;
        }
    }
}
