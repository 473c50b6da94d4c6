/*
 * Horizontal scroll container that reports single taps and scroll movements to one optional
 * listener, and tracks whether the scroll position sits at the left or right edge. A gesture
 * detector, fed from a touch listener, watches touches without consuming them, so normal scrolling
 * still works; its only acting callback forwards single taps. On each scroll change the two edge
 * flags are recomputed before the listener is notified, so a listener reading isScrolledToStart or
 * isScrolledToEnd inside its callback sees the new state.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class ODHorizontalScrollView extends HorizontalScrollView {
    public interface ODHorizontalScrollViewListener {
        void onSingleTapUp();
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    /**
     * Single optional receiver for taps and scrolls; while null, both events are dropped.
     */
    private ODHorizontalScrollViewListener listener;
    /**
     * Both edge flags start false and change only when onScrollChanged runs, so before the first
     * scroll change they read false even at position 0.
     */
    private boolean isScrolledToStart;
    private boolean isScrolledToEnd;

    public ODHorizontalScrollView(Context context) {
        super(context);
        inflateContentView(context, null);
    }

    public ODHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);
    }

    public ODHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContentView(context, attrs);
    }

    protected void inflateContentView(Context context, AttributeSet attrs) {
        // The detector is built on every constructor path and is captured by the touch listener
        // below, which is its only input.
        final GestureDetector detector = new GestureDetector(this.getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The listener is looked up at tap time, so setListener may be called after
                // construction.
                if (getListener() != null) {
                    getListener().onSingleTapUp();
                }

                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the scroll view's own touch
                // handling still scrolls and flings.
                detector.onTouchEvent(event);
                return false;
            }
        });
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);

        View view = this.getChildAt(this.getChildCount()-1);

        // Flags are updated before the listener call so the callback observes the current edge
        // state.
        checkScrollToStart(view);
        checkScrollToEnd(view);

        if(listener != null){
          listener.onScrollChanged(x,y,oldX,oldY);
        }
    }

    private void checkScrollToStart(View view) {
        // A scrollX of 0 means the leftmost content is showing.
        if (getScrollX() == 0){
            isScrolledToStart = true;
        }else{
            isScrolledToStart = false;
        }
    }

    private void checkScrollToEnd(View view) {
        // Distance from the viewport's right edge to the child's right edge plus padding. For
        // example, child right 1000, padding 0, width 400, scrollX 600 gives 1000 + 0 - (400 +
        // 600) = 0, so the view is at the end.
        int diff = (view.getRight() + this.getPaddingRight() - (this.getWidth() + this.getScrollX()));

        if (diff == 0) {
            isScrolledToEnd = true;
        } else {
            isScrolledToEnd = false;
        }
    }

    public ODHorizontalScrollViewListener getListener() {
        return listener;
    }

    public void setListener(ODHorizontalScrollViewListener listener) {
        this.listener = listener;
    }

    public boolean isScrolledToEnd() {
        return isScrolledToEnd;
    }

    public boolean isScrolledToStart() {
        return isScrolledToStart;
    }
}
