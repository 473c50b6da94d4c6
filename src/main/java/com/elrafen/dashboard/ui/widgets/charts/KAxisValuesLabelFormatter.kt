/*
 * Turns axis positions into text by exact float lookup in labelValues, falling back to
 * defaultNotFound; the two key constants, whether they come from that fallback or from a stored
 * label, mean printing the number or printing nothing.
 */
package com.elrafen.dashboard.ui.widgets.charts

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.AxisValueFormatter

class KAxisValuesLabelFormatter : AxisValueFormatter {
    var labelValues: MutableMap<Float, String> = mutableMapOf()

    var defaultNotFound = KEY_DEFAULT_NOT_FOUND

    /**
     * Adds or overwrites entries; existing keys are never cleared.
     */
    fun inputValues(pairs: List<Pair<Float, String>>) {
        pairs.forEach { (key, value) ->
            labelValues[key] = value
        }
    }

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        val key = labelValues[value] ?: defaultNotFound
        return when (key) {
            KEY_DEFAULT_FLOAT -> value.toString()
            KEY_DEFAULT_NOT_FOUND -> ""
            else -> key
        }
    }

    override fun getDecimalDigits(): Int {
        return 0
    }

    companion object {
        const val KEY_DEFAULT_FLOAT = "k_defaultfloat"
        const val KEY_DEFAULT_NOT_FOUND = "k_defaultempty"
    }
}
