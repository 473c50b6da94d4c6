/*
 * Shows one swimmer's attendance history as a pie chart of attendance states and as a bar chart of
 * daily attendance percentage against daily distance. init inflates the layout, gives both charts
 * render callbacks and wires the mode picker. setData stores a copy of the practice list and the
 * date range, and showData asks both charts to refresh; the render callbacks then build adapters
 * from that stored state. The bar callbacks dereference dateRange, so setData has to run before
 * the charts render. Bar column visibility follows barChartMode, which onModeGot applies after
 * each refresh and after each pick in the dialog.
 */
package com.elrafen.ondeck.ui.fragments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.ui.charts.ChartAdapter;
import com.elrafen.ondeck.ui.charts.IChartAdapter;
import com.elrafen.ondeck.ui.charts.MsBarChart;
import com.elrafen.ondeck.ui.charts.MsPieChart;
import com.elrafen.ondeck.ui.charts.MyPieChart;
import com.elrafen.ondeck.ui.charts.SwimmerIntensityBarChart;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SwimmerAttendanceHistoryChartView extends LinearLayout {

    /**
     * Labels of the two bar data sets; getDataSetColorByLabel matches distanceLabel to choose
     * blue, and every other label gets green.
     */
    protected final String distanceLabel = "Distance";
    protected final String attendanceLabel = "Attendance";

    private SwimmerIntensityBarChart barChart;
    private MyPieChart pieChart;
    private ViewGroup chartViewOption;

    /**
     * Holds the copy made in setData; each render callback copies it again before removing items,
     * so it stays whole between renders.
     */
    private List<PracticeTally> practiceSourceList = new ArrayList<>();
    private BarChartMode barChartMode = BarChartMode.ALL;
    private DateRange dateRange;

    /**
     * Which bar columns are shown; toString supplies the text shown for each choice in the
     * selection dialog.
     */
    private enum BarChartMode {
        ALL,
        ATTENDANCE,
        DISTANCE;

        @Override
        public String toString() {
            switch (this) {
                case ATTENDANCE:
                    return "View Attendance Graph Only";
                case DISTANCE:
                    return "View Distance Graph Only";
                case ALL:
                default:
                    return "View All";
            }
        }
    }

    public SwimmerAttendanceHistoryChartView(Context context) {
        super(context);
        init();
    }

    public SwimmerAttendanceHistoryChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * In the studio module the pie chart shows attendance only: init disables the distance button
     * and onValidateLegendValue leaves out the distance text.
     */
    private boolean isPieChartAttendanceMode() {
        return Constants.isSeStudioModule();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, then added as this layout's child at full width and wrapped
        // height.
        View view = inflater.inflate(R.layout.attendance_history_chart_view, null);
        pieChart = view.findViewById(R.id.pieChart);
        if (isPieChartAttendanceMode()) {
            pieChart.setEnableDistanceButton(false);
        }
        barChart = view.findViewById(R.id.barChart);
        barChart.setMode(SwimmerIntensityBarChart.ChartMode.ATTENDANCE_DISTANCE);
        chartViewOption = view.findViewById(R.id.chartOptionButton);
        // Opens a single-choice dialog of the three modes with the current one preselected; the
        // first returned mode is applied, and an empty result leaves the mode as it was.
        chartViewOption.setOnClickListener(view1 -> GuiUtil.showExclusiveSelection(getContext(),
                UIHelper.getResourceString(R.string.label_select_item),
                Arrays.asList(BarChartMode.ALL, BarChartMode.ATTENDANCE, BarChartMode.DISTANCE), barChartMode,
                UIHelper.getResourceString(R.string.label_done), UIHelper.getResourceString(R.string.label_cancel),
                null, new IActionListener<List<BarChartMode>>() {
                    @Override
                    public boolean onAct(int action, List<BarChartMode> modes) {
                        if (CollectionUtils.isEmpty(modes)) {
                            return false;
                        }
                        onModeGot(modes.get(0));
                        return false;
                    }
                }));
        // The studio module starts attendance-only and hides the picker, so the mode cannot change
        // there; other modules start with both columns.
        barChartMode = Constants.isSeStudioModule() ? BarChartMode.ATTENDANCE : BarChartMode.ALL;
        if (Constants.isSeStudioModule()) {
            chartViewOption.setVisibility(GONE);
        }
        setupPieChart();
        setupBarChart();
        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, params);
    }

    /**
     * Column 0 is attendance on the left axis and column 1 is distance on the right; for example
     * DISTANCE hides column 0 and the left labels but shows column 1 and the right labels, while
     * ALL shows both.
     */
    private void onModeGot(BarChartMode mode) {
        barChartMode = mode;
        boolean attendanceVisible = false;
        boolean distanceVisible = false;
        if (barChartMode.equals(BarChartMode.ATTENDANCE) || barChartMode.equals(BarChartMode.ALL)) {
            attendanceVisible = true;
        }
        if (barChartMode.equals(BarChartMode.DISTANCE) || barChartMode.equals(BarChartMode.ALL)) {
            distanceVisible = true;
        }

        barChart.setLeftLableEnable(attendanceVisible);
        barChart.setColumnVisible(0,attendanceVisible);
        barChart.setColumnVisible(1,distanceVisible);
        barChart.setRightLabelEnable(distanceVisible);
        barChart.invalidate();

    }

    /**
     * Adds one pie slice for atState whose value is the number of tallies whose attendance name
     * maps to a state with the same id, and whose extra text is their total distance in yards
     * followed by Y. Matched tallies are removed from practiceSourceClone, so each tally counts
     * toward at most one state and later states scan fewer items. A state with no matches still
     * gets a zero slice; the return value tells whether any tally matched.
     */
    protected boolean pieChartBuilderRender(IAttendanceState atState, List<PracticeTally> practiceSourceClone, ChartAdapter.Builder builder) {
        List<PracticeTally> removedItems = new ArrayList<>();
        boolean canAddData = false;
        float total = 0, distanceValue = 0;
        for (PracticeTally item: practiceSourceClone) {
            // Null entries are skipped but remain in the clone.
            if (item == null) {
                continue;
            }
            final IAttendanceState itemSwimmerState = CacheDataManager.getAttendanceStateByName(item.getSwimmerAttendance().getAttendance(), item.isMainSetPractice());
            canAddData = atState.getId() == itemSwimmerState.getId();
            if (!canAddData) {
                continue;
            }
            total += 1;
            removedItems.add(item);
            // Excused and out tallies count toward the slice but add no distance.
            if (itemSwimmerState.isExcusedType() || itemSwimmerState.isOutType()) {
                continue;
            }
            // A yards practice adds its distance as is, for example 3000 adds 3000, while any
            // other unit goes through convertMeterToYard first.
            distanceValue += item.getDistanceType().equalsIgnoreCase("y") ?
                    item.getPracticeDistance() : Utils.convertMeterToYard(item.getPracticeDistance());
        }
        practiceSourceClone.removeAll(removedItems);
        String distance = UIHelper.getTotalDistanceString(distanceValue);
        builder.setData(atState.getTitle(), total);
        builder.setExtraMap(atState.getTitle(), distance + "Y");
        return total > 0;
    }

    private void setupPieChart() {
        MsPieChart.IPieChartRender<ChartAdapter> render = new MsPieChart.IPieChartRender<ChartAdapter>() {
            @Override
            public IChartAdapter getChartAdapter() {
                ChartAdapter.Builder builder = new ChartAdapter.Builder();
                // Copied so that pieChartBuilderRender can remove matched tallies without changing
                // practiceSourceList.
                List<PracticeTally> practiceSourceClone = new ArrayList<>(practiceSourceList);
                for (IAttendanceState atState: CacheDataManager.getMainSetSelectOptions().getSwimmerStates()) {
                    pieChartBuilderRender(atState, practiceSourceClone, builder);
                }
                return builder.build();
            }

            @Override
            public String getChartCenterLabel() {
                return UIHelper.getResourceString(R.string.attendance_status);
            }

            @Override
            public int[] getCustomDataColor() {
                return new int[] {
                        UIHelper.getResourceColor(R.color.att_excuse_color),
                        UIHelper.getResourceColor(R.color.att_in_color),
                        UIHelper.getResourceColor(R.color.att_out_color),
                        UIHelper.getResourceColor(R.color.att_quarter_color),
                        UIHelper.getResourceColor(R.color.att_quarter_haft_color),
                        UIHelper.getResourceColor(R.color.att_haft_color)
                };
            }

            @Override
            public boolean isDrawChartValue() {
                return false;
            }

            @Override
            public float getHoleRadius() {
                return 0;
            }
        };
        MyPieChart.IMyPieChartListener listener = new MyPieChart.IMyPieChartListener() {
            @Override
            public void onPercentCheckChange(boolean checked) {

            }

            @Override
            public String onValidateLegendLabel(IChartAdapter adapter, String label, boolean usePercentValue) {
                return label;
            }

            @Override
            public String onValidateLegendValue(IChartAdapter adapter, String label, boolean usePercentValue, boolean hasDistanceBtnChecked) {
                return SwimmerAttendanceHistoryChartView.this.onValidateLegendValue(adapter, label, usePercentValue, hasDistanceBtnChecked);
            }
        };
        pieChart.setRender(render);
        pieChart.setListener(listener);
    }

    /**
     * Sums the slice's values, either percentages or raw counts, and formats them for the legend.
     * In the studio module a percentage is rounded and followed by %, and a count is truncated to
     * an int. Otherwise, with the distance button on, the rounded value is followed by a bar and
     * the slice's distance text, for example "12 | <distance>Y " or, in percent mode, "12 |
     * <distance>Y %"; without it, "12 " or "40 %".
     */
    protected String onValidateLegendValue(IChartAdapter adapter, String label, boolean usePercentValue, boolean hasDistanceBtnChecked) {
        List<Float> valueList = usePercentValue ? adapter.diffPercentByTotal(label) : adapter.getDataByKey(label);
        float value = 0;
        for(Float item : valueList) {
            value += item;
        }

        if (isPieChartAttendanceMode()) {
            return usePercentValue ?
                    String.format("%s %s", String.valueOf(Math.round(value)), "%") :
                    String.format("%s %s", (int) value, "");
        }
        if (hasDistanceBtnChecked) {
            return String.format("%s | %s %s", String.valueOf(Math.round(value)), adapter.getExtraByKey(label), !usePercentValue ? "" : "%");
        }

        return String.format("%s %s", String.valueOf(Math.round(value)), usePercentValue ? "%" : "");
    }

    /**
     * Builds one entry per calendar day in two adapters, keyed by Date: the left one holds the
     * attendance percentage capped at 100, the right one the day's distance. It also installs both
     * on barChart before returning them. For the ALL range the days run from midnight twelve
     * months ago through today; otherwise they start at dateRange.getFrom() and last
     * getNumberOfDays days, one more for CUSTOM ranges.
     */
    protected List<IChartAdapter> getBarChartAdapter(List<PracticeTally> practiceSourceList, DateRange dateRange) {
        ChartAdapter.Builder rightYAsisAdapterBuilder = new ChartAdapter.Builder().setLabel(distanceLabel);
        ChartAdapter.Builder leftYAsisAdapterBuilder = new ChartAdapter.Builder().setLabel(attendanceLabel)
                .setForceShowDataPercent(true);
        List<PracticeTally> practiceSourceClone = new ArrayList<>(practiceSourceList);
        int dayCount = dateRange.getNumberOfDays();
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        if (dateRange.getDateRange() == Constants.DATE_RANGE.ALL) {
            // Last 12 months
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.add(Calendar.MONTH, -12);
            // Counts whole elapsed days since that midnight and adds one to include today; for
            // example 365 elapsed days give 366 bars.
            dayCount = (int) ((new Date().getTime() - calendar.getTime().getTime()) / (1000 * 60 * 60 * 24)) + 1;
        } else {
            // Keeps the time of day of getFrom; matching below ignores time, so only the date
            // matters.
            calendar.setTime(dateRange.getFrom());
            dayCount += dateRange.getDateRange() == Constants.DATE_RANGE.CUSTOM ? 1 : 0;
        }

        for (int i = 0; i < dayCount; i++) {
            Date date = calendar.getTime();
            List<PracticeTally> _practiceTallyList = new ArrayList<>();
            // Tallies are matched by date alone and removed once matched, so each lands in at most
            // one day; tallies outside the range never match and are not charted.
            for (PracticeTally item: practiceSourceClone) {
                if (SortUtil.compareDateWithoutTime(item.getDateValue(), date) == 0) {
                    _practiceTallyList.add(item);
                }
            }
            practiceSourceClone.removeAll(_practiceTallyList);
            float practiceDistance = AttendanceDataManager.calculateAttendanceDistance(_practiceTallyList);
            float attendancePercentages = AttendanceDataManager.calculateAttendancePercentage(_practiceTallyList, true);
            rightYAsisAdapterBuilder.setData(date, practiceDistance);
            // Clamped so that the left axis never goes past 100 percent.
            if (attendancePercentages > 100) {
                attendancePercentages = 100;
            }
            leftYAsisAdapterBuilder.setData(date, attendancePercentages);
            calendar.add(Calendar.DATE, 1);
        }
        // Orders the adapters' Date keys by calendar day, ignoring time of day.
        Comparator<Date> sortComparator = new Comparator<Date>() {
            @Override
            public int compare(Date date, Date o1) {
                return SortUtil.compareDateWithoutTime(date, o1);
            }
        };
        IChartAdapter rightYAsisAdapter = rightYAsisAdapterBuilder.build();
        rightYAsisAdapter.setSortComparator(sortComparator);
        barChart.setRightYAsisAdapter(rightYAsisAdapter);
        IChartAdapter leftYAsisAdapter = leftYAsisAdapterBuilder.build();
        leftYAsisAdapter.setSortComparator(sortComparator);
        barChart.setLeftYAsisAdapter(leftYAsisAdapter);
        return Arrays.asList(leftYAsisAdapter, rightYAsisAdapter); // Left then Right
    }

    private void setupBarChart() {
        MsBarChart.IBarChartRender render = new MsBarChart.IBarChartRender() {

            // Cached label spans; getChartAdapters clears them on every rebuild, so a changed date
            // range is recomputed on the next call.
            private int[] customLabelOffset;

            @Override
            public List<IChartAdapter> getChartAdapters() {
                customLabelOffset = null;
                return getBarChartAdapter(practiceSourceList, dateRange);
            }

            @Override
            public int getDataSetColorByLabel(String label) {
                if (distanceLabel.equals(label)) {
                    return UIHelper.getResourceColor(R.color.primary_blue);
                }
                return UIHelper.getResourceColor(R.color.primary_green);
            }

            @Override
            public String getXValueFormatter(int index, Object rawX) {
                if (rawX == null) {
                    return "";
                }
                if (rawX instanceof Date) {
                    return Utils.dateToString((Date) rawX, "MM/dd");
                }
                return (String) rawX;
            }

            // Returns the number of days each x-axis label covers, computing it once per rebuild.
            // Ranges of at most 14 days, counting CUSTOM ranges one day longer, get daily labels;
            // longer ranges spanning at most 7 weeks get weekly labels; anything else gets one
            // label per month. Each span is the day count of a DateRange from the label's start
            // day to the end of the day the calendar moves to.
            @Override
            public int[] getCustomLabelOffset() {
                if (customLabelOffset == null) {
                    DateRange dateRange = SwimmerAttendanceHistoryChartView.this.dateRange;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                    calendar.setTime(DateTimeUtil.getStartOfDay(dateRange.getFrom()));
                    // Changes how the WEEK_OF_YEAR step in weekly mode treats the first week of a
                    // year.
                    calendar.setMinimalDaysInFirstWeek(3);
                    int axisMode = -1; // 1 - weekly, 0 - daily, -1 - monthly
                    int numberOfDays = dateRange.getDateRange() == Constants.DATE_RANGE.CUSTOM ?
                            dateRange.getNumberOfDays() + 1 : dateRange.getNumberOfDays();
                    if (numberOfDays <= 14) {
                        axisMode = 0;
                    } else {
                        int numberOfWeeks = DateTimeUtil.countWeekOfYear(dateRange.getFrom(), dateRange.getTo());
                        if (numberOfWeeks <= 7) {
                            axisMode = 1;
                        }
                    }
                    int axisLength = 0;
                    if (axisMode == -1) {
                        axisLength = DateTimeUtil.monthsBetweenDates(dateRange.getFrom(), dateRange.getTo());
                    } else if (axisMode == 0) {
                        // Past 7 days, daily labels group days in threes, rounded up: 10 days give
                        // (10 + 2) / 3 = 4 labels.
                        axisLength = numberOfDays <= 7 ? numberOfDays : (numberOfDays + 2) / 3;
                    } else {
                        axisLength = DateTimeUtil.countWeekOfYear(dateRange.getFrom(), dateRange.getTo());
                    }
                    customLabelOffset = new int[axisLength];
                    for (int i = 0; i < axisLength; i++) {
                        Date fromDate = Utils.getStartOfDate(calendar.getTime());
                        int offsetShiftDate = 0;
                        // For 10 days the steps are 3, 3, 3 and then min(3, 10 - 9) = 1, which
                        // covers all ten days.
                        if (axisMode == 0) {
                            // Daily labels step one day for ranges of up to 7 days, and up to three
                            // days for longer ones.
                            calendar.add(Calendar.DATE, numberOfDays <= 7 ? 1 : Math.min(3, numberOfDays - 3 * i));
                        } else if (axisMode == 1) {
                            // Moves to Saturday of the current week and then one week on; only the
                            // first span has Calendar.SATURDAY - 1, which is 6, subtracted.
                            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                            calendar.add(Calendar.WEEK_OF_YEAR, 1);
                            offsetShiftDate = i == 0 ? Calendar.SATURDAY - 1 : 0;
                        } else {
                            // Moves to the first day of the next month, so each monthly span ends
                            // at the end of that day.
                            calendar.add(Calendar.MONTH, 1);
                            calendar.set(Calendar.DAY_OF_MONTH, 1);
                        }
                        Date toDate = Utils.getEndOfDay(calendar.getTime());
                        DateRange range = new DateRange(fromDate, toDate);
                        customLabelOffset[i] = range.getNumberOfDays() - offsetShiftDate;
                    }
                }
                return customLabelOffset;
            }

            @Override
            public String getLeftValueFormatter(float value, float minValue, float maxValue) {
                // Left ticks print as whole percents, so 75.6 becomes 75%; zero and negative
                // values print 0.
                return value > 0 ? String.format("%d%s", (int) value, "%") : "0";
            }

            @Override
            public String getRightValueFormatter(float value, float minValue, float maxValue) {
                if (value > 0) {
                   // Takes value as a percentage of minValue and truncates it; for example value
                   // 50 with minValue 4000 prints 2000.
                   int distanceWithoutPercent = (int) ((value / 100) * minValue);
                    return String.format("%d", distanceWithoutPercent);
                }
                return "0";
            }
        };
        barChart.setBarChartRender(render);
        barChart.setLeftTextColor(UIHelper.getResourceColor(R.color.primary_green));
        barChart.setRightTextColor(UIHelper.getResourceColor(R.color.primary_blue));
    }

    /**
     * Refreshes both charts from the data stored by setData, then reapplies the current mode's
     * column visibility.
     */
    public void showData() {
        barChart.notifyDataHasChange();
        pieChart.notifyDataHasChange();
        onModeGot(barChartMode);
    }

    public void setData(List<PracticeTally> practiceSourceList, DateRange dateRange) {
        // Copied, so later changes to the caller's list do not reach the charts; the date range is
        // kept as passed.
        this.practiceSourceList = new ArrayList<>(practiceSourceList);
        Constants.DISTANCE_DISPLAY_UNIT distanceUnit = Constants.DISTANCE_DISPLAY_UNIT.YARDS;
        for (PracticeTally item: practiceSourceList) {
            if (item.getDistanceType().equalsIgnoreCase("y")) {
                distanceUnit = Constants.DISTANCE_DISPLAY_UNIT.YARDS;
                break;
            }
        }
        this.dateRange = dateRange;
        barChart.setDistanceUnit(distanceUnit);
    }

    /**
     * getBarChartAdapter also installs a left adapter, so a later call to it replaces the one set
     * here.
     */
    public void setLeftYAsisAdapter(IChartAdapter leftYAsisAdapter) {
        barChart.setLeftYAsisAdapter(leftYAsisAdapter);
    }
}
