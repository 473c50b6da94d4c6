/*
 * Builds a sideways-scrolling row of vertical columns inside a FrameLayout and moves rows between
 * them by dragging. Four parallel lists (lists, columns, headers, footers) share one index per
 * column and are changed together by addColumn, removeColumn and clearBoard. A drag begins when a
 * column's adapter calls its DragStartCallback. From then on the board intercepts every touch,
 * moves the floating DragItem, scrolls near the edges, and moves the real row in the adapters as
 * the finger crosses rows or columns. On release the drag ends, the adapter is refreshed, and the
 * board may snap to the column the row ended in.
 */
package com.elrafen.ondeck.ui.draglistview;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A board of columns side by side, scrolled sideways: each column has an optional header, a list
 * (a RecyclerView with a DragItemAdapter) and an optional footer. A row can be dragged within its
 * column or into another one; the BoardCallback may refuse a drag or a drop, and the
 * BoardListener is told of each step.
 */
public class BoardView extends FrameLayout {

    /**
     * Where scrollToColumn places the target column: its left edge at the board's left, centred,
     * or its right edge at the board's right.
     */
    public enum ColumnSnapPosition {
        LEFT, CENTER, RIGHT
    }

    /**
     * Consulted before a drag starts and before each move of the dragged row; returning false
     * leaves the row where it is.
     */
    public interface BoardCallback {
        boolean canDragItemAtPosition(int column, int row);

        boolean canDropItemAtPosition(int oldColumn, int oldRow, int newColumn, int newRow);
    }

    /**
     * Told after each change: drag start, each row move, column change, focus change and drag end.
     */
    public interface BoardListener {
        void onItemDragStarted(int column, int row);

        void onItemDragEnded(int fromColumn, int fromRow, int toColumn, int toRow);

        void onItemChangedPosition(int oldColumn, int oldRow, int newColumn, int newRow);

        void onItemChangedColumn(int oldColumn, int newColumn);

        void onFocusedColumnChanged(int oldColumn, int newColumn);

        void onColumnDragStarted(int position);

        void onColumnDragChangedPosition(int oldPosition, int newPosition);

        void onColumnDragEnded(int position);
    }

    /** The part of the board width one column takes, when no column width is set. */
    private static final float DEFAULT_COLUMN_WIDTH_RATIO = 0.87f;
    /** Near this part of the width from an edge, a drag scrolls the board sideways. */
    private static final float AUTO_SCROLL_EDGE_RATIO = 0.1f;

    /**
     * Scrolls mColumnLayout sideways; its touch handler snaps to the nearest column when the
     * finger lifts.
     */
    private final HorizontalScrollView mScroller;
    private final LinearLayout mColumnLayout;
    /**
     * Index i of mLists, mColumns, mHeaders and mFooters all describe column i; mHeaders and
     * mFooters hold null for a column added without one.
     */
    private final List<RecyclerView> mLists = new ArrayList<>();
    private final List<View> mColumns = new ArrayList<>();
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();

    private DragItem mDragItem;
    private DragItem mColumnDragItem;
    private BoardCallback mBoardCallback;
    private BoardListener mBoardListener;

    private boolean mSnapToColumnsWhenScrolling = true;
    private boolean mSnapToColumnWhenDragging = true;
    private boolean mSnapToColumnInLandscape = false;
    private ColumnSnapPosition mSnapPosition = ColumnSnapPosition.CENTER;
    private boolean mDragEnabled = true;
    private int mColumnWidth;
    /**
     * Stays -1 until scrollToColumn first runs on a valid column.
     */
    private int mFocusedColumn = -1;

    /**
     * Last touch position in board coordinates, recorded in dispatchTouchEvent before children see
     * the event, so startItemDrag knows where the finger is when an adapter starts a drag.
     */
    private float mTouchX;
    private float mTouchY;
    /**
     * True from startItemDrag until endItemDrag; while it is set, the board intercepts touch
     * events from its children.
     */
    private boolean mItemDragging;
    /**
     * Where the drag began; canDropItemAtPosition and onItemDragEnded always get these values, not
     * the row's current place.
     */
    private int mDragStartColumn;
    private int mDragStartRow;
    /**
     * Where the dragged row is now, updated as moveDraggedItem moves it between rows and columns.
     */
    private int mDragColumn;
    private int mDragRow;
    /**
     * Adapter item id of the dragged row, handed to whichever adapter now holds the row.
     */
    private long mDragItemId = RecyclerView.NO_ID;

