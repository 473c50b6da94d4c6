/*
 * Bar chart whose init installs BestTimeBarChartRenderer for custom bar and label drawing and a
 * plain BarHighlighter, so every constructor ends up with the same renderer setup.
 */
package com.elrafen.ondeck.ui.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.highlight.BarHighlighter;

public class BestTimeBarChart extends BarChart {
    public BestTimeBarChart(Context context) {
        super(context);
    }

    public BestTimeBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BestTimeBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // The library's default renderer is replaced after super.init so that this renderer is the
        // one used for every later draw.
        mRenderer = new BestTimeBarChartRenderer(this, mAnimator, mViewPortHandler);
        this.setHighlighter(new BarHighlighter(this));
    }
}
