// Stand-in for evrencoskun TableView, written from the app's callers: not the library's code.
package com.evrencoskun.tableview.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.evrencoskun.tableview.ITableView;
import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerViewAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.ColumnHeaderRecyclerViewAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.RowHeaderRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A table's data: column headers, row headers and rows of cells, each in the list adapter that
 * shows it, and the corner view above the row headers. Subclasses make and bind the view holders.
 * setTableView makes the list adapters; the table view calls it when the adapter is set.
 */
public abstract class AbstractTableAdapter<CH, RH, C> implements ITableAdapter {
    protected Context mContext;
    private int mRowHeaderWidth;
    private int mColumnHeaderHeight;
    private List<CH> mColumnHeaderItems;
    private List<RH> mRowHeaderItems;
    private List<List<C>> mCellItems;
    private ColumnHeaderRecyclerViewAdapter<CH> mColumnHeaderRecyclerViewAdapter;
    private RowHeaderRecyclerViewAdapter<RH> mRowHeaderRecyclerViewAdapter;
    private CellRecyclerViewAdapter<C> mCellRecyclerViewAdapter;
    private View mCornerView;
    private ITableView mTableView;
    private List<AdapterDataSetChangedListener> dataSetChangedListeners;

    public AbstractTableAdapter(Context context) {
        mContext = context;
    }

    public void setTableView(ITableView tableView) {
        mTableView = tableView;
        mColumnHeaderRecyclerViewAdapter = new ColumnHeaderRecyclerViewAdapter<>(mContext, mColumnHeaderItems, this);
        mRowHeaderRecyclerViewAdapter = new RowHeaderRecyclerViewAdapter<>(mContext, mRowHeaderItems, this);
        mCellRecyclerViewAdapter = new CellRecyclerViewAdapter<>(mContext, mCellItems, tableView);
    }

    @SuppressWarnings("unchecked")
    private void dispatch(int which, List<?> items) {
        if (dataSetChangedListeners == null) return;
        for (AdapterDataSetChangedListener l : dataSetChangedListeners) {
            if (which == 0) l.onColumnHeaderItemsChanged(items);
            else if (which == 1) l.onRowHeaderItemsChanged(items);
            else l.onCellItemsChanged(items);
        }
    }

    public void setColumnHeaderItems(List<CH> columnHeaderItems) {
        if (columnHeaderItems == null) return;
        mColumnHeaderItems = columnHeaderItems;
        if (mColumnHeaderRecyclerViewAdapter != null) mColumnHeaderRecyclerViewAdapter.setItems(columnHeaderItems);
        dispatch(0, columnHeaderItems);
    }

    public void setRowHeaderItems(List<RH> rowHeaderItems) {
        if (rowHeaderItems == null) return;
        mRowHeaderItems = rowHeaderItems;
        if (mRowHeaderRecyclerViewAdapter != null) mRowHeaderRecyclerViewAdapter.setItems(rowHeaderItems);
        dispatch(1, rowHeaderItems);
    }

    public void setCellItems(List<List<C>> cellItems) {
        if (cellItems == null) return;
        mCellItems = cellItems;
        if (mCellRecyclerViewAdapter != null) mCellRecyclerViewAdapter.setItems(cellItems);
        dispatch(2, cellItems);
    }

