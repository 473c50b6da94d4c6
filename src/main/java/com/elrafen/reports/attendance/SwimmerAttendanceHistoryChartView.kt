/*
 * A LinearLayout that inflates a pie chart and a two-axis bar chart and fills both from a list of
 * practice tallies and a date range. Callers pass data with setData and then call showData, which
 * notifies both charts and reapplies the current bar mode. Both charts get their data from render
 * objects built once in init. Each render reads the stored practiceSourceList and dateRange fields
 * whenever a chart asks for adapters, so new data needs no new renders. The pie chart groups
 * tallies by attendance state. The bar chart puts tallies into one bucket per day, with an
 * attendance-percentage series and a distance series.
 */
package com.elrafen.reports.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.core.R
import com.elrafen.core.charts.adapters.ChartAdapter
import com.elrafen.core.charts.interfaces.IBarChartRender
import com.elrafen.core.charts.interfaces.IChartAdapter
import com.elrafen.core.charts.interfaces.IMyPieChartListener
import com.elrafen.core.charts.interfaces.IPieChartRender
import com.elrafen.core.databinding.AttendanceHistoryChartViewBinding
import com.elrafen.core.utilities.ChartMode
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.PracticeTally
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import java.util.Calendar
import java.util.Comparator
import java.util.Date

open class SwimmerAttendanceHistoryChartView : LinearLayout{
    /**
     * Each mode's toString gives the user-facing text, and the list of modes is what the chart
     * option dialog offers.
     */
    private enum class BarChartMode{
        ALL, ATTENDANCE, DISTANCE;

        override fun toString(): String {
            return when(this){
                ALL -> "View All"
                ATTENDANCE -> "View Attendance Graph Only"
                DISTANCE -> "View Distance Graph Only"
            }
        }
    }
    /**
     * Set once in init; every later access goes through the null-safe operator.
     */
    private var binding: AttendanceHistoryChartViewBinding? = null
    constructor(context: Context): super(context) { init() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init() }

    /**
     * Same check as the studio-module test; it turns off the pie distance button and switches the
     * legend format in onValidateLegendValue.
     */
    private fun isPieChartAttendanceMode() : Boolean {
        return Constants.isSeStudioModule()
    }
    private fun init(){
        binding = AttendanceHistoryChartViewBinding.inflate(LayoutInflater.from(context), this as ViewGroup, true)
        if (this.isPieChartAttendanceMode()) {
            binding?.pieChart?.setEnableDistanceButton(false)
        }
        binding?.barChart?.mode = ChartMode.ATTENDANCE_DISTANCE

        // Only the first selected item is used; an empty or null selection leaves the mode
        // unchanged.
        binding?.chartOptionButton?.setOnClickListener {
            GuiUtil.showExclusiveSelection(
                context,
                UIHelper.getResourceString(R.string.label_select_item),
                listOf(BarChartMode.ALL, BarChartMode.ATTENDANCE, BarChartMode.DISTANCE),
                barChartMode,
                UIHelper.getResourceString(R.string.label_done),
                UIHelper.getResourceString(R.string.label_cancel),
                null
            ){ _, items ->
                items?.run {
                    if (items.isNotEmpty()) {
                        onModeGot(this[0])
                    }
                }
                return@showExclusiveSelection false
            }
        }
        // Studio builds show attendance only and hide the option button, so the mode cannot change
        // there. onModeGot is not called here, so columns are only toggled on the first showData.
        this.barChartMode = if (Constants.isSeStudioModule()) BarChartMode.ATTENDANCE else BarChartMode.ALL
        if (Constants.isSeStudioModule()) binding?.chartOptionButton?.visibility = View.GONE
        setupPieChart()
        setupBarChart()
    }

