/*
 * Mutable layout settings held by KHorizontalBarSet; the renderer reads isInvertedIfOutRange to
 * move labels that would overflow inside the bar.
 */
package com.elrafen.dashboard.ui.widgets.charts

import com.elrafen.core.R

data class KHorizontalBarSetConfigs(
    var isInvertedIfOutRange:Boolean = false,
    var bottomLabelCount:Int = 5,
    var barWidth:Float = 2f,
    var barXOffset:Float = 1f,
    var spacingBar:Float = 0f,
    var xAxisLabelCount:Int = -1,
    var xAxisLabelMax:Float = -1f,
    var maxLevels: List<Float> = emptyList(),
    var primaryBarColor:Int = R.color.primary_text_color
)
