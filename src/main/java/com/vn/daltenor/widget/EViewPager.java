package com.vn.daltenor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be locked, for example while a tab's content is being edited or a
 * page is zoomed in. Pages can still be changed from code while locked.
 */
public class EViewPager extends ViewPager {
    private boolean swipeLocked = false;

    public EViewPager(Context context) {
        super(context);
    }

    public EViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeLocked(boolean swipeLocked) {
        this.swipeLocked = swipeLocked;
    }

    public boolean isSwipeLocked() {
        return swipeLocked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (swipeLocked) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Multi-touch from a zoomable page can hand the pager a pointer it does not track.
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeLocked) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return !swipeLocked && super.canScrollHorizontally(direction);
    }
}
