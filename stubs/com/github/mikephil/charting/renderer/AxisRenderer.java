// Stand-in for MPAndroidChart (PhilJay), written from the app's callers: not the library's code.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Works out an axis' label values (computeAxisValues) and draws its labels, grid lines and axis
 * line.
 */
public abstract class AxisRenderer extends Renderer {
    protected AxisBase mAxis;
    protected Transformer mTrans;
    protected Paint mGridPaint;
    protected Paint mAxisLabelPaint;
    protected Paint mAxisLinePaint;

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);
        this.mTrans = trans;
        this.mAxis = axis;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint = new Paint();
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStrokeWidth(1f);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setAlpha(90);
        mAxisLinePaint = new Paint();
        mAxisLinePaint.setColor(Color.BLACK);
        mAxisLinePaint.setStrokeWidth(1f);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getPaintAxisLabels() {
        return mAxisLabelPaint;
    }

    public Paint getPaintGrid() {
        return mGridPaint;
    }

    public Paint getPaintAxisLine() {
        return mAxisLinePaint;
    }

    public Transformer getTransformer() {
        return mTrans;
    }

    /** Computes the label values for the axis range min..max (the stand-in does not zoom). */
    public void computeAxis(float min, float max, boolean inverted) {
        // Unlike the library, which when zoomed in reads min and max back from the content rect's
        // corners and uses inverted to decide which corner gives which, this stub ignores inverted
        // and only orders the two given bounds.
        computeAxisValues(Math.min(min, max), Math.max(min, max));
    }

    /**
     * Picks the label values: with forced labels, labelCount values evenly spread from min to
     * max; otherwise round multiples of an interval near range / labelCount (never below the
     * granularity). Centred labels sit halfway between values.
     */
    protected void computeAxisValues(float min, float max) {
        int labelCount = mAxis.getLabelCount();
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            mAxis.mEntries = new float[]{};
            mAxis.mCenteredEntries = new float[]{};
            mAxis.mEntryCount = 0;
            return;
        }
        double rawInterval = range / labelCount;
        double interval = Utils.roundToNextSignificant(rawInterval);
        if (mAxis.isGranularityEnabled()) interval = interval < mAxis.getGranularity() ? mAxis.getGranularity() : interval;
        double intervalMagnitude = Utils.roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        if (intervalSigDigit > 5) interval = Math.floor(10 * intervalMagnitude);
        int n = mAxis.isCenterAxisLabelsEnabled() ? 1 : 0;
        if (mAxis.isForceLabelsEnabled()) {
            interval = (float) range / (float) (labelCount - 1);
            mAxis.mEntryCount = labelCount;
            if (mAxis.mEntries.length < labelCount) mAxis.mEntries = new float[labelCount];
            float v = min;
            for (int i = 0; i < labelCount; i++) {
                mAxis.mEntries[i] = v;
                v += interval;
            }
            n = labelCount;
        } else {
            double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
            if (mAxis.isCenterAxisLabelsEnabled()) first -= interval;
            double last = interval == 0.0 ? 0.0 : Utils.nextUp(Math.floor(max / interval) * interval);
            if (interval != 0.0) {
                for (double f = first; f <= last; f += interval) ++n;
            }
            mAxis.mEntryCount = n;
            if (mAxis.mEntries.length < n) mAxis.mEntries = new float[n];
            double f = first;
            for (int i = 0; i < n; f += interval, ++i) {
                mAxis.mEntries[i] = (float) (f == 0.0 ? 0.0 : f);
            }
        }
        mAxis.mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
        if (mAxis.isCenterAxisLabelsEnabled()) {
            if (mAxis.mCenteredEntries.length < n) mAxis.mCenteredEntries = new float[n];
            float offset = (float) interval / 2f;
            for (int i = 0; i < n; i++) mAxis.mCenteredEntries[i] = mAxis.mEntries[i] + offset;
        }
    }

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderGridLines(Canvas c);

    public abstract void renderAxisLine(Canvas c);
}
