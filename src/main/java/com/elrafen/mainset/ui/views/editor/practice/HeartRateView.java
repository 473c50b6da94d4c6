/*
 * Shows a start and an end heart rate in two text views inflated from a layout, printing " -- "
 * for any value that is zero or negative.
 */
package com.elrafen.mainset.ui.views.editor.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;

public class HeartRateView extends LinearLayout {
    TextView startRateTextView;
    TextView endRateTextView;

    public HeartRateView(Context context) {
        super(context);
        init();
    }

    public HeartRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeartRateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Every constructor calls this, so both text views exist before either setter runs. Inflating
     * with attachToRoot true makes the layout's children children of this view, which lets
     * findViewById locate them.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.heart_rate_simple_view, this, true);

        startRateTextView = findViewById(R.id.startRateTextView);
        endRateTextView = findViewById(R.id.endRateTextView);
    }

    /**
     * A rate of 0 or less, such as an unrecorded one, shows " -- ". For example, 142 shows "142".
     */
    public void setStartRateTextView(int startRate) {
        startRateTextView.setText(startRate > 0 ? startRate + "" : " -- ");
    }

    public void setEndRateTextView(int endRate) {
        endRateTextView.setText(endRate > 0 ? endRate + "" : " -- ");
    }
}
