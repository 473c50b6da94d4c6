/*
 * Sets the platform ripple as the background in each constructor when none was supplied, and ties
 * opacity to the enabled state.
 */
package com.elrafen.gomocomponents.controls

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageButton

import com.elrafen.gomocomponents.utils.ImageUtils

/**
 * Icon-only button of the component set: a borderless image button with the platform's
 * selectable-item ripple, dimmed while disabled.
 */
open class GMImageButton : AppCompatImageButton {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setCommonAttrs()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setCommonAttrs()
    }

    /**
     * Skips the ripple when attrs or a style already gave a background, so XML backgrounds win.
     */
    protected open fun setCommonAttrs() {
        if (background == null) {
            background = ImageUtils.selectableItemBackground(context)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Half opacity while disabled; enabling resets alpha to 1, which overwrites any alpha set
        // elsewhere.
        alpha = if (enabled) 1f else 0.5f
    }
}
