/*
 * Draws one breakdown of an IntensityReport as a pie chart, with mode choosing between stroke mix,
 * energy, set types and race pace. Assigning a report calls notifyDataHasChange. Each read of the
 * inner render's chartAdapter builds a fresh adapter from the map that mode selects and hands the
 * same adapter to the legend list. The render also fixes the color palette, hides slice values,
 * uses a zero hole radius and builds the center label. The legend overrides add option names to
 * the second legend and format values as a rounded percent or a distance with "Y".
 */
package com.elrafen.reports.charts

import android.content.Context
import android.util.AttributeSet
import com.elrafen.core.R
import com.elrafen.core.charts.MyPieChart
import com.elrafen.core.charts.adapters.ChartAdapter
import com.elrafen.core.charts.interfaces.IChartAdapter
import com.elrafen.core.charts.interfaces.IPieChartRender
import com.elrafen.core.utilities.IntensityPieChartMode
import com.elrafen.mainset.model.IntensityReport
import com.elrafen.ondeck.ui.helpers.UIHelper

class SwimmerIntensityPieChart : MyPieChart<String> {
    /**
     * Defaults to STROKE_MIX. A null mode gives an empty chart and an empty center label.
     */
    var mode: IntensityPieChartMode? = IntensityPieChartMode.STROKE_MIX
    var report: IntensityReport? = null
        set(report) {
            // The field is set before the notify call, so the redraw sees the new report.
            field = report
            notifyDataHasChange()
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)

    override fun setupChart() {
        super.setupChart()
        setRender(MyPieChartRender())
        isShowAllLabels = false
    }

    /**
     * Only the second legend in STROKE_MIX or SET_TYPE mode is changed. It finds the option whose
     * code equals key and returns "name | key". With no match, or in any other case, it falls back
     * to the parent label.
     */
    override fun validateLegendLabel(key: String, isSecondLegend: Boolean): String {
        if (isSecondLegend) {
            if (mode == IntensityPieChartMode.STROKE_MIX || mode == IntensityPieChartMode.SET_TYPE) {
                val options = mode?.options
                if (options != null) {
                    for (option in options) {
                        if (option.code == key) return option.name + " | " + key
                    }
                }
            }
        }
        return super.validateLegendLabel(key, isSecondLegend)
    }

    override fun validateLegendValue(
        key: String,
        isShowAsPercent: Boolean,
        isSecondLegend: Boolean
    ): String {
        // With no adapter yet, the legend value is an empty string.
        val adapter = binding.pieChart.adapter ?: return ""
        // Percent mode sums the key's percent shares of the total, and distance mode sums its raw
        // values. A null result becomes an empty list, which sums to 0.
        val values = (if (isShowAsPercent) adapter.diffPercentByTotal(key) else adapter.dataByKey(key)) ?: emptyList()
        val valueOfKey = values.sum()
        // For example, a percent sum of 12.6 shows as "13 %". Otherwise the distance is formatted
        // by UIHelper and followed by " Y".
        return if (isShowAsPercent) {
            String.format("%s %s", Math.round(valueOfKey).toString(), "%")
        } else String.format("%s %s", UIHelper.getTotalDistanceString(valueOfKey), "Y")
    }

    private inner class MyPieChartRender : IPieChartRender<String> {
        override val chartAdapter: IChartAdapter<String> get() {
            val builder = ChartAdapter.Builder<String>()
            // Picks the report map that matches mode. A null mode or a null report leaves data
            // null, which produces an empty adapter.
            val data: Map<String, Int?>? = when (mode) {
                IntensityPieChartMode.STROKE_MIX -> report?.strokeMix
                IntensityPieChartMode.ENERGY -> report?.energy
                IntensityPieChartMode.SET_TYPE -> report?.setTypes
                IntensityPieChartMode.RACE_PACE -> report?.racePace
                null -> null
            }
            if (data != null) {
                for (key in data.keys) {
                    // A key with a null count still gets a slice value, set to 0.
                    builder.setData(key, data[key]?.toFloat() ?: 0f)
                }
            }
            val adapter = builder.build()
            // The legend gets the same adapter as the chart, so legend values match the slices.
            legendListView?.chartAdapter = adapter
            return adapter
        }

        override val customDataColor: IntArray? get() {
            // Fixed palette of fifteen resource colors passed to the chart as its custom data
            // colors.
            return intArrayOf(
                UIHelper.getResourceColor(R.color.cyan),
                UIHelper.getResourceColor(R.color.dark_blue),
                UIHelper.getResourceColor(R.color.parent_results_blue_text),
                UIHelper.getResourceColor(R.color.blue_ocean_light),
                UIHelper.getResourceColor(R.color.second_green),
                UIHelper.getResourceColor(R.color.att_quarter_color),
                UIHelper.getResourceColor(R.color.att_haft_color),
                UIHelper.getResourceColor(R.color.att_quarter_haft_color),
                UIHelper.getResourceColor(R.color.yellow),
                UIHelper.getResourceColor(R.color.dark_red),
                UIHelper.getResourceColor(R.color.red_brown),
                UIHelper.getResourceColor(R.color.light_red),
                UIHelper.getResourceColor(R.color.primary_green),
                UIHelper.getResourceColor(R.color.dark_green),
                UIHelper.getResourceColor(R.color.second_green)
            )
        }

        override fun isDrawChartValue(): Boolean {
            return false
        }

        override val holeRadius: Float get() {
            return 0f
        }

        override val chartCenterLabel: String get() {
            if (IntensityPieChartMode.RACE_PACE == mode) {
                val totalDistance = report?.totalDistance?.toFloat() ?: 0f
                // The adapter's total is the sum of the race pace values currently charted.
                val totalRaceDistance = binding.pieChart.adapter?.totalDataValue ?: 0f
                // Race distance as a rounded percent of the report's total distance, e.g. 150 of
                // 2000 gives 7.5, shown as "8%"; a zero total gives 0 to avoid dividing by zero. A
                // ratio of 0 reads "< 1%".
                val ratio =
                    if (totalDistance == 0f) 0 else Math.round(totalRaceDistance / totalDistance * 100)
                return String.format(
                    " %s of distance used RACE PACE",
                    if (ratio >= 1) "$ratio%" else "< 1%"
                )
            }
            // Outside race pace mode, the center shows the mode's toString(), or an empty string
            // when mode is null.
            return mode?.toString() ?: ""
        }
    }
}
