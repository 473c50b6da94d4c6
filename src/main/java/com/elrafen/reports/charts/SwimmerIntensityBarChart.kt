/*
 * Draws a swimmer's daily distance and stress bars, or a single day-of-week distance series, from
 * an IntensityReport, and shows a tooltip for the tapped bar. setReport gives the report to the
 * inner GMChartRender and calls notifyDataHasChange. In getChartAdapters the render maps each
 * report day onto axis dates built by dateList, and it stores the distance and stress adapters in
 * leftYAsisAdapter and rightYAsisAdapter. The tooltip later reads those same adapters to list the
 * values for the days ending at the tapped date. The mode field controls both which adapters are
 * built and how the tooltip formats values.
 */
package com.elrafen.reports.charts

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.google.gson.Gson
import com.elrafen.core.R
import com.elrafen.core.charts.MsBarChart
import com.elrafen.core.charts.adapters.ChartAdapter
import com.elrafen.core.charts.interfaces.IBarChartRender
import com.elrafen.core.charts.interfaces.IChartAdapter
import com.elrafen.core.extensions.addDays
import com.elrafen.core.extensions.backToDays
import com.elrafen.core.helpers.LayoutHelper
import com.elrafen.core.utilities.ChartMode
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.model.IntensityReport
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.ondeck.utilities.Utils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Comparator
import java.util.Date
import java.util.Locale
import org.apache.commons.lang.StringUtils

open class SwimmerIntensityBarChart : MsBarChart<Any> {
    companion object Companion {
        /**
         * Label rotation in degrees, used only when there are more label groups than
         * MAX_LABEL_VISIBLE_IN_CHART.
         */
        private const val LABEL_ROTATION = 30f
        /**
         * One threshold controls both label rotation and pinch/double-tap zoom, so the two always
         * switch on together.
         */
        private const val MAX_LABEL_VISIBLE_IN_CHART = 10
    }

