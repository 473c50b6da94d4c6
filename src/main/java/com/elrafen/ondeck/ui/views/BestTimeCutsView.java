/*
 * Shows a swimmer's top time against a list of time standards as a combined bar and line chart.
 * showData pads short standard lists and hands them to the x-axis formatter. It then calls
 * setData, which sorts the list, sets up the axes, builds the data through createChartData and
 * widens the chart to fit the bars. createChartData caches the top time and the standard list in
 * fields, so the show/hide toggle can rebuild the chart through notifyDataSetChanged without new
 * input. Taps on bars or on line points are resolved to a standard, and only standards with a
 * positive id open an info dialog.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.charts.BestTimeAxisValueFormatter;
import com.elrafen.ondeck.ui.charts.BestTimeCombinedChart;
import com.elrafen.ondeck.ui.charts.BestTimeLineValueFormatter;
import com.elrafen.ondeck.ui.charts.XYMarkerView;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own chart selection listener; initChart registers it, so onValueSelected receives
 * taps on both bar and line entries.
 */
public class BestTimeCutsView extends BaseView implements OnChartValueSelectedListener {
    protected BestTimeCombinedChart mChart;
    private ViewGroup ltChartContainer;
    /**
     * Cached by createChartData and reused by notifyDataSetChanged, so it stays null until
     * showData has run.
     */
    private SwimmerTopTime swimmerTopTime;
    /**
     * The same list object passed to showData, padded and sorted in place; onValueSelected indexes
     * into it by x position.
     */
    private List<TimeStandardDetail> timeStandardDetails;
    private TextView txtStandardName;
    private TextView txtHideTime;

    public BestTimeCutsView(Context context) {
        super(context);
    }

