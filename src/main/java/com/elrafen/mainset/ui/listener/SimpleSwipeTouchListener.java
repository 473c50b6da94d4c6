/*
 * Turns a touch gesture into one of four swipe hooks: the first move event records a start point,
 * the up event compares it with the release position and calls the hook for the larger axis, and
 * cancel discards the start. Subclasses override the empty hooks, and one pending start point
 * means one gesture is tracked at a time.
 */
package com.elrafen.mainset.ui.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class SimpleSwipeTouchListener implements View.OnTouchListener {
    class Point {
        private float x, y;
        Point(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }

    private Point startPoint;

    public SimpleSwipeTouchListener(Context context) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // The start is taken from the first ACTION_MOVE, not ACTION_DOWN, so an up with no move
        // before it leaves startPoint null and dispatches nothing.
        if(action == MotionEvent.ACTION_MOVE && startPoint == null) {
            startPoint = new Point(event.getX(), event.getY());
        } else if(action == MotionEvent.ACTION_UP && startPoint != null) {
            float dy = event.getY() - startPoint.getY();
            float dx = event.getX() - startPoint.getX();
            // When |dx| equals |dy|, for example 30 and 30, the vertical branch is taken.
            if(Math.abs(dx) > Math.abs(dy)){
                if(dx > 0) onSwipeLeft();
                else onSwipeRight();
            } else{
                if(dy > 0) onSwipeTop();
                else onSwipeBottom();
            }
            startPoint = null;
            // True is returned only when a swipe hook ran; every other event falls through to
            // false.
            return true;
        } else if(action == MotionEvent.ACTION_CANCEL) {
            startPoint = null;
        }
        return false;
    }

    public void onSwipeLeft() {}
    public void onSwipeRight() {}
    public void onSwipeTop() {}
    public void onSwipeBottom() {}


}
