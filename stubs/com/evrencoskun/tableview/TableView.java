// Stand-in for evrencoskun TableView, written from the app's callers: not the library's code.
package com.evrencoskun.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerView;
import com.evrencoskun.tableview.adapter.recyclerview.TableSizes;
import com.evrencoskun.tableview.layoutmanager.CellLayoutManager;
import com.evrencoskun.tableview.listener.ITableViewListener;
import com.evrencoskun.tableview.listener.scroll.HorizontalRecyclerViewListener;
import com.evrencoskun.tableview.listener.scroll.VerticalRecyclerViewListener;

/**
 * A table in plain views: a sideways list of column headers along the top, a list of row headers
 * down the left, and a list of rows of cells (each row a sideways list) in the rest; the corner
 * view sits top-left. Rows scroll with the row headers and sideways with the column headers.
 * Columns take the widest of their header, their cells and what setColumnWidth says; rows take
 * the height their adapter gives them, else that of the first row header. The row header column starts 100dp wide and widens to
 * the width its widest row header asks for, up to half the table's width.
 */
public class TableView extends FrameLayout implements ITableView {
    protected CellRecyclerView mCellRecyclerView;
    protected CellRecyclerView mColumnHeaderRecyclerView;
    protected CellRecyclerView mRowHeaderRecyclerView;
    protected AbstractTableAdapter mTableAdapter;
    protected ITableViewListener mTableViewListener;
    protected VerticalRecyclerViewListener mVerticalRecyclerListener;
    protected HorizontalRecyclerViewListener mHorizontalRecyclerViewListener;
    protected LinearLayoutManager mColumnHeaderLayoutManager;
    protected LinearLayoutManager mRowHeaderLayoutManager;
    protected LinearLayoutManager mCellLayoutManager;
    protected int mRowHeaderWidth;
    protected int mColumnHeaderHeight;
    protected int mRowHeight = -1;
    protected boolean mIgnoreSelectionColors;
    protected final SparseIntArray mColumnWidths = new SparseIntArray();
    private boolean mColumnsWidened;

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRowHeaderWidth = (int) (100 * density);
        mColumnHeaderHeight = (int) (48 * density);
        initialize();
    }

    /** Makes the three lists, their layout managers and the scroll listeners, and adds the lists. */
    protected void initialize() {
        mColumnHeaderRecyclerView = createColumnHeaderRecyclerView();
        mRowHeaderRecyclerView = createRowHeaderRecyclerView();
        mCellRecyclerView = createCellRecyclerView();
        mHorizontalRecyclerViewListener = new HorizontalRecyclerViewListener(this);
        mVerticalRecyclerListener = createVerticalRecyclerViewListener();
        mColumnHeaderRecyclerView.addOnScrollListener(mHorizontalRecyclerViewListener);
        mRowHeaderRecyclerView.addOnScrollListener(mVerticalRecyclerListener);
        mCellRecyclerView.addOnScrollListener(mVerticalRecyclerListener);
        addView(mColumnHeaderRecyclerView);
        addView(mRowHeaderRecyclerView);
        addView(mCellRecyclerView);
    }

    protected CellRecyclerView createColumnHeaderRecyclerView() {
        CellRecyclerView rv = new CellRecyclerView(getContext());
        rv.setLayoutManager(getColumnHeaderLayoutManager());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, mColumnHeaderHeight);
        lp.leftMargin = mRowHeaderWidth;
        rv.setLayoutParams(lp);
        return rv;
    }

    protected CellRecyclerView createRowHeaderRecyclerView() {
        CellRecyclerView rv = new CellRecyclerView(getContext());
        rv.setLayoutManager(getRowHeaderLayoutManager());
        LayoutParams lp = new LayoutParams(mRowHeaderWidth, LayoutParams.WRAP_CONTENT);
        lp.topMargin = mColumnHeaderHeight;
        rv.setLayoutParams(lp);
        return rv;
    }

    protected CellRecyclerView createCellRecyclerView() {
        CellRecyclerView rv = new CellRecyclerView(getContext());
        rv.setLayoutManager(getCellLayoutManager());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = mRowHeaderWidth;
        lp.topMargin = mColumnHeaderHeight;
        rv.setLayoutParams(lp);
        return rv;
    }

    protected CellLayoutManager createCellLayoutManager() {
        return new CellLayoutManager(getContext(), this);
    }

    protected VerticalRecyclerViewListener createVerticalRecyclerViewListener() {
        return new VerticalRecyclerViewListener(this);
    }

    /** Gives the adapter this table and shows its three lists. */
    public void setAdapter(AbstractTableAdapter tableAdapter) {
        if (tableAdapter == null) return;
        mTableAdapter = tableAdapter;
        mTableAdapter.setRowHeaderWidth(mRowHeaderWidth);
        mTableAdapter.setColumnHeaderHeight(mColumnHeaderHeight);
        if (mTableAdapter.getCellRecyclerViewAdapter() == null) mTableAdapter.setTableView(this);
        mColumnHeaderRecyclerView.setAdapter(mTableAdapter.getColumnHeaderRecyclerViewAdapter());
        mRowHeaderRecyclerView.setAdapter(mTableAdapter.getRowHeaderRecyclerViewAdapter());
        mCellRecyclerView.setAdapter(mTableAdapter.getCellRecyclerViewAdapter());
    }

    @Override
    public AbstractTableAdapter getAdapter() {
        return mTableAdapter;
    }

    public void setTableViewListener(ITableViewListener tableViewListener) {
        mTableViewListener = tableViewListener;
    }

    @Override
    public ITableViewListener getTableViewListener() {
        return mTableViewListener;
    }

    public void setIgnoreSelectionColors(boolean ignoreSelectionColors) {
        mIgnoreSelectionColors = ignoreSelectionColors;
    }

    @Override
    public boolean isIgnoreSelectionColors() {
        return mIgnoreSelectionColors;
    }

    @Override
    public CellRecyclerView getCellRecyclerView() {
        return mCellRecyclerView;
    }

    @Override
    public CellRecyclerView getColumnHeaderRecyclerView() {
        return mColumnHeaderRecyclerView;
    }

    @Override
    public CellRecyclerView getRowHeaderRecyclerView() {
        return mRowHeaderRecyclerView;
    }

    @Override
    public LinearLayoutManager getColumnHeaderLayoutManager() {
        if (mColumnHeaderLayoutManager == null) {
            mColumnHeaderLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        }
        return mColumnHeaderLayoutManager;
    }

    @Override
    public LinearLayoutManager getRowHeaderLayoutManager() {
        if (mRowHeaderLayoutManager == null) {
            mRowHeaderLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        }
        return mRowHeaderLayoutManager;
    }

    @Override
    public LinearLayoutManager getCellLayoutManager() {
        if (mCellLayoutManager == null) mCellLayoutManager = createCellLayoutManager();
        return mCellLayoutManager;
    }

    @Override
    public HorizontalRecyclerViewListener getHorizontalRecyclerViewListener() {
        return mHorizontalRecyclerViewListener;
    }

    @Override
    public VerticalRecyclerViewListener getVerticalRecyclerViewListener() {
        return mVerticalRecyclerListener;
    }

    @Override
    public int getRowHeaderWidth() {
        return mRowHeaderWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // row headers bound while measuring may have widened their column: measure again at that width
        boolean again = mRowHeaderRecyclerView.getMeasuredWidth() != mRowHeaderWidth;
        // so too headers and cells that widened their column past the headers and cells already given it
        if (mColumnsWidened) {
            mColumnsWidened = false;
            again = true;
            TableSizes.fitColumns(this, mColumnHeaderRecyclerView);
            for (int i = 0; i < mCellRecyclerView.getChildCount(); i++) {
                if (mCellRecyclerView.getChildAt(i) instanceof CellRecyclerView) TableSizes.fitColumns(this, (CellRecyclerView) mCellRecyclerView.getChildAt(i));
            }
        }
        if (again) super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Sets the width of the row header column (and moves the other lists beside it). */
    @Override
    public void setRowHeaderWidth(int rowHeaderWidth) {
        mRowHeaderWidth = rowHeaderWidth;
        ((LayoutParams) mRowHeaderRecyclerView.getLayoutParams()).width = rowHeaderWidth;
        ((LayoutParams) mColumnHeaderRecyclerView.getLayoutParams()).leftMargin = rowHeaderWidth;
        ((LayoutParams) mCellRecyclerView.getLayoutParams()).leftMargin = rowHeaderWidth;
        if (mTableAdapter != null) mTableAdapter.setRowHeaderWidth(rowHeaderWidth);
        requestLayout();
    }

    @Override
    public int getColumnHeaderHeight() {
        return mColumnHeaderHeight;
    }

    @Override
    public int getColumnWidth(int column) {
        return mColumnWidths.get(column, -1);
    }

    /**
     * Sets a column's width in pixels; the column still widens to its header and its cells where
     * they are wider.
     */
    @Override
    public void setColumnWidth(int column, int width) {
        int previous = mColumnWidths.get(column, -1);
        mColumnWidths.put(column, width);
        // a width first measured while binding needs no redraw; a known width that changes is given
        // to the headers and cells shown at the next measure
        if (previous >= 0 && previous != width) {
            mColumnsWidened = true;
            requestLayout();
        }
    }

    @Override
    public int getRowHeight() {
        return mRowHeight;
    }

    @Override
    public void setRowHeight(int height) {
        mRowHeight = height;
    }
}