    /**
     * Holds the distance adapter from the latest getChartAdapters call in date mode; the tooltip
     * reads per-date value lists from it. While it is null, the tooltip shows only the entry's own
     * y.
     */
    var leftYAsisAdapter: IChartAdapter<Date>? = null
    /**
     * Holds the stress adapter from the latest getChartAdapters call in date mode. Tooltips for
     * data sets whose label does not match read from here.
     */
    var rightYAsisAdapter: IChartAdapter<Date>? = null
    /**
     * Only the tooltip unit word depends on this: METERS gives "Meters" and any other value gives
     * "Yards".
     */
    var distanceUnit: Constants.DISTANCE_DISPLAY_UNIT = Constants.DISTANCE_DISPLAY_UNIT.METERS
    var mode: ChartMode = ChartMode.DISTANCE_STRESS
        set(value) {
            // Only DAY_WEEK_DISTANCE restyles the legend, with a zero form size so no colour
            // swatch is drawn. Switching to another mode afterwards does not undo these settings.
            field = value
            if (value == ChartMode.DAY_WEEK_DISTANCE) {
                val legend = legend
                legend.textSize = 16f
                legend.formSize = 0f
                legend.textColor = UIHelper.getResourceColor(R.color.primary_text_color)
                legend.formToTextSpace = 0f
                legend.yEntrySpace = 6f
                legend.typeface = UIHelper.defaultAppRegularFont
            }
        }

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun getMarkerViewImpl(): MarkerView {
        return object : MarkerView(context, R.layout.barchart_tooltip) {
            override fun refreshContent(e: Entry, highlight: Highlight) {
                // Entries whose data is not a Date get no tooltip update, so the view keeps its
                // previous text.
                val date = e.data as? Date ?: return
                val columnTitle = findViewById<TextView>(R.id.columnTitle)

                // The highlight's data set index picks the set for the title. The cast assumes the
                // chart data is BarData.
                val dataSet = (this@SwimmerIntensityBarChart.data as BarData).dataSets.get(highlight.dataSetIndex)
                (dataSet as? BarDataSet)?.let {
                    it.label?.takeIf { !StringUtils.isEmpty(it) }?.let { label ->
                        columnTitle.text = "$label: "
                        columnTitle.setTextColor(it.color)
                    }
                }

                findViewById<TextView>(R.id.entryDate).apply {
                    text = DateFormatUtils.dateToString(
                        date,
                        "EE"
                    ) + " " + Utils.dateToShortDateSlashString(date)
                }
                val entryValue = findViewById<TextView>(R.id.entryValue)
                val y = e.y
                // This local string shadows the distanceUnit property inside refreshContent.
                val distanceUnit = if (distanceUnit == Constants.DISTANCE_DISPLAY_UNIT.METERS) "Meters" else "Yards"
                // The date line above is written first in every mode. Attendance and
                // distance/stress modes then hand off and return, so only other modes, such as
                // DAY_WEEK_DISTANCE, reach the plain value line.
                if (mode == ChartMode.ATTENDANCE_DISTANCE) {
                    renderAttendanceMarker(this, e, highlight)
                    return
                } else if (mode == ChartMode.DISTANCE_STRESS) {
                    renderDistanceStressMarker(this, e, highlight)
                    return
                }

                // y is truncated, not rounded: 1234.7 with METERS gives "1234 Meters".
                entryValue.text = String.format("%d %s", y.toInt(), distanceUnit)
            }

            /**
             * Keeps the tooltip inside the chart horizontally. With chartWidth 1000 and width 200,
             * xpos 950 gives 1050 > 1000, so it returns -200 and the tooltip ends at the bar. xpos
             * 80 gives 80-100 <= 0, so it returns 0 and the tooltip starts at the bar. Otherwise
             * it is centred.
             */
            override fun getXOffset(xpos: Float): Int {
                LogUtils.d("X POS: $xpos")
                val chartWidth = mViewPortHandler.chartWidth.toInt()
                if ((xpos + width / 2).toInt() > chartWidth) {
                    return -width
                }
                return if (xpos.toInt() - width / 2 <= 0) {
                    0
                } else {
                    -(width / 2)
                }
            }

            /**
             * Places the tooltip 5dp above the point unless it would cross the top edge, in which
             * case it goes 5dp below. With height 100 and a 15px gap, ypos 90 gives 90-115 <= 0,
             * so the tooltip moves down.
             */
            override fun getYOffset(ypos: Float): Int {
                LogUtils.d("Y POS: $ypos")
                return if ((ypos - (height + UIHelper.dpToPixel(5).toInt())).toInt() <= 0) {
                    UIHelper.dpToPixel(5).toInt()
                } else -(height + UIHelper.dpToPixel(5).toInt())
            }
        }
    }

    override fun init() {
        super.init()
        setTouchEnabled(true)
        // setReport only works when this render is a GMChartRender; with any other render the
        // report is silently dropped.
        barChartRender = GMChartRender()
    }

    override fun onInitXAxis(xAxis: XAxis) {
        xAxis?.let {
            // Centred labels sit between bar groups rather than on group edges.
            it.setCenterAxisLabels(true)
        }
        xAxis?.let {
            it.setDrawGridLines(false)
        }
    }

    override fun onInitLegend(legend: Legend) {
        // Blue left and red right text match dataSetColorByLabel, which colours stress red and
        // everything else blue.
        leftTextColor = UIHelper.getResourceColor(R.color.primary_blue_text)
        rightTextColor = UIHelper.getResourceColor(R.color.primary_red_text)
    }

    override fun onInitLeftAxis(leftAxis: YAxis) {
        leftAxis?.let {
            it.setDrawGridLines(true)
        }
    }

    override fun onInitRightAxis(rightAxis: YAxis) {
        rightAxis?.let {
            it.setDrawGridLines(true)
        }
    }

    override fun getLabelRotationValue(): Float =
        if (getLabelCountByGroupCount() > MAX_LABEL_VISIBLE_IN_CHART) LABEL_ROTATION else 0f

    override fun onDataChange() {
        // Zoom is only useful when labels would overflow, so pinch and double-tap zoom follow the
        // same over-10 rule.
        val isPinchZoom = getLabelCountByGroupCount() > MAX_LABEL_VISIBLE_IN_CHART
        setPinchZoom(isPinchZoom)
        isDoubleTapToZoomEnabled = isPinchZoom
    }

