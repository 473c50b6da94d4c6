/*
 * Wraps the library's horizontal bar chart so callers pass IChartData items and get bars, colors,
 * category labels and a rounded value-axis maximum. Both constructors attach one
 * KHorizontalBarSet, install custom renderers and apply fixed styling. setData runs reloadData,
 * which asks dataMapper for entries, colors and labels based on the set's dataCofigs, recalculates
 * min and max, then sets the value-axis maximum via KBarChartHelper.adjustXMax. Each invalidate
 * first reapplies the bar width.
 */
package com.elrafen.dashboard.ui.widgets.charts

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.utils.Utils
import com.elrafen.core.R
import com.elrafen.kotlinext.colorResource
import com.elrafen.ondeck.ui.helpers.UIHelper

class KHorizontalBarChart : HorizontalBarChart, KIChart {
    /**
     * Nullable; with no mapper, reloadData sets entries and colors to null and feeds no new axis
     * labels.
     */
    var dataMapper: KChartMapper? = DefaultKChartMapper()
    /**
     * Selects the y-axis that associatedYAxis returns and initVerticalAxis enables.
     */
    private var yAxisDependency = YAxis.AxisDependency.RIGHT

    var enableLog: Boolean
        get() = mLogEnabled
        set(value) {
            mLogEnabled = value
        }

    /**
     * Null when the renderer on the selected side is not a KYAxisRendrerHorizontalBarChart.
     */
    val horizontalRenderer: KYAxisRendrerHorizontalBarChart?
        get() {
            return (if (yAxisDependency == YAxis.AxisDependency.LEFT) mAxisRendererLeft else mAxisRendererRight) as? KYAxisRendrerHorizontalBarChart
        }

    /**
     * Relies on the constructors having added a KHorizontalBarSet at index 0; the getter's cast
     * throws otherwise. The setter removes index 0 and appends the new set.
     */
    override var dataSet: KHorizontalBarSet
        get() {
            return data?.dataSets?.get(0) as KHorizontalBarSet
        }
        set(value) {
            data.removeDataSet(0)
            data.addDataSet(value)
        }

    private val associatedYAxis: YAxis
        get() {
            return getAxis(yAxisDependency)
        }

    var sideTextSize: Float
        get() = xAxis.textSize
        set(value) {
            this.xAxis.textSize = value
        }

    /**
     * Left empty so outside calls cannot set a description; the constructors write mDescription
     * directly.
     */
    override fun setDescription(desc: String?) {

    }

    override fun setDrawGridBackground(enabled: Boolean) {

    }

    /**
     * Data must be attached before the renderers and styling, since dataSet reads it.
     * initVerticalAxis sets the y-axis text size to 11, which the later assignment to 14
     * overrides.
     */
    constructor(context: Context?) : super(context) {
        val data = BarData()
        data.addDataSet(KHorizontalBarSet())
        data.setDrawValues(true)
        this.setData(data)
        this.legend.isEnabled = false
        mTouchEnabled = false
        mDescription = ""
        mDrawGridBackground = false
        setDrawValueAboveBar(true)
        initLeftXAxis()
        initVerticalAxis()
        initRenderers()

        renderer = KHorizontalBarChartRender(
            this as BarDataProvider,
            mAnimator,
            mViewPortHandler
        )

        associatedYAxis.typeface = UIHelper.defaultAppRegularFont
        associatedYAxis.textSize = 14f
        associatedYAxis.textColor = UIHelper.getResourceColor(R.color.primary_text_color)
        xAxis.textSize = 15f
        xAxis.textColor = R.color.primary_text_color.colorResource()
        dataSet.valueTextSize = 18f
        dataSet.valueTypeface = UIHelper.defaultAppBoldFont
    }

    constructor(context: Context?, atts: AttributeSet) : super(context, atts) {
        val data = BarData()
        data.addDataSet(KHorizontalBarSet())
        data.setDrawValues(true)
        this.setData(data)
        this.legend.isEnabled = false
        mTouchEnabled = false
        mDescription = ""
        mDrawGridBackground = false
        setDrawValueAboveBar(true)
        initLeftXAxis()
        initVerticalAxis()
        initRenderers()

        renderer = KHorizontalBarChartRender(
            this as BarDataProvider,
            mAnimator,
            mViewPortHandler
        )

        associatedYAxis.typeface = UIHelper.defaultAppRegularFont
        associatedYAxis.textSize = 14f
        associatedYAxis.textColor = UIHelper.getResourceColor(R.color.primary_text_color)
        xAxis.textSize = 15f
        xAxis.textColor = R.color.primary_text_color.colorResource()
        dataSet.valueTextSize = 18f
        dataSet.valueTypeface = UIHelper.defaultAppBoldFont
    }

