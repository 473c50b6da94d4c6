/*
 * Chart contract where dataSet is null unless an implementer overrides it.
 */
package com.elrafen.dashboard.ui.widgets.charts

interface KIChart {
    fun setData(chartData: List<IChartData>?)
    fun setData(vararg chartData: IChartData?)
    val dataSet:KHorizontalBarSet? get() {
        return null
    }
}
