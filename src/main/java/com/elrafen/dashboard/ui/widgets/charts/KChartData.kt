/*
 * Holds one chart item as a data class and exposes its fields through IChartData; the Double
 * constructor converts the value and takes color before name.
 */
package com.elrafen.dashboard.ui.widgets.charts

data class KChartData(
    val chartValue: Float = 0f,
    val chartName: String = "",
    val chartColor: Int = 0
) : IChartData {

    constructor(value: Double = 0.0, color: Int = 0, name: String = "") : this(value.toFloat(), name, color)

    override val value: Float
        get() = chartValue

    override val name: String
        get() = chartName

    override val color: Int
        get() = chartColor
}
