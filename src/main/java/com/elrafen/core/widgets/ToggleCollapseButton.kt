/*
 * Shows one of two arrow icons chosen by collapse, tinted with a color when one is set. Assigning
 * collapse redraws the icon, and the constructors apply a minimum size, a default tint and the XML
 * attributes bgTint and collapse.
 */
package com.elrafen.core.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.elrafen.core.R
import com.elrafen.ondeck.utilities.DrawableHelper

class ToggleCollapseButton : AppCompatImageView {

    /**
     * Holds a resolved color value, not a resource id; 0 means the icon is left untinted.
     */
    var bgTintColorId = 0
    var collapse: Boolean = false
        set(value) {
            field = value
            updateState()
        }

    constructor(context: Context) : super(context) {
        initAttrs(null)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        minimumWidth = context.resources.getDimensionPixelSize(R.dimen.buttonMinHeight)
        minimumHeight = context.resources.getDimensionPixelSize(R.dimen.buttonMinHeight)
        bgTintColorId = ContextCompat.getColor(context, R.color.icon_mono_black)
        // Goes through the setter, so the icon is drawn once before any attributes are read.
        collapse = false
        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.ToggleCollapseButton, 0, 0).run {
                for (i in 0 until indexCount) {
                    val attr = getIndex(i)
                    when (attr) {
                        R.styleable.ToggleCollapseButton_bgTint -> {
                            // A missing color resolves to 0, which turns tinting off; the redraw
                            // applies the new tint immediately.
                            bgTintColorId = getColor(attr, 0)
                            updateState()
                        }
                        R.styleable.ToggleCollapseButton_collapse -> {
                            collapse = getBoolean(attr, false)
                        }
                    }
                }
                // Returns the TypedArray after the loop; its values are not read afterwards.
                recycle()
            }
        }
    }

    private fun updateState() {
        // collapse true shows the "more" icon; false shows the "less" icon.
        val bgId = if (collapse) {
            R.drawable.ic_collapse_more_white_24dp
        } else {
            R.drawable.ic_collapse_less_white_24dp
        }

        var bg = ContextCompat.getDrawable(context, bgId)
        if (bgTintColorId != 0) {
            bg = DrawableHelper.changeDrawableColor(context, bg, bgTintColorId)
        }
        setImageDrawable(bg)
    }
}
