package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A web view that asks its parents not to intercept its touch events.
 *
 */
public class ODTouchyWebView extends WebView {

    public ODTouchyWebView(Context context) {
        super(context);

        init();
    }

    public ODTouchyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ODTouchyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        // Every constructor calls this, so parents are asked not to intercept the touch events
        // meant for the web content.
        requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }
}
