/*
 * Sets the text and hides the view with GONE when that text is null or blank.
 */
package com.elrafen.gomocomponents.viewext

import android.view.View
import android.widget.TextView

fun TextView.setTextOrGone(text: String?) {
    this.text = text
    this.visibility = if (text.isNullOrBlank()) {
        View.GONE
    } else {
        View.VISIBLE
    }
}
