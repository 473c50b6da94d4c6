/*
 * Mirrors vertical scrolling of the cell grid into the right row header list: each
 * scrollVerticallyBy forwards dy to the right header, then lets the library layout manager scroll
 * the cells. The right header is fetched once in the constructor, so the table view must already
 * provide it.
 */
package com.elrafen.ondeck.ui.tableview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerView;

public class CellLayoutManager extends com.evrencoskun.tableview.layoutmanager.CellLayoutManager {
    private CellRecyclerView mRightRowHeaderRecyclerView;
    public CellLayoutManager(Context context, ITableView tableView) {
        super(context, tableView);
        mRightRowHeaderRecyclerView = tableView.getRightRowHeaderRecyclerView();
    }
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Forwarding is skipped while the right header is scrolling or is itself driving the other
        // lists.
        if (mRightRowHeaderRecyclerView != null && mRightRowHeaderRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && !mRightRowHeaderRecyclerView.isScrollOthers()) {
            mRightRowHeaderRecyclerView.scrollBy(0, dy);
        }
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