    /** Sets all three lists; the corner view is made the first time all of them hold items. */
    public void setAllItems(List<CH> columnHeaderItems, List<RH> rowHeaderItems, List<List<C>> cellItems) {
        setColumnHeaderItems(columnHeaderItems);
        setRowHeaderItems(rowHeaderItems);
        setCellItems(cellItems);
        boolean full = columnHeaderItems != null && !columnHeaderItems.isEmpty() && rowHeaderItems != null
                && !rowHeaderItems.isEmpty() && cellItems != null && !cellItems.isEmpty();
        if (full && mTableView instanceof android.view.ViewGroup && mCornerView == null) {
            mCornerView = onCreateCornerView();
            if (mCornerView != null) {
                ((android.view.ViewGroup) mTableView).addView(mCornerView, new FrameLayout.LayoutParams(mRowHeaderWidth, mColumnHeaderHeight));
            }
        } else if (mCornerView != null) {
            mCornerView.setVisibility(rowHeaderItems == null || rowHeaderItems.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public View getCornerView() {
        return mCornerView;
    }

    @Override
    public ColumnHeaderRecyclerViewAdapter getColumnHeaderRecyclerViewAdapter() {
        return mColumnHeaderRecyclerViewAdapter;
    }

    @Override
    public RowHeaderRecyclerViewAdapter getRowHeaderRecyclerViewAdapter() {
        return mRowHeaderRecyclerViewAdapter;
    }

    @Override
    public CellRecyclerViewAdapter getCellRecyclerViewAdapter() {
        return mCellRecyclerViewAdapter;
    }

    @Override
    public void setRowHeaderWidth(int rowHeaderWidth) {
        mRowHeaderWidth = rowHeaderWidth;
        if (mCornerView != null) mCornerView.getLayoutParams().width = rowHeaderWidth;
    }

    @Override
    public void setColumnHeaderHeight(int columnHeaderHeight) {
        mColumnHeaderHeight = columnHeaderHeight;
    }

    public CH getColumnHeaderItem(int position) {
        if (mColumnHeaderItems == null || position < 0 || position >= mColumnHeaderItems.size()) return null;
        return mColumnHeaderItems.get(position);
    }

    public RH getRowHeaderItem(int position) {
        if (mRowHeaderItems == null || position < 0 || position >= mRowHeaderItems.size()) return null;
        return mRowHeaderItems.get(position);
    }

    public C getCellItem(int columnPosition, int rowPosition) {
        if (mCellItems == null || rowPosition < 0 || rowPosition >= mCellItems.size()) return null;
        List<C> row = mCellItems.get(rowPosition);
        if (row == null || columnPosition < 0 || columnPosition >= row.size()) return null;
        return row.get(columnPosition);
    }

    public List<C> getCellRowItems(int rowPosition) {
        return mCellRecyclerViewAdapter == null ? null : mCellRecyclerViewAdapter.getItem(rowPosition);
    }

    public void removeRow(int rowPosition) {
        mCellRecyclerViewAdapter.deleteItem(rowPosition);
        mRowHeaderRecyclerViewAdapter.deleteItem(rowPosition);
    }

    public void removeRow(int rowPosition, boolean isLastPosition) {
        removeRow(rowPosition);
        if (isLastPosition) mCellRecyclerViewAdapter.notifyDataSetChanged();
    }

    public void removeRowRange(int positionStart, int itemCount) {
        mCellRecyclerViewAdapter.deleteItemRange(positionStart, itemCount);
        mRowHeaderRecyclerViewAdapter.deleteItemRange(positionStart, itemCount);
    }

    public void removeRowRange(int positionStart, int itemCount, boolean isLastPosition) {
        removeRowRange(positionStart, itemCount);
        if (isLastPosition) mCellRecyclerViewAdapter.notifyDataSetChanged();
    }

    public void addRow(int rowPosition, RH rowHeaderItem, List<C> cellItems) {
        mCellRecyclerViewAdapter.addItem(rowPosition, cellItems);
        mRowHeaderRecyclerViewAdapter.addItem(rowPosition, rowHeaderItem);
    }

    public void addRowRange(int rowPositionStart, List<RH> rowHeaderItem, List<List<C>> cellItems) {
        mRowHeaderRecyclerViewAdapter.addItemRange(rowPositionStart, rowHeaderItem);
        mCellRecyclerViewAdapter.addItemRange(rowPositionStart, cellItems);
    }

    public void changeRowHeaderItem(int rowPosition, RH rowHeaderModel) {
        mRowHeaderRecyclerViewAdapter.changeItem(rowPosition, rowHeaderModel);
    }

    public void changeRowHeaderItemRange(int rowPositionStart, List<RH> rowHeaderModelList) {
        mRowHeaderRecyclerViewAdapter.changeItemRange(rowPositionStart, rowHeaderModelList);
    }

    /**
     * This stub sets the new cell in a copy of the row and hands that copy to changeItem, leaving
     * the row list that getItem returned as it was; the library sets the cell in that row list
     * itself.
     */
    public void changeCellItem(int columnPosition, int rowPosition, C cellModel) {
        List<C> row = mCellRecyclerViewAdapter.getItem(rowPosition);
        if (row != null && columnPosition >= 0 && columnPosition < row.size()) {
            List<C> changed = new ArrayList<>(row);
            changed.set(columnPosition, cellModel);
            mCellRecyclerViewAdapter.changeItem(rowPosition, changed);
        }
    }

    public void changeColumnHeader(int columnPosition, CH columnHeaderModel) {
        mColumnHeaderRecyclerViewAdapter.changeItem(columnPosition, columnHeaderModel);
    }

    public void changeColumnHeaderRange(int columnPositionStart, List<CH> columnHeaderModelList) {
        mColumnHeaderRecyclerViewAdapter.changeItemRange(columnPositionStart, columnHeaderModelList);
    }

    public List<C> getCellColumnItems(int columnPosition) {
        return mCellRecyclerViewAdapter.getColumnItems(columnPosition);
    }

    public void removeColumn(int columnPosition) {
        mColumnHeaderRecyclerViewAdapter.deleteItem(columnPosition);
        mCellRecyclerViewAdapter.removeColumnItems(columnPosition);
    }

    public void addColumn(int columnPosition, CH columnHeaderItem, List<C> cellItems) {
        mColumnHeaderRecyclerViewAdapter.addItem(columnPosition, columnHeaderItem);
        mCellRecyclerViewAdapter.addColumnItems(columnPosition, cellItems);
    }

    @Override
    public int getColumnHeaderItemViewType(int position) {
        return 0;
    }

    @Override
    public int getRowHeaderItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCellItemViewType(int position) {
        return 0;
    }

    @Override
    public ITableView getTableView() {
        return mTableView;
    }

    @Override
    public void addAdapterDataSetChangedListener(AdapterDataSetChangedListener listener) {
        if (dataSetChangedListeners == null) dataSetChangedListeners = new ArrayList<>();
        dataSetChangedListeners.add(listener);
    }
}
