// Stand-in for MPAndroidChart (PhilJay), written from the app's callers: not the library's code.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The horizontal bar chart's value axis runs along the top (LEFT) or bottom (RIGHT) edge: its
 * labels stand at the x pixels of their values.
 */
public class YAxisRendererHorizontalBarChart extends YAxisRenderer {

    public YAxisRendererHorizontalBarChart(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Label values as pixel pairs, the x pixel at even indexes. */
    @Override
    protected float[] getTransformedPositions() {
        float[] positions = new float[mYAxis.mEntryCount * 2];
        // The value goes in the y slot because this stub's TransformerHorizontalBarChart turns y
        // values into x pixels; the library fills the even (x) slot for its own transformer.
        for (int i = 0; i < positions.length; i += 2) positions[i + 1] = mYAxis.mEntries[i / 2];
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) return;
        float[] positions = getTransformedPositions();
        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setColor(mYAxis.getTextColor());
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        float baseYOffset = Utils.convertDpToPixel(2.5f);
        float textHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q");
        float yPos;
        if (mYAxis.getAxisDependency() == AxisDependency.LEFT) {
            yPos = mViewPortHandler.contentTop() - baseYOffset;
        } else {
            yPos = mViewPortHandler.contentBottom() + textHeight + baseYOffset;
        }
        drawYLabels(c, yPos, positions, mYAxis.getYOffset());
    }

    /** Draws each label at its value's x pixel, at y = fixedPosition - offset. */
    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            String text = mYAxis.getFormattedLabel(i);
            if (!mYAxis.isDrawTopYLabelEntryEnabled() && i >= mYAxis.mEntryCount - 1) return;
            c.drawText(text, positions[i * 2], fixedPosition - offset, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) return;
        float[] positions = getTransformedPositions();
        // Unlike the library, these lines and the zero line are drawn without clipping and without
        // the axis's dash effect.
        if (mYAxis.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(mYAxis.getGridColor());
            mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
            for (int i = 0; i < positions.length; i += 2) {
                c.drawLine(positions[i], mViewPortHandler.contentTop(), positions[i], mViewPortHandler.contentBottom(), mGridPaint);
            }
        }
        if (mYAxis.isDrawZeroLineEnabled()) drawZeroLine(c);
    }

    @Override
    protected void drawZeroLine(Canvas c) {
        float[] zero = {0f, 0f};
        mTrans.pointValuesToPixel(zero);
        mZeroLinePaint.setColor(mYAxis.getZeroLineColor());
        mZeroLinePaint.setStrokeWidth(mYAxis.getZeroLineWidth());
        c.drawLine(zero[0], mViewPortHandler.contentTop(), zero[0], mViewPortHandler.contentBottom(), mZeroLinePaint);
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) return;
        mAxisLinePaint.setColor(mYAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mYAxis.getAxisLineWidth());
        float y = mYAxis.getAxisDependency() == AxisDependency.LEFT ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }
}
