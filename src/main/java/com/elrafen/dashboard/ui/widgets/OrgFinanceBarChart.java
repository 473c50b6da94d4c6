/*
 * A bar chart without touch input, showing one colored bar per IChartData item. setData builds a
 * single bar data set, centers bar i at i + 0.5, fills a custom legend with the names and colors,
 * then picks a left-axis maximum from maxLevels. The custom x-axis renderer replaces numeric
 * labels with each bar's value in dollars, drawn in that bar's color. The right axis, zoom and
 * marker are off, and the left axis starts at zero with six currency labels.
 */
package com.elrafen.dashboard.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.elrafen.core.R;
import com.elrafen.dashboard.ui.widgets.charts.IChartData;
import com.elrafen.dashboard.ui.widgets.charts.KCurrencyValueFormatter;
import com.elrafen.dashboard.ui.widgets.charts.KHorizontalBarSet;
import com.elrafen.dashboard.ui.widgets.charts.KIChart;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;

import org.apache.commons.lang.math.NumberUtils;

public final class OrgFinanceBarChart extends BarChart implements KIChart {
    public static final String log_tag = "HOMEDASHBOARD_CHART";
    /**
     * Each level is taken five-fold. adjustLeftMaxValue reads the first element, so an array
     * passed to setMaxs needs at least one value. The values must ascend for the first fit to be
     * the smallest.
     */
    float[] maxLevels = {400f, 10000, 20000f, 40000f};
    /**
     * Bars sit one x unit apart, so 0.35 of each unit is left as gap.
     */
    private final static float BAR_WIDTH = 0.65f;
    /**
     * Shifts bar i to the middle of [i, i + 1].
     */
    private final static float BAR_MARGING = 0.5f;
    private final static int X_AXIS_LABEL_COUNT = 6;

    public OrgFinanceBarChart(Context context) {
        super(context);
        initView();
    }

    public OrgFinanceBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrgFinanceBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        BarData barData = new BarData();
        barData.setBarWidth(BAR_WIDTH);
        barData.setDrawValues(false);

        // reloadDataSets returns early when there is no data, so an empty BarData is set here for
        // it to fill.
        setData(barData);
        setDrawBarShadow(false);
        setDrawValueAboveBar(false);
        setDoubleTapToZoomEnabled(false);
        setDescription("");
        setPinchZoom(false);

        setDrawGridBackground(false);
        setTouchEnabled(false);

        getAxisRight().setEnabled(false);
        setMarkerView(null);

