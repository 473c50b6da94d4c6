/*
 * A DatePicker that hides the calendar view before Lollipop and, on each touch-down, asks its
 * parent chain not to intercept the gesture, so a scrolling container around it does not take over
 * the spinner drags.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.DatePicker;

public class OnDeckDatePicker extends DatePicker {

    public OnDeckDatePicker(Context context) {
        super(context);
        init();
    }

    public OnDeckDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OnDeckDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setCalendarViewShown(false);
        }
    }

    /**
     * Only ACTION_DOWN triggers the request, and false is always returned so touches still reach
     * the child spinners.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Disallow the parent to intercept touch events.
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return false;
    }
}