    private var barChartMode : BarChartMode = BarChartMode.ALL
    /**
     * Column 0 is attendance and column 1 is distance, matching the list order returned by
     * getBarChartAdapter. For example, DISTANCE hides column 0 and the left labels and shows
     * column 1 and the right labels, while ALL shows both.
     */
    private fun onModeGot(chartMode: BarChartMode) {
        this.barChartMode = chartMode
        val isDisplayingDistance = if (chartMode == BarChartMode.DISTANCE || barChartMode == BarChartMode.ALL) true else false
        val isDisplayingAttendance = if (barChartMode == BarChartMode.ATTENDANCE || barChartMode == BarChartMode.ALL) true else false
        binding?.run {
            barChart.isLeftLableEnable = isDisplayingAttendance
            barChart.setColumnVisible(0, isDisplayingAttendance)
            barChart.setColumnVisible(1, isDisplayingDistance)
            barChart.isRightLabelEnable = isDisplayingDistance
            barChart.invalidate()
        }
    }

    /**
     * Counts every tally whose resolved attendance state has this state's id. Distance is summed
     * only for states that are neither excused nor out, and it is converted to yards unless the
     * tally's distance type is "y". Matched tallies are removed from the caller's list, so later
     * states scan fewer entries. A null title gives the slice the key "". The returned flag tells
     * whether any tally matched.
     */
    protected open fun pieChartBuilderRender(attendanceState: IAttendanceState, practiceTallies: MutableList<PracticeTally>, builder: ChartAdapter.Builder<String>): Boolean {
        val matchingPractise = arrayListOf<PracticeTally>()
        var totalDistance = 0f
        var totalAttendanceCount = 0f
        practiceTallies.forEach{
            val matchingState: IAttendanceState = CacheDataManager.getAttendanceStateByName(it.swimmerAttendance.attendance, it.isMainSetPractice)
            if (attendanceState.id == matchingState.id) {
                matchingPractise.add(it)
                totalAttendanceCount += 1f
                if (matchingState.isExcusedType || matchingState.isOutType) return@forEach
                totalDistance += if ("y".equals(it.getDistanceType(), true)) it.getPracticeDistance() else Utils.convertMeterToYard(it.getPracticeDistance())
            }
        }
        practiceTallies.removeAll(matchingPractise)
        val distanceString = UIHelper.getTotalDistanceString(totalDistance)
        val title = attendanceState.title
        builder.setData(title ?: "", totalAttendanceCount)
        builder.setExtraMap(attendanceState.title ?: "", "${distanceString}Y")
        return totalAttendanceCount > 0f
    }

    private fun setupPieChart() {
        val render: IPieChartRender<String> = object : IPieChartRender<String> {
            // Rebuilt on every read from a fresh copy of practiceSourceList, so the removals in
            // pieChartBuilderRender never touch the stored list. If the main-set options or their
            // swimmer states are null, an empty adapter is built.
            override val chartAdapter: ChartAdapter<String> get() {
                val builder = ChartAdapter.Builder<String>()
                val collectedData = practiceSourceList.toMutableList()
                val mainSetSelectOptions = CacheDataManager.getMainSetSelectOptions()
                mainSetSelectOptions?.run {
                    this.swimmerStates?.let { swimmerStates ->
                        for (type in swimmerStates) {
                            pieChartBuilderRender(type, collectedData, builder)
                        }
                    }
                }
                return builder.build()
            }

            override val chartCenterLabel: String get() { return UIHelper.getResourceString(R.string.attendance_status) }
            override val holeRadius: Float get() { return 0f }
            // Six colors in a fixed order; the chart adapter decides how they are matched to
            // slices.
            override val customDataColor: IntArray get() {
                return intArrayOf(
                    UIHelper.getResourceColor(R.color.att_excuse_color),
                    UIHelper.getResourceColor(R.color.att_in_color),
                    UIHelper.getResourceColor(R.color.att_out_color),
                    UIHelper.getResourceColor(R.color.att_quarter_color),
                    UIHelper.getResourceColor(R.color.att_quarter_haft_color),
                    UIHelper.getResourceColor(R.color.att_haft_color),
                )
            }
            override fun isDrawChartValue(): Boolean {  return false }
        }
        val pieChartListener: IMyPieChartListener<String> = object : IMyPieChartListener<String> {
            override fun onPercentCheckChange(isChecked: Boolean) { }
            override fun onValidateLegendLabel(
                adapter: IChartAdapter<String>,
                key: String,
                isSecondLegend: Boolean
            ): String? {
                return key
            }

            override fun onValidateLegendValue(
                adapter: IChartAdapter<String>,
                key: String,
                isPercentType: Boolean,
                isSecondLegend: Boolean
            ): String {
                // Hands off to the view's own formatter so the legend text follows the same mode
                // rules as the rest of the view.
                return this@SwimmerAttendanceHistoryChartView.onValidateLegendValue(adapter, key, isPercentType, isSecondLegend)
            }
        }
        binding?.pieChart?.setRender(render)
        binding?.pieChart?.listener = pieChartListener
    }

