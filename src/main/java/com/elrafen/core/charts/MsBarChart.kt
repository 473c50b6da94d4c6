/*
 * Extends the charting library's BarChart so that it lays out grouped or single-set bars and
 * labels the x axis per bar group. It also draws highlight markers that are kept inside the top of
 * the chart. notifyDataHasChange pulls adapters and label offsets from barChartRender into
 * BarChartHelper, builds or refills the BarData, then invalidates the view. Each invalidate runs
 * updateUI, which sets the x range from the group width and positions the bars. The custom
 * MyXAxisRenderer, getOffsetKey and getLabelCountByGroupCount all read the shared groupCount,
 * groupWidth and labelOffsetMap, so these must be refreshed together when data changes.
 */
package com.elrafen.core.charts

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.AxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.elrafen.core.R
import com.elrafen.core.charts.interfaces.IBarChartRender
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * T is only handed through to BarChartHelper and IBarChartRender; the chart itself never inspects
 * values of that type.
 */
open class MsBarChart<T> : BarChart {
    companion object {
        /**
         * BAR_WIDTH is applied as the data bar width, and BAR_SPACE and GROUP_SPACE feed
         * getGroupWidth and groupBars. With two data sets the library width is (0.1 + 0.1) * 2 +
         * 0.08 = 0.48 per group.
         */
        const val BAR_WIDTH = 0.1f
        protected val BAR_SPACE = 0.1f
        protected val GROUP_SPACE = 0.08f
    }
    private var chartHelper: BarChartHelper<T>? = null
    /**
     * Zero means leave the axis text color unchanged, as updateUI only applies non-zero colors.
     */
    var leftTextColor:Int = 0
    var rightTextColor:Int = 0
    /**
     * Read in updateUI on every invalidate, so changing it takes effect on the next redraw.
     */
    var isLeftLableEnable:Boolean = true
    var isRightLabelEnable:Boolean = true

    var barChartRender: IBarChartRender<T>? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    private var groupCount: Int = 0
    /**
     * Each element is how many bar groups one x label spans, in label order. Null means one label
     * per group.
     */
    var labelOffsetMap: IntArray? = null

