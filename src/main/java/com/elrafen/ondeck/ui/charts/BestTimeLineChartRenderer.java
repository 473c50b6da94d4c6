package com.elrafen.ondeck.ui.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the swimmer's time line of the best time chart. The line has one value at every point,
 * and BestTimeLineValueFormatter labels only its first point (x 0, at the left edge of the
 * content), so the label is written from that point to the right instead of centred on it, where
 * half of it would be cut off. Highlighting is disabled, as in BestTimeBarChartRenderer.
 */
public class BestTimeLineChartRenderer extends LineChartRenderer {

    public BestTimeLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawValue(Canvas c, ValueFormatter formatter, float value, Entry entry, int dataSetIndex, float x, float y, int color) {
        String text = formatter == null ? String.valueOf(value)
                : formatter.getFormattedValue(value, entry, dataSetIndex, mViewPortHandler);
        // Points the formatter leaves blank draw nothing.
        if (TextUtils.isEmpty(text)) return;

        // Same size as the bar values, set on every call like BestTimeBarChartRenderer does.
        mValuePaint.setTextSize(Utils.convertDpToPixel(12f));
        mValuePaint.setFakeBoldText(true);
        mValuePaint.setColor(color);
        Paint.Align align = mValuePaint.getTextAlign();
        mValuePaint.setTextAlign(Paint.Align.LEFT);
        // A small gap keeps the text off the chart's left edge.
        c.drawText(text, x + Utils.convertDpToPixel(2f), y, mValuePaint);
        mValuePaint.setTextAlign(align);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        //disable the default highlight behavior
    }
}
