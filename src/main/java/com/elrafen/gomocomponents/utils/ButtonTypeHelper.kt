package com.elrafen.gomocomponents.utils

import android.content.Context
import androidx.core.content.ContextCompat
import com.elrafen.gomocomponents.R

/**
 * Colors of the button kinds (GMButtonType values as written in the layouts' buttonType).
 */
object ButtonTypeHelper {

    /** The fill color for the button type; transparent for a type without a fill. */
    fun colorForBgButtonType(context: Context, buttonType: String?): Int {
        return when (GMButtonType.buttonType(buttonType)) {
            GMButtonType.POSITIVE, GMButtonType.POSITIVE_SECONDARY ->
                ContextCompat.getColor(context, R.color.positiveBackground)
            GMButtonType.NEGATIVE -> ContextCompat.getColor(context, R.color.negativeBackground)
            GMButtonType.NEUTRAL, GMButtonType.BORDER_WHITE_BG ->
                ContextCompat.getColor(context, android.R.color.white)
            else -> ContextCompat.getColor(context, android.R.color.transparent)
        }
    }
}