    fun setReport(report: IntensityReport?) {
        // A null report leaves the current chart unchanged instead of clearing it.
        if (report != null && barChartRender != null) {
            val barChartRender = barChartRender as? GMChartRender
            barChartRender?.report = report
            notifyDataHasChange()
        }
    }

    /**
     * Picks the adapter by a case-insensitive "distance" match on the set label, so "DISTANCE"
     * reads the left adapter and "STRESS" reads the right one.
     */
    private fun renderDistanceStressMarker(markerView: MarkerView, entry: Entry, highlight: Highlight) {
        val date = entry.data as? Date ?: return
        renderMarkerTitle(markerView, entry, highlight)
        val dataSet = (data as BarData).dataSets.get(highlight.dataSetIndex) as? BarDataSet
        val isDistance = dataSet?.label?.lowercase(Locale.getDefault())?.contains("distance").safe()
        val y = entry.y
        val values = if (isDistance) leftYAsisAdapter?.dataByKey(date) else rightYAsisAdapter?.dataByKey(date)
        LogUtils.d("Y VALUES: $values")
        // The set label is moved into the date view by renderMarkerTitle, so the separate column
        // title is hidden.
        markerView.findViewById<View>(R.id.columnTitle).visibility = View.GONE
        val entryValue = markerView.findViewById<TextView>(R.id.entryValue)
        val builder = SpannableStringBuilder()
        // When the adapter has a value list for this date, each value becomes its own dated line.
        if (!values.isNullOrEmpty()) {
            // Values cover the days ending at the entry date
            val calendar = Calendar.getInstance()
            calendar.time = date
            // The list is taken to end on the entry date: three values for a Wednesday entry give
            // lines for Monday, Tuesday and Wednesday.
            calendar.backToDays(values.size - 1)
            for (value in values) {
                val floatValue = (value as Number).toFloat()
                // Values at or below -1 get no line, but the calendar still advances below, so
                // later values keep their own dates.
                if (floatValue > -1f) {
                    if (builder.isNotEmpty()) {
                        builder.append("\n")
                    }
                    builder.append(createSpannableDate(calendar.time))
                    // Distance is shown as a whole number and stress with one decimal, for example
                    // 3.25 becomes "3.3" (formatting depends on the locale).
                    val text = if (isDistance) String.format("%d", floatValue.toInt()) else String.format("%.1f", floatValue)
                    builder.append(
                        LayoutHelper.createSpannableStringByStyle(
                            context, text, R.color.primary_text_color, R.style.BodyMedium
                        )
                    )
                }
                calendar.addDays(1)
            }
        } else {
            // Without adapter data the tooltip falls back to one line with the entry date and its
            // own y value.
            builder.append(createSpannableDate(date))
            val text = if (isDistance) String.format("%d", y.toInt()) else String.format("%.1f", y)
            builder.append(
                LayoutHelper.createSpannableStringByStyle(
                    context, text, R.color.primary_text_color, R.style.BodyMedium
                )
            )
        }
        entryValue.text = builder
    }

    /**
     * Same layout as the distance/stress tooltip, but a label containing "attendance" reads the
     * left adapter and is shown as a percentage, while the other set shows distance with the unit.
     */
    private fun renderAttendanceMarker(markerView: MarkerView, entry: Entry, highlight: Highlight) {
        val date = entry.data as? Date ?: return
        renderMarkerTitle(markerView, entry, highlight)
        val dataSet = (data as BarData).dataSets.get(highlight.dataSetIndex) as? BarDataSet
        val isAttendance = dataSet?.label?.lowercase(Locale.getDefault())?.contains("attendance").safe()
        val y = entry.y
        val values = if (isAttendance) leftYAsisAdapter?.dataByKey(date) else rightYAsisAdapter?.dataByKey(date)
        val unitLabel = if (distanceUnit == Constants.DISTANCE_DISPLAY_UNIT.METERS) "Meters" else "Yards"
        markerView.findViewById<View>(R.id.columnTitle).visibility = View.GONE
        val entryValue = markerView.findViewById<TextView>(R.id.entryValue)
        val builder = SpannableStringBuilder()
        if (!values.isNullOrEmpty()) {
            // Values cover the days ending at the entry date
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.backToDays(values.size - 1)
            for (value in values) {
                val floatValue = (value as Number).toFloat()
                if (floatValue > -1f) {
                    if (builder.isNotEmpty()) {
                        builder.append("\n")
                    }
                    builder.append(createSpannableDate(calendar.time))
                    // Attendance is rounded by %.0f (85.6 becomes "86 %"), while distance is
                    // truncated by toInt (1234.7 becomes "1234 Meters").
                    val text = if (isAttendance) String.format("%.0f %s", floatValue, "%")
                    else String.format("%d %s", floatValue.toInt(), unitLabel)
                    builder.append(
                        LayoutHelper.createSpannableStringByStyle(
                            context, text, R.color.primary_text_color, R.style.BodyMedium
                        )
                    )
                }
                calendar.addDays(1)
            }
        } else {
            builder.append(createSpannableDate(date))
            val text = if (isAttendance) String.format("%.0f %s", y, "%")
            else String.format("%d %s", y.toInt(), unitLabel)
            builder.append(
                LayoutHelper.createSpannableStringByStyle(
                    context, text, R.color.primary_text_color, R.style.BodyMedium
                )
            )
        }
        entryValue.text = builder
    }

