/*
 * Holds the options that showContent applies to a popup; only widthRatioScreen lacks a default.
 */
package com.elrafen.gomocomponents.widgets

import android.view.Gravity

data class GMSimplePopupAttributes(
    var verticalAlignment: Int = GMSimplePopup.VERTICAL_ALIGNMENT_AUTO,
    val widthRatioScreen: Float,
    val xPadding: Int = 0,
    val yPadding: Int = 0,
    val gravity: Int = Gravity.CENTER,
)
