package com.elrafen.ondeck.ui.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.adapter.recyclerview.CellRecyclerView;

/**
 * The library table with a second row header column on the right (hidden unless
 * setShowRightRowHeaderRecyclerView(true) is called before the adapter is set) that scrolls with
 * the rows, and paged loading: a downward fling near the last loaded row makes the adapter load
 * its next page.
 */
public class TableView extends com.evrencoskun.tableview.TableView implements ITableView {
    // These fields are set from initialize(), which the library constructor calls before this
    // class' field initializers would run, so none of them has an initializer.
    private CellRecyclerView mRightRowHeaderRecyclerView;
    private LinearLayoutManager mRightRowHeaderLayoutManager;
    private boolean mShowRightRowHeaderRecyclerView;
    private int mRightRowHeaderWidth;

    public TableView(Context context) {
        super(context);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The right column is made before the library's lists, because this package's layout manager
     * and scroll listener look it up when they are made.
     */
    @Override
    protected void initialize() {
        mRightRowHeaderRecyclerView = createRightRowHeaderRecyclerView();
        super.initialize();
        addView(mRightRowHeaderRecyclerView);

        // The shared scroll listener moves the cells when the right column scrolls, so it is on
        // the right column only while the user drives that column; touching the cells or the
        // left row header takes it off again, so that the cells moving the right column do not
        // move themselves a second time.
        mRightRowHeaderRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mRightRowHeaderRecyclerView.removeOnScrollListener(mVerticalRecyclerListener);
                    mRightRowHeaderRecyclerView.addOnScrollListener(mVerticalRecyclerListener);
                }
                return false;
            }
        });
        RecyclerView.OnItemTouchListener releaseRightColumn = new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mRightRowHeaderRecyclerView.removeOnScrollListener(mVerticalRecyclerListener);
                }
                return false;
            }
        };
        mCellRecyclerView.addOnItemTouchListener(releaseRightColumn);
        mRowHeaderRecyclerView.addOnItemTouchListener(releaseRightColumn);
    }

    protected CellRecyclerView createRightRowHeaderRecyclerView() {
        CellRecyclerView rv = new CellRecyclerView(getContext());
        mRightRowHeaderLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(mRightRowHeaderLayoutManager);
        LayoutParams lp = new LayoutParams(mRightRowHeaderWidth, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END | Gravity.TOP;
        lp.topMargin = mColumnHeaderHeight;
        rv.setLayoutParams(lp);
        rv.setVisibility(View.GONE);
        return rv;
    }

    @Override
    protected com.evrencoskun.tableview.layoutmanager.CellLayoutManager createCellLayoutManager() {
        return new CellLayoutManager(getContext(), this);
    }

    @Override
    protected com.evrencoskun.tableview.listener.scroll.VerticalRecyclerViewListener createVerticalRecyclerViewListener() {
        return new VerticalRecyclerViewListener(this);
    }

    /**
     * Hands this table to an adapter of this package first (it makes its lists, the right row
     * header one among them, from this table), then lets the library show the lists.
     */
    @Override
    public void setAdapter(com.evrencoskun.tableview.adapter.AbstractTableAdapter tableAdapter) {
        if (tableAdapter == null) return;
        AbstractTableAdapter<?, ?, ?, ?> adapter = tableAdapter instanceof AbstractTableAdapter
                ? (AbstractTableAdapter<?, ?, ?, ?>) tableAdapter : null;
        if (adapter != null) {
            adapter.setRightRowHeaderWidth(mRightRowHeaderWidth);
            adapter.setTableView(this);
        }
        super.setAdapter(tableAdapter);
        if (adapter != null) {
            mRightRowHeaderRecyclerView.setAdapter(adapter.getRightRowHeaderRecyclerViewAdapter());
        }
    }

    @Override
    public CellRecyclerView getRightRowHeaderRecyclerView() {
        return mRightRowHeaderRecyclerView;
    }

    public LinearLayoutManager getRightRowHeaderLayoutManager() {
        return mRightRowHeaderLayoutManager;
    }

    @Override
    public boolean isShowRightRowHeaderRecyclerView() {
        return mShowRightRowHeaderRecyclerView;
    }

    /**
     * Shows or hides the right row header column. The adapter makes the column's list only if it
     * is shown when the adapter is set, so call this first.
     */
    public void setShowRightRowHeaderRecyclerView(boolean showRightRowHeaderRecyclerView) {
        mShowRightRowHeaderRecyclerView = showRightRowHeaderRecyclerView;
        mRightRowHeaderRecyclerView.setVisibility(showRightRowHeaderRecyclerView ? View.VISIBLE : View.GONE);
        applyRightRowHeaderSpace();
    }

    public int getRightRowHeaderWidth() {
        return mRightRowHeaderWidth;
    }

    /**
     * Sets the width of the right row header column (and of its corner view); the column header
     * and the cells leave that much room on the right while the column is shown.
     */
    public void setRightRowHeaderWidth(int rightRowHeaderWidth) {
        mRightRowHeaderWidth = rightRowHeaderWidth;
        ((LayoutParams) mRightRowHeaderRecyclerView.getLayoutParams()).width = rightRowHeaderWidth;
        if (mTableAdapter instanceof AbstractTableAdapter) {
            ((AbstractTableAdapter<?, ?, ?, ?>) mTableAdapter).setRightRowHeaderWidth(rightRowHeaderWidth);
        }
        applyRightRowHeaderSpace();
    }

    private void applyRightRowHeaderSpace() {
        int space = mShowRightRowHeaderRecyclerView ? mRightRowHeaderWidth : 0;
        ((LayoutParams) mColumnHeaderRecyclerView.getLayoutParams()).rightMargin = space;
        ((LayoutParams) mCellRecyclerView.getLayoutParams()).rightMargin = space;
        requestLayout();
    }

    /**
     * Asks the adapter for its next page once less than a screen of loaded rows is left below the
     * last row shown. The adapter runs one load at a time and stops when a page comes back empty.
     */
    @Override
    public void needToLoadMore(int scrolledY) {
        if (!(mTableAdapter instanceof AbstractTableAdapter)) return;
        LinearLayoutManager layoutManager = getCellLayoutManager();
        int itemCount = layoutManager.getItemCount();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (itemCount == 0 || lastVisible == RecyclerView.NO_POSITION) return;
        int visibleCount = lastVisible - firstVisible + 1;
        if (itemCount - 1 - lastVisible <= visibleCount) {
            ((AbstractTableAdapter<?, ?, ?, ?>) mTableAdapter).checkLoadNext();
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
