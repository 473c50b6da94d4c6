// Stand-in for MPAndroidChart (PhilJay), written from the app's callers: not the library's code.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Turns a touch point into the nearest entry: the touch x becomes a value x, and of the entries
 * nearest to it in each visible set the one drawn nearest to the touch wins.
 */
public class ChartHighlighter<T extends BarLineScatterCandleBubbleDataProvider> implements IHighlighter {
    protected T mChart;

    public ChartHighlighter(T chart) {
        this.mChart = chart;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        BarLineScatterCandleBubbleData<?> data = getData();
        if (data == null) return null;
        return nearest(data, -1, x, y, null);
    }

    protected BarLineScatterCandleBubbleData<?> getData() {
        return mChart.getData();
    }

    /** The nearest entry in the data's visible sets, as a highlight (carrying dataIndex), or best if nearer. */
    protected Highlight nearest(BarLineScatterCandleBubbleData<?> data, int dataIndex, float x, float y, Highlight best) {
        float bestDist = best == null ? Float.MAX_VALUE : distance(best, x, y);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(i);
            if (set == null || !set.isVisible() || !set.isHighlightEnabled()) continue;
            MPPointF value = mChart.getTransformer(set.getAxisDependency()).getValuesByTouchPoint(x, y);
            Entry e = set.getEntryForXValue(value.x, Float.NaN);
            if (e == null) continue;
            MPPointF px = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
            Highlight h = new Highlight(e.getX(), e.getY(), px.x, px.y, i, set.getAxisDependency());
            h.setDataIndex(dataIndex);
            float d = distance(h, x, y);
            if (d < bestDist) {
                bestDist = d;
                best = h;
            }
        }
        return best;
    }

    protected float distance(Highlight h, float x, float y) {
        return (float) Math.hypot(h.getXPx() - x, h.getYPx() - y);
    }
}
