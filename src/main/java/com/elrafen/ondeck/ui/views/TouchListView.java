/*
 * Lets a ListView row be dragged up and down when the touch starts on its grabber view, and
 * reports the gesture to the listeners. onInterceptTouchEvent claims such a down and calls
 * startDragging, which records the row, its position and the touch origin. onTouchEvent then moves
 * the row, reports each new row passed over, and on lift either removes the row or drops it on the
 * row under the finger. stopDragging clears this shared state.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elrafen.core.R;

/**
 * ListView whose rows can be moved by dragging their grabber (the view R.id.draggableView of the
 * row). The adapter, when it implements the listeners below, is told of the moves: drag while the
 * row passes over other rows, drop when it is let go, remove when it is thrown off to the side.
 */
public class TouchListView extends ListView {
    public interface DropListener {
        void drop(int from, int to);
    }

    public interface DragListener {
        void drag(int from, int to);

        /** Whether the row may be dragged at all. */
        boolean canDragView(View view);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    private DropListener dropListener;
    private DragListener dragListener;
    private RemoveListener removeListener;

    private View dragView;
    /**
     * Stays at the adapter position where the drag began, while dragCurrentPosition follows the
     * last row passed over, so drag calls chain such as 2 to 3, then 3 to 4.
     */
    private int dragStartPosition = INVALID_POSITION;
    private int dragCurrentPosition = INVALID_POSITION;
    private float touchStartY;
    private float touchStartX;
    private final Rect tempRect = new Rect();

    public TouchListView(Context context) {
        super(context);
    }

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The adapter that keeps the items is the one told of moves, unless set otherwise.
        if (adapter instanceof DropListener) setDropListener((DropListener) adapter);
        if (adapter instanceof DragListener) setDragListener((DragListener) adapter);
        if (adapter instanceof RemoveListener) setRemoveListener((RemoveListener) adapter);
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        removeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a down can start a drag, and only when a drag or drop listener is set; a remove
        // listener alone does not enable dragging.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && (dropListener != null || dragListener != null)) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int position = pointToPosition(x, y);
            if (position != INVALID_POSITION) {
                // Children are indexed among the visible rows only, so adapter position 7 with
                // first visible position 5 is child 2.
                View row = getChildAt(position - getFirstVisiblePosition());
                // With no drag listener, every row whose grabber is visible may be dragged.
                if (row != null && isOnGrabber(row, x, y) && (dragListener == null || dragListener.canDragView(row))) {
                    startDragging(row, position, ev);
                    // Returning true takes the gesture from the list, so the following events come
                    // to onTouchEvent.
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without an active drag the list scrolls and handles clicks as usual.
        if (dragView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // Only the translation changes, so the row's layout slot stays where it was until
                // the adapter reorders.
                dragView.setTranslationY(ev.getY() - touchStartY);
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Between rows or past the last row the point gives INVALID_POSITION, which keeps
                // the previous position rather than reporting it.
                if (position != INVALID_POSITION && position != dragCurrentPosition) {
                    if (dragListener != null) dragListener.drag(dragCurrentPosition, position);
                    dragCurrentPosition = position;
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                int from = dragStartPosition;
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                // On a list 1080 pixels wide, moving more than 540 pixels sideways from the touch
                // start throws the row away, and removal is checked before drop.
                boolean thrownAway = Math.abs(ev.getX() - touchStartX) > getWidth() / 2f;
                // The row's translation and alpha are restored before the listeners run.
                stopDragging();
                if (thrownAway && removeListener != null) {
                    removeListener.remove(from);
                } else if (to != INVALID_POSITION && to != from && dropListener != null) {
                    dropListener.drop(from, to);
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                stopDragging();
                return true;
            default:
                // While dragging, other actions are consumed as well, so the list does not scroll
                // underneath.
                return true;
        }
    }

    private boolean isOnGrabber(View row, int x, int y) {
        View grabber = row.findViewById(R.id.draggableView);
        if (grabber == null || grabber.getVisibility() != VISIBLE) return false;
        grabber.getHitRect(tempRect);
        // The grabber's rectangle is relative to its parent, which is the row or inside it.
        View parent = (View) grabber.getParent();
        // Adds each ancestor's offset up to the row, turning the hit rectangle into row
        // coordinates; the row's own offset then puts it in list coordinates.
        while (parent != null && parent != row) {
            tempRect.offset(parent.getLeft(), parent.getTop());
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        tempRect.offset(row.getLeft(), row.getTop());
        return tempRect.contains(x, y);
    }

    private void startDragging(View row, int position, MotionEvent ev) {
        dragView = row;
        dragStartPosition = position;
        dragCurrentPosition = position;
        touchStartY = ev.getY();
        touchStartX = ev.getX();
        // Marks the dragged row; stopDragging sets alpha back to 1.
        row.setAlpha(0.6f);
        row.setPressed(false);
        requestDisallowInterceptTouchEvent(true);
    }

    private void stopDragging() {
        if (dragView != null) {
            dragView.setTranslationY(0);
            dragView.setAlpha(1f);
        }
        dragView = null;
        dragStartPosition = INVALID_POSITION;
        dragCurrentPosition = INVALID_POSITION;
    }
}
