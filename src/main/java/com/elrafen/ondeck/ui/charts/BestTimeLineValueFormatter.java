package com.elrafen.ondeck.ui.charts;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.elrafen.ondeck.ui.helpers.UIHelper;

/**
 * Labels the swimmer's time line of the best time chart: the line has the same value (the
 * swimmer's time, in milliseconds) at every point, so the time is written once, at its first point
 * (x 0, left of the bars).
 */
public class BestTimeLineValueFormatter implements ValueFormatter {
    private final BarLineChartBase<?> chart;

    public BestTimeLineValueFormatter(BarLineChartBase<?> chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Only the point at the start of the line carries the label.
        if (entry == null || entry.getX() != 0f) return "";
        return UIHelper.getTimeMillisecondsStringValue((int) value);
    }
}
