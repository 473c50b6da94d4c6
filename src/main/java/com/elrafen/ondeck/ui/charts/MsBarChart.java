/*
 * Draws grouped bar charts on top of the MPAndroidChart BarChart, using chart adapters supplied by
 * an IBarChartRender. init() fixes the chart's look, installs the axis formatters and swaps in a
 * custom x-axis renderer. notifyDataHasChange() pulls the adapters, builds one data set per
 * adapter and fills its entries through BarChartHelper. Its invalidate() then runs updateUI(),
 * which sets the x-axis range and the bar positions. An x label can span several groups, as given
 * by labelOffsetMap; the renderer and the x formatter walk that array the same way. Both y axes
 * run 0–100 and get their text from the render, the left from the first adapter and the right from
 * the last.
 */
package com.elrafen.ondeck.ui.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MsBarChart extends BarChart {

    /**
     * Width of one bar in x units. With BAR_SPACE and GROUP_SPACE it sets the group width, so one
     * data set gives (0.1 + 0.1) * 1 + 0.08 = 0.28.
     */
    private static final float BAR_WIDTH = 0.1f;

    protected static final float GROUP_SPACE = 0.08f;
    protected static final float BAR_SPACE = 0.1f;
    /**
     * Source of the adapters, label spans, colors and label text. It must be set before
     * notifyDataHasChange(), which reads it whenever chartHelper exists.
     */
    protected IBarChartRender barChartRender;
    /**
     * Set in init(), which runs during the superclass constructor. It has no initializer, so
     * nothing overwrites that value after construction.
     */
    private BarChartHelper chartHelper;
    /**
     * Largest data size among the adapters, refreshed on each notifyDataHasChange(). The x axis
     * spans groupCount group widths.
     */
    private int groupCount = 0;
    /**
     * How many groups each x label covers, in order, from getCustomLabelOffset(). A null value
     * means one label per group.
     */
    private int[] labelOffsetMap;
    /**
     * A value of 0 keeps the axis' default text color.
     */
    private int leftTextColor, rightTextColor;
    private boolean isLeftLableEnable = true, isRightLabelEnable = true;

    public MsBarChart(Context context) {
        super(context);
    }

    public MsBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True with two or more data sets. Those are laid out by groupBars, while a single set is
     * placed by hand in updateUI().
     */
    protected boolean isMultipleColumns() {
        return getData() != null && getData().getDataSetCount() > 1;
    }

    protected boolean hasLastXAxis() {
        return false;
    }

    private void initXAxis() {
        XAxis xAxis = getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(UIHelper.getResourceColor(R.color.dark_red));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value < 0) return "";
                boolean isZoomed = getScaleX() > 1;
                // Rounds to two decimals so a value a hair off a group boundary still compares
                // equal to it. The boundaries below are rounded the same way.
                float tempValue = new BigDecimal(value)
                        .setScale(2, RoundingMode.HALF_UP).floatValue();
                int groupIndex;
                // With label offsets, finds the first group of the label span holding the value.
                // For offsets {3, 2, 4} and group width 0.5, the boundaries are 1.5, 2.5 and 4.5,
                // so the value 2.0 passes 1.5, stops at 2.5 and yields group 3.
                if (labelOffsetMap != null) {
                    int currentIndex = 0;
                    int offsetSum = 0;
                    groupIndex = 0;
                    // groupIndex keeps the start of the last group the value has reached
                    while (currentIndex < labelOffsetMap.length) {
                        offsetSum += labelOffsetMap[currentIndex];
                        float compareValue = offsetSum * getGroupWidth();
                        compareValue = new BigDecimal(compareValue)
                                .setScale(2, RoundingMode.HALF_UP).floatValue();
                        if (tempValue >= compareValue) {
                            ++currentIndex;
                            groupIndex = offsetSum;
                        } else break;
                    }
                } else groupIndex = Math.round(tempValue / getGroupWidth());
                // Without offsets, the group is the value divided by the group width, rounded; 1.1
                // / 0.5 = 2.2 gives group 2. The key is the data stored on that entry of the first
                // data set, and with no render the bare index is shown.
                Object key = getEntryKeyByIndex(groupIndex);
                return barChartRender != null ?
                        barChartRender.getXValueFormatter(groupIndex, key)
                        : String.valueOf(groupIndex);
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });
        onInitXAxis(xAxis);
    }

    protected void onInitXAxis(XAxis xAxis) {

    }

    /**
     * The index counts entries of the first data set, not adapter keys, so the two match only when
     * each key yields one value. A missing data set or an out-of-range index gives null.
     */
    private Object getEntryKeyByIndex(int index) {
        @SuppressWarnings("rawtypes")
        IBarDataSet dataSet = getData() == null ? null : getData().getDataSetByIndex(0);
        if (dataSet != null && index < dataSet.getEntryCount()) {
            BarEntry entry = ((BarDataSet) dataSet).getEntryForIndex(index);
            return entry.getData();
        }
        return null;
    }

    private void initLeftAxis() {
        YAxis axisLeft = getAxisLeft();
        // The fixed 0–100 range with six forced labels puts ticks every 20: 0, 20, 40, 60, 80 and
        // 100.
        axisLeft.setAxisMinValue(0);
        axisLeft.setAxisMaxValue(100);
        axisLeft.setLabelCount(6, true);
        axisLeft.setSpaceBottom(0);
        axisLeft.setDrawZeroLine(true);
        axisLeft.setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Reads chartHelper when the label is drawn, so the text follows the current first
                // adapter.
                return chartHelper.getLeftValueRender(value);
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        // Called last so a subclass can override any of the defaults above. The other onInit hooks
        // follow the same rule.
        onInitLeftAxis(axisLeft);
    }

    protected void onInitLeftAxis(YAxis leftAxis) {
    }

    private void initRightAxis() {
        YAxis axisRight = getAxisRight();
        // Same fixed range and tick layout as the left axis.
        axisRight.setAxisMinValue(0);
        axisRight.setAxisMaxValue(100);
        axisRight.setLabelCount(6, true);
        axisRight.setSpaceBottom(0);
        axisRight.setDrawZeroLine(true);
        axisRight.setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Uses the last adapter's max and total, so with a single adapter both axes use
                // the same one.
                return chartHelper.getRightValueRender(value);
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        onInitRightAxis(axisRight);
    }

    protected void onInitRightAxis(YAxis rightAxis) {

    }

    private void initLegend() {
        Legend legend = getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setYOffset(0f);
        onInitLegend(legend);
    }

    protected void onInitLegend(Legend legend) {

    }

    /**
     * Follows the library's marker drawing, but skips zero-valued entries and keeps the marker
     * from being cut off at the top.
     */
    @Override
    protected void drawMarkers(Canvas canvas) {
        if (mMarkerView != null && mDrawMarkerViews && valuesToHighlight()) {
            for (int i = 0; i < mIndicesToHighlight.length; i++) {

                Highlight highlight = mIndicesToHighlight[i];

                IDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());

                Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
                int entryIndex = set.getEntryIndex(e);

                // Entries beyond the part revealed by the x animation phase get no marker yet.
                if (e == null || entryIndex > set.getEntryCount() * mAnimator.getPhaseX()) {
                    continue;
                }

                // skip entries with a zero value
                if (e.getY() == 0) continue;

                float[] pos = getMarkerPosition(highlight);

                // check bounds
                if (!mViewPortHandler.isInBounds(pos[0], pos[1])) {
                    continue;
                }

                // callbacks to update the content
                mMarkerView.refreshContent(e, highlight);

                // draw the marker
                mMarkerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());

                // A marker that would rise above the top edge is moved down by the overflow. A
                // position y of 10 and a height of 40 give a shift of 30, so the marker is drawn
                // at 40.
                if ((pos[1] - mMarkerView.getHeight()) <= 0) {
                    float y = mMarkerView.getHeight() - pos[1];
                    mMarkerView.draw(canvas, pos[0], pos[1] + y);
                } else {
                    mMarkerView.draw(canvas, pos[0], pos[1]);
                }
            }
        }
    }

    protected MarkerView getMarkerViewImpl() {
        return null;
    }

    protected boolean tooltipSupport() {
        return false;
    }

    protected void onDataChange() {

    }

    /**
     * Callbacks the host supplies: the adapters, the label spans, the set colors and the text for
     * both y axes and the x axis.
     */
    public interface IBarChartRender {
        /**
         * Each element is how many groups one x label covers; null gives one label per group.
         */
        int[] getCustomLabelOffset();

        /**
         * Returning 0 keeps the data set's default color.
         */
        int getDataSetColorByLabel(String label);

        String getLeftValueFormatter(float value, float maxValue, float totalValue);

        String getRightValueFormatter(float value, float maxValue, float totalValue);

        /**
         * position is the group index the x formatter resolved, and data is that entry's key or
         * null.
         */
        String getXValueFormatter(int position, Object data);

        List<IChartAdapter> getChartAdapters();
    }

    /**
     * Runs from the library's constructor, so overrides of tooltipSupport() and
     * getMarkerViewImpl() execute before any subclass field is initialized.
     */
    @Override
    protected void init() {
        super.init();
        setPinchZoom(false);
        setTouchEnabled(false);
        setDrawGridBackground(false);
        setDescription("");
        setDoubleTapToZoomEnabled(true);
        if (tooltipSupport()) {
            setMarkerView(getMarkerViewImpl());
        }
        setExtraTopOffset(20f);
        setExtraBottomOffset(30f);

        // Vertical zoom is off and horizontal zoom is capped at 3x. MyXAxisRenderer thins the
        // labels by the zoom factor.
        mViewPortHandler.setMaximumScaleY(1);
        mViewPortHandler.setMaximumScaleX(3);
        // Replaces the library's x-axis renderer so labels can follow labelOffsetMap. This must
        // come after super.init(), which creates the default one.
        mXAxisRenderer = new MyXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        // Created before the axes because their formatters call it.
        chartHelper = new BarChartHelper();
        initXAxis();
        initRightAxis();
        initLeftAxis();
        initLegend();
    }

    /**
     * Rebuilds the chart from the render's current adapters and redraws it.
     */
    public void notifyDataHasChange() {
        if (chartHelper != null) {
            chartHelper.setAdapters(barChartRender.getChartAdapters());
            groupCount = chartHelper.getGroupCount();
            labelOffsetMap = barChartRender.getCustomLabelOffset();
            BarData barData = getBarData();
            // Data sets are created on the first call, one per adapter. Later calls reuse them and
            // only replace the entries, matching adapters to sets by exact label; a new label gets
            // its own set.
            if (barData == null) {
                barData = new BarData();
                chartHelper.initDataSet(barData);
                barData.setDrawValues(false);
                barData.setBarWidth(BAR_WIDTH);
                setData(barData);
            }
            // Runs on every call, so the entries are replaced each time, even for data sets that
            // already exist.
            chartHelper.initEntries(barData);
        }
        // Called whether or not the entries were rebuilt. getData() must be non-null by the next
        // line.
        onDataChange();
        getData().notifyDataChanged();
        notifyDataSetChanged();
        // This invalidate() also runs updateUI(), which places the bars and sets the x range for
        // the new group count.
        this.invalidate();
        refreshDrawableState();
        //always fit screen after render new data
        fitScreen();
    }

    /**
     * Every redraw request re-applies the axis settings and bar positions through updateUI().
     * Changes to the label flags or colors therefore show after the next invalidate().
     */
    @Override
    public void invalidate() {
        super.invalidate();
        updateUI();
    }

    private void updateUI() {
        if (getData() == null) return;
        //labels
        getXAxis().setLabelCount(getLabelCountByGroupCount() + 1, true);
        // The label count is one more than the number of spans, because forced labels mark span
        // boundaries and each label is centered between two of them.
        getXAxis().setAxisMinValue(0f);
        // The axis spans groupCount groups of the BarData group width, so 5 groups with one data
        // set give 0.28 * 5 = 1.4.
        getXAxis().setAxisMaxValue(getData().getGroupWidth(GROUP_SPACE, BAR_SPACE) * groupCount);
        getXAxis().setLabelRotationAngle(getLabelRotationValue());

        getAxisRight().setEnabled(isRightLabelEnable);
        getAxisLeft().setEnabled(isLeftLableEnable);
        // A zero color leaves the axis default in place.
        if (isLeftLableEnable && leftTextColor != 0) {
            getAxisLeft().setTextColor(leftTextColor);
        }
        if (isRightLabelEnable && rightTextColor != 0) {
            getAxisRight().setTextColor(rightTextColor);
        }

        if (getData() == null) return;

        // Several sets are placed by the library's groupBars starting at x 0. A single set is
        // centered in equal slots by hand.
        if (isMultipleColumns()) {
            groupBars(0f, GROUP_SPACE, BAR_SPACE);
        } else if (getData().getDataSetCount() > 0) {
            // Reads the axis maximum set above, so each slot is axisMax / entryCount. Five entries
            // over 1.4 are centered at 0.14, 0.42, 0.70, 0.98 and 1.26.
            float eachGroupWidth = getGroupWidth();
            float groupX = 0;
            @SuppressWarnings("rawtypes")
            DataSet dataSet = (DataSet) getData().getDataSetByIndex(0);
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                BarEntry entry = (BarEntry) dataSet.getEntryForIndex(i);
                entry.setX(groupX + eachGroupWidth / 2);
                groupX += eachGroupWidth;
            }
        }
    }

    protected float getLabelRotationValue() {//Xaxis
        return 0;
    }

    /**
     * Labels every group under 14 and every other group under 30. Beyond that it uses one label
     * per offset span if given, otherwise the square root of the group count, so 49 groups get 7
     * labels.
     */
    protected int getLabelCountByGroupCount() {
        int labelCount = groupCount;
        if (groupCount < 14) {
            labelCount = groupCount;
        } else if (groupCount < 30) {
            labelCount = groupCount / 2;
        } else if (labelOffsetMap != null) {
            labelCount = labelOffsetMap.length;
        } else {
            // The group width cancels out. If it is 0, the quotient is NaN and the cast gives 0
            // labels.
            labelCount = (int) Math.sqrt((groupCount * getGroupWidth()) / getGroupWidth());
        }
        return labelCount;
    }

    /**
     * The multi-set width comes from the BarData layout. The single-set width is the axis span
     * divided among the first set's entries, so it depends on the axis maximum set in updateUI().
     */
    protected float getGroupWidth() {
        if (isMultipleColumns()) {
            return getData().getGroupWidth(GROUP_SPACE, BAR_SPACE);
        } else {
            return getData().getDataSetCount() <= 0 ? 0f : getXAxis().getAxisMaximum() /
                    getData().getDataSetByIndex(0).getEntryCount();
        }
    }

    /**
     * Rebuilds a custom legend from the visible data sets only, keeping their labels and colors in
     * data set order.
     */
    private void validateLegends() {
        if (getLegend() == null) return;
        List<String> listLabels = new ArrayList<String>();
        List<Integer> listColor = new ArrayList<>();
        for (IDataSet dataSet : getData().getDataSets()) {
            if (dataSet != null && dataSet.isVisible()) {
                listLabels.add(dataSet.getLabel());
                listColor.add(dataSet.getColor());
            }
        }
        getLegend().setCustom(listColor, listLabels);
    }

    public void setColumnVisible(String sbLabel, boolean visible) {
        // Label matching ignores case here, unlike the exact match used when filling entries.
        IDataSet dataSet = getData().getDataSetByLabel(sbLabel, true);
        if (dataSet == null) return;
        dataSet.setVisible(visible);
        validateLegends();
    }

    public void setColumnVisible(int index, boolean visible) {
        // Indexes at or past the set count are ignored.
        if (index >= getData().getDataSetCount()) return;
        getData().getDataSetByIndex(index).setVisible(visible);
        validateLegends();
    }

    public void setBarChartRender(IBarChartRender render) {
        this.barChartRender = render;
    }

    public int getLeftTextColor() {
        return leftTextColor;
    }

    public void setLeftTextColor(int leftTextColor) {
        this.leftTextColor = leftTextColor;
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
    }

    public void setLeftLableEnable(boolean isLeftLableEnable) {
        this.isLeftLableEnable = isLeftLableEnable;
    }

    public void setRightLabelEnable(boolean isRightLabelEnable) {
        this.isRightLabelEnable = isRightLabelEnable;
    }

    /**
     * Turns adapters into data sets and entries and supplies the y-axis label text. It holds the
     * adapters from the last notifyDataHasChange().
     */
    private class BarChartHelper {

        List<IChartAdapter> adapters;

        public void setAdapters(List<IChartAdapter> adapters) {
            this.adapters = adapters;
        }

        @SuppressWarnings("unchecked")
        public void initDataSet(BarData barData) {
            // An empty adapter list leaves the data with no sets; initEntries adds them later.
            if (CollectionUtils.isEmpty(adapters)) return;
            for (IChartAdapter adapter : adapters) {
                List<BarEntry> values = new ArrayList<>();
                // Each set starts empty; initEntries fills it.
                BarDataSet dataSet = new BarDataSet(values, adapter.getLabel());
                if (barChartRender != null) {
                    int color = barChartRender.getDataSetColorByLabel(adapter.getLabel());
                    if (color != 0) dataSet.setColor(color);
                }
                barData.addDataSet(dataSet);
            }
        }

        @SuppressWarnings("unchecked")
        public void initEntries(BarData barData) {
            if (CollectionUtils.isEmpty(adapters) || barData == null)
                return;
            for (IChartAdapter adapter : adapters) {
                // Matches by exact, case-sensitive label. An unmatched adapter with keys gets a
                // new set, while an adapter with null keys leaves its set untouched.
                BarDataSet dataSet = (BarDataSet) barData.getDataSetByLabel(adapter.getLabel(), false);
                if (adapter.getKeys() == null) continue;
                if (dataSet == null) {
                    dataSet = new BarDataSet(new ArrayList<BarEntry>(), adapter.getLabel());
                    if (barChartRender != null) {
                        int color = barChartRender.getDataSetColorByLabel(adapter.getLabel());
                        if (color != 0) dataSet.setColor(color);
                    }
                    barData.addDataSet(dataSet);
                }
                List<BarEntry> list = new ArrayList<>();
                for (Object key : adapter.getKeys()) {
                    List<Float> values;
                    // Takes the raw values when forced, otherwise the values from
                    // diffPercentByMaxValue. Either list gives one bar per value.
                    if (adapter.isForceShowDataPercent()) {
                        values = adapter.getDataByKey(key);
                    } else {
                        values = adapter.diffPercentByMaxValue(key);
                    }
                    // x starts at 0; the real x positions are assigned when the bars are laid out
                    BarEntry entry;
                    for (Float value : values) {
                        // Negative values are drawn as zero-height bars. The key rides along as
                        // entry data for the x-axis formatter.
                        entry = new BarEntry(0, value < 0 ? 0 : value, key);
                        list.add(entry);
                    }
                }
                // Replaces all entries of the set at once.
                dataSet.setValues(list);
            }
        }

        /**
         * Largest data size over all adapters; an empty list gives 0.
         */
        public int getGroupCount() {
            int maxGroup = 0;
            for (IChartAdapter adapter : adapters) {
                if (adapter.getDataSize() > maxGroup) {
                    maxGroup = adapter.getDataSize();
                }
            }
            return maxGroup;
        }

        public String getLeftValueRender(float value) {
            IChartAdapter leftAdapter;
            // Returns empty text when there is no render or no adapters.
            if (barChartRender == null || CollectionUtils.isEmpty(adapters)) return "";
            leftAdapter = adapters.get(0);
            return barChartRender.getLeftValueFormatter(value,
                    leftAdapter.getMaxValue(),
                    leftAdapter.getTotalDataValue());
        }

        public String getRightValueRender(float value) {
            IChartAdapter rightAdapter;
            if (barChartRender == null || CollectionUtils.isEmpty(adapters)) return "";
            rightAdapter = adapters.get(adapters.size() - 1);
            return barChartRender.getRightValueFormatter(value,
                    rightAdapter.getMaxValue(),
                    rightAdapter.getTotalDataValue());
        }
    }

    /**
     * Replaces the library's x-axis tick computation. With forced labels it places ticks on group
     * boundaries, optionally several groups apart, and thins them while zoomed.
     */
    @SuppressWarnings("deprecation")
    private class MyXAxisRenderer extends XAxisRenderer {

        public MyXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        @Override
        protected void computeAxisValues(float min, float max) {
            int labelCount = mAxis.getLabelCount();
            boolean zoomIn = getScaleX() > 1;
            // While zoomed, the label count is divided by the scale, so 10 labels at 2x become 5.
            if (zoomIn) {
                labelCount = Math.round(labelCount / getScaleX());
            }
            double range = Math.abs(max - min);
            // No labels or an empty range leave the axis with no entries.
            if (labelCount == 0 || range <= 0) {
                mAxis.mEntries = new float[0];
                mAxis.mEntryCount = 0;
                return;
            }
            // Find out how much spacing (in y value space) between axis values
            double rawInterval = range / labelCount;
            // This interval serves the unforced branch and the decimals count.
            double interval = Utils.roundToNextSignificant(rawInterval);

            // If granularity is enabled, then do not allow the interval to go below specified granularity.
            // This is used to avoid repeated values when rounding values for display.
            if (mAxis.isGranularityEnabled()) {
                interval = interval < mAxis.getGranularity() ? mAxis.getGranularity() : interval;
            }
            // Normalize interval
            double intervalMagnitude = Utils.roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
            int intervalSigDigit = (int) (interval / intervalMagnitude);
            if (intervalSigDigit > 5) {
                // Use one order of magnitude higher, to avoid intervals like 0.9 or 90
                interval = Math.floor(10 * intervalMagnitude);
            }

            final boolean centeringEnabled = mAxis.isCenterAxisLabelsEnabled();
            // labelWidth is the number of groups in the range, so step works out to one group
            // width. A range of 1.4 with width 0.28 gives 5 groups and a step of 0.28.
            float labelWidth = (float) (range / getGroupWidth());
            // updateUI() forces the label count on every redraw, so this branch is the one
            // normally taken.
            if (mAxis.isForceLabelsEnabled()) {
                boolean hasCustomOffset = labelOffsetMap != null;
                float step = (float) (range / labelWidth);
                mAxis.mEntryCount = labelCount;

                if (mAxis.mEntries.length < labelCount) {
                    // Ensure stops contain at least numStop labels
                    mAxis.mEntries = new float[labelCount];
                }
                int currentIndex = 0;
                int replaceOffset = 0;
                // When zoomed, finds the label span containing the visible start and how many
                // whole groups into it that start lies. With offsets {3, 2, 4} and min at 4
                // groups, this gives span 1 (ending at 5) and a replaceOffset of 1.
                if (zoomIn && hasCustomOffset) {
                    // find the label group that contains the visible start
                    float currentPosition = min / getGroupWidth();
                    int currentEntry = 0;
                    for (int index = 0; index < labelOffsetMap.length; index++) {
                        currentEntry += labelOffsetMap[index];
                        if (currentEntry >= currentPosition) {
                            currentIndex = index;
                            replaceOffset = (int) (currentPosition - (currentEntry - labelOffsetMap[index]));
                            break;
                        }
                    }
                }
                // Each tick starts at min and advances by its span's group count, or by one group
                // once the offsets run out. The first step is shortened by replaceOffset so later
                // ticks land on span boundaries; continuing the example, ticks fall at 4, 5 and 9
                // groups.
                for (int i = 0; i < labelCount; i++) {
                    mAxis.mEntries[i] = min;
                    int margin;
                    if (hasCustomOffset && currentIndex < labelOffsetMap.length) {
                        margin = labelOffsetMap[currentIndex];
                    } else margin = 1;
                    if ((i == 0) && (replaceOffset > 0)) {
                        margin -= replaceOffset > 0 ? replaceOffset : 0;
                    }
                    min += margin * step;
                    currentIndex++;
                }
            } else {
                // The unforced case puts ticks on multiples of the interval, starting one interval
                // early when labels are centered.
                double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
                if (centeringEnabled) {
                    first -= interval;
                }
                double last = interval == 0.0 ? 0.0 : Utils.nextUp(Math.floor(max / interval) * interval);
                double f;
                labelCount = centeringEnabled ? 1 : 0;
                if (interval != 0.0) {
                    for (f = first; f <= last; f += interval) {
                        ++labelCount;
                    }
                }
                mAxis.mEntryCount = labelCount;
                if (mAxis.mEntries.length < labelCount) {
                    mAxis.mEntries = new float[labelCount];
                }

                f = first;
                for (int i = 0; i < labelCount; f += interval, ++i) {
                    if (f == 0.0) // Fix for negative zero case (Where value == -0.0, and 0.0 == -0.0)
                        f = 0.0;
                    mAxis.mEntries[i] = (float) f;
                }
            }

            // set decimals
            if (interval < 1) {
                mAxis.mDecimals = (int) Math.ceil(-Math.log10(interval));
            } else {
                mAxis.mDecimals = 0;
            }

            // Each label is centered between its tick and the next tick, or max if that is closer.
            // Ticks at 0 and 0.84 with a max of 1.4 give centers of 0.42 and 1.12.
            if (centeringEnabled) {
                if (mAxis.mCenteredEntries.length < labelCount) {
                    mAxis.mCenteredEntries = new float[labelCount];
                }

                float offset = 0;
                for (int i = 0; i < labelCount; i++) {
                    float tempMax = (i + 1 < labelCount && mAxis.mEntries[i + 1] < max) ? mAxis.mEntries[i + 1] : max;
                    offset = (tempMax - mAxis.mEntries[i]) / 2f;
                    mAxis.mCenteredEntries[i] = mAxis.mEntries[i] + offset;
                }
            }
        }
    }
}
