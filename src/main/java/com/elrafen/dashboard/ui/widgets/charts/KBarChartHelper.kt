/*
 * Computes a rounded value-axis maximum from level sizes and a label count.
 */
package com.elrafen.dashboard.ui.widgets.charts

import kotlin.math.max

class KBarChartHelper {
    companion object {
        // Picks the first level whose span over the labels covers initValue, otherwise grows by the largest level.
        fun adjustXMax(initValue: Float, maxs: List<Float>, labelCount: Int): Float {
            if (maxs.isEmpty()) return initValue
            var result = if (maxs.size > 0) maxs[0] * labelCount else initValue
            var maxSum = 0f
            var max = maxs[0]

            // Each level times labelCount is tried in order, e.g. levels [10, 20] and 5 labels
            // give 50 then 100; initValue 70 returns 100.
            for (value in maxs) {
                max = max(value, max)
                maxSum = value * labelCount
                if (maxSum >= initValue) {
                    result = maxSum
                    break
                }

            }

            // If none reaches it, the last total grows by the largest level: initValue 150 gives
            // 100, 120, 140, 160.
            if (maxSum < initValue) {
                while (maxSum < initValue) {
                    maxSum += max
                }

                result = maxSum
            }

            return result
        }
    }
}
