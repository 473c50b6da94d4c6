package com.elrafen.dashboard.ui.widgets.charts

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Writes a chart value between a prefix and a postfix symbol ("$" 12, 45 "%"). Subclasses change
 * how the number itself is written (formatValue) or scale it first (scanValue).
 */
open class KSymbolValueFormatter(var prefix: String = "", var postfix: String = "") : DefaultValueFormatter(0) {

    override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
        return prefix + formatValue(scanValue(value)) + postfix
    }

    /** The number as text, grouped and with the formatter's decimals. */
    open fun formatValue(value: Float): String {
        return mFormat.format(value.toDouble())
    }

    /** The value to write for a drawn value; the value itself unless a subclass scales it. */
    open fun scanValue(value: Float): Float {
        return value
    }
}