    private inner class MyXAxisRenderer(viewPortHandler: ViewPortHandler, xAxis: XAxis, trans: Transformer) : XAxisRenderer(viewPortHandler, xAxis, trans) {
        /**
         * Builds the x label positions. When labels are forced, they are placed at group
         * boundaries, optionally spaced by labelOffsetMap. Otherwise the library's usual interval
         * stepping is used.
         */
        override fun computeAxisValues(min: Float, max: Float) {

            var labelCount = mAxis!!.labelCount
            // While zoomed, fewer labels are kept so spacing stays readable; for example, 10
            // labels at scale 2 become 5.
            val isZoomed = this@MsBarChart.getScaleX() > 1f
            if (isZoomed) {
                // calculate how all label should be displayed
                labelCount = Math.round((labelCount / this@MsBarChart.getScaleX()).toFloat())
            }
            val range = abs((max - min).toDouble())

            // No labels or an empty range leaves the axis with zero entries rather than dividing
            // by zero below.
            if (labelCount == 0 || range <= 0) {
                mAxis!!.mEntries = FloatArray(0)
                mAxis!!.mEntryCount = 0
                return
            }

            var rawInterval = range / labelCount
            var interval = Utils.roundToNextSignificant(rawInterval)

            if (mAxis!!.isGranularityEnabled) {
                interval = if (interval < mAxis!!.granularity) mAxis!!.granularity.toDouble() else interval
            }

            val intervalMagnitude = Utils.roundToNextSignificant(Math.pow(10.0, Math.log10(interval).toInt().toDouble()))
            val intervalSigDigit = (interval / intervalMagnitude).toInt()
            // A leading digit above 5 is bumped to the next power of ten; an interval of 7 has
            // magnitude 1 and digit 7, so it becomes 10.
            if (intervalSigDigit > 5) {
                interval = Math.floor(10 * intervalMagnitude)
            }

            val centeringEnabled = mAxis!!.isCenterAxisLabelsEnabled
            var n = if (centeringEnabled) 1 else 0


            // normalize interval
            val groupWidth = this@MsBarChart.groupWidth
            val newInterval = (range / groupWidth).toFloat()

            if (mAxis!!.isForceLabelsEnabled) {
                val customLabelOffset = this@MsBarChart.labelOffsetMap != null
                // Because newInterval is range / groupWidth, step works out to one group width, so
                // labels sit on group boundaries.
                val step = (range / newInterval).toFloat()

                mAxis!!.mEntryCount = labelCount

                if (mAxis!!.mEntries.size < labelCount) {

                    // Ensure stops contains at least numStops elements.
                    mAxis!!.mEntries = FloatArray(labelCount)

                }

                var v = min

                var startIndex: Int = 0
                var startOffset:Int = 0

                // Only when zoomed with custom offsets does the first label start mid-span.
                // Otherwise labels start at min, one span after another.
                if (isZoomed && customLabelOffset) {
                    // find the label group containing the visible minimum
                    val convertedMin = min / this@MsBarChart.groupWidth
                    var foundIndex = false
                    var totalOffset = 0
                    for (index in labelOffsetMap?.indices ?: emptyList<Int>()) {
                        startIndex = index
                        totalOffset += labelOffsetMap?.get(index) ?: 0
                        // Example: offsets [3, 2, 4], group width 1, min 4. Cumulative sums are 3
                        // then 5, so startIndex is 1 and startOffset is 4 - (5 - 2) = 1.
                        if (totalOffset >= convertedMin) {
                            foundIndex = true
                            break
                        }
                    }

                    if (foundIndex)
                        // When no span reaches the visible minimum, labels restart from the first
                        // offset with no partial shortening.
                        startOffset = (convertedMin - (totalOffset - (labelOffsetMap?.get(startIndex) ?: 0))).toInt()
                    else
                        startIndex = 0
                }

                for (i in 0 until labelCount) {
                    mAxis!!.mEntries[i] = v

                    var appendOffset = if (customLabelOffset) {
                        // Labels past the end of labelOffsetMap advance by a single group.
                        if (startIndex >= (labelOffsetMap?.size ?: 0)) 1
                        else labelOffsetMap?.get(startIndex) ?: 0
                    }
                    else  1

                    // Shortens only the first step, so the next label lands on the following span
                    // boundary; in the example above, 4 + (2 - 1) = 5.
                    if (i == 0 && startOffset > 0)
                        appendOffset -= startOffset

                    v += appendOffset * step

                    startIndex++
                }
            }
            else {
                // Standard stepping: the first stop is the smallest multiple of interval not below
                // min, moved back one interval when labels are centered.
                var first = if (interval == 0.0) 0.0 else Math.ceil(min / interval) * interval
                if (centeringEnabled) {
                    first -= interval
                }

                val last = if (interval == 0.0) 0.0 else Utils.nextUp(Math.floor(max / interval) * interval)

                var f: Double

                if (interval != 0.0) {
                    f = first
                    while (f <= last) {
                        ++n
                        f += interval
                    }
                }

                // In this branch the label count becomes the number of stops actually produced,
                // replacing the earlier count.
                labelCount = n

                mAxis!!.mEntryCount = labelCount

                if (mAxis!!.mEntries.size < labelCount) {

                    // Ensure stops contains at least numStops elements.
                    mAxis!!.mEntries = FloatArray(labelCount)

                }

                f = first
                for (i in 0 until labelCount) {
                    if (f == 0.0)
                    // Fix for negative zero case (Where value == -0.0, and 0.0 == -0.0)
                        f = 0.0

                    mAxis!!.mEntries[i] = f.toFloat()
                    f += interval
                }
            }

            // set decimals
            if (interval < 1) {
                // Example: an interval of 0.25 gives ceil(0.602) = 1 decimal digit.
                mAxis!!.mDecimals = Math.ceil(-Math.log10(interval)).toInt()
            } else {
                mAxis!!.mDecimals = 0
            }


            if (centeringEnabled) {
                // ensure stops contains at least numStops elements
                if (mAxis!!.mCenteredEntries.size < labelCount) {
                    mAxis!!.mCenteredEntries = FloatArray(labelCount)
                }
                var i = 0
                while (i < labelCount) {
                    // Each centered entry is the midpoint between this entry and the next, clamped
                    // to max. Entries 0, 1, 2 with max 3 give 0.5, 1.5, 2.5, which puts labels
                    // under the middle of each group.
                    val start = if (i + 1 < labelCount)  if (mAxis!!.mEntries[i+1] >= max) max else mAxis!!.mEntries[i+1]  else max
                    mAxis!!.mCenteredEntries[i] = ((start - mAxis!!.mEntries[i])  / 2f) + mAxis!!.mEntries[i]
                    i++
                }
            }


        }
    }

