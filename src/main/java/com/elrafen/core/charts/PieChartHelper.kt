/*
 * Fills a PieData from an IChartAdapter: initDataSet adds one empty, labelled PieDataSet, and
 * initEntries then refills that set's entries from the adapter's percent shares. initEntries does
 * nothing if called before initDataSet, because no data set exists yet.
 */
package com.elrafen.core.charts

import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import com.elrafen.core.charts.interfaces.IChartAdapter

class PieChartHelper<T>() {
    var adapter : IChartAdapter<T>? = null
    fun setAdapters(pieAdapter: IChartAdapter<T>?){
        this.adapter = pieAdapter
    }
    fun initDataSet(chartData: PieData) {
        val adapter = this.adapter?: return

        var entries = ArrayList<PieEntry>()

        // init chart data
        var name = adapter.label ?: ""
        var pieDataSet = PieDataSet(entries, name)

        // add Data set
        chartData.addDataSet(pieDataSet)
    }

    fun initEntries(chartData: PieData) {
        // init entry data
        val dataSet: IPieDataSet? = chartData.getDataSet()
        val pieDataSet = dataSet as? PieDataSet
        val entries: MutableList<PieEntry>? = pieDataSet?.values
        entries?.clear()

        // Each key adds one entry per value, all labelled key.toString(): A [40] and B [35, 25]
        // give entries A, B, B.
        adapter?.keys?.forEach { key ->
            val label = key?.toString() ?: ""
            adapter?.diffPercentByTotal(key)?.forEach{ value ->
                var floatValue = value.toFloat()
                // add more entry
                entries?.add(PieEntry(floatValue, label))
            }
        }


        pieDataSet?.setValues(entries)
    }
}
