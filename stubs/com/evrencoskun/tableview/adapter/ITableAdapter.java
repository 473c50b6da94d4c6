// Stand-in for evrencoskun TableView, written from the app's callers: not the library's code.
package com.evrencoskun.tableview.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerViewAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.ColumnHeaderRecyclerViewAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.RowHeaderRecyclerViewAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

/** What a table adapter gives the table: view holders, view types, the corner view and its three list adapters. */
public interface ITableAdapter {
    int getColumnHeaderItemViewType(int position);

    int getRowHeaderItemViewType(int position);

    int getCellItemViewType(int position);

    View getCornerView();

    AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition);

    AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType);

    void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel, int columnPosition);

    AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType);

    void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItemModel, int rowPosition);

    View onCreateCornerView();

    ITableView getTableView();

    ColumnHeaderRecyclerViewAdapter getColumnHeaderRecyclerViewAdapter();

    RowHeaderRecyclerViewAdapter getRowHeaderRecyclerViewAdapter();

    CellRecyclerViewAdapter getCellRecyclerViewAdapter();

    void setRowHeaderWidth(int rowHeaderWidth);

    void setColumnHeaderHeight(int columnHeaderHeight);

    void addAdapterDataSetChangedListener(AdapterDataSetChangedListener listener);
}