    /**
     * Configures interaction, offsets, zoom limits, the custom x renderer and all axes once, then
     * lets subclasses adjust each axis and the legend through the onInit hooks.
     */
    override fun init() {
        super.init()
        setPinchZoom(false)
        this.setTouchEnabled(false)
        this.setDrawGridBackground(false)
        setDescription("")
        this.isDoubleTapToZoomEnabled = true
        // Markers are installed only when a subclass reports tooltip support and supplies a marker
        // through getMarkerViewImpl.
        if (getTooltipSupport())
            setMarkerView(getMarkerViewImpl())
        this.setExtraTopOffset(20f)
        this.setExtraBottomOffset(30f)

        viewPortHandler.setMaximumScaleY(1f)
        // Vertical zoom is disabled, and horizontal zoom is capped at three times.
        viewPortHandler.setMaximumScaleX(3f)
        this.xAxis.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))

        mXAxisRenderer = MyXAxisRenderer(viewPortHandler, mXAxis, mLeftAxisTransformer)

        chartHelper = BarChartHelper()

        initXAxis()
        initRightAxis()
        initLeftAxis()
        initLegend()
    }

    /**
     * Adapters must be assigned before getGroupCount is read, because the group count comes from
     * them.
     */
    fun notifyDataHasChange(){
        chartHelper?.let {

            it.adapters = barChartRender?.getChartAdapters()
            groupCount = it.getGroupCount()
            // Replaced on every call, so a render that returns null switches labels back to one
            // per group.
            labelOffsetMap = barChartRender?.getCustomLabelOffset()

            var data = barData
            // The data object and its data sets are built once. Later calls refill entries
            // through initEntries, which adds a set for a new label.
            if (data == null) {
                data = BarData()
                it.initDataSet(data, barChartRender)
                data.setDrawValues(false)
                data.barWidth = BAR_WIDTH
                setData(data as BarData)
            }

            it.initEntries(data, barChartRender)

        }

        // Subclass hook runs after entries are refilled and before the data and view are notified.
        onDataChange()

        this.data.notifyDataChanged()
        notifyDataSetChanged()
        invalidate()
        refreshDrawableState()
        // Resets any zoom, so the custom renderer computes labels for the unzoomed range after new
        // data.
        fitScreen()

    }

    override fun invalidate() {
        super.invalidate()

        // Layout runs on every invalidate, so axis bounds and bar x positions always follow the
        // current groupCount.
        updateUI()
    }

    private fun updateUI() {
        if (data != null) {
            // The label count is forced, which selects the forced-labels branch in
            // MyXAxisRenderer.
            this.xAxis.setLabelCount(getLabelCountByGroupCount() + 1, true)
            this.xAxis.setAxisMinValue(0f)
            // The x range spans exactly groupCount groups starting at 0.
            this.xAxis.setAxisMaxValue((data as BarData).getGroupWidth(GROUP_SPACE, BAR_SPACE) * groupCount)
            this.getXAxis().labelRotationAngle = getLabelRotationValue()
            this.axisRight.isEnabled = this.isRightLabelEnable
            this.axisLeft.isEnabled = this.isLeftLableEnable
            if (this.isLeftLableEnable && leftTextColor != 0)
                this.getAxisLeft().textColor = leftTextColor
            if (this.isRightLabelEnable && rightTextColor != 0)
                this.getAxisRight().textColor = rightTextColor

            if (data != null) {
                val barData = data as BarData

                // Several data sets are laid out side by side by the library's groupBars from x =
                // 0.
                if (isMultipleColumns()) {
                    val groupSpace = GROUP_SPACE
                    val barSpace = BAR_SPACE
                    this.groupBars(0f, groupSpace, barSpace)
                } else {
                    // single data set: center each bar inside its group
                    var x = 0f
                    // With one data set, getGroupWidth gives (0.1 + 0.1) + 0.08 = 0.28 per group.
                    // With four entries and a groupCount of four, the bars are centered at 0.14,
                    // 0.42, 0.70 and 0.98.
                    val groupBarWidth = groupWidth
                    val barDataSet = barData.getDataSetByIndex(0) as? DataSet<*>
                    val count = barDataSet?.entryCount ?: 0
                    // looping through entries
                    for (i in 0 until count) {
                        val yValue = barDataSet?.getEntryForIndex(i) as? BarEntry
                        yValue?.x = (x + groupBarWidth / 2)
                        x += groupBarWidth
                    }
                }

            }
        }
    }

    /**
     * Up to 13 groups get one label each, and 14 to 29 groups get half as many. Larger counts use
     * the custom offset count, or else the square root of groupCount (100 groups give 10 labels).
     */
    protected fun getLabelCountByGroupCount(): Int {
        if (this.groupCount < 14) {
            return this.groupCount
        }
        if (this.groupCount < 30) {
            return this.groupCount / 2
        }
        labelOffsetMap?.let {
            return it.size
        }
        return sqrt((this.groupWidth * this.groupCount / groupWidth).toDouble()).toInt()
    }

    protected fun isMultipleColumns(): Boolean {
        // True only when the data is BarData holding more than one data set.
        return (data as? BarData)?.let {
            data.dataSetCount > 1
        } ?: kotlin.run {
            false
        }
    }

    protected fun hasLastXAxis(): Boolean {
        return false
    }

    /**
     * Subclasses return true to have init install the marker from getMarkerViewImpl.
     */
    protected open fun getTooltipSupport(): Boolean {
        return false
    }

    private fun initXAxis() {
        var xAxis = xAxis
        // A granularity of 1 keeps the renderer's interval from dropping below one axis unit.
        xAxis.setGranularity(1f)
        xAxis.isGranularityEnabled = true
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        xAxis.gridColor = UIHelper.getResourceColor(R.color.primary_red)
        xAxis.textColor = UIHelper.getResourceColor(R.color.primary_text_color)
        xAxis.setCenterAxisLabels(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.valueFormatter = object : AxisValueFormatter {
            override fun getDecimalDigits(): Int {
                return 0
            }

            // Negative positions get no text. Other positions are mapped to a group index and the
            // first data set's entry data, then formatted by barChartRender, or shown as the bare
            // index when there is none.
            override fun getFormattedValue(value: Float, axis: AxisBase): String {
                if (value < 0)
                    return ""
                val index = getOffsetKey(value)
                val entryKey = getEntryKeyByIndex(index)

                if (barChartRender != null) {
                    return barChartRender?.xValueFormatter(index, entryKey) ?: ""
                }
                else
                    return "" + index
            }

        }

        onInitXAxis(xAxis)

    }

    protected open fun onInitXAxis(xAxis: XAxis) {

    }

    protected open fun onInitLegend(legend: Legend) {

    }

    protected open fun onInitLeftAxis(leftAxis: YAxis) {

    }

    protected open fun onInitRightAxis(rightAxis: YAxis) {

    }

    /**
     * Returns the index of the first group of the label span containing value, or the total of all
     * offsets when value is beyond them. Without offsets, it returns value divided by group width,
     * rounded to the nearest integer.
     */
    protected open fun getOffsetKey(value: Float): Int {
        // Both sides of the comparison are rounded to two decimals, so float drift at a span
        // boundary does not push a value into the neighbouring span.
        var roundedValue = BigDecimal((value ).toDouble()).setScale(2, RoundingMode.HALF_UP).toFloat()
        var index = 0
        labelOffsetMap?.let {
            for (i in it.indices) {
                // entry index where the current label group starts
                val groupStart = index
                index = index + labelOffsetMap?.get(i).safe()
                val currentval = BigDecimal((index * groupWidth ).toDouble()).setScale(2, RoundingMode.HALF_UP).toFloat()
                // Example: offsets [3, 2] and group width 1. For 3.5 the first boundary 3.0 is
                // passed, the second boundary 5.0 is not, so the result is 3.
                if (roundedValue < currentval)
                    return groupStart
            }
            return index
        }

        return Math.round(roundedValue / groupWidth)

    }

    /**
     * Reads only the first data set. Returns null when there is no BarDataSet or the index is past
     * its entries.
     */
    private fun getEntryKeyByIndex(index: Int): Any? {
        val barDataSet = barData?.dataSets?.firstOrNull() as? BarDataSet ?: run {  return null  }

        if (index >= barDataSet.entryCount)
            return null

        return barDataSet.getEntryForIndex(index).data
    }

    protected open fun getMarkerViewImpl() : MarkerView? {
        return null
    }

    protected open fun getLabelRotationValue() : Float {
        return 0f
    }

    protected open fun onDataChange(){}

    private fun initLeftAxis() {
        var leftAxis = axisLeft
        leftAxis.setAxisMinValue(0f)
        leftAxis.setAxisMaxValue(100f)
        leftAxis.setLabelCount(6, true)
        leftAxis.spaceBottom = 0f
        leftAxis.setDrawZeroLine(true)
        leftAxis.setValueFormatter(object : AxisValueFormatter {
            override fun getDecimalDigits(): Int {
                return 0
            }

            override fun getFormattedValue(value: Float, axis: AxisBase): String {
                if (chartHelper == null)
                    return ""

                return chartHelper?.getLeftValueRender(value, barChartRender) ?: ""

            }

        })

        onInitLeftAxis(leftAxis)
    }

    private fun initRightAxis() {
        var rightAxis = axisRight
        rightAxis.setAxisMinValue(0f)
        rightAxis.setAxisMaxValue(100f)
        rightAxis.setLabelCount(6, true)
        rightAxis.spaceBottom = 0f
        rightAxis.setDrawZeroLine(true)
        rightAxis.setValueFormatter(object : AxisValueFormatter {
            override fun getDecimalDigits(): Int {
                return 0
            }

            override fun getFormattedValue(value: Float, axis: AxisBase): String {
                if (chartHelper == null)
                    return ""

                return chartHelper?.getRightValueRender(value, barChartRender) ?: ""

            }

        })

        onInitRightAxis(rightAxis)
    }

    private fun initLegend() {
        var l = legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.TOP
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
        l.form = Legend.LegendForm.SQUARE
        l.yOffset = 0f
        l.textColor = UIHelper.getResourceColor(R.color.primary_text_color)
        onInitLegend(l)
    }

    /**
     * Skips highlighted entries whose y is zero, those not yet reached by the horizontal animation
     * phase, and those whose position is outside the viewport.
     */
    override fun drawMarkers(canvas: Canvas) {

        // if there is no marker view or drawing marker is disabled
        if (mMarkerView == null || !mDrawMarkerViews || !valuesToHighlight())
            return

        for (i in mIndicesToHighlight.indices) {

            val highlight = mIndicesToHighlight[i]

            val set = mData.getDataSetByIndex(highlight.dataSetIndex) as? IDataSet<Entry>

            val e = mData.getEntryForHighlight(mIndicesToHighlight[i])

            val index = set?.getEntryIndex(e) ?: 0

            if (e == null || index > (set?.entryCount ?: 0) * mAnimator.phaseX || e.y == 0f)
                continue

            val pos = getMarkerPosition(highlight)

            // check bounds
            if (!mViewPortHandler.isInBounds(pos[0], pos[1]))
                continue

            // callbacks to update the content
            mMarkerView.refreshContent(e, highlight)

            // draw the marker
            mMarkerView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            mMarkerView.layout(0, 0, mMarkerView.measuredWidth, mMarkerView.measuredHeight)

            // A marker that would extend above the top is drawn lower. Its y becomes the marker
            // height; a point at y 20 with a 50 px marker is drawn at y 50.
            if (pos[1] - mMarkerView.height <= 0) {
                val y = mMarkerView.height - pos[1]
                mMarkerView.draw(canvas, pos[0], pos[1] + y)
            } else {
                mMarkerView.draw(canvas, pos[0], pos[1])
            }
        }
    }

    /**
     * Multiple sets use the library group width, and no sets give 0. A single set divides the x
     * axis maximum by its entry count.
     */
    protected val groupWidth: Float
        get() {
            if (isMultipleColumns())
                return (data as BarData).getGroupWidth(GROUP_SPACE, BAR_SPACE)
            if ((data as BarData).dataSetCount <= 0)
                return 0f
            return this.xAxis.axisMaximum / (data as BarData).getDataSetByIndex(0).entryCount
        }

    /**
     * Rebuilds a custom legend listing only visible data sets, in data-set order with each set's
     * color.
     */
    private fun validateLegends(){
        if (legend == null)
            return

        val labels = mutableListOf<String>()
        val labelColors = mutableListOf<Int>()


        (data as BarData).dataSets?.forEachIndexed { i, iBarDataSet ->
            iBarDataSet?.let {
                if (it.isVisible) {
                    labels.add(it.label)
                    labelColors.add(it.color)
                }
            }
        }

        legend.setCustom(labelColors, labels)
    }

    fun setColumnVisible(label: String, isHide: Boolean){
        // The label lookup ignores case, and an unknown label is ignored. The flag is stored
        // directly as the set's visibility, so passing true shows the column.
        val iBarDataSet = (data as BarData).getDataSetByLabel(label, true) ?: kotlin.run { return }
        iBarDataSet.isVisible =  isHide

        validateLegends()
    }

    fun setColumnVisible(index: Int, isHide: Boolean){
        // An index at or past the data-set count is ignored. As above, true makes the column
        // visible.
        if (index >= (data as BarData).dataSetCount)
            return
        val iBarDataSet = (data as BarData).getDataSetByIndex(index)
        iBarDataSet.isVisible =  isHide

        validateLegends()
    }
}
