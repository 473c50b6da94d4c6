/*
 * Static wrappers that forward to the core Menu and Toolbar extension functions, so callers can
 * style menu text and set up a navigation toolbar.
 */
package com.elrafen.ondeck.utilities

import android.view.Menu

import androidx.appcompat.widget.Toolbar

import com.elrafen.core.extensions.setupNavToolbar
import com.elrafen.core.extensions.setupTextColor

class MenuHelper {
    companion object {
        fun setupTitleColor(menu: Menu) {
            menu.setupTextColor()
        }

        fun setupNavToolbar(toolbar: Toolbar) {
            toolbar.setupNavToolbar()
        }
    }
}
