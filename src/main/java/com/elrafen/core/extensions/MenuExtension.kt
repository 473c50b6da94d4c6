/*
 * Recolors the title of each top-level menu item with the nav menu item color by wrapping it in a
 * colored span.
 */
package com.elrafen.core.extensions

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu

import com.elrafen.core.R
import com.elrafen.ondeck.ui.helpers.UIHelper

fun Menu.setupTextColor() {
    val size = size()
    for (i in 0 until size) {
        with(this.getItem(i)) {
            if (this != null) {
                // A null title becomes an empty span, so the item still gets a title set.
                val mNewTitle = this.title ?: ""
                val mNewTitleSt = SpannableString(mNewTitle)

                mNewTitleSt.setSpan(
                        ForegroundColorSpan(UIHelper.getResourceColor(R.color.nav_menu_item_color)), 0,
                        mNewTitleSt.length, 0
                )
                title = mNewTitleSt
            }
        }
    }
}
