// Stand-in for bignerdranch ExpandableRecyclerView's ParentViewHolder (written from the app's
// callers): the holder of one parent row. It knows whether its parent is expanded; a tap on the row
// toggles expansion through the adapter unless shouldItemViewClickToggleExpansion() says no.
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.Parent;

public class ParentViewHolder<P extends Parent<C>, C> extends RecyclerView.ViewHolder implements View.OnClickListener {
    P mParent;
    ExpandableRecyclerAdapter mAdapter;
    private boolean mExpanded;

    public ParentViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public P getParent() {
        return mParent;
    }

    /** Index of this row's parent in the parent list, or RecyclerView.NO_POSITION. */
    public int getParentAdapterPosition() {
        int flat = getAdapterPosition();
        if (mAdapter == null || flat == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        return mAdapter.getParentIndexAt(flat);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    /** Called when this row's parent has been expanded (true) or collapsed (false). */
    public void onExpansionToggled(boolean expanded) {
    }

    /** Whether a tap on the whole row toggles expansion. */
    public boolean shouldItemViewClickToggleExpansion() {
        return true;
    }

    protected void expandView() {
        if (mAdapter != null && mParent != null) {
            mAdapter.expandParent(mParent);
        }
    }

    protected void collapseView() {
        if (mAdapter != null && mParent != null) {
            mAdapter.collapseParent(mParent);
        }
    }

    @Override
    public void onClick(View v) {
        if (mExpanded) {
            collapseView();
        } else {
            expandView();
        }
    }
}
