/*
 * A list view that measures itself to the full height of its items instead of scrolling within a
 * limited height. Width measurement is passed through unchanged. The constructors call
 * inflateContentView, which is empty here.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ODWrapContentListView extends ListView {

    public ODWrapContentListView(Context context) {
        super(context);
    }

    public ODWrapContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);
    }

    public ODWrapContentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                         int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    protected void inflateContentView(Context context, AttributeSet attrs) {


    }

    /**
     * MeasureSpec stores the mode in the two top bits, so Integer.MAX_VALUE >> 2 is the largest
     * size that fits. With AT_MOST, the list's height comes from the content of its items,
     * ignoring the height spec the parent passed in.
     */
    @Override
    public void onMeasure(int widthMeasureSpec,
                          int heightMeasureSpec)
    {
        // Set a very large height to force our list to lay out at its maximum height
        int expandedHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandedHeightSpec);
    }

}
