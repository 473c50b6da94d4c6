/*
 * Scrolling-view behavior for a CoordinatorLayout child placed below an AppBarLayout, with its own
 * measuring of match_parent children. The nested-scroll and dependency overrides only defer to the
 * parent class. onMeasureChild finds the first AppBarLayout among the child's dependencies and,
 * once that bar has been laid out, measures the child to an exact height. Otherwise it returns
 * false, and the coordinator measures the child itself.
 */
package com.elrafen.mainset.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

public class MsScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {
    public MsScrollingViewBehavior() {
        super();
    }
    public MsScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);


    }
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Only match_parent children are sized here; returning false, here or when no laid-out app
        // bar is found, leaves the child to the coordinator's default measuring.
        if (child.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
            final List<View> dependencies = parent.getDependencies(child);
            if (dependencies.isEmpty()) {
                return false;
            }

            AppBarLayout appBarLayout = findFirstAppBarLayout(dependencies);
            if (appBarLayout != null && ViewCompat.isLaidOut(appBarLayout)) {

                // A child under a fits-system-windows app bar is set to fit system windows too, so
                // both handle insets the same way.
                if (ViewCompat.getFitsSystemWindows(appBarLayout)) {
                    ViewCompat.setFitsSystemWindows(child, true);
                }
                // Height is the space under the app bar plus the part of the bar that can scroll
                // away, capped by the parent height minus heightUsed. For example, a parent of
                // 1000, a bar of 200, a scroll range of 150 and heightUsed 0 give 800 + min(150,
                // 1000) = 950.
                final int availableHeight = parent.getHeight() - appBarLayout.getMeasuredHeight();


                final int totalScrollRange = appBarLayout.getTotalScrollRange();
                final int height = availableHeight + Math.min(totalScrollRange,parent.getHeight() - heightUsed);
                final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                        height,
                        View.MeasureSpec.EXACTLY);
                // Now measure the scrolling view with the correct height
                parent.onMeasureChild(
                        child,
                        parentWidthMeasureSpec,
                        widthUsed,
                        heightMeasureSpec,
                        heightUsed);
                return true;
            }
        }
        return false;
    }
    /**
     * Linear scan that returns the first AppBarLayout in dependency order, or null when the list
     * holds none.
     */
    private static AppBarLayout findFirstAppBarLayout(List<View> views) {
        final int count = views.size();
        for (int i = 0; i < count; i++) {
            final View view = views.get(i);
            if (view instanceof AppBarLayout) {
                return (AppBarLayout) view;
            }
        }
        return null;
    }
}
