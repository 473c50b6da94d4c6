/*
 * A drop-in android.widget.RelativeLayout that passes each size change, with the new and old width
 * and height, to one ISizeChangeListener.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.vn.daltenor.iinterface.ISizeChangeAwareView;
import com.vn.daltenor.iinterface.ISizeChangeListener;

/**
 * RelativeLayout that reports its size changes to a listener, like this package's LinearLayout.
 */
public class RelativeLayout extends android.widget.RelativeLayout implements ISizeChangeAwareView {
    /**
     * Only one listener is held; setting another replaces it, and null stops the reports.
     */
    private ISizeChangeListener sizeChangeListener;

    public RelativeLayout(Context context) {
        super(context);
    }

    public RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSizeChangeListener(ISizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The framework handling runs first, then the listener gets the same four values; with no
        // listener set, nothing else happens.
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
