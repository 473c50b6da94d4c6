// Stand-in for MPAndroidChart (PhilJay), written from the app's callers: not the library's code.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;

/** Finds the bar under a touch point. */
public class BarHighlighter extends ChartHighlighter<BarDataProvider> {

    public BarHighlighter(BarDataProvider chart) {
        super(chart);
    }

    @Override
    protected BarLineScatterCandleBubbleData<?> getData() {
        return mChart.getBarData();
    }

    /** Bars are found by x alone: the bar whose x is nearest to the touch wins. */
    @Override
    protected float distance(Highlight h, float x, float y) {
        return Math.abs(h.getXPx() - x);
    }
}
