/*
 * Describes chart data as float lists per key plus optional extra data per key, with sortable
 * keys, size and total figures, and percentages against the total or the maximum.
 */
package com.elrafen.core.charts.interfaces

import java.util.Comparator

interface IChartAdapter<T> {
    fun dataByKey(key : T) : List<Float>?
    fun extraByKey(key: T): Any?
    fun setSortComparator(comparator: Comparator<T>?)
    val keys: List<T>
    val maxValue: Float
    val dataSize: Int
    val label: String?
    fun diffPercentByTotal(key: T): List<Float>
    fun diffPercentByMaxValue(key: T): List<Float>
    val totalDataValue: Float
    val isForceShowDataPercent: Boolean
}
