// Stand-in for MPAndroidChart (PhilJay), written from the app's callers: not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.highlight.HorizontalBarHighlighter;
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer;
import com.github.mikephil.charting.renderer.XAxisRendererHorizontalBarChart;
import com.github.mikephil.charting.renderer.YAxisRendererHorizontalBarChart;
import com.github.mikephil.charting.utils.TransformerHorizontalBarChart;

/** A bar chart whose bars grow from left to right; the x axis runs up the left side. */
public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // In this stub the view-port handler stays the one Chart made, unlike MPAndroidChart,
        // which puts in a HorizontalViewPortHandler before calling super.init().
        super.init();
        mLeftAxisTransformer = new TransformerHorizontalBarChart(mViewPortHandler);
        mRightAxisTransformer = new TransformerHorizontalBarChart(mViewPortHandler);
        mRenderer = new HorizontalBarChartRenderer(this, mAnimator, mViewPortHandler);
        setHighlighter(new HorizontalBarHighlighter(this));
        mAxisRendererLeft = new YAxisRendererHorizontalBarChart(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRendererHorizontalBarChart(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRendererHorizontalBarChart(mViewPortHandler, mXAxis, mLeftAxisTransformer, this);
    }

    /** The value axes' labels take room above (left axis) and below (right axis); the x labels at the side. */
    @Override
    protected float[] axisOffsets() {
        float left = 0f, top = 0f, right = 0f, bottom = 0f;
        if (mAxisLeft.needsOffset()) top += mAxisLeft.getRequiredHeightSpace(mAxisRendererLeft.getPaintAxisLabels());
        if (mAxisRight.needsOffset()) bottom += mAxisRight.getRequiredHeightSpace(mAxisRendererRight.getPaintAxisLabels());
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float xlabelwidth = mXAxis.mLabelRotatedWidth + mXAxis.getXOffset();
            XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxisPosition.BOTTOM || pos == XAxisPosition.BOTH_SIDED) left += xlabelwidth;
            if (pos == XAxisPosition.TOP || pos == XAxisPosition.BOTH_SIDED) right += xlabelwidth;
        }
        return new float[]{left, top, right, bottom};
    }
}
