/*
 * A FrameLayout that, on every intercept check, tells its parent whether to stop intercepting,
 * based on VerticalHomeDashboardListView.isTouchOnChild. It then intercepts as a plain FrameLayout
 * would.
 */
package com.elrafen.dashboard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewInterceptTouch extends FrameLayout {
    public ViewInterceptTouch(@NonNull Context context) {
        super(context);
    }

    public ViewInterceptTouch(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewInterceptTouch(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewInterceptTouch(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Passing true stops the ancestors from intercepting the current gesture, so the touched
        // child keeps its events. Passing false lets them intercept again.
        this.getParent().requestDisallowInterceptTouchEvent(VerticalHomeDashboardListView.isTouchOnChild);
        return super.onInterceptTouchEvent(ev);
    }
}
