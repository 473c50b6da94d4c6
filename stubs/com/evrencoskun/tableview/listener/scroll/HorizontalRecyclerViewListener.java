// Stand-in for evrencoskun TableView, written from the app's callers: not the library's code.
package com.evrencoskun.tableview.listener.scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerView;

/**
 * Keeps the column header and every row of cells scrolled sideways together: the one the user
 * drags drives, the others follow by the same amount; rows that come into view catch up.
 */
public class HorizontalRecyclerViewListener extends RecyclerView.OnScrollListener {
    private final ITableView mTableView;
    private CellRecyclerView mDriver;
    private int mScrollX;

    public HorizontalRecyclerViewListener(ITableView tableView) {
        this.mTableView = tableView;
    }

    /** How far the table is scrolled sideways, in pixels. */
    public int getScrollX() {
        return mScrollX;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (!(recyclerView instanceof CellRecyclerView)) return;
        CellRecyclerView rv = (CellRecyclerView) recyclerView;
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            if (mDriver != null && mDriver != rv) {
                mDriver.stopScroll();
                mDriver.setScrollOthers(false);
            }
            mDriver = rv;
            rv.setScrollOthers(true);
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && rv == mDriver) {
            rv.setScrollOthers(false);
            mDriver = null;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dx == 0 || recyclerView != mDriver) return;
        mScrollX = mDriver.getScrolledX();
        CellRecyclerView header = mTableView.getColumnHeaderRecyclerView();
        if (header != null && header != recyclerView) header.scrollBy(dx, 0);
        CellRecyclerView cells = mTableView.getCellRecyclerView();
        if (cells == null) return;
        for (int i = 0; i < cells.getChildCount(); i++) {
            View child = cells.getChildAt(i);
            if (child instanceof CellRecyclerView && child != recyclerView) child.scrollBy(dx, 0);
        }
    }

    /** Brings a row that was just shown to the table's sideways position. */
    public void catchUp(CellRecyclerView row) {
        int diff = mScrollX - row.getScrolledX();
        if (diff != 0) row.scrollBy(diff, 0);
    }
}