    public BoardView(Context context) {
        this(context, null);
    }

    public BoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs the normal scroll first. When the finger lifts, it then snaps to the closest column
        // unless scroll snapping is off, or the device is in landscape without landscape snapping.
        mScroller = new HorizontalScrollView(context) {
            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                boolean handled = super.onTouchEvent(ev);
                if (ev.getAction() == MotionEvent.ACTION_UP && shouldSnap() && mSnapToColumnsWhenScrolling) {
                    scrollToColumn(getClosestColumn(), true);
                }
                return handled;
            }
        };
        mScroller.setHorizontalScrollBarEnabled(false);
        mScroller.setFillViewport(true);
        mColumnLayout = new LinearLayout(context);
        mColumnLayout.setOrientation(LinearLayout.HORIZONTAL);
        mScroller.addView(mColumnLayout, new HorizontalScrollView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mScroller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Installs default drag views, so mDragItem is never null; setSnapDragItemToTouch relies
        // on that.
        setCustomDragItem(null);
        setCustomColumnDragItem(null);
    }

    //region Settings
    public void setBoardCallback(BoardCallback callback) {
        mBoardCallback = callback;
    }

    public void setBoardListener(BoardListener listener) {
        mBoardListener = listener;
    }

    /** The view that follows the finger while a row is dragged (a picture of the row by default). */
    public void setCustomDragItem(DragItem dragItem) {
        // The old drag view is removed from the board before the new one is added, so only one is
        // attached.
        if (mDragItem != null) removeView(mDragItem.getDragItemView());
        mDragItem = dragItem != null ? dragItem : new DragItem(getContext());
        addView(mDragItem.getDragItemView());
    }

    /** The view that would follow the finger while a whole column is dragged. */
    public void setCustomColumnDragItem(DragItem dragItem) {
        if (mColumnDragItem != null) removeView(mColumnDragItem.getDragItemView());
        mColumnDragItem = dragItem != null ? dragItem : new DragItem(getContext());
        addView(mColumnDragItem.getDragItemView());
    }

    public void setSnapToColumnsWhenScrolling(boolean snapToColumn) {
        mSnapToColumnsWhenScrolling = snapToColumn;
    }

    public void setSnapToColumnWhenDragging(boolean snapToColumn) {
        mSnapToColumnWhenDragging = snapToColumn;
    }

    public void setSnapDragItemToTouch(boolean snapToTouch) {
        mDragItem.setSnapToTouch(snapToTouch);
    }

    public void setSnapToColumnInLandscape(boolean snapToColumn) {
        mSnapToColumnInLandscape = snapToColumn;
    }

    public void setColumnSnapPosition(ColumnSnapPosition snapPosition) {
        mSnapPosition = snapPosition;
    }

    /** The width of each column in pixels; 0 for the default part of the board width. */
    public void setColumnWidth(int width) {
        // Existing columns are resized too; columns added later get the same width through
        // getColumnWidth.
        mColumnWidth = width;
        for (View column : mColumns) {
            column.getLayoutParams().width = getColumnWidth();
        }
        mColumnLayout.requestLayout();
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
        for (RecyclerView list : mLists) {
            // Casts each adapter to DragItemAdapter, so the adapter of every list must be one;
            // addColumn ensures this for the lists it creates.
            DragItemAdapter<?, ?> adapter = (DragItemAdapter<?, ?>) list.getAdapter();
            if (adapter != null) adapter.setDragEnabled(enabled);
        }
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    /**
     * Snapping always applies in portrait; in landscape it applies only after
     * setSnapToColumnInLandscape(true).
     */
    private boolean shouldSnap() {
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return !landscape || mSnapToColumnInLandscape;
    }

    private int getColumnWidth() {
        if (mColumnWidth > 0) return mColumnWidth;
        // Before layout the board width is 0, so the screen width is used. Example: a board 1000
        // px wide gives columns 870 px wide.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return (int) (width * DEFAULT_COLUMN_WIDTH_RATIO);
    }
    //endregion

    //region Columns
    /**
     * Adds a column at the right end of the board. columnDragView is the view a column drag would
     * start from (the header usually).
     */
    public RecyclerView addColumn(final DragItemAdapter adapter, View header, View footer, View columnDragView, boolean hasFixedItemSize) {
        final RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setHasFixedSize(hasFixedItemSize);
        list.setMotionEventSplittingEnabled(false);
        list.setVerticalScrollBarEnabled(false);
        list.setAdapter(adapter);
        adapter.setDragEnabled(mDragEnabled);
        // The adapter asks here to start a drag; a false return (a drag already running, dragging
        // off, or refused) leaves the row in place.
        adapter.setDragStartedListener(new DragItemAdapter.DragStartCallback() {
            @Override
            public boolean startDrag(View itemView, long itemId) {
                return startItemDrag(list, itemView, itemId);
            }

            @Override
            public boolean isDragging() {
                return mItemDragging;
            }
        });

        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        if (header != null) {
            column.addView(header);
        }
        column.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (footer != null) {
            column.addView(footer);
        }
        // Width comes from getColumnWidth at the time of adding; columns added before layout use
        // the screen width.
        mColumnLayout.addView(column, new LinearLayout.LayoutParams(getColumnWidth(), ViewGroup.LayoutParams.MATCH_PARENT));

        mLists.add(list);
        mColumns.add(column);
        mHeaders.add(header);
        mFooters.add(footer);
        return list;
    }

    public void removeColumn(int column) {
        // Out-of-range indexes are ignored; each later column's index drops by one.
        if (column < 0 || column >= mColumns.size()) return;
        mColumnLayout.removeView(mColumns.get(column));
        mLists.remove(column);
        mColumns.remove(column);
        mHeaders.remove(column);
        mFooters.remove(column);
    }

    public void clearBoard() {
        // Removes every column view; the drag item views are children of the board itself, not of
        // mColumnLayout, so they stay.
        mColumnLayout.removeAllViews();
        mLists.clear();
        mColumns.clear();
        mHeaders.clear();
        mFooters.clear();
    }

    public int getColumnCount() {
        return mLists.size();
    }

    public DragItemAdapter getAdapter(int column) {
        if (column < 0 || column >= mLists.size()) return null;
        return (DragItemAdapter) mLists.get(column).getAdapter();
    }

    public RecyclerView getRecyclerView(int column) {
        return column < 0 || column >= mLists.size() ? null : mLists.get(column);
    }

    public int getItemCount(int column) {
        DragItemAdapter adapter = getAdapter(column);
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public View getHeaderView(int column) {
        return column < 0 || column >= mHeaders.size() ? null : mHeaders.get(column);
    }

    public View getFooterView(int column) {
        return column < 0 || column >= mFooters.size() ? null : mFooters.get(column);
    }

    /** The headers of the columns, in column order (an entry is null for a column without). */
    public List<View> getmHeaders() {
        return mHeaders;
    }

    /** The footers of the columns, in column order (an entry is null for a column without). */
    public List<View> getmFooters() {
        return mFooters;
    }

    /**
     * Returns -1 when the view is not a header; passing null returns the first column without a
     * header.
     */
    public int getColumnOfHeader(View header) {
        return mHeaders.indexOf(header);
    }

    public int getColumnOfFooter(View footer) {
        return mFooters.indexOf(footer);
    }

    public int getFocusedColumn() {
        return mFocusedColumn;
    }

    /** Scrolls so that column is in the snap position (left, centre or right of the board). */
    public void scrollToColumn(int column, boolean animate) {
        if (column < 0 || column >= mColumns.size()) return;
        View target = mColumns.get(column);
        int x;
        switch (mSnapPosition) {
            case LEFT:
                x = target.getLeft();
                break;
            case RIGHT:
                x = target.getRight() - getWidth();
                break;
            default:
                // Centre case: on a board 1000 px wide, a column with left 1740 and width 870
                // gives x = 1740 - 65 = 1675.
                x = target.getLeft() - (getWidth() - target.getWidth()) / 2;
                break;
        }
        // Clamps to the scroll range; columns narrower in total than the board give 0.
        int maxScroll = Math.max(0, mColumnLayout.getWidth() - getWidth());
        x = Math.max(0, Math.min(maxScroll, x));
        if (animate) {
            mScroller.smoothScrollTo(x, 0);
        } else {
            mScroller.scrollTo(x, 0);
        }
        // The listener hears only real focus changes, with -1 as the old column on the first call.
        if (column != mFocusedColumn) {
            int old = mFocusedColumn;
            mFocusedColumn = column;
            if (mBoardListener != null) mBoardListener.onFocusedColumnChanged(old, column);
        }
    }

    /**
     * Picks the column whose centre is nearest the centre of the visible area; with no columns it
     * returns 0, which scrollToColumn then ignores.
     */
    private int getClosestColumn() {
        int middle = mScroller.getScrollX() + getWidth() / 2;
        int closest = 0;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < mColumns.size(); i++) {
            View column = mColumns.get(i);
            int distance = Math.abs((column.getLeft() + column.getRight()) / 2 - middle);
            if (distance < best) {
                best = distance;
                closest = i;
            }
        }
        return closest;
    }
    //endregion

    //region Dragging
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mTouchX = ev.getX();
        mTouchY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a drag starts, every later event comes to onTouchEvent here instead of going to the
        // list.
        return mItemDragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mItemDragging) return super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mDragItem.setPosition(ev.getX(), ev.getY());
                // Order: move the floating view, scroll the board if the finger is near an edge,
                // then move the real row using the same board coordinates.
                autoScroll(ev.getX());
                moveDraggedItem(ev.getX(), ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endItemDrag();
                return true;
            // Every event is consumed while dragging, including those other than move, up and
            // cancel.
            default:
                return true;
        }
    }

    private boolean startItemDrag(RecyclerView list, View itemView, long itemId) {
        // Refuses a second drag, a drag while dragging is disabled, a list not on the board, an
        // item id the adapter cannot find, or a row the callback rejects.
        if (mItemDragging || !mDragEnabled) return false;
        int column = mLists.indexOf(list);
        DragItemAdapter adapter = (DragItemAdapter) list.getAdapter();
        if (column < 0 || adapter == null) return false;
        int row = adapter.getPositionForItemId(itemId);
        if (row == RecyclerView.NO_POSITION) return false;
        if (mBoardCallback != null && !mBoardCallback.canDragItemAtPosition(column, row)) return false;

        mItemDragging = true;
        mDragStartColumn = mDragColumn = column;
        mDragStartRow = mDragRow = row;
        mDragItemId = itemId;

        // The item's offset within the board makes the floating view appear exactly over the row
        // it was started from.
        int[] board = new int[2];
        int[] view = new int[2];
        getLocationOnScreen(board);
        itemView.getLocationOnScreen(view);
        mDragItem.startDrag(itemView, view[0] - board[0], view[1] - board[1], mTouchX, mTouchY);
        mDragItem.getDragItemView().bringToFront();

        adapter.setDragItemId(itemId);
        adapter.notifyItemChanged(row);
        // Keeps parents, such as a vertical scroller, from taking over the gesture during the
        // drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (mBoardListener != null) mBoardListener.onItemDragStarted(column, row);
        return true;
    }

    private void autoScroll(float x) {
        // Example: on a board 1000 px wide the edge zone is 100 px, so a finger at x 40 scrolls
        // left by (100 - 40) / 2 = 30 px per move.
        float edge = getWidth() * AUTO_SCROLL_EDGE_RATIO;
        if (x < edge) {
            mScroller.scrollBy(-(int) (edge - x) / 2, 0);
        } else if (x > getWidth() - edge) {
            mScroller.scrollBy((int) (x - (getWidth() - edge)) / 2, 0);
        }
    }

    /** Puts the dragged row where the finger is: another place in its column, or another column. */
    private void moveDraggedItem(float x, float y) {
        int[] board = new int[2];
        getLocationOnScreen(board);
        int targetColumn = -1;
        // Finds the column under x from on-screen positions, so the current scroll offset is taken
        // into account; a finger between or beyond the columns moves nothing.
        for (int i = 0; i < mLists.size(); i++) {
            int[] loc = new int[2];
            mColumns.get(i).getLocationOnScreen(loc);
            float left = loc[0] - board[0];
            if (x >= left && x < left + mColumns.get(i).getWidth()) {
                targetColumn = i;
                break;
            }
        }
        if (targetColumn < 0) return;

        RecyclerView list = mLists.get(targetColumn);
        DragItemAdapter target = (DragItemAdapter) list.getAdapter();
        if (target == null) return;
        int[] listLoc = new int[2];
        list.getLocationOnScreen(listLoc);
        float listY = y - (listLoc[1] - board[1]);
        // Probes the horizontal middle of the list; y is clamped to 0 so that a finger above the
        // list still finds the first visible row.
        View under = list.findChildViewUnder(list.getWidth() / 2f, Math.max(0, listY));
        int targetRow;
        if (under != null) {
            targetRow = list.getChildAdapterPosition(under);
        } else {
            // Below the last row the target is the end: the item count in another column, or the
            // last index in the row's own column. Example: 5 rows in its own column give row 4.
            targetRow = listY < 0 ? 0 : target.getItemCount() - (targetColumn == mDragColumn ? 1 : 0);
        }
        if (targetRow < 0) targetRow = 0;

        if (targetColumn != mDragColumn) {
            // Inserting into another column may go one past its last row.
            int maxRow = target.getItemCount();
            targetRow = Math.min(targetRow, maxRow);
            if (mBoardCallback != null && !mBoardCallback.canDropItemAtPosition(mDragStartColumn, mDragStartRow, targetColumn, targetRow)) {
                return;
            }
            DragItemAdapter source = (DragItemAdapter) mLists.get(mDragColumn).getAdapter();
            // The row is removed from its current column, not the start one, and its drag mark
            // moves with it to the target adapter.
            Object item = source.removeItem(mDragRow);
            source.setDragItemId(RecyclerView.NO_ID);
            target.setDragItemId(mDragItemId);
            target.addItem(targetRow, item);
            int oldColumn = mDragColumn;
            int oldRow = mDragRow;
            mDragColumn = targetColumn;
            mDragRow = targetRow;
            if (mBoardListener != null) {
                mBoardListener.onItemChangedColumn(oldColumn, targetColumn);
                mBoardListener.onItemChangedPosition(oldColumn, oldRow, targetColumn, targetRow);
            }
        } else if (targetRow != mDragRow && targetRow < target.getItemCount()) {
            if (mBoardCallback != null && !mBoardCallback.canDropItemAtPosition(mDragStartColumn, mDragStartRow, targetColumn, targetRow)) {
                return;
            }
            int oldRow = mDragRow;
            target.changeItemPosition(mDragRow, targetRow);
            mDragRow = targetRow;
            if (mBoardListener != null) {
                mBoardListener.onItemChangedPosition(targetColumn, oldRow, targetColumn, targetRow);
            }
        }
    }

    private void endItemDrag() {
        mItemDragging = false;
        mDragItem.endDrag();
        // Only the adapter now holding the row is refreshed and unmarked; the start column's
        // adapter was unmarked when the row left it.
        DragItemAdapter adapter = getAdapter(mDragColumn);
        if (adapter != null) {
            adapter.setDragItemId(RecyclerView.NO_ID);
            adapter.notifyDataSetChanged();
        }
        mDragItemId = RecyclerView.NO_ID;
        // Snaps to the column the row was dropped in, subject to the landscape rule in shouldSnap.
        if (mSnapToColumnWhenDragging && shouldSnap()) {
            scrollToColumn(mDragColumn, true);
        }
        if (mBoardListener != null) {
            // Reports the start and final place; they are equal when the row never moved.
            mBoardListener.onItemDragEnded(mDragStartColumn, mDragStartRow, mDragColumn, mDragRow);
        }
    }
    //endregion
}
