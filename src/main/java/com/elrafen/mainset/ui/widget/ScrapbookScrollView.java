/*
 * Extends ScrollView with a scrollingEnabled flag that starts true and can be set and read by
 * callers; all four constructors pass their arguments straight to ScrollView.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrapbookScrollView extends ScrollView {
    /**
     * Only the setter changes this flag.
     */
    private boolean scrollingEnabled = true;

    public ScrapbookScrollView(Context context) {
        super(context);
    }

    public ScrapbookScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrapbookScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrapbookScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    public boolean isScrollingEnabled() {
        return scrollingEnabled;
    }
}
