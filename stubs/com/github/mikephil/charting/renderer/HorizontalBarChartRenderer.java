// Stand-in for MPAndroidChart (PhilJay), written from the app's callers: not the library's code.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.buffer.HorizontalBarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws bars that grow from the left edge; values stand at the end of each bar. */
public class HorizontalBarChartRenderer extends BarChartRenderer {

    public HorizontalBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mValuePaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected BarBuffer newBuffer(IBarDataSet set, int dataSetCount) {
        // This stub sizes the buffer at four floats per entry and passes false for stacking, so a
        // stacked set gets one rectangle per entry; MPAndroidChart multiplies by the stack size
        // and passes the set's stacked flag.
        return new HorizontalBarBuffer(set.getEntryCount() * 4, dataSetCount, false);
    }

    @Override
    protected void drawShadow(Canvas c, float left, float top, float right, float bottom) {
        c.drawRect(mViewPortHandler.contentLeft(), top, mViewPortHandler.contentRight(), bottom, mShadowPaint);
    }

    @Override
    public void drawValues(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null || !isDrawingValuesAllowed(mChart)) return;
        boolean above = mChart.isDrawValueAboveBarEnabled();
        float offset = Utils.convertDpToPixel(5f);
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            if (set == null || !set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) continue;
            applyValueTextStyle(set);
            float halfTextHeight = Utils.calcTextHeight(mValuePaint, "10") / 2f;
            BarBuffer buffer = prepareBuffer(set, i);
            // Each bar gets its value here even outside the view port, and a stacked set gets one
            // value per entry; MPAndroidChart stops or skips at bars outside the content and
            // labels each stack value.
            for (int j = 0; j + 3 < buffer.size(); j += 4) {
                BarEntry entry = set.getEntryForIndex(j / 4);
                if (entry == null) continue;
                float y = (buffer.buffer[j + 1] + buffer.buffer[j + 3]) / 2f + halfTextHeight;
                String text = set.getValueFormatter().getFormattedValue(entry.getY(), entry, i, mViewPortHandler);
                float textWidth = Utils.calcTextWidth(mValuePaint, text);
                float end = entry.getY() >= 0 ? buffer.buffer[j + 2] : buffer.buffer[j];
                float x;
                if (entry.getY() >= 0) x = above ? end + offset : end - offset - textWidth;
                else x = above ? end - offset - textWidth : end + offset;
                drawValue(c, text, x, y, set.getValueTextColor(j / 4));
            }
        }
    }

    @Override
    protected void highlightRect(IBarDataSet set, BarEntry e) {
        // mBarRect holds (x - w/2, high y, x + w/2, low y); swap into value pairs for the horizontal mapping
        float[] pts = {mBarRect.right, Math.min(mBarRect.top, mBarRect.bottom), mBarRect.left, Math.max(mBarRect.top, mBarRect.bottom)};
        mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
        mBarRect.set(Math.min(pts[0], pts[2]), Math.min(pts[1], pts[3]), Math.max(pts[0], pts[2]), Math.max(pts[1], pts[3]));
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        super.drawHighlighted(c, indices);
    }
}
