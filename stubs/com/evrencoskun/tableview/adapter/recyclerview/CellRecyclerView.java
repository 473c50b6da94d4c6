// Stand-in for evrencoskun TableView, written from the app's callers: not the library's code.
package com.evrencoskun.tableview.adapter.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A recycler view of the table (column header, row header, cell list or one row of cells). It
 * keeps how far it has scrolled, and whether it is the one the user drives so that the others
 * follow it.
 */
public class CellRecyclerView extends RecyclerView {
    private int mScrolledX = 0;
    private int mScrolledY = 0;
    private boolean mIsScrollOthers = false;

    public CellRecyclerView(Context context) {
        this(context, null);
    }

    public CellRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHasFixedSize(false);
        setNestedScrollingEnabled(false);
        setItemAnimator(null);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        mScrolledX += dx;
        mScrolledY += dy;
        super.onScrolled(dx, dy);
    }

    public int getScrolledX() {
        return mScrolledX;
    }

    public int getScrolledY() {
        return mScrolledY;
    }

    public void clearScrolledX() {
        mScrolledX = 0;
    }

    public boolean isScrollOthers() {
        return mIsScrollOthers;
    }

    public void setScrollOthers(boolean scrollOthers) {
        mIsScrollOthers = scrollOthers;
    }
}
