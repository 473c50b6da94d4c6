/*
 * Swimming variant of the account settings edit view: after the base layout is inflated, it sets
 * the content descriptions of the touch pad label and button to empty strings, and it never shows
 * the SE coach icon.
 */
package com.elrafen.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.elrafen.sestudio.ui.views.GMAccountSettingsEditView

class SwimmingAccountSettingsEditView : GMAccountSettingsEditView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun inflateContentView(context: Context?, attrs: AttributeSet?): View
    {
        val root = super.inflateContentView(context, attrs)
        // These fields are changed only after super.inflateContentView returns.
        lblTouchPad.contentDescription = ""
        btnTouchPad.contentDescription = ""
        return root
    }
    override fun isShowSECoachIcon(): Boolean {
        // Always false, whatever the user.
        return false
    }
}