        initXAxis();
        initLeftAxis();
        initLegend();
    }

    private void initXAxis() {
        XAxis xAxis = getXAxis();
        xAxis = getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setCenterAxisLabels(true);
        // setDatas replaces this with the item count.
        xAxis.setAxisMaxValue(2);
        xAxis.setTypeface(UIHelper.defaultAppRegularFont);
        xAxis.setAxisMinValue(0f);
        xAxis.setTextSize(14f);
        // The renderer uses the left-axis transformer, so labels map to the same positions as the
        // bars.
        setXAxisRenderer(new TUAxisRender(getViewPortHandler(), xAxis, getTransformer(YAxis.AxisDependency.LEFT)));
    }

    private void initLegend() {
        Legend legend = getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setDrawInside(true);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setStackSpace(10f);
        legend.setFormSize(13f);
        legend.setTextSize(11f);
        legend.setYOffset(-1 * UIHelper.dpToPixel(1));
        legend.setXEntrySpace(10f);
    }

    private void initLeftAxis() {
        KCurrencyValueFormatter custom = new KCurrencyValueFormatter("$");
        YAxis leftAxis = getAxisLeft();
        leftAxis.setTypeface(Typeface.SERIF);
        // The count is forced, so exactly six labels are spread evenly from 0 to the axis max.
        leftAxis.setLabelCount(6, true);
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(10f);
        leftAxis.setTextSize(13f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawTopYLabelEntry(true);
        leftAxis.setAxisMinValue(0f);
    }

    public void setMaxs(@Nonnull float... maxs) {
        this.maxLevels = maxs;
    }

    /**
     * Picks the first level whose five-fold value is at least the data max. With yMax 30000 and
     * the defaults, 2000 is too small, so the max is 50000. If none fits, the axis max is the
     * data max, so no bar is clipped.
     */
    private void adjustLeftMaxValue() {
        double maxValue = getYMax();
        double axisMax = Math.max(maxLevels[0], maxValue);
        // With yMax 1500, 400 * 5 = 2000 is the first fit, so the axis tops out at 2000.
        for (float level : maxLevels) {
            // Only the loop's copy is scaled, so maxLevels is unchanged.
            level *= 5;
            if (level >= maxValue) {
                axisMax = level;
                break;
            }
        }
        getAxisLeft().setAxisMaxValue((float) axisMax);
    }

    @Override
    public KHorizontalBarSet getDataSet() {
        // No KHorizontalBarSet is kept, so this returns null.
        return null;
    }

    @Override
    public void setData(IChartData... data) {
        // Both overloads copy the input into a new list before building bars.
        setDatas(new ArrayList<>(Arrays.asList(data)));
    }

    @Override
    public void setData(List<? extends IChartData> data) {
        setDatas(new ArrayList<>(data));
    }

    private void setDatas(List<IChartData> data) {
        int count = data.size();
        XAxis xAxis = getXAxis();
        // Each item gets one x label and one x unit. For example, 3 items give an axis of 0 to 3
        // with bars at 0.5, 1.5 and 2.5.
        xAxis.setLabelCount(count);
        xAxis.setAxisMaxValue(count);
        List<Integer> colors = new ArrayList<>();
        List<BarEntry> yVals = new ArrayList<>();
        List<String> stackLabels = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            IChartData item = data.get(i);
            yVals.add(new BarEntry(i + BAR_MARGING, item.getValue()));
            // item.getColor() is used as a color resource id and resolved to a color int.
            colors.add(UIHelper.getResourceColor(item.getColor()));
            stackLabels.add(item.getName());
        }
        if (getLegend().isEnabled()) {
            // The legend lists each item's name and color, not the data set's label.
            getLegend().setCustom(colors, stackLabels);
        }

        BarDataSet bDataSet = new BarDataSet(new ArrayList<>(),"");
        bDataSet.setValues(yVals);
        bDataSet.setColors(colors);
        reloadDataSets(bDataSet);
        // Runs after the reload, so getYMax reflects the new values.
        adjustLeftMaxValue();
    }

    private void reloadDataSets(BarDataSet... dataSets) {
        if (getData() == null) return;
        // Old sets are cleared so only the new bars show; notifyDataSetChanged then recomputes
        // ranges.
        getData().getDataSets().clear();

        for (BarDataSet dataSet : dataSets) {
            dataSet.setDrawValues(false);
            getData().addDataSet(dataSet);
        }
        notifyDataSetChanged();
    }

    private class TUAxisRender extends XAxisRenderer {
        public TUAxisRender(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        // Numeric labels are bar indexes; they are replaced by the bar's value drawn in the bar's color
        @Override
        protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
            if (NumberUtils.isNumber(formattedLabel)) {
                // A numeric label is read as a bar index; for example, "2" selects the third entry
                // and its color.
                int index = NumberUtils.isNumber(formattedLabel) ? NumberUtils.createNumber(formattedLabel).intValue() : -1;
                if (index == -1) {
                    return;
                }
                IBarDataSet dataSet = getBarData().getDataSetByIndex(0);
                if (dataSet == null) {
                    return;
                }
                BarEntry entry = dataSet.getEntryForIndex(index);
                int color = dataSet.getColors().get(index);
                // Color int 0 is fully transparent, so it is replaced by the primary green
                // resource and the label can be seen.
                if (color == 0) {
                    color = UIHelper.getResourceColor(R.color.primary_green);
                }
                // The paint keeps this color for later labels, non-numeric ones included, until
                // another bar sets it.
                mAxisLabelPaint.setColor(color);
                // A missing entry is shown as $0.00.
                formattedLabel = formatValue(entry != null? entry.getY() : 0);
            }
            // Each label is drawn 6 px above the position the base renderer computed.
            Utils.drawXAxisValue(c, formattedLabel, x, y - 6, mAxisLabelPaint, anchor, angleDegrees);

        }

        private String formatValue(double value) {
            BigDecimal bd = new BigDecimal(value);
            // FLOOR cuts the value to three decimals before printing. For example, 1234.5678
            // becomes 1234.567 and prints as $1,234.57 in an English locale. A negative value
            // prints with the minus sign before the dollar sign.
            bd = bd.setScale(3, RoundingMode.FLOOR);
            value = bd.doubleValue();
            String signStr = value >= 0 ? "" : "-";
            value = value >= 0 ? value : value * -1;
            return String.format("%s$%,.2f", signStr, value);
        }
    }
}
