// Stand-in for MPAndroidChart (PhilJay), written from the app's callers: not the library's code.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each visible bar data set as rectangles, with optional shadows, borders and values. */
public class BarChartRenderer extends BarLineScatterCandleBubbleRenderer {
    protected BarDataProvider mChart;
    protected RectF mBarRect = new RectF();
    protected BarBuffer[] mBarBuffers;
    protected Paint mShadowPaint;
    protected Paint mBarBorderPaint;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setColor(Color.rgb(0, 0, 0));
        mHighlightPaint.setAlpha(120);
        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setStyle(Paint.Style.FILL);
        mBarBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarBorderPaint.setStyle(Paint.Style.STROKE);
    }

    protected BarBuffer newBuffer(IBarDataSet set, int dataSetCount) {
        // The library sizes each buffer by stack size and marks stacked sets; this stub always
        // builds unstacked buffers of four floats per entry.
        return new BarBuffer(set.getEntryCount() * 4, dataSetCount, false);
    }

    @Override
    public void initBuffers() {
        BarData barData = mChart.getBarData();
        if (barData == null) {
            mBarBuffers = new BarBuffer[0];
            return;
        }
        mBarBuffers = new BarBuffer[barData.getDataSetCount()];
        for (int i = 0; i < mBarBuffers.length; i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            mBarBuffers[i] = newBuffer(set, barData.getDataSetCount());
        }
    }

    private void ensureBuffers() {
        BarData barData = mChart.getBarData();
        // The library does not rebuild buffers while drawing; here they are rebuilt whenever the
        // data set count changes.
        if (barData != null && (mBarBuffers == null || mBarBuffers.length != barData.getDataSetCount())) initBuffers();
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null) return;
        ensureBuffers();
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            if (set != null && set.isVisible()) drawDataSet(c, set, i);
        }
    }

    /** Fills the set's buffer with its bars in pixels. */
    protected BarBuffer prepareBuffer(IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);
        return buffer;
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        mShadowPaint.setColor(dataSet.getBarShadowColor());
        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));
        final boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;
        BarBuffer buffer = prepareBuffer(dataSet, index);
        // The library skips bars left of the content area and stops past its right edge; this stub
        // draws every bar.
        for (int j = 0; j + 3 < buffer.size(); j += 4) {
            float left = Math.min(buffer.buffer[j], buffer.buffer[j + 2]);
            float right = Math.max(buffer.buffer[j], buffer.buffer[j + 2]);
            float top = Math.min(buffer.buffer[j + 1], buffer.buffer[j + 3]);
            float bottom = Math.max(buffer.buffer[j + 1], buffer.buffer[j + 3]);
            if (mChart.isDrawBarShadowEnabled()) {
                drawShadow(c, left, top, right, bottom);
            }
            mRenderPaint.setColor(dataSet.getColor(j / 4));
            c.drawRect(left, top, right, bottom, mRenderPaint);
            if (drawBorder) c.drawRect(left, top, right, bottom, mBarBorderPaint);
        }
    }

    protected void drawShadow(Canvas c, float left, float top, float right, float bottom) {
        c.drawRect(left, mViewPortHandler.contentTop(), right, mViewPortHandler.contentBottom(), mShadowPaint);
    }

    @Override
    public void drawValues(Canvas c) {
        BarData barData = mChart.getBarData();
        if (barData == null || !isDrawingValuesAllowed(mChart)) return;
        ensureBuffers();
        boolean above = mChart.isDrawValueAboveBarEnabled();
        float offset = Utils.convertDpToPixel(4.5f);
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            if (set == null || !set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) continue;
            applyValueTextStyle(set);
            float textHeight = Utils.calcTextHeight(mValuePaint, "8");
            BarBuffer buffer = prepareBuffer(set, i);
            for (int j = 0; j + 3 < buffer.size(); j += 4) {
                BarEntry entry = set.getEntryForIndex(j / 4);
                if (entry == null) continue;
                float x = (buffer.buffer[j] + buffer.buffer[j + 2]) / 2f;
                float top = Math.min(buffer.buffer[j + 1], buffer.buffer[j + 3]);
                float bottom = Math.max(buffer.buffer[j + 1], buffer.buffer[j + 3]);
                float y;
                // The library swaps these offsets on an inverted axis; this stub ignores inversion
                // here.
                if (entry.getY() >= 0) y = above ? top - offset : top + offset + textHeight;
                else y = above ? bottom + offset + textHeight : bottom - offset;
                drawValue(c, set.getValueFormatter(), entry.getY(), entry, i, x, y, set.getValueTextColor(j / 4));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = mChart.getBarData();
        if (barData == null || indices == null) return;
        for (Highlight high : indices) {
            IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (e == null) continue;
            float half = barData.getBarWidth() / 2f;
            // The library can highlight a single stack segment and skips entries outside the
            // visible x range; this stub always spans the whole bar from zero to its y.
            mBarRect.set(e.getX() - half, Math.max(e.getY(), 0f) * mAnimator.getPhaseY(), e.getX() + half, Math.min(e.getY(), 0f) * mAnimator.getPhaseY());
            highlightRect(set, e);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            c.drawRect(mBarRect, mHighlightPaint);
            high.setDraw(mBarRect.centerX(), mBarRect.top);
        }
    }

    /** Turns mBarRect (values) into pixels for the set. */
    protected void highlightRect(IBarDataSet set, BarEntry e) {
        mChart.getTransformer(set.getAxisDependency()).rectValueToPixel(mBarRect);
    }
}
