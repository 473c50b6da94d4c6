/*
 * Combined bar-and-line chart that installs custom renderers each time data is set. It hides the
 * legend, description and markers, and keeps the most recently selected entry. The static
 * SINGLE_STANDARD and BAR_WIDTH fields are shared with BestTimeBarChartRenderer. SINGLE_STANDARD
 * selects labels that show only the designator, and BAR_WIDTH receives the pixel width of labelled
 * bars. setTotalLabelCount must be called before setData, because setData is where the count
 * reaches the newly built x-axis renderer.
 */
package com.elrafen.ondeck.ui.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.CombinedHighlighter;
import com.github.mikephil.charting.highlight.Highlight;

public class BestTimeCombinedChart extends CombinedChart {
    /**
     * Because these fields are static, they apply to every chart instance at the same time.
     */
    public static boolean SINGLE_STANDARD = false;
    public static float BAR_WIDTH = 0;
    public static float MINIMUM_BARS = 3;
    private int totalLabelCount;
    private Entry previousEntry;

    public BestTimeCombinedChart(Context context) {
        super(context);
    }

    public BestTimeCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BestTimeCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setData(CombinedData data) {
        mData = null;
        mRenderer = null;
        super.setData(data);
        this.setHighlighter(new CombinedHighlighter(this, this));
        // The renderer is built after the data is in place, because its createRenderers picks
        // renderers by which data types the chart holds. initBuffers then sizes the bar buffers
        // for that data.
        mRenderer = new BestTimeCombinedChartRenderer(this, mAnimator, mViewPortHandler);
        mRenderer.initBuffers();
        mHighlightPerDragEnabled = false;
        // A new x-axis renderer is created on every setData, so the label count stored at that
        // moment is the one it uses.
        mXAxisRenderer = new BestTimeCombinedXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        ((BestTimeCombinedXAxisRenderer)mXAxisRenderer).setTotalLabelCount(totalLabelCount);
        mLegend.setEnabled(false);
    }

    @Override
    protected void drawDescription(Canvas c) {
    }

    @Override
    protected void drawMarkers(Canvas canvas){
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The x-axis labels are drawn again after the rest of the chart so they appear on top of
        // the bars and lines.
        mXAxisRenderer.renderAxisLabels(canvas);
    }

    @Override
    public void highlightValue(Highlight highlight, boolean callListener) {
        super.highlightValue(highlight, callListener);
        // With no selection listener there is nothing to report, and previousEntry is not updated.
        if(mSelectionListener == null) return;
        // without a new entry the previously selected one is reported again
        Entry entry  = highlight == null ? null : mData.getEntryForHighlight(highlight);
        if(entry == null){
            if(previousEntry != null){
                mSelectionListener.onValueSelected(previousEntry, highlight);
            }
            return;
        }
        previousEntry = entry;
        // The listener is called here only when callListener is set and the chart holds no
        // highlight after the superclass call.
        if (callListener && !valuesToHighlight()) {
            mSelectionListener.onValueSelected(entry, highlight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (mLogEnabled)
            Log.i(LOG_TAG, "OnSizeChanged()");

        // Only sizes between 1 and 19999 wide and 1 and 9999 high update the viewport and run the
        // queued jobs. For example, a zero width during layout leaves the jobs queued for a later
        // call. notifyDataSetChanged runs in every case.
        if (w > 0 && h > 0 && w < 20000 && h < 10000) {

            mViewPortHandler.setChartDimens(w, h);

            if (mLogEnabled)
                Log.i(LOG_TAG, "Setting chart dimens, width: " + w + ", height: " + h);

            for (Runnable r : mJobs) {
                post(r);
            }
            mJobs.clear();
        }

        notifyDataSetChanged();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setTotalLabelCount(int totalLabelCount) {
        this.totalLabelCount = totalLabelCount;
    }
}
