/*
 * Adapts a list of source items of type T into the table's four data sets: column headers, left
 * row headers, optional right row headers and row-major cell rows. Subclasses derive each set
 * through the abstract hooks. setListItem stores the items and pushes the derived lists into the
 * inner RecyclerView adapters, adding corner views the first time every set has data. setTableView
 * must run before any setter or load, because initialize builds the inner adapters those calls
 * use. checkLoadNext fetches further pages through a Loader run by Invoker, appends accepted items
 * to the stored lists and adapters, and advances the page index; reset cancels a pending load and
 * empties all state.
 */
package com.elrafen.ondeck.ui.tableview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evrencoskun.tableview.adapter.AdapterDataSetChangedListener;
import com.evrencoskun.tableview.adapter.ITableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerViewAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.ColumnHeaderRecyclerViewAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.RowHeaderRecyclerViewAdapter;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the source item type, CH the column header model, RH the row header model (used for both
 * left and right headers) and C the cell model.
 */
public abstract class AbstractTableAdapter<T, CH, RH, C> extends com.evrencoskun.tableview.adapter.AbstractTableAdapter<CH, RH, C> implements ITableAdapter {
    private List<RH> mRowHeaderItems;
    private List<RH> mRightRowHeaderItems;
    private List<CH> mColumnHeaderItems;
    private List<List<C>> mCellItems;
    /**
     * Source items last given to setListItem; load-more appends to this same list with addAll, so
     * it must be non-null and mutable before any page is appended.
     */
    private List<T> listData;

    private RowHeaderRecyclerViewAdapter mRowHeaderRecyclerViewAdapter;
    private RowHeaderRecyclerViewAdapter mRightRowHeaderRecyclerViewAdapter;
    private ColumnHeaderRecyclerViewAdapter mColumnHeaderRecyclerViewAdapter;
    private CellRecyclerViewAdapter mCellRecyclerViewAdapter;

    private View mCornerView;
    /**
     * Width given to the left corner view when it is created; setRowHeaderWidth also applies it to
     * an existing corner view.
     */
    protected int mRowHeaderWidth;
    protected int mRightRowHeaderWidth;
    private View mRightCornerView;
    protected int mColumnHeaderHeight;
    private ITableView mTableView;
    private List<AdapterDataSetChangedListener> dataSetChangedListeners;

    //region load more
    private int pageSize = 10;
    /**
     * Page index passed to Loader.loadNext; it advances only after a non-empty result and reset
     * sets it back to 0.
     */
    private int nextPageIndex = 0;
    /**
     * Non-null while a page load is pending; checkLoadNext returns early while it is set, so at
     * most one load runs at a time.
     */
    private ICancelableTask loadMoreTask;

    //endregion

    public AbstractTableAdapter(Context context) {
        super(context);
    }

    /**
     * Must be called before any item setter, setListItem or checkLoadNext, since they use the
     * table view and the inner adapters built here; calling it again rebuilds the adapters from
     * the currently stored lists.
     */
    public void setTableView(TableView tableView) {
        mTableView = tableView;
        initialize();
    }

    /**
     * Adapters start with whatever lists are stored, which are null before the first setter call;
     * the right row header adapter exists only when the table shows that column, so
     * setRightRowHeaderItems may only be given a non-null list in that case.
     */
    private void initialize() {
        mColumnHeaderRecyclerViewAdapter = new ColumnHeaderRecyclerViewAdapter(mContext,
                mColumnHeaderItems, this);
        mRowHeaderRecyclerViewAdapter = new RowHeaderRecyclerViewAdapter(mContext,
                mRowHeaderItems, this);
        if (mTableView.isShowRightRowHeaderRecyclerView()) {
            mRightRowHeaderRecyclerViewAdapter = new RowHeaderRecyclerViewAdapter(mContext,
                    mRightRowHeaderItems, this);
        }
        mCellRecyclerViewAdapter = new CellRecyclerViewAdapter(mContext,
                mCellItems, mTableView);
    }

    @Override
    public void setColumnHeaderItems(List<CH> columnHeaderItems) {
        // A null list is ignored: the stored list, the adapter and the listeners all keep their
        // previous state.
        if (columnHeaderItems == null) {
            return;
        }

        this.mColumnHeaderItems = columnHeaderItems;
        mColumnHeaderRecyclerViewAdapter.setItems(columnHeaderItems);
        dispatchColumnHeaderDataSetChangesToListeners(columnHeaderItems);
    }

