// Stand-in for evrencoskun TableView, written from the app's callers: not the library's code.
package com.evrencoskun.tableview.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.ITableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.List;

/**
 * The row headers in a column; each is as wide as the row header column and as tall as a row. The
 * column widens to the width its widest row header asks for, up to half the table's width.
 */
public class RowHeaderRecyclerViewAdapter<RH> extends AbstractRecyclerViewAdapter<RH> {
    private final ITableAdapter mTableAdapter;

    public RowHeaderRecyclerViewAdapter(Context context, List<RH> itemList, ITableAdapter tableAdapter) {
        super(context, itemList);
        this.mTableAdapter = tableAdapter;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mTableAdapter.onCreateRowHeaderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final AbstractViewHolder holder, int position) {
        mTableAdapter.onBindRowHeaderViewHolder(holder, getItem(position), position);
        ITableView tableView = mTableAdapter.getTableView();
        if (tableView == null) return;
        if (tableView.getRowHeaderRecyclerView().getAdapter() == this) TableSizes.fitRowHeaderWidth(tableView, holder.itemView);
        TableSizes.applyRowHeight(tableView, holder.itemView, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.itemView.setOnClickListener(v -> {
            int row = holder.getAdapterPosition();
            if (tableView.getTableViewListener() != null && row != -1) tableView.getTableViewListener().onRowHeaderClicked(holder, row);
        });
        holder.itemView.setOnLongClickListener(v -> {
            int row = holder.getAdapterPosition();
            if (tableView.getTableViewListener() == null || row == -1) return false;
            tableView.getTableViewListener().onRowHeaderLongPressed(holder, row);
            return true;
        });
    }

    @Override
    public int getItemViewType(int position) {
        return mTableAdapter.getRowHeaderItemViewType(position);
    }

    @Override
    public void onViewRecycled(AbstractViewHolder holder) {
        holder.onViewRecycled();
    }
}
