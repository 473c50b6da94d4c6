/*
 * Declares what a bar chart renderer supplies: its chart adapters, label offsets, a colour for
 * each data set label, and text formatters for x-axis keys and for left and right axis values.
 */
package com.elrafen.core.charts.interfaces

interface IBarChartRender<T> {
    fun getChartAdapters() : List<IChartAdapter<T>>
    fun getCustomLabelOffset() : IntArray
    fun dataSetColorByLabel(label: String?): Int
    fun xValueFormatter(offset : Int, key : Any?) : String?
    fun leftValueFormatter(value : Float, maxEntryValue : Float, totalEntryValue : Float) : String?
    fun rightValueFormatter(value : Float, maxEntryValue : Float, totalEntryValue : Float) : String?
}
