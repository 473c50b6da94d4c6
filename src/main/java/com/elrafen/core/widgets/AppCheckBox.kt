/*
 * Check box whose label resource is resolved through UIHelper rather than the default lookup; a
 * resource id of 0 is ignored.
 */
package com.elrafen.core.widgets

import android.content.Context
import android.util.AttributeSet
import com.elrafen.gomocomponents.controls.GMCheckBox
import com.elrafen.ondeck.ui.helpers.UIHelper

class AppCheckBox : GMCheckBox {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setCompTextRes(textRes: Int) {
        // Zero stands for no resource, so the existing label is kept.
        if (textRes != 0) {
            text = UIHelper.getResourceString(textRes)
        }
    }

}
