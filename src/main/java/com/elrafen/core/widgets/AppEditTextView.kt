/*
 * Edit field that resolves its hint through UIHelper and remembers an original value, so
 * hasChanged can tell whether the user edited the text.
 */
package com.elrafen.core.widgets

import android.content.Context
import android.util.AttributeSet
import com.elrafen.gomocomponents.widgets.GMEditText
import com.elrafen.ondeck.ui.helpers.UIHelper

class AppEditTextView : GMEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setCompHintRes(hintRes: Int) {
        if (hintRes != 0) {
            hint = UIHelper.getResourceString(hintRes)
        }
    }

    private var _orgValue: String? = null

    /**
     * orgValue defaults to value; when it is null, the previously stored original is kept.
     */
    fun setValue(value: String?, orgValue: String? = value) {
        setText(value)
        if (orgValue != null) {
            _orgValue = orgValue
        }
    }

    fun hasChanged() : Boolean {
        val value = text.toString()
        // Blank and null count as equal, so an original of null with text "" is unchanged, while
        // an original "a" with text "a " counts as changed.
        return if (value.isNullOrBlank() && _orgValue.isNullOrBlank()) false
        else value != _orgValue
    }
}
