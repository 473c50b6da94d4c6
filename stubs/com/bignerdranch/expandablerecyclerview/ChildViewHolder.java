// Stand-in for bignerdranch ExpandableRecyclerView's ChildViewHolder (written from the app's callers):
// the holder of one child row; knows its child and, through the adapter, its parent and child index.
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder<C> extends RecyclerView.ViewHolder {
    C mChild;
    ExpandableRecyclerAdapter mAdapter;

    public ChildViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public C getChild() {
        return mChild;
    }

    /** Index of this row's parent in the parent list, or RecyclerView.NO_POSITION. */
    public int getParentAdapterPosition() {
        int flat = getAdapterPosition();
        if (mAdapter == null || flat == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        return mAdapter.getParentIndexAt(flat);
    }

    /** Index of this row's child within its parent, or RecyclerView.NO_POSITION. */
    public int getChildAdapterPosition() {
        int flat = getAdapterPosition();
        if (mAdapter == null || flat == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        return mAdapter.getChildIndexAt(flat);
    }
}
