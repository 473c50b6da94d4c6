package com.elrafen.dashboard.ui.widgets.charts

import com.github.mikephil.charting.data.BarEntry
import com.elrafen.kotlinext.colorResource

/**
 * Turns chart items into what KHorizontalBarChart draws: the bar entries, their colors and the
 * axis labels keyed by the x value of each bar.
 */
interface KChartMapper {
    fun createBarEntry(items: List<IChartData>, configs: KHorizontalBarSetConfigs): List<BarEntry>

    fun getDataColors(items: List<IChartData>, configs: KHorizontalBarSetConfigs): List<Int>

    fun createAxisValues(items: List<IChartData>, configs: KHorizontalBarSetConfigs): Map<Float, String>
}

/**
 * One bar per item, in list order: bar i sits at barXOffset + i * barWidth (with the defaults 1, 3,
 * 5, ..., the middle of each slot), is as long as the item's value and is labelled with its name.
 */
open class DefaultKChartMapper : KChartMapper {

    protected open fun xValue(index: Int, configs: KHorizontalBarSetConfigs): Float =
        configs.barXOffset + index * configs.barWidth

    override fun createBarEntry(items: List<IChartData>, configs: KHorizontalBarSetConfigs): List<BarEntry> =
        items.mapIndexed { index, item ->
            BarEntry(xValue(index, configs), item.value).apply { data = item.tagData }
        }

    /**
     * Item colors are color resource ids; an item without one takes the set's primaryBarColor.
     */
    override fun getDataColors(items: List<IChartData>, configs: KHorizontalBarSetConfigs): List<Int> =
        items.map { item ->
            (if (item.color != 0) item.color else configs.primaryBarColor).colorResource()
        }

    override fun createAxisValues(items: List<IChartData>, configs: KHorizontalBarSetConfigs): Map<Float, String> =
        items.mapIndexed { index, item -> xValue(index, configs) to item.name }.toMap()
}
