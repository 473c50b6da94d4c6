/*
 * View helpers that map booleans to visibility, alpha and enabled state, plus TextView setters
 * that take resource ids.
 */
package com.elrafen.core.views

import android.view.View
import android.widget.TextView
import com.elrafen.ondeck.ui.helpers.UIHelper

fun View.setVisible(visible: Boolean) {
    visibility = if (visible)
        View.VISIBLE
    else
        View.GONE
}

fun View.show(isShow: Boolean) {
    visibility = if (isShow)
        View.VISIBLE
    else
        View.GONE
}

/**
 * The sense is inverted: true hides the view but keeps its space.
 */
fun View.invisible(invisible: Boolean) {
    visibility = if (invisible)
        View.INVISIBLE
    else View.VISIBLE
}

fun View.setEnableAlpha(enable: Boolean, noEnable: Float = 0.5f) {
    alpha = if (enable) 1f else noEnable
    setEnabled(enable)
}

fun View.setTapEnable(isTapEnable: Boolean) {
    // setEnableAlpha then sets alpha to the same value, so the view ends at 1 or 0.5 with enabled
    // matching the flag.
    alpha = 1f.takeIf { isTapEnable } ?: 0.5f
    setEnableAlpha(isTapEnable)
}

/**
 * Changes only alpha; the enabled state stays as it is.
 */
fun View.setAlphaStatus(enable: Boolean, noEnable: Float = 0.5f) {
    alpha = if (enable) 1f else noEnable
}

fun TextView.setTextColorRes(colorRes: Int) {
    setTextColor(UIHelper.getResourceColor(colorRes))
}

fun TextView.setStringRes(stringRes: Int) {
    text = UIHelper.getResourceString(stringRes)
}
