package com.elrafen.ondeck.ui.tableview;

import android.view.View;
import android.view.ViewGroup;

import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerView;

/**
 * The library table view, plus a row header column on the right and paged loading: what this
 * package's adapter, layout manager and scroll listener ask of TableView.
 */
public interface ITableView extends com.evrencoskun.tableview.ITableView {
    /**
     * The right row header column; it exists from construction on, shown or not.
     */
    CellRecyclerView getRightRowHeaderRecyclerView();

    boolean isShowRightRowHeaderRecyclerView();

    /**
     * Called when a downward fling starts, with how far the cells have scrolled; asks the adapter
     * for the next page when the end of the loaded rows is near.
     */
    void needToLoadMore(int scrolledY);

    /**
     * The table's own view.
     */
    View getView();

    /**
     * Adds a view (such as a corner view) on top of the table.
     */
    void addView(View child, ViewGroup.LayoutParams params);
}
