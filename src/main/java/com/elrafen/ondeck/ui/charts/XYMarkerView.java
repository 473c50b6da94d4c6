package com.elrafen.ondeck.ui.charts;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

/**
 * The tip shown over a tapped point of the best time chart: the x label (as the x axis writes it)
 * and the time of the point.
 */
public class XYMarkerView extends MarkerView {
    private final TextView tvContent;
    private final AxisValueFormatter xAxisValueFormatter;

    public XYMarkerView(Context context, AxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.chart_tooltip_marker_view);
        this.xAxisValueFormatter = xAxisValueFormatter;
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        String xLabel = xAxisValueFormatter == null ? "" : xAxisValueFormatter.getFormattedValue(e.getX(), null);
        String yLabel = UIHelper.getTimeMillisecondsStringValue((int) e.getY());
        tvContent.setText(xLabel == null || xLabel.isEmpty() ? yLabel : xLabel + ": " + yLabel);
    }

    /** Centred over the point. */
    @Override
    public int getXOffset(float xpos) {
        return -(getWidth() / 2);
    }

    /** Above the point. */
    @Override
    public int getYOffset(float ypos) {
        return -getHeight();
    }
}
