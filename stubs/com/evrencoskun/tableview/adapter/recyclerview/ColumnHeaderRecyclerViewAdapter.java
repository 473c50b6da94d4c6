// Stand-in for evrencoskun TableView, written from the app's callers: not the library's code.
package com.evrencoskun.tableview.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.ITableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.List;

/** The column headers in a row; each takes its column's width (measured the first time if not set). */
public class ColumnHeaderRecyclerViewAdapter<CH> extends AbstractRecyclerViewAdapter<CH> {
    private final ITableAdapter mTableAdapter;

    public ColumnHeaderRecyclerViewAdapter(Context context, List<CH> itemList, ITableAdapter tableAdapter) {
        super(context, itemList);
        this.mTableAdapter = tableAdapter;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mTableAdapter.onCreateColumnHeaderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final AbstractViewHolder holder, int position) {
        ITableView tableView = mTableAdapter.getTableView();
        if (tableView == null) {
            mTableAdapter.onBindColumnHeaderViewHolder(holder, getItem(position), position);
            return;
        }
        holder.itemView.setOnClickListener(v -> {
            int column = holder.getAdapterPosition();
            if (tableView.getTableViewListener() != null && column != -1) tableView.getTableViewListener().onColumnHeaderClicked(holder, column);
        });
        holder.itemView.setOnLongClickListener(v -> {
            int column = holder.getAdapterPosition();
            if (tableView.getTableViewListener() == null || column == -1) return false;
            tableView.getTableViewListener().onColumnHeaderLongPressed(holder, column);
            return true;
        });
        // bound after the table's listeners are set, so that a listener the app sets on the header stays
        mTableAdapter.onBindColumnHeaderViewHolder(holder, getItem(position), position);
        TableSizes.applyColumnWidth(tableView, holder.itemView, position, tableView.getColumnHeaderHeight());
    }

    @Override
    public int getItemViewType(int position) {
        return mTableAdapter.getColumnHeaderItemViewType(position);
    }

    @Override
    public void onViewRecycled(AbstractViewHolder holder) {
        holder.onViewRecycled();
    }
}
