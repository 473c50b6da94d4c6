// Stand-in for MPAndroidChart (PhilJay), written from the app's callers: not the library's code.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;

/** Finds the bar under a touch point of a horizontal bar chart (bars lie along the y pixels). */
public class HorizontalBarHighlighter extends BarHighlighter {

    public HorizontalBarHighlighter(BarDataProvider chart) {
        super(chart);
    }

    @Override
    protected float distance(Highlight h, float x, float y) {
        return Math.abs(h.getYPx() - y);
    }
}
