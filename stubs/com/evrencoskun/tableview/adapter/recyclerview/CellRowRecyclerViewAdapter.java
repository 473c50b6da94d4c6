// Stand-in for evrencoskun TableView, written from the app's callers: not the library's code.
package com.evrencoskun.tableview.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.ITableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

/** The cells of one row, each as wide as its column and as tall as a row. */
public class CellRowRecyclerViewAdapter<C> extends AbstractRecyclerViewAdapter<C> {
    private final ITableView mTableView;
    private int mRowPosition;

    public CellRowRecyclerViewAdapter(Context context, ITableView tableView) {
        super(context);
        this.mTableView = tableView;
    }

    public void setRowPosition(int rowPosition) {
        mRowPosition = rowPosition;
    }

    public int getRowPosition() {
        return mRowPosition;
    }

    private ITableAdapter tableAdapter() {
        return mTableView.getAdapter();
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return tableAdapter().onCreateCellViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final AbstractViewHolder holder, int position) {
        tableAdapter().onBindCellViewHolder(holder, getItem(position), position, mRowPosition);
        TableSizes.applyColumnWidth(mTableView, holder.itemView, position, 0);
        TableSizes.applyRowHeight(mTableView, holder.itemView, 0);
        // Taps come from click listeners set on each cell view in this stub, unlike TableView,
        // which detects them with an item touch listener on the row.
        holder.itemView.setOnClickListener(v -> {
            int column = holder.getAdapterPosition();
            if (mTableView.getTableViewListener() != null && column != -1) mTableView.getTableViewListener().onCellClicked(holder, column, mRowPosition);
        });
        holder.itemView.setOnLongClickListener(v -> {
            int column = holder.getAdapterPosition();
            if (mTableView.getTableViewListener() == null || column == -1) return false;
            mTableView.getTableViewListener().onCellLongPressed(holder, column, mRowPosition);
            return true;
        });
    }

    @Override
    public int getItemViewType(int position) {
        return tableAdapter().getCellItemViewType(position);
    }

    @Override
    public void onViewRecycled(AbstractViewHolder holder) {
        holder.onViewRecycled();
    }
}
