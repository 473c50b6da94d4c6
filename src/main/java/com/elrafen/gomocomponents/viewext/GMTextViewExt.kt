/*
 * Helpers for GMTextView that hide it when its text is null or blank and show the disabled state
 * at half opacity.
 */
package com.elrafen.gomocomponents.viewext

import android.view.View
import com.elrafen.gomocomponents.widgets.GMTextView

fun GMTextView.setTextOrGone(text: String?) {
    this.text = text
    this.visibility = if (text.isNullOrBlank()) {
        View.GONE
    } else {
        View.VISIBLE
    }
}

fun GMTextView.setTapEnable(isTapEnable: Boolean) {
    alpha = if (isTapEnable) 1f else 0.5f
    this.isEnabled = isTapEnable
}
