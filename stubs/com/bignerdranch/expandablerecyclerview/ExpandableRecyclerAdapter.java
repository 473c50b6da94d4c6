// Stand-in for bignerdranch ExpandableRecyclerView's ExpandableRecyclerAdapter (written from the
// app's callers), on androidx RecyclerView. It shows a list of parents, each followed by its children
// while it is expanded: the adapter keeps a flat list of rows (parent rows and the child rows of
// expanded parents), rebuilt when parents are expanded, collapsed or changed. Expansion state is kept
// per parent object; a parent starts expanded when isInitiallyExpanded() says so.
package com.bignerdranch.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;

    /** Told when a parent is expanded or collapsed, with the parent's index in the parent list. */
    public interface ExpandCollapseListener {
        void onParentExpanded(int parentPosition);

        void onParentCollapsed(int parentPosition);
    }

    /** One row of the list: a parent (childIndex -1) or one of its children. */
    private static final class Row {
        final int parentIndex;
        final int childIndex;

        Row(int parentIndex, int childIndex) {
            this.parentIndex = parentIndex;
            this.childIndex = childIndex;
        }

        boolean isParent() {
            return childIndex < 0;
        }
    }

    @NonNull
    protected List<P> mParentList;
    /**
     * Expansion is kept per parent object by identity, so after setParentList(list, true) a parent
     * that is equal to an old one but is a different object starts collapsed; the library's
     * adapter keys its expansion state map by the parent with equals, so equal parents keep their
     * state there.
     */
    private final Set<P> mExpanded = Collections.newSetFromMap(new IdentityHashMap<P, Boolean>());
    private final List<Row> mRows = new ArrayList<>();
    private ExpandCollapseListener mExpandCollapseListener;

    public ExpandableRecyclerAdapter(@NonNull List<P> parentList) {
        mParentList = parentList;
        for (P parent : parentList) {
            if (parent.isInitiallyExpanded()) {
                mExpanded.add(parent);
            }
        }
        buildRows();
        // notifyDataSetChanged() is final in RecyclerView.Adapter: the rows are rebuilt when it is
        // called, so callers that change the parent list in place and call it see the new rows.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Rebuilding on every notifyDataSetChanged() is extra in this stub: the library's
                // adapter does not rebuild its flat list then, and expects
                // notifyParentDataSetChanged() after the parent list changes.
                buildRows();
            }
        });
    }

    // region to be implemented by subclasses

    @NonNull
    public abstract PVH onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType);

    @NonNull
    public abstract CVH onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(@NonNull PVH parentViewHolder, int parentPosition, @NonNull P parent);

    public abstract void onBindChildViewHolder(@NonNull CVH childViewHolder, int parentPosition, int childPosition, @NonNull C child);

    public int getParentViewType(int parentPosition) {
        return TYPE_PARENT;
    }

    public int getChildViewType(int parentPosition, int childPosition) {
        return TYPE_CHILD;
    }

    public boolean isParentViewType(int viewType) {
        return viewType == TYPE_PARENT;
    }

    // endregion

    // region RecyclerView.Adapter

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (isParentViewType(viewType)) {
            PVH holder = onCreateParentViewHolder(viewGroup, viewType);
            holder.mAdapter = this;
            if (holder.shouldItemViewClickToggleExpansion()) {
                holder.itemView.setOnClickListener(holder);
            }
            return holder;
        }
        CVH holder = onCreateChildViewHolder(viewGroup, viewType);
        holder.mAdapter = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int flatPosition) {
        Row row = mRows.get(flatPosition);
        P parent = mParentList.get(row.parentIndex);
        if (row.isParent()) {
            PVH parentHolder = (PVH) holder;
            parentHolder.mAdapter = this;
            parentHolder.mParent = parent;
            parentHolder.setExpanded(mExpanded.contains(parent));
            onBindParentViewHolder(parentHolder, row.parentIndex, parent);
        } else {
            CVH childHolder = (CVH) holder;
            C child = parent.getChildList().get(row.childIndex);
            childHolder.mAdapter = this;
            childHolder.mChild = child;
            onBindChildViewHolder(childHolder, row.parentIndex, row.childIndex, child);
        }
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @Override
    public int getItemViewType(int flatPosition) {
        Row row = mRows.get(flatPosition);
        return row.isParent() ? getParentViewType(row.parentIndex) : getChildViewType(row.parentIndex, row.childIndex);
    }

    // endregion

    // region parents and expansion

    @NonNull
    public List<P> getParentList() {
        return mParentList;
    }

    /**
     * Shows a new parent list. With preserveExpansionState the parents that were expanded before
     * (the same objects) stay expanded; otherwise each starts as isInitiallyExpanded() says.
     */
    public void setParentList(@NonNull List<P> parentList, boolean preserveExpansionState) {
        Set<P> before = Collections.newSetFromMap(new IdentityHashMap<P, Boolean>());
        before.addAll(mExpanded);
        mParentList = parentList;
        mExpanded.clear();
        for (P parent : parentList) {
            if (preserveExpansionState ? before.contains(parent) : parent.isInitiallyExpanded()) {
                mExpanded.add(parent);
            }
        }
        notifyDataSetChanged();
    }

    public void setExpandCollapseListener(ExpandCollapseListener listener) {
        mExpandCollapseListener = listener;
    }

    public void expandParent(int parentPosition) {
        expandParent(mParentList.get(parentPosition));
    }

    public void collapseParent(int parentPosition) {
        collapseParent(mParentList.get(parentPosition));
    }

    public void expandParent(@NonNull P parent) {
        int parentIndex = mParentList.indexOf(parent);
        if (parentIndex < 0 || mExpanded.contains(parent)) {
            return;
        }
        mExpanded.add(parent);
        buildRows();
        int flat = flatPositionOfParent(parentIndex);
        int count = childCount(parent);
        notifyItemChanged(flat);
        if (count > 0) {
            notifyItemRangeInserted(flat + 1, count);
        }
        // This stub tells the listener about every expansion, including calls from code such as
        // expandAllParents(); the library's adapter calls it only when a click on a parent row
        // caused the expansion.
        if (mExpandCollapseListener != null) {
            mExpandCollapseListener.onParentExpanded(parentIndex);
        }
    }

    public void collapseParent(@NonNull P parent) {
        int parentIndex = mParentList.indexOf(parent);
        if (parentIndex < 0 || !mExpanded.contains(parent)) {
            return;
        }
        int flat = flatPositionOfParent(parentIndex);
        int count = visibleChildRows(flat);
        mExpanded.remove(parent);
        buildRows();
        notifyItemChanged(flat);
        if (count > 0) {
            notifyItemRangeRemoved(flat + 1, count);
        }
        // As with expansion, the library's adapter calls this only for a collapse caused by a
        // click on a parent row, not for calls from code.
        if (mExpandCollapseListener != null) {
            mExpandCollapseListener.onParentCollapsed(parentIndex);
        }
    }

    public void expandAllParents() {
        for (P parent : new ArrayList<>(mParentList)) {
            expandParent(parent);
        }
    }

    public void collapseAllParents() {
        for (P parent : new ArrayList<>(mParentList)) {
            collapseParent(parent);
        }
    }

    public boolean isExpanded(int parentPosition) {
        return mExpanded.contains(mParentList.get(parentPosition));
    }

    // endregion

    // region notifications in parent and child indexes

    public void notifyParentDataSetChanged(boolean preserveExpansionState) {
        setParentList(mParentList, preserveExpansionState);
    }

    public void notifyParentInserted(int parentPosition) {
        notifyParentRangeInserted(parentPosition, 1);
    }

    public void notifyParentRangeInserted(int parentPositionStart, int itemCount) {
        for (int i = parentPositionStart; i < parentPositionStart + itemCount; i++) {
            P parent = mParentList.get(i);
            if (parent.isInitiallyExpanded()) {
                mExpanded.add(parent);
            }
        }
        buildRows();
        int flatStart = flatPositionOfParent(parentPositionStart);
        int flatEnd = parentPositionStart + itemCount < mParentList.size()
                ? flatPositionOfParent(parentPositionStart + itemCount) : mRows.size();
        notifyItemRangeInserted(flatStart, flatEnd - flatStart);
    }

    public void notifyParentRemoved(int parentPosition) {
        notifyParentRangeRemoved(parentPosition, 1);
    }

    public void notifyParentRangeRemoved(int parentPositionStart, int itemCount) {
        // The parents are already gone from the list: the rows counted are those still shown for
        // the old indexes.
        int flatStart = flatPositionOfParent(parentPositionStart);
        int flatEnd = flatStart;
        int seen = 0;
        while (flatEnd < mRows.size()) {
            Row row = mRows.get(flatEnd);
            if (row.isParent()) {
                if (seen == itemCount) {
                    break;
                }
                seen++;
            }
            flatEnd++;
        }
        Set<P> remaining = Collections.newSetFromMap(new IdentityHashMap<P, Boolean>());
        remaining.addAll(mParentList);
        mExpanded.retainAll(remaining);
        buildRows();
        notifyItemRangeRemoved(flatStart, flatEnd - flatStart);
    }

    public void notifyParentChanged(int parentPosition) {
        if (parentPosition < 0 || parentPosition >= mParentList.size()) {
            return;
        }
        int oldSize = mRows.size();
        buildRows();
        if (oldSize != mRows.size()) {
            notifyDataSetChanged();
            return;
        }
        int flat = flatPositionOfParent(parentPosition);
        notifyItemRangeChanged(flat, 1 + visibleChildRows(flat));
    }

    public void notifyChildInserted(int parentPosition, int childPosition) {
        buildRows();
        if (mExpanded.contains(mParentList.get(parentPosition))) {
            notifyItemInserted(flatPositionOfParent(parentPosition) + 1 + childPosition);
        }
    }

    public void notifyChildRemoved(int parentPosition, int childPosition) {
        boolean expanded = mExpanded.contains(mParentList.get(parentPosition));
        buildRows();
        if (expanded) {
            notifyItemRemoved(flatPositionOfParent(parentPosition) + 1 + childPosition);
        }
    }

    public void notifyChildChanged(int parentPosition, int childPosition) {
        if (mExpanded.contains(mParentList.get(parentPosition))) {
            notifyItemChanged(flatPositionOfParent(parentPosition) + 1 + childPosition);
        }
    }

    // endregion

    // region flat rows

    int getParentIndexAt(int flatPosition) {
        return flatPosition < mRows.size() ? mRows.get(flatPosition).parentIndex : RecyclerView.NO_POSITION;
    }

    int getChildIndexAt(int flatPosition) {
        return flatPosition < mRows.size() ? mRows.get(flatPosition).childIndex : RecyclerView.NO_POSITION;
    }

    private void buildRows() {
        mRows.clear();
        for (int p = 0; p < mParentList.size(); p++) {
            P parent = mParentList.get(p);
            mRows.add(new Row(p, -1));
            if (mExpanded.contains(parent)) {
                int count = childCount(parent);
                for (int c = 0; c < count; c++) {
                    mRows.add(new Row(p, c));
                }
            }
        }
    }

    private int childCount(P parent) {
        List<C> children = parent.getChildList();
        return children == null ? 0 : children.size();
    }

    private int flatPositionOfParent(int parentIndex) {
        for (int i = 0; i < mRows.size(); i++) {
            Row row = mRows.get(i);
            if (row.isParent() && row.parentIndex == parentIndex) {
                return i;
            }
        }
        return mRows.size();
    }

    private int visibleChildRows(int flatParent) {
        int count = 0;
        for (int i = flatParent + 1; i < mRows.size() && !mRows.get(i).isParent(); i++) {
            count++;
        }
        return count;
    }

    // endregion
}
