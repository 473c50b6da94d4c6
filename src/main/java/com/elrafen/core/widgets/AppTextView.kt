/*
 * Text view that resolves both its text and its hint resources through UIHelper, keeping the
 * current value when given resource id 0.
 */
package com.elrafen.core.widgets

import android.content.Context
import android.util.AttributeSet
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.ondeck.ui.helpers.UIHelper

class AppTextView : GMTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setCompTextRes(textRes: Int) {
        if (textRes != 0) {
            text = UIHelper.getResourceString(textRes)
        }
    }

    override fun setCompHintRes(hintRes: Int) {
        if (hintRes != 0) {
            hint = UIHelper.getResourceString(hintRes)
        }
    }
}
