/*
 * Swimming variant of the account settings view: it inflates the base layout and then sets the
 * touch pad row's content description to an empty string.
 */
package com.elrafen.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.elrafen.sestudio.ui.views.GMAccountSettingsView

class SwimmingAccountSettingsView : GMAccountSettingsView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun inflateContentView(context: Context?, attrs: AttributeSet?): View
    {
        val root = super.inflateContentView(context, attrs)
        // This change happens after the base inflation, and the root is returned unchanged.
        llTouchPad.contentDescription = ""
        return root
    }
}
