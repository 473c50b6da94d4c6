/*
 * A HorizontalScrollView that reports single taps and scroll offset changes to one
 * ODTabScrollViewListener and records whether the content sits at its start or end. Taps are
 * detected by a GestureDetector fed from a touch listener that never consumes events, so normal
 * scrolling still works. The start and end flags are recalculated on every scroll change and when
 * restorePosition is called.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class ODTabScrollView extends HorizontalScrollView {
    public interface ODTabScrollViewListener{
        void onSingleTapUp();
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    private ODTabScrollViewListener listener;
    /**
     * Both flags stay false until the first scroll callback or restorePosition call.
     */
    private boolean isScrolledToEnd;
    private boolean isScrolledToStart;

    public ODTabScrollView(Context context) {
        super(context);
    }

    public ODTabScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateContentView();
    }

    public ODTabScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflateContentView();
    }

    @Override
    public void onLayout (boolean changed, int left, int top, int right, int bottom){
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Only the constructors that take attributes install this detector.
     */
    protected void inflateContentView(){
        final GestureDetector gesture = new GestureDetector(getContext(),
                new GestureDetector.OnGestureListener() {

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // A single tap means a down and up without movement beyond the touch slop;
                        // the return value does not affect scrolling.
                        if(getListener() != null){
                            getListener().onSingleTapUp();
                        }
                        return false;
                    }

                    @Override
                    public void onShowPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                            float distanceX, float distanceY) {
                        return false;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {

                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        return false;
                    }

                    @Override
                    public boolean onDown(MotionEvent e) {
                        return false;
                    }
                });

        // Returning false lets each event reach HorizontalScrollView.onTouchEvent, so the detector
        // only observes.
        setOnTouchListener((v, event) -> {
            gesture.onTouchEvent(event);
            return false;
        });
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);

        // A HorizontalScrollView hosts one child, so the last child is the scrolled content whose
        // right edge marks the end.
        View view = getChildAt(getChildCount() - 1);
        checkScrollToStart(view);
        checkScrollToEnd(view);

        if (listener != null) {
            listener.onScrollChanged(x, y, oldX, oldY);
        }
    }

    private void checkScrollToStart(View view) {
        int diff = getScrollX();
        // Only an exact offset of 0 counts as the start.
        if (diff == 0) {
            isScrolledToStart = true;
        } else {
            isScrolledToStart = false;
        }
    }

    private void checkScrollToEnd(View view) {
        // The remaining scrollable width, with a 5-pixel tolerance. Example: child right 1000,
        // view width 400, scrollX 597 gives 1000 − 997 = 3, which counts as the end.
        int diff = view.getRight() - (getWidth() + getScrollX());
        if (diff <= 5) {
            isScrolledToEnd = true;
        } else {
            isScrolledToEnd = false;
        }
    }

    private ODTabScrollViewListener getListener() {
        return listener;
    }

    public void setListener(ODTabScrollViewListener listener) {
        this.listener = listener;
    }

    public boolean isScrolledToEnd() {
        return isScrolledToEnd;
    }

    public boolean isScrolledToStart() {
        return isScrolledToStart;
    }

    /**
     * Recomputes both flags from the current scroll position without a scroll event. The
     * child-count guard avoids reading a missing child.
     */
    public void restorePosition() {
        if(getChildCount() > 0) {
            View view = getChildAt(getChildCount() - 1);
            checkScrollToStart(view);
            checkScrollToEnd(view);
        }
    }
}
