/*
 * A RelativeLayout that wraps a full-size ODTouchyWebView and reports taps to an
 * ODClickableWebViewListener. A touch listener on the WebView records where each gesture starts
 * and marks it as moved once the finger travels past a threshold. When the finger lifts, it calls
 * onSingleTapUp only for gestures that stayed in place. Callers reach the WebView through
 * getWebView.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class ODClickableWebView extends RelativeLayout {
    /**
     * Despite the name, this holds 20dp converted to pixels by screen density, so at density 2.0
     * it is 40 pixels. Field initializers run after the superclass constructor, so getResources is
     * available here.
     */
    private final float MOVE_THRESHOLD_DP = 20f * getResources().getDisplayMetrics().density;

    private WebView webView;

    /**
     * Shared between the touch events of one gesture and reset on every ACTION_DOWN.
     */
    private float mDownPosX, mDownPosY;
    private boolean mMoveOccured;
    private ODClickableWebViewListener listener;

    public ODClickableWebView(Context context) {
        super(context);
        initUIControls();
    }

    public ODClickableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUIControls();
    }

    public ODClickableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUIControls();
    }

    private void initUIControls() {
        webView = new ODTouchyWebView(getContext());
        RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(webView, lp);

        // Reports a single tap when the finger lifts without having moved beyond the threshold
        webView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mMoveOccured = false;
                    mDownPosX = event.getX();
                    mDownPosY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Movement past the threshold on either axis counts. For example, at density
                    // 2.0 a 30 px horizontal drift still counts as a tap, but a 41 px drift does
                    // not.
                    if (Math.abs(event.getX() - mDownPosX) > MOVE_THRESHOLD_DP ||
                            Math.abs(event.getY() - mDownPosY) > MOVE_THRESHOLD_DP)
                        mMoveOccured = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (!mMoveOccured && getListener() != null){
                        getListener().onSingleTapUp();
                    }
            }

            // Returning false leaves the event unconsumed, so the WebView still scrolls and
            // handles links as usual.
            return false;
        });
    }

    public ODClickableWebViewListener getListener() {
        return listener;
    }

    public void setListener(ODClickableWebViewListener listener) {
        this.listener = listener;
    }

    public WebView getWebView() {
        return webView;
    }

    public interface ODClickableWebViewListener {
        void onSingleTapUp();
    }
}
