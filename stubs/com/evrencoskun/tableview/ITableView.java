// Stand-in for evrencoskun TableView, written from the app's callers: not the library's code.
package com.evrencoskun.tableview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerView;
import com.evrencoskun.tableview.listener.ITableViewListener;
import com.evrencoskun.tableview.listener.scroll.HorizontalRecyclerViewListener;
import com.evrencoskun.tableview.listener.scroll.VerticalRecyclerViewListener;

/** What the adapters, layout managers and scroll listeners ask of the table view. */
public interface ITableView {
    Context getContext();

    CellRecyclerView getCellRecyclerView();

    CellRecyclerView getColumnHeaderRecyclerView();

    CellRecyclerView getRowHeaderRecyclerView();

    LinearLayoutManager getCellLayoutManager();

    LinearLayoutManager getColumnHeaderLayoutManager();

    LinearLayoutManager getRowHeaderLayoutManager();

    HorizontalRecyclerViewListener getHorizontalRecyclerViewListener();

    VerticalRecyclerViewListener getVerticalRecyclerViewListener();

    ITableViewListener getTableViewListener();

    AbstractTableAdapter getAdapter();

    boolean isIgnoreSelectionColors();

    /** The table's width in pixels, 0 while it is not laid out. */
    int getWidth();

    int getRowHeaderWidth();

    void setRowHeaderWidth(int rowHeaderWidth);

    int getColumnHeaderHeight();

    /** The width of a column in pixels, or -1 while it is not known. */
    int getColumnWidth(int column);

    void setColumnWidth(int column, int width);

    /** The height of every row in pixels, or -1 while it is not known. */
    int getRowHeight();

    void setRowHeight(int height);
}
