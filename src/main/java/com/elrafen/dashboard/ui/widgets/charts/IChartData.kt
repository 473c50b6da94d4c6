/*
 * Describes one chart item; each property has a default, and the default tagData setter discards
 * writes.
 */
package com.elrafen.dashboard.ui.widgets.charts

interface IChartData {
    val value: Float
        get() = 0f

    val name: String
        get() = ""

    val color: Int
        get() = 0

    var tagData: Any?
        get() = null
        set(value) {}
}
