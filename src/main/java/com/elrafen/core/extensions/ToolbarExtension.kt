/*
 * Styles a navigation toolbar by setting its popup theme and making the title bold in the app
 * font. The private title view is reached through reflection, and any failure there leaves the
 * title as it was.
 */
package com.elrafen.core.extensions

import android.graphics.Typeface
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.elrafen.core.R
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.util.ReflectionUtils

fun Toolbar.setupNavToolbar() {
    popupTheme = R.style.ToolbarPopupMenu
    changeTitleTypeface()
}

private fun Toolbar.changeTitleTypeface() {
    try {
        val f = ReflectionUtils.getFieldValue(Toolbar::class.java, "mTitleTextView",
                this)
        // When the field value is null, the typeface is left unchanged.
        f?.let {
            val titleTextView = it as TextView
            titleTextView.setTypeface(UIHelper.defaultAppBoldFont, Typeface.BOLD)
            // Relayout so the bold text is measured again.
            this.requestLayout()
        }

    } catch (e: Exception) {
        // title view not reachable by reflection; keep the default typeface
    }
}
