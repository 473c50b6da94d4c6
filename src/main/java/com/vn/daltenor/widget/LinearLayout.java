package com.vn.daltenor.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.vn.daltenor.iinterface.ISizeChangeAwareView;
import com.vn.daltenor.iinterface.ISizeChangeListener;

/**
 * LinearLayout that reports its size changes to a listener (for example a feed item that
 * re-measures its text when a panel beside it grows).
 */
public class LinearLayout extends android.widget.LinearLayout implements ISizeChangeAwareView {
    private ISizeChangeListener sizeChangeListener;

    public LinearLayout(Context context) {
        super(context);
    }

    public LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSizeChangeListener(ISizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
