/*
 * Fills a bar chart's BarData from the adapters list, with one BarDataSet per adapter found by its
 * label. initDataSet adds empty, optionally coloured sets. initEntries then looks up each set,
 * adding it if absent, and replaces its values with entries built from the adapter's keys.
 * getGroupCount and the left and right value renderers read sizes, max values and totals from the
 * same adapters. Adapters must be assigned first; otherwise these calls return early or yield 0 or
 * an empty string.
 */
package com.elrafen.core.charts

import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.elrafen.core.charts.interfaces.IBarChartRender
import com.elrafen.core.charts.interfaces.IChartAdapter

class BarChartHelper<T> {


    var adapters: List<IChartAdapter<T>>? = null

    fun initDataSet(chartData: BarData, chartRenderer: IBarChartRender<T>?) {

        if (adapters == null || adapters!!.isEmpty()) return
        for (adapter in adapters!!) {
            val label = adapter.label
            val set1 = BarDataSet(ArrayList(), label)
            if (chartRenderer != null) {
                val resColor = chartRenderer.dataSetColorByLabel(label)
                // A colour of 0 from the renderer means no colour, so the set keeps the library
                // default.
                if (resColor != 0)
                    set1.color = resColor
            }

            chartData.addDataSet(set1)

        }
    }

    fun initEntries(chartData: BarData?, chartRenderer: IBarChartRender<T>? = null) {

        // An adapter whose label has no set yet gets a new one, coloured as in initDataSet.
        if (adapters == null || adapters!!.isEmpty() || chartData == null) return

        for (adapter in adapters!!) {
            // Lookup is case-sensitive; a set found under the label that is not a BarDataSet is
            // treated as missing, and a new set is added beside it.
            val set1 = chartData.getDataSetByLabel(adapter.label, false) as? BarDataSet
                ?: BarDataSet(ArrayList(), adapter.label).also { newSet ->
                    val resColor = chartRenderer?.dataSetColorByLabel(adapter.label) ?: 0
                    if (resColor != 0)
                        newSet.color = resColor
                    chartData.addDataSet(newSet)
                }


            val values = ArrayList<BarEntry>()

            val keys = adapter.keys
            if (keys != null) {

                for (i in keys.indices) {
                    val o = keys[i]
                    // With isForceShowDataPercent, the raw data for the key is used; otherwise the
                    // values come from diffPercentByMaxValue.
                    val dValues = if (adapter.isForceShowDataPercent) adapter.dataByKey(o) else adapter.diffPercentByMaxValue(o)
                    if (dValues != null) {
                        for (ld in dValues) {
                            var d = ld.toFloat()
                            // Negative values are clamped to 0, so -3.5 becomes 0f.
                            if (d < 0) d = 0f
                            // Every entry has x = 0 and carries its key as data; a key with three
                            // values yields three entries.
                            values.add(BarEntry(0f, d, o))
                        }

                    }
                }
            }
            // Values are replaced wholesale, so repeated calls don't accumulate entries.
            set1.values = values

        }
    }

    fun getGroupCount(): Int {
        // Largest dataSize across adapters, or 0 when there are none; sizes 3, 5, 2 give 5.
        var size = 0
        for (adapter in adapters ?: emptyList()) {
            if (adapter.dataSize > size) {
                size = adapter.dataSize
            }
        }

        return size
    }

    fun getLeftValueRender(value: Float, chartRenderer: IBarChartRender<T>?): String {
        if (chartRenderer == null || adapters == null || adapters!!.isEmpty()) {
            return ""
        }

        // Only the first adapter's max and total feed the left formatter, and a null result
        // becomes "".
        val adapter = adapters!![0]
        val `val` = chartRenderer.leftValueFormatter(value, adapter.maxValue, adapter.totalDataValue)


        return `val` ?: ""
    }

    fun getRightValueRender(value: Float, chartRenderer: IBarChartRender<T>?): String {
        if (chartRenderer == null || adapters == null || adapters!!.isEmpty()) {
            return ""
        }

        // The right side uses the last adapter, so with a single adapter both sides read the same
        // figures.
        val adapter = adapters!![adapters!!.size - 1]
        val `val` = chartRenderer.rightValueFormatter(value, adapter.maxValue, adapter.totalDataValue)
        return `val` ?: ""
    }

}
