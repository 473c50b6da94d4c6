/*
 * Extends the library's vertical scroll listener for the right row header: scrolling that list
 * moves the cell list by the same dy. The latest dy is kept so that when a scroll starts settling,
 * the table view is asked whether to load more, using the cell list's scrolled offset.
 */
package com.elrafen.ondeck.ui.tableview;

import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerView;

public class VerticalRecyclerViewListener extends com.evrencoskun.tableview.listener.scroll.VerticalRecyclerViewListener {
    private static final String LOG_TAG = VerticalRecyclerViewListener.class.getSimpleName();
    private CellRecyclerView mRightRowHeaderRecyclerView;
    private CellRecyclerView mCellRecyclerView;
    private ITableView tableView;
    private int scrollDeltaY;
    public VerticalRecyclerViewListener(ITableView tableView) {
        super(tableView);
        this.tableView = tableView;
        mCellRecyclerView = tableView.getCellRecyclerView();
        mRightRowHeaderRecyclerView = tableView.getRightRowHeaderRecyclerView();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (recyclerView == mRightRowHeaderRecyclerView) {
            mCellRecyclerView.scrollBy(0, dy);
        }
        scrollDeltaY = dy;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // scrollDeltaY >= 0 excludes settles that follow an upward scroll; it holds the dy of the
        // latest onScrolled call from any list this listener observes.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING && scrollDeltaY >= 0) {
            tableView.needToLoadMore(mCellRecyclerView.getScrolledY());
        }
    }
}
