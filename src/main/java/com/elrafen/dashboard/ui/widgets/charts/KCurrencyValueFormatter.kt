/*
 * Formats axis values as short figures with a k or m suffix, or through Utils.formatPOSPrice when
 * truncation is off, uppercasing the result by default; getFormattedValue wraps it in the
 * inherited prefix and postfix.
 */
package com.elrafen.dashboard.ui.widgets.charts

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.AxisValueFormatter
import com.elrafen.ondeck.utilities.Utils
import java.math.RoundingMode
import java.text.DecimalFormat

class KCurrencyValueFormatter(var symbol: String = "$") : KSymbolValueFormatter(symbol, ""), AxisValueFormatter {

    var shouldTruncated = true
    var allUpperCase = true

    override fun formatValue(value: Float): String {
        var v = value
        var label = ""
        var result: String
        // Only values of at least 1000 are scaled, so negatives keep their full figure; e.g.
        // 1250000 becomes 1.25 with m, formatted 1.2m, then 1.2M.
        if (shouldTruncated) {
            val divider = 1000
            var k = v / divider
            if (k >= 1) {
                label = "k"
                v = k
                k /= divider
                if (k >= 1) {
                    label = "m"
                    v = k
                }
            }
            val decimalFormat = DecimalFormat("#.#")
            // FLOOR truncates rather than rounds: 1550 shows as 1.5k, not 1.6k.
            decimalFormat.roundingMode = RoundingMode.FLOOR
            val primaryValue = if (decimalDigits == 0) decimalFormat.format(v) else v.toString()
            result = "$primaryValue$label"
        } else {
            result = Utils.formatPOSPrice(v, false)
        }

        if (allUpperCase) {
            result = result.uppercase()
        }
        return result
    }

    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        return prefix + formatValue(scanValue(value)) + postfix
    }

    override fun getDecimalDigits(): Int {
        return 0
    }

    override fun scanValue(value: Float): Float {
        return value
    }
}
