// Stand-in for MPAndroidChart (PhilJay), written from the app's callers: not the library's code.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

/** A line through its entries. */
public interface ILineDataSet extends IBarLineScatterCandleBubbleDataSet<Entry> {
    float getLineWidth();

    LineDataSet.Mode getMode();

    boolean isDrawCirclesEnabled();

    float getCircleRadius();

    int getCircleColor(int index);

    int getFillColor();
}
