/*
 * Gives a pie chart its data adapter, colours, centre label, hole radius and whether to draw
 * values.
 */
package com.elrafen.core.charts.interfaces

interface IPieChartRender<T> {
    val chartAdapter: IChartAdapter<T>?
    val customDataColor: IntArray?
    val chartCenterLabel: String
    val holeRadius: Float
    fun isDrawChartValue(): Boolean
}
