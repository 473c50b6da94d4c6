package com.elrafen.sestudio.dashboard.ui.view

import com.elrafen.dashboard.ui.widgets.charts.DefaultKChartMapper
import com.elrafen.dashboard.ui.widgets.charts.IChartData
import com.elrafen.dashboard.ui.widgets.charts.KHorizontalBarSetConfigs

/**
 * Booking management chart: the bars of one day (appointments, members) sit side by side, bar i
 * in the middle of its slot of barWidth, and each day gets one axis label, centred on its bars.
 * Consecutive items with the same name belong to the same day.
 */
class DashboardBookingMngDataMapper : DefaultKChartMapper() {

    override fun xValue(index: Int, configs: KHorizontalBarSetConfigs): Float =
        configs.barWidth * index + configs.barWidth / 2

    override fun createAxisValues(items: List<IChartData>, configs: KHorizontalBarSetConfigs): Map<Float, String> {
        val labels = mutableMapOf<Float, String>()
        var start = 0
        while (start < items.size) {
            var end = start
            while (end + 1 < items.size && items[end + 1].name == items[start].name) end++
            labels[(xValue(start, configs) + xValue(end, configs)) / 2] = items[start].name
            start = end + 1
        }
        return labels
    }
}
