/*
 * Converts dp to pixels using the display's density, and pixels back to dp by dividing by that
 * density.
 */
package com.elrafen.gomocomponents.utils

import android.content.Context
import android.util.TypedValue

/**
 * Converts between density-independent units and pixels of the context's display.
 */
object UnitConverter {
    /**
     * Truncates instead of rounding: 10 dp at density 1.5 gives 15, and 1 dp at 1.75 gives 1.
     */
    fun dpToPixel(context: Context, dp: Int): Int = dpToPixel(context, dp.toFloat()).toInt()

    fun dpToPixel(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    fun pixelToDp(context: Context, px: Float): Float = px / context.resources.displayMetrics.density
}