    @Override
    public void setRowHeaderItems(List<RH> rowHeaderItems) {
        if (rowHeaderItems == null) {
            return;
        }

        this.mRowHeaderItems = rowHeaderItems;
        mRowHeaderRecyclerViewAdapter.setItems(rowHeaderItems);
        dispatchRowHeaderDataSetChangesToListeners(mRowHeaderItems);
    }

    public void setRightRowHeaderItems(List<RH> rowHeaderItems) {
        if (rowHeaderItems == null) {
            return;
        }

        this.mRightRowHeaderItems = rowHeaderItems;
        mRightRowHeaderRecyclerViewAdapter.setItems(rowHeaderItems);

        // Right row headers reuse the row-header listener callback, so a listener receives left
        // and right header lists through the same method.
        this.dispatchRowHeaderDataSetChangesToListeners(mRightRowHeaderItems);
    }

    @Override
    public void setCellItems(List<List<C>> cellItems) {
        if (cellItems == null) {
            return;
        }

        this.mCellItems = cellItems;
        mCellRecyclerViewAdapter.setItems(cellItems);
        dispatchCellDataSetChangesToListeners(mCellItems);
    }

    /**
     * Handles the right row headers and the right corner view, then delegates to the
     * three-argument form for everything else; the right corner is created at most once, only when
     * the table view is set and the column headers, right row headers and cells are all non-empty.
     */
    public void setAllItems(List<CH> columnHeaderItems, List<RH> rowHeaderItems, List<RH> rightRowHeaderItems, List<List<C>> cellItems) {
        setRightRowHeaderItems(rightRowHeaderItems);
        //Check column header items state
        if (columnHeaderItems != null && !columnHeaderItems.isEmpty()
                && rightRowHeaderItems != null && !rightRowHeaderItems.isEmpty()
                && cellItems != null && !cellItems.isEmpty()
                && mTableView != null && mRightCornerView == null) {
            // The default onCreateRightCornerView returns null, so unless a subclass overrides it
            // nothing is added, mRightCornerView stays null and this branch is tried again on
            // every call.
            mRightCornerView = onCreateRightCornerView();
            // Show this when and only when tableView is all ready and there are items
            if (mRightCornerView != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        mRightRowHeaderWidth, mColumnHeaderHeight);
                //add view to right whole table headers
                params.gravity = Gravity.RIGHT;
                mTableView.addView(mRightCornerView, params);
            }
        } else if (mRightCornerView != null) {
            // Visibility of an existing right corner follows the left row header list, not the
            // right one.
            if (rowHeaderItems == null || rowHeaderItems.isEmpty()) {
                mRightCornerView.setVisibility(View.GONE);
            } else {
                mRightCornerView.setVisibility(View.VISIBLE);
                refreshRightCornerView();
            }
        }
        this.setAllItems(columnHeaderItems, rowHeaderItems, cellItems);
    }

    @Override
    public void setAllItems(List<CH> columnHeaderItems, List<RH> rowHeaderItems, List<List<C>> cellItems) {
        // Each null argument is skipped by its setter, so that part keeps its previous list while
        // the others are replaced.
        setColumnHeaderItems(columnHeaderItems);
        setRowHeaderItems(rowHeaderItems);
        setCellItems(cellItems);

        if (columnHeaderItems != null && !columnHeaderItems.isEmpty()
                && rowHeaderItems != null && !rowHeaderItems.isEmpty()
                && cellItems != null && !cellItems.isEmpty()
                && mTableView != null && mCornerView == null) {
            // Created once; later calls only hide or show this view and refresh it, with width
            // mRowHeaderWidth and height mColumnHeaderHeight taken from their values at creation.
            mCornerView = onCreateCornerView();
            // Show this when and only when tableView is all ready and there are items
            mTableView.addView(mCornerView, new FrameLayout.LayoutParams(
                    mRowHeaderWidth, mColumnHeaderHeight));
        } else if (mCornerView != null) {
            // Show or hide the existing corner view depending on the row headers
            if (rowHeaderItems == null || rowHeaderItems.isEmpty()) {
                mCornerView.setVisibility(View.GONE);
            } else {
                mCornerView.setVisibility(View.VISIBLE);
                refreshCornerView();
            }
        }
    }

    /**
     * Derives every data set from the same items; the right row header list is requested only when
     * the table shows that column, otherwise the three-argument setAllItems is used.
     */
    public void setListItem(List<T> listItem) {
        this.listData = listItem;
        if(mTableView.isShowRightRowHeaderRecyclerView()) {
            setAllItems(getColumnHeaderModeList(), getRowHeaderModelList(listItem), getRightRowHeaderModelList(listItem), getCellModelList(listItem));
        }
        else {
            setAllItems(getColumnHeaderModeList(), getRowHeaderModelList(listItem), getCellModelList(listItem));
        }

    }

    public List<T> getListData() {
        return listData;
    }

    public List<RH> getmRowHeaderItems() {
        return mRowHeaderItems;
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

    public RowHeaderRecyclerViewAdapter getRightRowHeaderRecyclerViewAdapter() {
        return mRightRowHeaderRecyclerViewAdapter;
    }

    @Override
    public CellRecyclerViewAdapter getCellRecyclerViewAdapter() {
        return mCellRecyclerViewAdapter;
    }

    @Override
    public void setRowHeaderWidth(int rowHeaderWidth) {
        this.mRowHeaderWidth = rowHeaderWidth;
        if (mCornerView != null) {
            // Edits the width in the corner view's existing layout params so it stays the same
            // width as the row header column.
            mCornerView.getLayoutParams().width = rowHeaderWidth;
        }
    }
    public void setRightRowHeaderWidth(int rightRowHeaderWidth){
        this.mRightRowHeaderWidth = rightRowHeaderWidth;
        if(mRightCornerView != null) {
            mRightCornerView.getLayoutParams().width = rightRowHeaderWidth;
        }
    }

    @Override
    public void setColumnHeaderHeight(int columnHeaderHeight) {
        // Only stored; it sizes corner views created afterwards and is not applied to corner views
        // that already exist.
        this.mColumnHeaderHeight = columnHeaderHeight;
    }

    @Override
    public CH getColumnHeaderItem(int position) {
        // Check the range
        if (mColumnHeaderItems != null && !mColumnHeaderItems.isEmpty() && (position >= 0 && position < mColumnHeaderItems.size())) {
            return mColumnHeaderItems.get(position);
        }
        return null;
    }

    @Override
    public RH getRowHeaderItem(int position) {
        // Check the range
        if (mRowHeaderItems != null && !mRowHeaderItems.isEmpty() && (position >= 0 && position < mRowHeaderItems.size())) {
            return mRowHeaderItems.get(position);
        }
        return null;
    }

    @Override
    public C getCellItem(int columnPosition, int rowPosition) {
        // Cells are row-major: the outer list holds rows and each inner list holds that row's
        // columns, so getCellItem(2, 0) returns the third cell of the first row, or null if that
        // row is null or has fewer than three cells.
        if (mCellItems != null && !mCellItems.isEmpty() && (columnPosition >= 0 && rowPosition >= 0 && rowPosition < mCellItems.size())) {

            if (mCellItems.get(rowPosition) != null && columnPosition < mCellItems.get(rowPosition)
                    .size()) {
                return mCellItems.get(rowPosition).get(columnPosition);
            }
        }
        return null;
    }

    @Override
    public List<C> getCellRowItems(int rowPosition) {
        // Reads the row from the cell adapter rather than from mCellItems, with an unchecked cast
        // to List<C>.
        return (List<C>) mCellRecyclerViewAdapter.getItem(rowPosition);
    }

    @Override
    public void removeRow(int rowPosition) {
        this.mCellRecyclerViewAdapter.deleteItem(rowPosition);
        this.mRowHeaderRecyclerViewAdapter.deleteItem(rowPosition);
        if (this.mRightRowHeaderRecyclerViewAdapter != null) {
            this.mRightRowHeaderRecyclerViewAdapter.deleteItem(rowPosition);
        }
    }

    /**
     * This method is another version to manage to change on Cell
     * RecyclerView Adapter
     *
     * @param rowPosition:    Position of row adapter.
     * @param isLastPosition: If true, notifyDataSetChanged is called to provide current changes
     *                        on adapter
     */
    @Override
    public void removeRow(int rowPosition, boolean isLastPosition) {
        // The cell row is removed first; the row header removal follows so both lists lose the
        // same row.
        this.mCellRecyclerViewAdapter.deleteItem(rowPosition);

        // If this is last position, we must call notify operation after row header removing.
        if (isLastPosition) {
            // The row header adapter still has its old count here, so count - 1 is its last row;
            // with 5 header rows, index 4 is removed whatever rowPosition was passed.
            rowPosition = this.mRowHeaderRecyclerViewAdapter.getItemCount() - 1;

            this.mCellRecyclerViewAdapter.notifyDataSetChanged();
        }

        this.mRowHeaderRecyclerViewAdapter.deleteItem(rowPosition);
    }

    @Override
    public void removeRowRange(int positionStart, int itemCount) {
        this.mCellRecyclerViewAdapter.deleteItemRange(positionStart, itemCount);
        this.mRowHeaderRecyclerViewAdapter.deleteItemRange(positionStart, itemCount);
    }

    /**
     * This method is another version to manage to change on Cell
     * RecyclerView Adapter
     *
     * @param positionStart:  Position of row adapter.
     * @param itemCount:      item count
     * @param isLastPosition: If true, notifyDataSetChanged is called to provide current changes
     *                        on adapter
     */
    @Override
    public void removeRowRange(int positionStart, int itemCount, boolean isLastPosition) {
        this.mCellRecyclerViewAdapter.deleteItemRange(positionStart, itemCount);

        // If this is last position, we must call notify operation after row header removing.
        if (isLastPosition) {
            // Lets subtract from the item count, which is still the old count
            // before any row header removing.
            positionStart = this.mRowHeaderRecyclerViewAdapter.getItemCount() - itemCount;

            this.mCellRecyclerViewAdapter.notifyDataSetChanged();
        }

        this.mRowHeaderRecyclerViewAdapter.deleteItemRange(positionStart, itemCount);
    }

    @Override
    public void addRow(int rowPosition, RH rowHeader, List<C> cellItemList) {
        // Add cell item to its adapter
        this.mCellRecyclerViewAdapter.addItem(rowPosition, cellItemList);

        // Add row header item to its adapter
        this.mRowHeaderRecyclerViewAdapter.addItem(rowPosition, rowHeader);
    }

    @Override
    public void addRowRange(int rowPosition, List<RH> rowHeaderItems, List<List<C>> cellItems) {
        // Lets add row header items all together
        this.mRowHeaderRecyclerViewAdapter.addItemRange(rowPosition, rowHeaderItems);

        // Add each cell items row items
        this.mCellRecyclerViewAdapter.addItemRange(rowPosition, cellItems);
    }

    @Override
    public void changeRowHeaderItem(int rowPosition, RH rowHeaderModel) {
        this.mRowHeaderRecyclerViewAdapter.changeItem(rowPosition, rowHeaderModel);
    }

    @Override
    public void changeRowHeaderItemRange(int rowPosition, List<RH> rowHeaderModelList) {
        this.mRowHeaderRecyclerViewAdapter.changeItemRange(rowPosition, rowHeaderModelList);
    }

    @Override
    public void changeCellItem(int columnPosition, int rowPosition, C cellItemModel) {
        // The row list from the adapter is edited in place and then reported as changed; a missing
        // row or a columnPosition at or beyond the row's size makes this a no-op, so a row of 4
        // cells ignores column 4.
        final List<C> newCellRowItems = (List<C>) this.mCellRecyclerViewAdapter.getItem(rowPosition);
        if (newCellRowItems != null && newCellRowItems.size() > columnPosition) {
            newCellRowItems.set(columnPosition, cellItemModel);
            mCellRecyclerViewAdapter.changeItem(rowPosition, newCellRowItems);
        }
    }

    @Override
    public void changeColumnHeader(int columnPosition, CH columnHeaderItemModel) {
        this.mColumnHeaderRecyclerViewAdapter.changeItem(columnPosition, columnHeaderItemModel);
    }

    @Override
    public void changeColumnHeaderRange(int columnPosition, List<CH> columnHeaderItemModelList) {
        this.mColumnHeaderRecyclerViewAdapter.changeItemRange(columnPosition, columnHeaderItemModelList);
    }

    @Override
    public List<C> getCellColumnItems(int columnPosition) {
        return this.mCellRecyclerViewAdapter.getColumnItems(columnPosition);
    }

    @Override
    public void removeColumn(int columnPosition) {
        this.mColumnHeaderRecyclerViewAdapter.deleteItem(columnPosition);
        // Removes the header first and then the matching cell from every row.
        this.mCellRecyclerViewAdapter.removeColumnItems(columnPosition);
    }

    @Override
    public void addColumn(int columnPosition, CH columnHeaderItemModel, List<C> cellColumnItems) {
        this.mColumnHeaderRecyclerViewAdapter.addItem(columnPosition, columnHeaderItemModel);
        this.mCellRecyclerViewAdapter.addColumnItems(columnPosition, cellColumnItems);
    }

    @Override
    public ITableView getTableView() {
        return this.mTableView;
    }

    public View getView() {
        // Delegates to the table view, so setTableView must have been called.
        return this.mTableView.getView();
    }

    /**
     * No-op until at least one listener has been added; each dispatch method passes listeners
     * whatever list its caller gives it.
     */
    private void dispatchColumnHeaderDataSetChangesToListeners(List<CH> items) {
        if (dataSetChangedListeners != null) {
            for (AdapterDataSetChangedListener dataSetChangedListener : dataSetChangedListeners) {
                dataSetChangedListener.onColumnHeaderItemsChanged(items);
            }
        }
    }

    private void dispatchRowHeaderDataSetChangesToListeners(List<RH> items) {
        if (dataSetChangedListeners != null) {
            for (AdapterDataSetChangedListener dataSetChangedListener : dataSetChangedListeners) {
                dataSetChangedListener.onRowHeaderItemsChanged(items);
            }
        }
    }

    private void dispatchCellDataSetChangesToListeners(List<List<C>> items) {
        if (dataSetChangedListeners != null) {
            for (AdapterDataSetChangedListener dataSetChangedListener : dataSetChangedListeners) {
                dataSetChangedListener.onCellItemsChanged(items);
            }
        }
    }

    @Override
    public void addAdapterDataSetChangedListener(AdapterDataSetChangedListener listener) {
        // The listener list is created on first use; duplicates are not filtered, so a listener
        // added twice is called twice.
        if (dataSetChangedListeners == null) {
            dataSetChangedListeners = new ArrayList<>();
        }

        dataSetChangedListeners.add(listener);
    }

    /**
     * Column headers take no items, so they are rebuilt from scratch on every setListItem call.
     */
    protected abstract List<CH> getColumnHeaderModeList();

    protected abstract List<RH> getRowHeaderModelList(List<T> items);

    /**
     * Default null: setListItem then passes null, setRightRowHeaderItems ignores it, and load-more
     * skips the right headers.
     */
    protected List<RH> getRightRowHeaderModelList(List<T> items){return null;}

    protected abstract List<List<C>> getCellModelList(List<T> items);

    /**
     * Called when an existing corner view is shown again by setAllItems because the row headers
     * are non-empty.
     */
    protected abstract void refreshCornerView();

    protected void refreshRightCornerView() {
    }

    protected View onCreateRightCornerView() {
        return null;
    }

    //region handle load more
    public void setPageSize(int newSize) {
        // Takes effect from the next checkLoadNext call as the second argument of loadNext; pages
        // already loaded are not refetched.
        this.pageSize = newSize;
    }

    /**
     * Counts cell rows, not source items, so it can differ from getListData().size() when
     * getCellModelList returns a different number of rows.
     */
    public int getCurrentSize() {
        if (mCellItems != null) {
            return mCellItems.size();
        }
        return 0;
    }

    /**
     * Passed to Invoker with each page load; null by default.
     */
    protected IProgressWatcher getProgressWatcher() {
        return null;
    }

    /**
     * Returning false makes checkLoadNext a no-op.
     */
    protected boolean supportLazyLoad() {
        return true;
    }

    /**
     * Read once per checkLoadNext call; null means no page is loaded.
     */
    protected Loader<T> getLoader() {
        return null;
    }

    /**
     * Per-item filter applied to each loaded page before anything is appended.
     */
    protected boolean acceptResult(T newInstance) {
        return true;
    }

    /**
     * Called after every load attempt, success or error, with the page index that was requested,
     * before the index advances.
     */
    protected void onLoadDone(int pageIndex) {
    }

    /**
     * Requires setListItem to have run so listData and the stored lists are non-null; each derived
     * list is appended both to the stored list and to its adapter at the adapter's current end,
     * and listeners receive only the new slice, unlike the setters which send the whole list.
     */
    protected void addResultLoadMoreToListView(List<T> listItem) {
        this.listData.addAll(listItem);
        List<RH> rowHeaders = getRowHeaderModelList(listItem);
        List<RH> rightRowHeaders = getRightRowHeaderModelList(listItem);
        List<List<C>> cells = getCellModelList(listItem);
        if(rowHeaders != null) {
            this.mRowHeaderItems.addAll(rowHeaders);
            this.mRowHeaderRecyclerViewAdapter.addItemRange(this.mRowHeaderRecyclerViewAdapter.getItemCount(), rowHeaders);
            dispatchRowHeaderDataSetChangesToListeners(rowHeaders);
        }
        // Right headers are appended only when the table shows that column and the subclass
        // supplies them.
        if (mTableView.isShowRightRowHeaderRecyclerView()&&rightRowHeaders != null) {
            this.mRightRowHeaderItems.addAll(rightRowHeaders);
            this.mRightRowHeaderRecyclerViewAdapter.addItemRange(this.mRightRowHeaderRecyclerViewAdapter.getItemCount(), rightRowHeaders);
            dispatchRowHeaderDataSetChangesToListeners(rightRowHeaders);
        }
        if(cells != null) {
            this.mCellItems.addAll(cells);
            this.mCellRecyclerViewAdapter.addItemRange(this.mCellRecyclerViewAdapter.getItemCount(), cells);
            dispatchCellDataSetChangesToListeners(cells);
        }

    }

    /**
     * The loader is captured when the load starts, so a different getLoader result affects only
     * later loads.
     */
    protected void checkLoadNext() {
        if (!supportLazyLoad() || loadMoreTask != null) return;
        final Loader<T> currentLoader = getLoader();
        if (currentLoader == null) return;
        loadMoreTask = Invoker.invoke(new Task<Void, List<T>>() {
            @Override
            public List<T> operate(Void... voids) {
                // nextPageIndex is read when operate runs; it cannot change meanwhile because no
                // other load starts while loadMoreTask is set.
                List<T> newItems = currentLoader.loadNext(nextPageIndex, pageSize);
                List<T> filteredItems = new ArrayList<T>();
                if (newItems != null) {
                    for (T newInstance : newItems) {
                        if (acceptResult(newInstance)) {
                            filteredItems.add(newInstance);
                        }
                    }
                }

                // A null page yields a null result; updateUI treats null and empty the same and
                // keeps nextPageIndex, so a page whose 10 items are all rejected by acceptResult
                // is requested again on the next call.
                if (newItems == null) {
                    return null;
                }
                return filteredItems;
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                // Clearing the pending task on error lets the next checkLoadNext retry the same
                // page.
                loadMoreTask = null;
                if (currentLoader != null && currentLoader instanceof PaginatedLoader) {
                    ((PaginatedLoader) currentLoader).onError(throwable);
                }
                throwable.printStackTrace();
                onLoadDone(nextPageIndex);
                return true;
            }

            @Override
            public String getDescription() {
                return null;
            }

            @Override
            public void updateUI(List<T> result) {
                // Cleared before appending so a later checkLoadNext can start; on the first page
                // onLoadDone(0) runs and then nextPageIndex becomes 1.
                loadMoreTask = null;
                onLoadDone(nextPageIndex);
                if (result != null && result.size() != 0) {
                    nextPageIndex++;
                    addResultLoadMoreToListView(result);
                }
            }
        }, getProgressWatcher(), new Void[]{null});
    }

    //endregion
    public void reset() {
        // Cancelling and clearing the pending task lets a fresh load start from page 0.
        if (loadMoreTask != null) {
            loadMoreTask.cancel();
            loadMoreTask = null;
        }
        // Lists are emptied in place without notifying the inner adapters or listeners; corner
        // views stay as they are.
        if (mCellItems != null) {
            mCellItems.clear();
        }
        if (mRowHeaderItems != null) {
            mRowHeaderItems.clear();
        }
        if(mRightRowHeaderItems != null) {
            mRightRowHeaderItems.clear();
        }
        if (mColumnHeaderItems != null) {
            mColumnHeaderItems.clear();
        }
        if (listData != null) {
            listData.clear();
        }

        // Listeners are removed as well, so they must be added again after reset to receive
        // changes.
        if (dataSetChangedListeners != null) {
            dataSetChangedListeners.clear();
        }
        nextPageIndex = 0;
    }
}
