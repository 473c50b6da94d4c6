/*
 * View extensions that enable or disable a view with optional alpha dimming, and hide a text view
 * whose text is blank.
 */
package com.elrafen.uitls

import android.view.View
import android.widget.TextView

fun View.setEnable(enabled: Boolean, alphaEffect: Boolean = true, disableAlpha: Float = 0.5f) {
    setEnabled(enabled)

    if (alphaEffect) {
        alpha = when (enabled) {
            true -> 1f
            else -> disableAlpha
        }
    }
}

fun TextView.setTextOrGone(text: String?) {
    this.text = text
    // Text made only of whitespace also hides the view.
    visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
}
