// Stand-in for evrencoskun TableView, written from the app's callers: not the library's code.
package com.evrencoskun.tableview.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of cells: each row is a sideways CellRecyclerView over that row's cells, scrolled with
 * the column header. Columns can be read, removed and added across all rows.
 */
public class CellRecyclerViewAdapter<C> extends AbstractRecyclerViewAdapter<List<C>> {
    private final ITableView mTableView;
    private final androidx.recyclerview.widget.RecyclerView.RecycledViewPool mCellPool = new androidx.recyclerview.widget.RecyclerView.RecycledViewPool();

    public CellRecyclerViewAdapter(Context context, List<List<C>> itemList, ITableView tableView) {
        super(context, itemList);
        this.mTableView = tableView;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CellRecyclerView row = new CellRecyclerView(mContext);
        row.setRecycledViewPool(mCellPool);
        // Rows lay out their cells with a plain horizontal LinearLayoutManager, unlike TableView,
        // whose rows use its ColumnLayoutManager to fit cells to the column header widths; here
        // TableSizes sets the widths.
        row.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (mTableView.getHorizontalRecyclerViewListener() != null) row.addOnScrollListener(mTableView.getHorizontalRecyclerViewListener());
        row.setAdapter(new CellRowRecyclerViewAdapter<C>(mContext, mTableView));
        return new CellRowViewHolder(row);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        CellRowViewHolder rowHolder = (CellRowViewHolder) holder;
        CellRowRecyclerViewAdapter<C> adapter = (CellRowRecyclerViewAdapter<C>) rowHolder.recyclerView.getAdapter();
        adapter.setRowPosition(position);
        adapter.setItems(getItem(position));
    }

    @Override
    public void onViewAttachedToWindow(AbstractViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        final CellRecyclerView row = ((CellRowViewHolder) holder).recyclerView;
        // This stub scrolls the row by the pixel difference only after posting, while TableView
        // scrolls it at once to the header's scroll position and offset.
        if (mTableView.getHorizontalRecyclerViewListener() != null) {
            row.post(() -> mTableView.getHorizontalRecyclerViewListener().catchUp(row));
        }
    }

    /** The items of one column, one per row (null where a row is shorter). */
    public List<C> getColumnItems(int columnPosition) {
        List<C> column = new ArrayList<>();
        for (List<C> row : mItemList) {
            column.add(row != null && columnPosition < row.size() ? row.get(columnPosition) : null);
        }
        return column;
    }

    public void removeColumnItems(int column) {
        for (List<C> row : mItemList) {
            if (row != null && column >= 0 && column < row.size()) row.remove(column);
        }
        notifyDataSetChanged();
    }

    public void addColumnItems(int column, List<C> cellColumnItems) {
        if (cellColumnItems == null) return;
        for (int i = 0; i < mItemList.size() && i < cellColumnItems.size(); i++) {
            List<C> row = mItemList.get(i);
            if (row != null && column >= 0 && column <= row.size()) row.add(column, cellColumnItems.get(i));
        }
        notifyDataSetChanged();
    }

    /** One row: a sideways list of cells. */
    public static class CellRowViewHolder extends AbstractViewHolder {
        public final CellRecyclerView recyclerView;

        public CellRowViewHolder(CellRecyclerView itemView) {
            super(itemView);
            this.recyclerView = itemView;
        }
    }
}