    /**
     * Turns the date view into a title showing the set label in the set's colour, in caps. If the
     * label is empty, the date text written earlier in refreshContent stays.
     */
    private fun renderMarkerTitle(markerView: MarkerView, entry: Entry, highlight: Highlight) {
        val entryDate = markerView.findViewById<TextView>(R.id.entryDate)
        val dataSet = (data as BarData).dataSets.get(highlight.dataSetIndex) as? BarDataSet
        (entryDate as? GMTextView)?.setStyle("mediumSemi")
        entryDate.setAllCaps(true)
        if (dataSet != null && !StringUtils.isEmpty(dataSet.label)) {
            entryDate.text = dataSet.label
            entryDate.setTextColor(dataSet.color)
        }
    }

    private fun createSpannableDate(date: Date): SpannableString {
        // Produces a secondary-styled prefix: the weekday from the "EE" pattern, the short slash
        // date, then a colon and two spaces.
        return LayoutHelper.createSpannableStringByStyle(
            context,
            DateFormatUtils.dateToString(date, "EE") + " " + Utils.dateToShortDateSlashString(date) + ":  ",
            R.color.second_text_color,
            R.style.BodyMediumSecondary
        )
    }

    override fun getTooltipSupport(): Boolean = true

    /**
     * Holds the report and builds the adapters from it. dateList writes labelOffset and isWeekView
     * as side effects, so both reflect the latest getChartAdapters call.
     */
    private inner class GMChartRender : IBarChartRender<Any> {
        /**
         * Stores the day count covered by each axis label, one entry per label, and is filled by
         * dateList.
         */
        private var labelOffset: IntArray? = null
        var report: IntensityReport? = null
        private val distanceLabel = "DISTANCE"
        private val stressLabel = "STRESS"
        private val weekDistanceLabel = "DAY OF WEEK DISTANCE"
        /**
         * When true, x labels show weekday names; when false they use MM/dd. dateList resets it on
         * each adapter build.
         */
        private var isWeekView = true

        override fun getCustomLabelOffset(): IntArray {
            return labelOffset ?: IntArray(0)
        }

        override fun dataSetColorByLabel(label: String?): Int {
            // Every label other than the stress label is blue, including the day-of-week label.
            return if (stressLabel == label)
                UIHelper.getResourceColor(R.color.primary_red_text)
            else UIHelper.getResourceColor(R.color.primary_blue_text)
        }

        override fun xValueFormatter(groupIndex: Int, xValue: Any?): String {
            if (xValue == null)
                return ""
            else if (xValue is Date) {
                // The "E" pattern uses the default locale and gives an abbreviated weekday name.
                val formatter = SimpleDateFormat("E")
                return if (isWeekView) formatter.format(xValue) else DateFormatUtils.dateToString(
                    xValue,
                    "MM/dd"
                )
            } else if (xValue is String)
                // Non-date keys, such as those in the day-of-week series, are shown as they are
                // when they are strings.
                return xValue
            return ""
        }

        override fun leftValueFormatter(percentage: Float, maxValue: Float, total: Float): String {
            // Converts the axis percentage back to a value: 50 percent of 4000 gives 2000 before
            // formatting; zero or negative gives "0".
            return if (percentage > 0) UIHelper.getTotalDistanceString(
                (percentage / 100 * maxValue).toInt()
            ) else "0"
        }

        override fun rightValueFormatter(percentage: Float, maxValue: Float, total: Float): String {
            // The day-of-week mode has only one series, so the right axis labels are blank.
            if (ChartMode.DAY_WEEK_DISTANCE == mode) return ""

            return if (percentage > 0) UIHelper.getStressString(percentage / 100 * maxValue) else "0"
        }

        override fun getChartAdapters(): List<IChartAdapter<Any>> {
            // Offsets from the previous report are cleared, so returning no adapters leaves no stale
            // label spacing.
            labelOffset = null
            val report = this.report ?: return emptyList()
            // Even day-of-week mode needs dateDistances to be present; otherwise no adapters are
            // returned.
            if (report.dateDistances != null) {
                if (ChartMode.DAY_WEEK_DISTANCE == mode) {
                    val builder = ChartAdapter.Builder<Any>()
                    // Day-of-week mode builds one adapter from weekdayDistances and skips days
                    // with null values.
                    for (day in report.weekdayDistances.keys) {
                        report.weekdayDistances[day]?.let {
                            builder.setData(day, it.toFloat())
                        }
                    }
                    builder.setLabel(weekDistanceLabel)

                    val adapter = builder.build() as? IChartAdapter<Any> ?: return emptyList()
                    (adapter.keys ?: emptyList()).let {
                        val mutableList = it.toMutableList()
                        mutableList.clear()
                        mutableList.addAll(report.weekdayDistances.keys)
                    }
                    return listOf(adapter)
                }

                val builder = ChartAdapter.Builder<Date>()
                val builder1 = ChartAdapter.Builder<Date>()
                // Reading dateList rebuilds labelOffset and isWeekView, so they must be in place
                // before the adapters are built.
                val dates = dateList
                val entries = report.dateDistances
                val entries1 = report.stress
                // Stress gets a fixed maximum of 5, while the distance builder is given no maximum
                // here.
                builder1.setMaxDataValue(5f)
                for (key in entries.keys) {
                    // Empty keys are skipped, keys that fail to parse add nothing, and a day with
                    // distance but no stress gets stress 0.
                    if (StringUtils.isEmpty(key)) continue
                    val distanceValue = entries[key]?.toFloat() ?: 0f
                    val stressValue = entries1[key]?.toFloat() ?: 0f
                    val parseDate = Utils.stringISOToDate(key, "yyyy-MM-dd HH:mm:ss.S")
                    if (parseDate != null) {
                        val date = DateTimeUtil.getStartOfDay(parseDate)
                        // Each report day goes to the first axis date on or after it, comparing
                        // days only. With Saturday week labels, a Wednesday lands on that week's
                        // Saturday. Days later than the last axis date are dropped.
                        for (i in dates.indices) {
                            val adapterKey = dates[i]
                            if (SortUtil.compareDateWithoutTime(date, adapterKey) <= 0) {
                                builder.setData(adapterKey, distanceValue)
                                builder1.setData(adapterKey, stressValue)
                                break
                            }
                        }
                    }
                }

                // Sorts adapter keys by calendar day only, matching the day-only comparison used
                // when the keys were assigned.
                val comparator: Comparator<Date> =
                    java.util.Comparator { o1: Date, o2: Date ->
                        SortUtil.compareDateWithoutTime(
                            o1, o2
                        )
                    }

                builder.setLabel(distanceLabel)
                val adapter = builder.build() as? IChartAdapter<Date> ?: return emptyList()
                adapter.setSortComparator(comparator)
                // The distance adapter is published before the stress adapter is built, so the
                // tooltip can use it even if the stress cast below fails.
                leftYAsisAdapter = adapter
                LogUtils.d("DISTANCE LOG: " + Gson().toJson(adapter))

                builder1.setLabel(stressLabel)
                val adapter1 = builder1.build() as? IChartAdapter<Date> ?: return emptyList()
                LogUtils.d("STRESS LOG: " + Gson().toJson(adapter1))

                adapter1.setSortComparator(comparator)
                rightYAsisAdapter = adapter1

                @Suppress("UNCHECKED_CAST")
                return listOf(adapter, adapter1) as List<IChartAdapter<Any>>
            }
            return emptyList()
        }

        private val dateList: List<Date>
            get() {
                // A missing from or to date falls back to now, so a report with neither date gives
                // a single-day range.
                val fromDate = report?.fromDate ?: Calendar.getInstance().time
                val toDate = report?.toDate ?: Calendar.getInstance().time
                val dateRange = DateRange(fromDate, toDate)
                val workingDates = mutableListOf<Date>()
                val calendar = Calendar.getInstance()
                // With a Sunday week start, setting DAY_OF_WEEK to 7 below moves to the Saturday
                // that ends the current week.
                calendar.firstDayOfWeek = Calendar.SUNDAY
                calendar.time = DateTimeUtil.getStartOfDay(dateRange.getFrom())
                calendar.minimalDaysInFirstWeek = 3

                // Ranges of 14 days or fewer use daily labels (0), ranges of up to 7 weeks use
                // weekly labels (1), and longer ranges use monthly labels (-1).
                val filterType =
                    if (dateRange.getNumberOfDays() <= 14) 0 else if (DateTimeUtil.countWeekOfYear(
                            dateRange.getFrom(), dateRange.getTo()
                        ) <= 7
                    ) 1 else -1

                // Weekday names are used only for daily ranges that fit in one week.
                isWeekView = filterType == 0 && DateTimeUtil.countWeekOfYear(
                    dateRange.getFrom(), dateRange.getTo()
                ) <= 1
                val numAxisLabels = if (filterType == -1) {
                    DateTimeUtil.monthsBetweenDates(dateRange.getFrom(), dateRange.getTo()) + 1
                } else if (filterType == 0) {
                    // A range of up to 7 days gives one label per day. A 10-day range gives
                    // (10+1)/3+1 = 4 labels, spaced three days apart.
                    if (dateRange.getNumberOfDays() <= 7) dateRange.getNumberOfDays() else (dateRange.getNumberOfDays() + 1) / 3 + 1
                } else {
                    // The weekly label count is the week count from countWeekOfYear plus one.
                    val max = report?.fromDate ?: Calendar.getInstance().time
                    val min = report?.toDate ?: Calendar.getInstance().time
                    (DateTimeUtil.countWeekOfYear(max, min) + 1)
                }
                labelOffset = IntArray(numAxisLabels)
                var i = 0
                while (i < numAxisLabels) {
                    val from = Utils.getStartOfDate(calendar.time)
                    var excessDays = 0
                    if (filterType == 0) { // -> from date to date
                        workingDates.add(from)
                        // Daily labels advance one day for ranges of at most 7 days, otherwise
                        // three days, and the label count above is cut to match.
                        calendar.add(Calendar.DATE, if (dateRange.getNumberOfDays() <= 7) 1 else 3)
                    } else if (filterType == 1) {
                        // Weekly labels fall on Saturdays; the calendar then moves ahead one week.
                        calendar[Calendar.DAY_OF_WEEK] = 7
                        val t = calendar.time
                        workingDates.add(t)
                        calendar.add(Calendar.WEEK_OF_MONTH, 1)
                        // Six days are taken from the first week's span in its offset.
                        excessDays = if (i == 0) 6 else 0
                    } else { // -> from first of month to first of month
                        workingDates.add(from)
                        calendar.add(Calendar.MONTH, 1)
                        // Snapping to the 1st makes every label after the first a month start,
                        // even when the range begins mid-month.
                        calendar[Calendar.DAY_OF_MONTH] = 1
                    }
                    // Each label's span runs from its own start to the end of the day the next
                    // label starts, and its day count, minus any excess days, goes into
                    // labelOffset.
                    val to = Utils.getEndOfDay(calendar.time)
                    val customLabelOffset = getCustomLabelOffset()
                    if (customLabelOffset != null) customLabelOffset[i] =
                        DateRange(from, to).getNumberOfDays() - excessDays
                    i++
                }
                return workingDates
            }
    }
}
