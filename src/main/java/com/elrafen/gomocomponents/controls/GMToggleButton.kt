/*
 * Toggle button with a base look of medium font style and centred gravity, which XML attributes
 * may override. The constructors run initAttrs, which calls setCommonAttrs first and then walks
 * only the attributes present, applying each directly to the view. spacePx is the only stored
 * state. It becomes padding on whichever horizontal side the current gravity points to, so its
 * effect depends on gravity being set first.
 */
package com.elrafen.gomocomponents.controls

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatToggleButton

import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.utils.FontUtils

/**
 * Styled ToggleButton
 */
open class GMToggleButton : AppCompatToggleButton {
    /**
     * Horizontal gravity is masked to its low bits, so START and LEFT both compare as 3, and END
     * and RIGHT both compare as 5. With spacePx 12 and START gravity, padding becomes (12, 0, 0,
     * 0). Centred gravity leaves padding untouched, and each branch also sets the other three
     * sides to zero.
     */
    var spacePx: Int = 0
        set(value) {
            field = value
            val horizontal = gravity.and(Gravity.HORIZONTAL_GRAVITY_MASK)
            if (horizontal == Gravity.START.and(Gravity.HORIZONTAL_GRAVITY_MASK)) {
                setPadding(value, 0, 0, 0)
            } else if (horizontal == Gravity.END.and(Gravity.HORIZONTAL_GRAVITY_MASK)) {
                setPadding(0, 0, value, 0)
            }
        }

    /**
     * Init attrs: style, gravity
     *
     * @param attrs
     */
    protected open fun initAttrs(attrs: AttributeSet?) {
        setCommonAttrs()
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.GMToggleButton, 0, 0)
            var attr = ta.getString(R.styleable.GMToggleButton_style)
            FontUtils.setFontStyle(context, attr, this)

            val count = ta.indexCount
            for (i in 0 until count) {
                val index = ta.getIndex(i)
                if (index == R.styleable.GMToggleButton_gravity) {
                    attr = ta.getString(index)
                    FontUtils.setGravity(attr ?: "", this)
                } else if (index == R.styleable.GMToggleButton_compTextColor) {
                    setTextColor(ta.getColor(index, Color.BLACK))
                } else if (index == R.styleable.GMToggleButton_typeface) {
                    attr = ta.getString(index)
                    this.typeface = FontUtils.createFont(context, attr)
                } else if (index == R.styleable.GMToggleButton_textAllCaps) {
                    this.isAllCaps = ta.getBoolean(index, false)
                } else if (index == R.styleable.GMToggleButton_defaultSidePadding) {
                    // Only an explicit false clears the padding. A true value, or no attribute,
                    // keeps whatever padding the view already has.
                    if (!ta.getBoolean(index, true))
                        setPadding(0, 0, 0, 0)
                } else if (index == R.styleable.GMToggleButton_drawablePadding) {
                    // This goes through the spacePx setter, which uses the gravity in effect at
                    // this point. With the default CENTER gravity, no padding is added.
                    spacePx = ta.getDimensionPixelOffset(index, 0)
                }
            }
            ta.recycle()
        }
    }

    protected open fun setCommonAttrs() {
        FontUtils.setFontStyle(context, "medium", this)
        gravity = Gravity.CENTER
    }

    constructor(context: Context) : this(context, null) {
        initAttrs(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttrs(attrs)
    }
}
