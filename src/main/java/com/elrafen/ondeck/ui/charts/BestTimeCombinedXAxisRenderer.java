package com.elrafen.ondeck.ui.charts;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * X axis of the best time chart: one label per time standard bar. Label i is formatted from the
 * value i (BestTimeAxisValueFormatter reads the standard at that index) and drawn under bar i,
 * which BestTimeCutsView places at x = i + 1.1.
 */
public class BestTimeCombinedXAxisRenderer extends XAxisRenderer {
    /**
     * Where bar 0 sits on the x axis; bar i sits at i + BAR_OFFSET.
     */
    private static final float BAR_OFFSET = 1.1f;

    private int totalLabelCount;

    public BestTimeCombinedXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    /**
     * The number of bars, so the number of labels. Zero (not set) keeps the usual label values.
     */
    public void setTotalLabelCount(int totalLabelCount) {
        this.totalLabelCount = totalLabelCount;
    }

    public int getTotalLabelCount() {
        return totalLabelCount;
    }

    @Override
    protected void computeAxisValues(float min, float max) {
        if (totalLabelCount <= 0) {
            super.computeAxisValues(min, max);
            return;
        }

        // Label values are the bar indexes 0..totalLabelCount - 1, whatever the axis range.
        mXAxis.mEntryCount = totalLabelCount;
        if (mXAxis.mEntries.length < totalLabelCount) {
            mXAxis.mEntries = new float[totalLabelCount];
        }
        for (int i = 0; i < totalLabelCount; i++) {
            mXAxis.mEntries[i] = i;
        }
        mXAxis.mCenteredEntries = new float[]{};
        mXAxis.mDecimals = 0;
        computeSize();
    }

    @Override
    protected float[] labelPositions() {
        if (totalLabelCount <= 0) {
            return super.labelPositions();
        }

        // Each label goes under its bar: index i is drawn at x = i + BAR_OFFSET.
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = mXAxis.mEntries[i / 2] + BAR_OFFSET;
        }
        mTrans.pointValuesToPixel(positions);
        return positions;
    }
}