    /**
     * Sums the key's entries, as percentages or as raw values, and returns "" for a null key. In
     * pie attendance mode a raw count is truncated: a sum of 2.6 gives "2 ". Otherwise the sum is
     * rounded, so 2.6 as a percent on the second legend gives "3 | <extra> %", where extra is the
     * distance string stored by pieChartBuilderRender.
     */
    protected fun onValidateLegendValue(
        adapter: IChartAdapter<String>?,
        key: String?,
        isPercentType: Boolean,
        isSecondLegend: Boolean
    ): String {
        if (key == null) return ""
        val entryValues= if (isPercentType) adapter?.diffPercentByTotal(key) else adapter?.dataByKey(key)
        val totalEntryValue = entryValues?.sum() ?: 0f
        if (isPieChartAttendanceMode()) {
            return if (isPercentType) "${Math.round(totalEntryValue)} %" else "${totalEntryValue.toInt()} "
        }
        return if (isSecondLegend) {
            val additionalValue = adapter?.extraByKey(key)
            "${Math.round(totalEntryValue)} | $additionalValue ${if (isPercentType) "%" else ""}"
        } else {
            "${Math.round(totalEntryValue)} ${if (isPercentType) "%" else ""}"
        }
    }

    /**
     * Builds one attendance point and one distance point per calendar day of the range, and a null
     * range falls back to the default range. For ALL, the loop starts at midnight twelve months
     * back and runs up to today. For example, with a year of 365 days at 15:00, the gap is 365
     * days 15 hours, integer division gives 365, and adding one gives 366 days ending today. Other
     * ranges start at range.from, and CUSTOM adds one extra day.
     */
    protected open fun getBarChartAdapter(practiceSourceList: List<PracticeTally>?, dateRange: DateRange?): List<IChartAdapter<Any>> {
        val distanceAdapter = ChartAdapter.Builder<Date>().setLabel(distanceLabel)
        val attendanceAdapter = ChartAdapter.Builder<Date>().setLabel(attendanceLabel).setForceShowDataPercent(true)
        val selectedRange = dateRange ?: DateRange.defaultDateRange()
        val practises = practiceSourceList?.toMutableList() ?: emptyList<PracticeTally>().toMutableList()
        val numberOfDays = selectedRange.numberOfDays
        val calendar = Calendar.getInstance().apply {firstDayOfWeek = Calendar.SUNDAY}
        val numberOfDateInRange = if (selectedRange.dateRange == Constants.DATE_RANGE.ALL) {
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.add(Calendar.MONTH, -12)
            val diffTime = Date().time - calendar.time.time
            (diffTime / (1000 * 60 * 60 * 24)).toInt() + 1
        } else {
            calendar.time = selectedRange.from
            val fixedNumberOfDays = numberOfDays + if (selectedRange.dateRange == Constants.DATE_RANGE.CUSTOM) 1 else 0
            fixedNumberOfDays
        }
        for (i in 0 until numberOfDateInRange) {
            val currentDate = calendar.time
            val matchingPractises = arrayListOf<PracticeTally>()
            // Tallies are matched by date without time and then removed from the working copy, so
            // each tally lands in at most one day and later days scan less.
            practises.forEach { if (SortUtil.compareDateWithoutTime(it.dateValue, currentDate) == 0) matchingPractises.add(it)}
            practises.removeAll(matchingPractises)
            // The unit comes from the bar chart's distanceUnit, which setData chooses, so setData
            // must run before the adapters are built.
            val totalDistance = if (binding?.barChart?.distanceUnit == Constants.DISTANCE_DISPLAY_UNIT.METERS) AttendanceDataManager.calculateAttendanceDistanceInMeters(matchingPractises) else AttendanceDataManager.calculateAttendanceDistance(matchingPractises)
            val attendancePercentage = AttendanceUtils.getPracticeAttendancePercentage(null, matchingPractises)

            distanceAdapter.setData(currentDate, totalDistance)
            attendanceAdapter.setData(currentDate, attendancePercentage.toFloat())
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        val sortComparator: Comparator<Date> = object : Comparator<Date> {
            override fun compare(date1: Date, date2: Date): Int {
                return SortUtil.compareDateWithoutTime(date1, date2)
            }
        }
        val distanceChartAdapter = distanceAdapter.build()
        distanceChartAdapter.setSortComparator(sortComparator)
        // The adapters are also pushed straight onto the chart axes: attendance on the left and
        // distance on the right, matching the green and blue text colors set in setupBarChart.
        binding?.barChart?.rightYAsisAdapter = distanceChartAdapter
        val attendanceChartAdapter = attendanceAdapter.build()
        attendanceChartAdapter.setSortComparator(sortComparator)
        binding?.barChart?.leftYAsisAdapter = attendanceChartAdapter
        //[0] is attendance - [1] is distance
        @Suppress("UNCHECKED_CAST")
        return listOf(attendanceChartAdapter, distanceChartAdapter) as List<IChartAdapter<Any>>
    }

    /**
     * dataSetColorByLabel compares against this label to color the distance series blue.
     */
    protected val distanceLabel = "Distance"
    protected val attendanceLabel = "Attendance"
    private var dateRange: DateRange? = null
    /**
     * Replaced as a whole by setData; readers copy it before changing anything.
     */
    private var practiceSourceList : List<PracticeTally> = mutableListOf()

    private fun setupBarChart() {
        val render = object : IBarChartRender<Any>{
            // Cached label offsets; getChartAdapters clears them so the next getCustomLabelOffset
            // call recomputes them for the current dateRange.
            private var labelOffset: IntArray? = null
            override fun getChartAdapters(): List<IChartAdapter<Any>> {
                labelOffset = null
                return getBarChartAdapter(practiceSourceList, dateRange)
            }

            // Ranges of up to 14 days are labelled by day, ranges spanning at most 7 weeks of the
            // year by week, and longer ones by month. Each entry is the day count from the start
            // of the current position to the end of the day after stepping the calendar forward.
            override fun getCustomLabelOffset(): IntArray {
                labelOffset = labelOffset ?: run {
                    val range = dateRange ?: DateRange.defaultDateRange()
                    val calendar = Calendar.getInstance()
                    calendar.firstDayOfWeek = Calendar.SUNDAY
                    calendar.time = DateTimeUtil.getStartOfDay(range.from)
                    calendar.minimalDaysInFirstWeek = 3
                    val numberOfDays = if (range.dateRange == Constants.DATE_RANGE.CUSTOM) {
                        range.numberOfDays + 1
                    } else { range.numberOfDays }
                    val filterType = when {
                        numberOfDays <= 2*7 -> 0//group by day
                        DateTimeUtil.countWeekOfYear(range.from, range.to) <= 7 -> 1//group by week
                        else -> -1//group by month
                    }
                    val numberOfLabelCount = when (filterType) {
                        // For example, a CUSTOM range with numberOfDays 9 becomes 10 days. That
                        // gives (10+2)/3 = 4 labels, and the steps minOf(3, 10-3i) are 3, 3, 3 and
                        // 1, which add up to the 10 days.
                        0 -> if (numberOfDays <= 7) numberOfDays else (numberOfDays + 2) / 3
                        -1 -> DateTimeUtil.monthsBetweenDates(range.from, range.to)
                        else -> DateTimeUtil.countWeekOfYear(range.from, range.to)
                    }
                    labelOffset = IntArray(numberOfLabelCount)
                    for (i in 0 until numberOfLabelCount) {
                        var offsetLabelFixVal = 0
                        val startOfDate = Utils.getStartOfDate(calendar.time)
                        when(filterType) {
                            0 -> {//group by day
                                // Up to 7 days each label steps 1 day; otherwise each steps up
                                // to 3 days.
                                val addDayMode = if (numberOfDays <= 7) 1 else minOf(3, numberOfDays - 3 * i)
                                calendar.add(Calendar.DAY_OF_MONTH, addDayMode)
                            }
                            1 -> {//group by week
                                // Moves to Saturday of the current Sunday-first week and then one
                                // week on. Only the first label is reduced by 6 days.
                                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
                                calendar.add(Calendar.WEEK_OF_MONTH, 1)
                                offsetLabelFixVal = if (i == 0) 6 else 0
                            }
                            -1 -> {//group by month
                                // Each month label ends on the first day of the following month;
                                // the first label starts at range.from.
                                calendar.add(Calendar.MONTH, 1)
                                calendar.set(Calendar.DAY_OF_MONTH, 1)
                            }
                        }
                        val endOfDate = Utils.getEndOfDay(calendar.time)
                        labelOffset?.set(i, DateRange(startOfDate, endOfDate).numberOfDays - offsetLabelFixVal)
                    }
                    labelOffset
                }
                return labelOffset ?: IntArray(0)
            }
            override fun xValueFormatter(offset: Int, xValue: Any?): String? {
                // Dates are shown as MM/dd and strings are passed through unchanged; any other
                // type gives null.
                val dateString = xValue ?: return ""
                if (dateString is Date) {
                    return DateFormatUtils.dateToString(dateString, "MM/dd")
                } else if (dateString is String) {
                    return dateString
                }
                return null
            }
            // The attendance axis value is a percentage shown as a truncated integer, so 87.6
            // becomes "87%". Zero or negative values show "0".
            override fun leftValueFormatter(value: Float, maxEntryValue: Float, totalEntryValue: Float): String {
                if (value > 0) {
                    return "${String.format("%d%s", value.toInt() , "%" )}"
                } else {
                    return "0"
                }
            }

            override fun rightValueFormatter(value: Float, maxEntryValue: Float, totalEntryValue: Float): String {
                if (value > 0) {
                    // The axis value is read as a percentage of the largest distance entry, so a
                    // value of 50 with a maximum of 4000 shows "2000".
                    val distance = (value / 100 * maxEntryValue)
                    return "${String.format("%d", distance.toInt())}"
                } else {
                    return "0"
                }
            }

            override fun dataSetColorByLabel(label: String?): Int {
                return if (distanceLabel == label) {
                    UIHelper.getResourceColor(R.color.primary_blue)
                } else {
                    UIHelper.getResourceColor(R.color.primary_green)
                }
            }
        }
        binding?.run {
            barChart.barChartRender = render
            barChart.leftTextColor = UIHelper.getResourceColor(R.color.primary_green)
            barChart.rightTextColor = UIHelper.getResourceColor(R.color.primary_blue)
        }
    }

    ///////API////////
    fun showData() {
        binding?.run {
            barChart.notifyDataHasChange()
            pieChart.notifyDataHasChange()
        }
        // Run after the notifications so column and label visibility follow the chosen mode once
        // the charts have refreshed.
        onModeGot(barChartMode)

    }
    /**
     * Only stores the data and picks the unit: yards if any tally's distance type is "y"
     * (case-insensitive), otherwise meters. Nothing is redrawn until showData is called.
     */
    fun setData(tallies: List<PracticeTally>, dateRange: DateRange?) {
        practiceSourceList = tallies.toMutableList()
        var meterUnit = Constants.DISTANCE_DISPLAY_UNIT.METERS
        for (eachData in tallies) {
            if ("y".equals(eachData.distanceType, ignoreCase = true)) {
                meterUnit = Constants.DISTANCE_DISPLAY_UNIT.YARDS
                break
            }
        }
        this.dateRange = dateRange
        binding?.barChart?.run {distanceUnit = meterUnit }
    }

    /**
     * Replaces the left-axis adapter; getBarChartAdapter overwrites it again with the attendance
     * adapter the next time it runs.
     */
    fun setLeftYAsisAdapter(distanceAdapter: IChartAdapter<Date>) {
        binding?.barChart?.run {
            leftYAsisAdapter = distanceAdapter
        }
    }
}