    public BestTimeCutsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates into this view itself; initChart must run only after mChart has been looked up.
     */
    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.best_time_cuts_view, this);
        this.ltChartContainer = (ViewGroup) view.findViewById(R.id.ltChartContainer);
        this.txtStandardName = (TextView) view.findViewById(R.id.txtStandardName);

        this.txtHideTime = (TextView) view.findViewById(R.id.txtHideTime);
        txtHideTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the global display flag first, so the label and the rebuilt chart both
                // read the new value; the rebuild relies on fields cached by an earlier showData
                // call.
                ApplicationDataManager.setDisplayMyTimeInChart(!ApplicationDataManager.isDisplayMyTimeInChart());
                txtHideTime.setText(UIHelper.getResourceString(getContext(),ApplicationDataManager.isDisplayMyTimeInChart() ? R.string.label_hide_my_time : R.string.label_show_my_time));
                notifyDataSetChanged();
            }
        });

        mChart = (BestTimeCombinedChart) view.findViewById(R.id.bestTimeChart);

        initChart();

        return view;
    }

    @Override
    public void setTitle(String title) {
        // nothing to do
    }

    @Override
    public void show() {
        // Only refreshes the toggle label from the global flag; chart data comes from showData.
        txtHideTime.setText(UIHelper.getResourceString(getContext(),ApplicationDataManager.isDisplayMyTimeInChart() ? R.string.label_hide_my_time : R.string.label_show_my_time));
    }

    /**
     * Builds a flat line at the swimmer's percentage value with countPoint + 1 points at x = 0
     * through countPoint, each tagged with its x index as a String. Example: countPoint 5 gives
     * six points at x 0 to 5, all at the same height. The String tag sends taps on these points to
     * the index branch of onValueSelected.
     */
    private LineData generateLineData(SwimmerTopTime swimmerTopTime, int countPoint) {

        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index <= countPoint; index++) {
            Entry entry = new Entry(index * 1.0f, swimmerTopTime.getTimeInPercentages());
            entry.setData(String.valueOf(index));
            entries.add(entry);
        }

        LineDataSet set = new LineDataSet(entries, "");
        set.setColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
        set.setLineWidth(1.5f);
        set.setCircleColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
        set.setCircleRadius(0.5f);
        set.setFillColor(Color.rgb(240, 238, 70));
        set.setMode(LineDataSet.Mode.LINEAR);
        set.setDrawValues(true);
        set.setValueTextSize(12f);
        set.setValueTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));

        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        d.addDataSet(set);

        set.setValueFormatter(new BestTimeLineValueFormatter(mChart));

        return d;
    }

    /**
     * Mutates the given list: filler rows are inserted here and setData sorts it, and the same
     * list is kept for later taps.
     */
    public void showData(final SwimmerBestTime swimmerBestTime, SwimmerTopTime swimmerTopTime, List<TimeStandardDetail> timeStandard, String standardName) {
        txtStandardName.setText(standardName);
        // Static flag shared by every chart instance, set from the globally selected standard list
        // before drawing.
        BestTimeCombinedChart.SINGLE_STANDARD = TimeStandardDataManager.getSelectedBestTimeStandardList().size()==1;
        // Short lists get filler rows one above the slowest and one below the fastest time.
        // Example: times 60 and 70 in a list shorter than MINIMUM_BARS gain 71 at the front and 59
        // at the end; a list of exactly MINIMUM_BARS rows gains only the 59 row.
        if (timeStandard.size() <= BestTimeCombinedChart.MINIMUM_BARS) {
            // Starting at opposite extremes lets the first element set both bounds; on an empty
            // list neither changes, so the filler rows get MIN_VALUE + 1 and MAX_VALUE - 1.
            int maxTime = Integer.MIN_VALUE;
            int minTime = Integer.MAX_VALUE;
            for (int index = 0; index < timeStandard.size(); index++) {
                if (maxTime < timeStandard.get(index).getTime()) {
                    maxTime = timeStandard.get(index).getTime();
                }

                if (minTime > timeStandard.get(index).getTime()) {
                    minTime = timeStandard.get(index).getTime();
                }

            }

            // Filler rows carry an empty name and designator.
            if (timeStandard.size() < BestTimeCombinedChart.MINIMUM_BARS) {
                TimeStandardDetail timeStandardDetailTop = new TimeStandardDetail();
                timeStandardDetailTop.setTime(maxTime + 1);
                timeStandardDetailTop.setDesignator("");
                timeStandardDetailTop.setStandardName("");
                timeStandard.add(0, timeStandardDetailTop);
            }

            TimeStandardDetail timeStandardDetailDown = new TimeStandardDetail();
            timeStandardDetailDown.setTime(minTime - 1);
            timeStandardDetailDown.setDesignator("");
            timeStandardDetailDown.setStandardName("");
            timeStandard.add(timeStandardDetailDown);
        }

        // One label per row, filler rows included.
        mChart.getXAxis().setLabelCount(timeStandard.size());
        AxisValueFormatter axisValueFormatter = mChart.getXAxis().getValueFormatter();
        // Only the formatter installed by initChart receives the rows; any other formatter is left
        // as is.
        if (axisValueFormatter instanceof BestTimeAxisValueFormatter) {
            ((BestTimeAxisValueFormatter) axisValueFormatter).setData(swimmerTopTime, timeStandard);
        }

        setData(swimmerBestTime, swimmerTopTime, timeStandard);
        // Bars grow vertically over 1000 ms.
        mChart.animateY(1000);
    }

    /**
     * Bars with a time above the swimmer's percentage value are added first, then those at or
     * below it, but each bar's x stays at its list index + 1.1, so on-screen order follows the
     * sorted list. Example: index 2 sits at x 3.1.
     */
    private CombinedData createChartData(SwimmerTopTime swimmerTopTime, List<TimeStandardDetail> timeStandard) {
        this.swimmerTopTime = swimmerTopTime;
        this.timeStandardDetails = timeStandard;
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for (int index = 0; index < timeStandard.size(); index++) {
            if (swimmerTopTime.getTimeInPercentages() < timeStandard.get(index).getTime()) {
                BarEntry entry1 = new BarEntry(index + 1.1f, timeStandard.get(index).getTime(), timeStandard.get(index));
                entries.add(entry1);
            }
        }

        for (int index = 0; index < timeStandard.size(); index++) {
            if (swimmerTopTime.getTimeInPercentages() >= timeStandard.get(index).getTime()) {
                BarEntry entry1 = new BarEntry(index + 1.1f, timeStandard.get(index).getTime(), timeStandard.get(index));
                entries.add(entry1);
            }
        }

        BarDataSet barDataSet = new BarDataSet(entries, "");

        // Colors are indexed by list position: red where the swimmer's value is at or above the
        // standard time, green otherwise. Example: value 65 against times 70 and 60 gives green,
        // then red.
        int[] colors = new int[timeStandard.size()];
        for (int index = 0; index < timeStandard.size(); index++) {
            if (swimmerTopTime.getTimeInPercentages() >= timeStandard.get(index).getTime()) {
                colors[index] = UIHelper.getResourceColor(getContext(), R.color.bar_chart_red);
            } else {
                colors[index] = UIHelper.getResourceColor(getContext(), R.color.bar_chart_green);
            }
        }

        barDataSet.setColors(colors);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        CombinedData combinedData = new CombinedData();
        // The line is added only while the global toggle is on; countPoint of size + 1 spans x 0
        // to size + 1, past the last bar at size + 0.1.
        if(ApplicationDataManager.isDisplayMyTimeInChart()) {
            LineData lineData = generateLineData(swimmerTopTime, timeStandard.size() + 1);
            combinedData.setData(lineData);
        }


        BarData barData = new BarData(dataSets);
        barData.setValueTextSize(10);
        barData.setValueTypeface(UIHelper.defaultAppBoldFont);
        // Bars 0.8 wide leave a 0.2 gap between neighbours that are one x unit apart.
        barData.setBarWidth(0.8f);
        combinedData.setData(barData);

        return combinedData;
    }

    /**
     * Sorts the list in place before the bars are built, so bar x positions follow the sorted
     * order.
     */
    private void setData(SwimmerBestTime swimmerBestTime, SwimmerTopTime swimmerTopTime, List<TimeStandardDetail> timeStandard) {
        TimeStandardDataManager.sortTimeStandardsByTime(timeStandard, true);

        mChart.getXAxis().setAxisLineColor(UIHelper.getResourceColor(getContext(), R.color.primary_blue));
        mChart.getXAxis().setAxisLineWidth(2f);

        mChart.getXAxis().setAxisMinValue(0);
        // The range 0 to size + 0.5 fits bars centred at 1.1 through size + 0.1. Example: 4 rows
        // put the last bar at 4.1, its edge at 4.5 and the axis end at 4.5.
        mChart.getXAxis().setAxisMaxValue(timeStandard.size() + 0 + 0.5f);

        // The line data set depends on the left axis, which starts at zero so values rise from the
        // baseline.
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(5f);
        leftAxis.setAxisMinValue(0);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setSpaceTop(5f);
        rightAxis.setAxisMaxValue(1);


        CombinedData data = createChartData(swimmerTopTime, timeStandard);

        mChart.setTotalLabelCount(timeStandard.size());

        mChart.setData(data);

        // Static width shared by every chart instance: 75 dp converted to pixels.
        BestTimeCombinedChart.BAR_WIDTH = UIHelper.dpToPixel(75);
        // Each row reserves 80 dp, and the chart is never narrower than the screen. Example: 3
        // rows need 240 dp, so a wider screen sets the width to the screen's; 10 rows need 800 dp
        // and can exceed it.
        int chartRequireWidth = (int) (UIHelper.dpToPixel(80) * timeStandard.size());
        // The cast requires the chart's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mChart.getLayoutParams();
        if (chartRequireWidth < UIHelper.getScreenWidth(getContext())) {
            params.width = UIHelper.getScreenWidth(getContext());
        } else {
            params.width = chartRequireWidth;
        }

        mChart.setLayoutParams(params);
    }


    /**
     * Rebuilds from the cached fields without re-padding or re-sorting, then redraws; it must
     * follow a showData call.
     */
    private void notifyDataSetChanged() {
        CombinedData combinedData = createChartData(swimmerTopTime, timeStandardDetails);

        mChart.setData(combinedData);
        mChart.invalidate();
    }


    /**
     * Called once from inflateContentView after mChart is found; zoom and scaling are turned off.
     */
    private void initChart() {
        mChart.setOnChartValueSelectedListener(this);

        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        mChart.setDescription("");
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);

        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);

        // One formatter instance serves both the x-axis labels and the marker view, so both show
        // matching labels.
        BestTimeAxisValueFormatter xFormater = new BestTimeAxisValueFormatter(mChart);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(UIHelper.defaultAppBoldFont);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(xFormater);

        XYMarkerView mv = new XYMarkerView(getContext(), xFormater);
        mv.setChartView(mChart); // For bounds control
        mChart.setMarkerView(mv); // Set the marker to the chart

        // Both y axes are hidden; only the x labels and the values are drawn.
        mChart.getAxisLeft().setEnabled(false);
        mChart.getAxisRight().setEnabled(false);
    }

    /**
     * The text is the name, two spaces, then the designator; red runs from name length + 1 (the
     * second space) to the end. Example: name Gold and designator A give "Gold  A", red from 5 to
     * 7, covering " A".
     */
    private void displayPopupTimeStandard(TimeStandardDetail timeStandardDetail) {
        String strContent = timeStandardDetail.getStandardName() + "  " + timeStandardDetail.getDesignator();
        SpannableString spannableString = new SpannableString(strContent);
        int redStartPosition = timeStandardDetail.getStandardName().length();
        spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.bar_chart_red)), redStartPosition + 1, strContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogHelper.displayInfoDialog(getActivity(), "Time Standard", spannableString);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Bar entries carry their TimeStandardDetail; line points carry a String index and fall to
        // the else branch.
        if (e.getData() != null) {
            if(e.getData() instanceof TimeStandardDetail) {
                TimeStandardDetail standard = (TimeStandardDetail) e.getData();
                if(standard.getId() > 0)
                    displayPopupTimeStandard(standard);
            } else {
                // A line point at x k maps to row k - 1. x 0 gives -1 and the last point, at size
                // + 1, gives size, and the bounds check rejects both. Example: x 3 selects row 2.
                int timeStandardIndex = (int)e.getX() - 1;
                if(timeStandardIndex >= 0 && timeStandardDetails.size() > timeStandardIndex){
                    TimeStandardDetail timeStandardDetail = timeStandardDetails.get((int) e.getX() - 1);
                    if(timeStandardDetail.getId() > 0)
                    displayPopupTimeStandard(timeStandardDetails.get((int) e.getX() - 1));
                }
            }
        }
    }

    /**
     * Deselection needs no action.
     */
    @Override
    public void onNothingSelected() {

    }
}
