/*
 * Callbacks through which a pie chart gets legend label and value text for each key, for either of
 * two legends, and reports percent toggling.
 */
package com.elrafen.core.charts.interfaces

interface IMyPieChartListener<T> {
    fun onValidateLegendLabel(adapter: IChartAdapter<T>, key: T, isSecondLegend: Boolean): String?
    fun onValidateLegendValue(
        adapter: IChartAdapter<T>,
        key: T,
        isPercentType: Boolean,
        isSecondLegend: Boolean
    ): String?

    fun onPercentCheckChange(isPercent: Boolean)
}
