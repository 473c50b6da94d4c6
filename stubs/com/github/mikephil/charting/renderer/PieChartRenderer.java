// Stand-in for MPAndroidChart (PhilJay), written from the app's callers: not the library's code.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the pie's slices as arcs in proportion to their values, the hole (a circle in the hole
 * colour) with the centre text, values on the slices and entry labels where enabled.
 */
public class PieChartRenderer extends DataRenderer {
    protected PieChart mChart;
    protected Paint mHolePaint;
    protected Paint mCenterTextPaint;
    protected Paint mEntryLabelsPaint;
    private final RectF mOval = new RectF();

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.mChart = chart;
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setColor(Color.WHITE);
        mHolePaint.setStyle(Paint.Style.FILL);
        mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterTextPaint.setTextSize(Utils.convertDpToPixel(12f));
        mValuePaint.setTextSize(Utils.convertDpToPixel(13f));
        mValuePaint.setColor(Color.WHITE);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEntryLabelsPaint.setColor(Color.WHITE);
        mEntryLabelsPaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelsPaint.setTextSize(Utils.convertDpToPixel(13f));
    }

    public Paint getPaintHole() {
        return mHolePaint;
    }

    public Paint getPaintCenterText() {
        return mCenterTextPaint;
    }

    @Override
    public void initBuffers() {
    }

    protected boolean oval() {
        float w = mViewPortHandler.contentWidth();
        float h = mViewPortHandler.contentHeight();
        if (w <= 0 || h <= 0) return false;
        float radius = Math.min(w, h) / 2f;
        float cx = mViewPortHandler.contentLeft() + w / 2f;
        float cy = mViewPortHandler.contentTop() + h / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        return true;
    }

    @Override
    public void drawData(Canvas c) {
        PieData data = mChart.getData();
        if (data == null || !oval()) return;
        IPieDataSet set = data.getDataSet();
        if (set == null || !set.isVisible()) return;
        float total = data.getYValueSum();
        if (total <= 0) return;
        float angle = mChart.getRotationAngle();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getY()) / total * 360f * mAnimator.getPhaseY();
            if (sweep > 0) {
                mRenderPaint.setColor(set.getColor(i));
                c.drawArc(mOval, angle, sweep, true, mRenderPaint);
            }
            angle += sweep;
        }
    }

    @Override
    public void drawValues(Canvas c) {
        PieData data = mChart.getData();
        if (data == null || !oval()) return;
        IPieDataSet set = data.getDataSet();
        if (set == null || !set.isVisible()) return;
        boolean drawValues = set.isDrawValuesEnabled();
        boolean drawLabels = mChart.isDrawEntryLabelsEnabled();
        if (!drawValues && !drawLabels) return;
        float total = data.getYValueSum();
        if (total <= 0) return;
        applyValueTextStyle(set);
        float radius = mOval.width() / 2f;
        float hole = mChart.isDrawHoleEnabled() ? radius * mChart.getHoleRadius() / 100f : 0f;
        float labelRadius = (radius + hole) / 2f;
        float angle = mChart.getRotationAngle();
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getY()) / total * 360f * mAnimator.getPhaseY();
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = (float) (mOval.centerX() + labelRadius * Math.cos(mid));
            float y = (float) (mOval.centerY() + labelRadius * Math.sin(mid));
            float value = mChart.isUsePercentValuesEnabled() ? e.getY() / total * 100f : e.getY();
            if (drawValues && sweep > 0) {
                drawValue(c, set.getValueFormatter(), value, e, 0, x, y, set.getValueTextColor(i));
            }
            if (drawLabels && sweep > 0 && e.getLabel() != null) {
                c.drawText(e.getLabel(), x, y + Utils.getLineHeight(mValuePaint), mEntryLabelsPaint);
            }
            angle += sweep;
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        if (!oval()) return;
        // No transparent circle is drawn around the hole here, whereas MPAndroidChart draws a
        // translucent ring at the transparent circle radius.
        if (mChart.isDrawHoleEnabled()) {
            float radius = mOval.width() / 2f * mChart.getHoleRadius() / 100f;
            c.drawCircle(mOval.centerX(), mOval.centerY(), radius, mHolePaint);
        }
        CharSequence text = mChart.getCenterText();
        if (mChart.isDrawCenterTextEnabled() && !TextUtils.isEmpty(text)) {
            mCenterTextPaint.setTypeface(mChart.getCenterTextTypeface());
            // Lines break only at newline characters here; MPAndroidChart lays the centre text out
            // with wrapping to fit inside the hole.
            String[] lines = text.toString().split("\n");
            float lineHeight = Utils.getLineHeight(mCenterTextPaint);
            float y = mOval.centerY() - lineHeight * (lines.length - 1) / 2f + lineHeight / 3f;
            for (String line : lines) {
                c.drawText(line, mOval.centerX(), y, mCenterTextPaint);
                y += lineHeight;
            }
        }
    }

    /**
     * Highlighted slices are not drawn in this stub; MPAndroidChart redraws the selected slice
     * pushed outward by the set's selection shift.
     */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
    }
}