    /**
     * Re-running initVerticalAxis makes the enabled flags follow the new side.
     */
    private fun setYAxisDependency(value: YAxis.AxisDependency) {
        yAxisDependency = value
        initVerticalAxis()
    }

    private fun initRenderers() {
        mAxisRendererLeft = KYAxisRendrerHorizontalBarChart(
            mViewPortHandler,
            mAxisRight,
            mRightAxisTransformer
        )

        mAxisRendererRight = KYAxisRendrerHorizontalBarChart(
            mViewPortHandler,
            mAxisRight,
            mRightAxisTransformer
        )

        associatedYAxis.valueFormatter = KCurrencyValueFormatter("")
    }

    private fun initLeftXAxis() {
        xAxis.setDrawGridLines(false)
        xAxis.axisMinValue = 0f
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = 15f
        xAxis.typeface = UIHelper.defaultAppRegularFont
        xAxis.valueFormatter = KAxisValuesLabelFormatter()
    }


    /**
     * setLabelCount(6, true) forces exactly six evenly spaced value labels.
     */
    private fun initVerticalAxis() {
        axisLeft.isEnabled = yAxisDependency == YAxis.AxisDependency.LEFT
        axisRight.isEnabled = yAxisDependency == YAxis.AxisDependency.RIGHT
        associatedYAxis.setDrawZeroLine(false)
        associatedYAxis.setDrawAxisLine(false)
        associatedYAxis.textSize = 11f
        associatedYAxis.axisMinValue = 0f
        associatedYAxis.spaceTop = Utils.convertDpToPixel(30f)
        associatedYAxis.setLabelCount(6, true)
    }

    fun invalidateAll() {
        notifyDataSetChanged()
        invalidate()
    }

    private fun reloadData(items: List<IChartData>) {
        // Forced label count of two per item plus one, e.g. 3 items give 7 labels.
        val requiredLabelCount = 2 * (items.size) + 1
        xAxis.setLabelCount(
            requiredLabelCount,
            true
        )
        // A positive configured xAxisLabelMax wins; otherwise the axis spans one barWidth per
        // item, e.g. width 2 and 3 items give 6.
        val xAxisMaxValue = if (dataSet.dataCofigs.xAxisLabelMax > 0f) {
            dataSet.dataCofigs.xAxisLabelMax
        } else {
            dataSet.dataCofigs.barWidth * items.size
        }
        xAxis.axisMaxValue = xAxisMaxValue

        dataSet.values = dataMapper?.createBarEntry(
            items,
            dataSet.dataCofigs
        )

        val colors = dataMapper?.getDataColors(
            items,
            dataSet.dataCofigs
        )

        dataSet.colors = colors
        dataSet.setValueTextColors(colors)

        (xAxis?.valueFormatter as? KAxisValuesLabelFormatter)?.apply {
            inputValues(
                dataMapper?.createAxisValues(
                    items,
                    dataSet.dataCofigs
                )?.toList() ?: emptyList()
            )
        }
        // Recomputes yMax from the new entries; getMax reads it when no inputMaxXValue is set.
        data.calcMinMax()

        // Any inputMaxXValue above -1 overrides the data maximum.
        fun getMax(): Float {
            return if (dataSet.inputMaxXValue > -1f) dataSet.inputMaxXValue else data.yMax
        }

        // E.g. max 70 with maxLevels [10, 20] and bottomLabelCount 5 gives 100.
        val finalYMax =
            KBarChartHelper.adjustXMax(
                getMax(),
                dataSet.dataCofigs.maxLevels,
                dataSet.dataCofigs.bottomLabelCount
            )

        associatedYAxis.axisMaxValue = finalYMax
        invalidate()
    }

    override fun setData(vararg chartData: IChartData?) = reloadData(
        chartData.filterNotNull()
    )

    override fun setData(chartData: List<IChartData>?) =
        reloadData(
            chartData ?: listOf()
        )

    /**
     * Bar width is the slot width minus the spacing, e.g. barWidth 1 and spacingBar 0.2 give 0.8,
     * leaving the gap.
     */
    private fun invalidateBarDataSettings() {
        barData.setBarWidth(
            dataSet.dataCofigs.barWidth
                .minus(dataSet.dataCofigs.spacingBar)
        )
    }

    /**
     * Reapplies the bar width on every redraw request before the normal invalidation.
     */
    override fun invalidate() {
        invalidateBarDataSettings()
        super.invalidate()
    }

    /**
     * Changes only the fallback for unlabeled positions; pass a KAxisValuesLabelFormatter key
     * constant to print the number or nothing, or any other text to show it.
     */
    fun setAxisFormatType(type: String) {
        if (xAxis?.valueFormatter as? KAxisValuesLabelFormatter != null)
            (xAxis?.valueFormatter as KAxisValuesLabelFormatter).defaultNotFound = type
    }
}
