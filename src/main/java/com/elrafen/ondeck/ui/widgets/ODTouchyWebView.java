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
        // Every constructor calls this; the request is repeated on each touch event, because
        // parents reset it on touch-down and the view has no parent yet at construction.
        requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(e);
    }
}
