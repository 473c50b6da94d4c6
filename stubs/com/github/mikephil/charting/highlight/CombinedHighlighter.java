// Stand-in for MPAndroidChart (PhilJay), written from the app's callers: not the library's code.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;

import java.util.List;

/** Finds the nearest value over all parts of a combined chart; the highlight names the part. */
public class CombinedHighlighter extends ChartHighlighter<CombinedDataProvider> {
    protected BarHighlighter barHighlighter;

    public CombinedHighlighter(CombinedDataProvider chart, BarDataProvider barChart) {
        super(chart);
        barHighlighter = barChart.getBarData() == null ? null : new BarHighlighter(barChart);
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        CombinedData data = mChart.getCombinedData();
        if (data == null) return null;
        Highlight best = null;
        List<BarLineScatterCandleBubbleData<?>> all = data.getAllData();
        for (int i = 0; i < all.size(); i++) {
            best = nearest(all.get(i), i, x, y, best);
        }
        return best;
    }
}
