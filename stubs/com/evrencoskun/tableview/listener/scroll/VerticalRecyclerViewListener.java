// Stand-in for evrencoskun TableView, written from the app's callers: not the library's code.
package com.evrencoskun.tableview.listener.scroll;

import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerView;

/**
 * Keeps the row header column and the rows of cells scrolled together: the one the user drags
 * drives; the cells move the row header unless the row header is driving.
 */
public class VerticalRecyclerViewListener extends RecyclerView.OnScrollListener {
    private final ITableView mTableView;

    public VerticalRecyclerViewListener(ITableView tableView) {
        this.mTableView = tableView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (!(recyclerView instanceof CellRecyclerView)) return;
        CellRecyclerView rv = (CellRecyclerView) recyclerView;
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            CellRecyclerView rowHeader = mTableView.getRowHeaderRecyclerView();
            CellRecyclerView cells = mTableView.getCellRecyclerView();
            if (rowHeader != null) rowHeader.setScrollOthers(rv == rowHeader);
            if (cells != null) cells.setScrollOthers(rv == cells);
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            rv.setScrollOthers(false);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy == 0) return;
        CellRecyclerView rowHeader = mTableView.getRowHeaderRecyclerView();
        CellRecyclerView cells = mTableView.getCellRecyclerView();
        if (recyclerView == cells && rowHeader != null && !rowHeader.isScrollOthers()) {
            rowHeader.scrollBy(0, dy);
        } else if (recyclerView == rowHeader && rowHeader.isScrollOthers() && cells != null) {
            cells.scrollBy(0, dy);
        }
    }
}
