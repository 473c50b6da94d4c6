package com.elrafen.ondeck.ui.charts;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.BubbleChartRenderer;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Builds the sub-renderers for a combined chart, using the BestTime renderers for bar and line
 * data and the library renderers for bubble, candle and scatter data. Drawing always puts lines
 * first and bars second, whatever the chart's draw order, so bars paint over lines. drawData and
 * drawValues run only the line and bar renderers; the other renderers are created but neither
 * method calls them.
 */
public class BestTimeCombinedChartRenderer extends CombinedChartRenderer {

    public BestTimeCombinedChartRenderer(CombinedChart chart, ChartAnimator animator,
                                         ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void createRenderers(CombinedChart chart, ChartAnimator animator,
                                ViewPortHandler viewPortHandler) {

        // The list is cleared first so that rebuilding never leaves renderers from earlier data. A
        // renderer is added only for a data type the chart currently holds.
        mRenderers.clear();

        // Make the chart renderers
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            switch (order) {
                case BAR:
                    if(chart.getBarData() != null)
                        mRenderers.add(new BestTimeBarChartRenderer(chart, animator, viewPortHandler));
                    break;
                case BUBBLE:
                    if(chart.getBubbleData() != null)
                        mRenderers.add(new BubbleChartRenderer(chart, animator, viewPortHandler));
                    break;
                case LINE:
                    if(chart.getLineData() != null)
                        mRenderers.add(new BestTimeLineChartRenderer(chart, animator, viewPortHandler));
                    break;
                case CANDLE:
                    if(chart.getCandleData() != null)
                        mRenderers.add(new CandleStickChartRenderer(chart, animator, viewPortHandler));
                    break;
                case SCATTER:
                    if(chart.getScatterData() != null)
                        mRenderers.add(new ScatterChartRenderer(chart, animator, viewPortHandler));
                    break;
            }
        }
    }

    @Override
    public void drawData(Canvas c) {
        // Two passes make the order fixed: every line renderer draws before any bar renderer. With
        // draw order BAR then LINE, the bars still end up on top.
        for (DataRenderer renderer : mRenderers) {
            if(renderer instanceof BestTimeLineChartRenderer)
                renderer.drawData(c);
        }
        for (DataRenderer renderer : mRenderers) {
            if(renderer instanceof BestTimeBarChartRenderer)
                renderer.drawData(c);
        }
    }

    @Override
    public void drawValues(Canvas c) {

        // Value text follows the same fixed order, so bar values are drawn over line values.
        for (DataRenderer renderer : mRenderers) {
            if(renderer instanceof BestTimeLineChartRenderer)
                renderer.drawValues(c);
        }
        for (DataRenderer renderer : mRenderers) {
            if(renderer instanceof BestTimeBarChartRenderer)
                renderer.drawValues(c);
        }
    }
}
