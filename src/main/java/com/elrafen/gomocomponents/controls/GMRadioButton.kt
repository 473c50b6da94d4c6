/*
 * Radio button that applies a fixed base look on construction (medium font style, start and
 * vertically centred gravity, a selector drawable as the button) and then lets XML attributes
 * override it. The text colour is held as a colour resource id rather than a resolved colour, so
 * updateColorState can resolve it again whenever the id or the enabled state changes. A disabled
 * button shows the disabled colour whatever textResColor holds.
 */
package com.elrafen.gomocomponents.controls

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity

import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat

import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.utils.FontUtils

/**
 * Styled RadioButton
 */
open class GMRadioButton : AppCompatRadioButton {
    /**
     * Setting this applies the font style through FontUtils at once. The XML style attribute takes
     * a separate path in initAttrs and does not store a value here.
     */
    var style: String? = null
        set(value) {
            field = value
            FontUtils.setFontStyle(context, value, this)
        }

    /**
     * This is a resource id, not an ARGB value. Assigning it refreshes the shown colour through
     * updateColorState.
     */
    @ColorRes
    var textResColor = R.color.primary_text_color
        set(value) {
            field = value
            updateColorState()
        }

    constructor(context: Context) : super(context) {
        initAttrs(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateColorState()
    }

    protected open fun updateColorState() {
        if (isEnabled) {
            setTextColor(ContextCompat.getColor(context, textResColor))
        } else {
            setTextColor(ContextCompat.getColor(context, R.color.disabledTextColor))
        }
    }

    /**
     * Init attrs: style, gravity, text color, typeface
     *
     * @param attrs
     */
    protected open fun initAttrs(attrs: AttributeSet?) {
        // Defaults go first so the attribute loop below can override gravity and font. The colour
        // is resolved here so that a button without compTextColor still gets textResColor, or the
        // disabled colour.
        setCommonAttrs()
        updateColorState()
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.GMRadioButton)
            var attr = ta.getString(R.styleable.GMRadioButton_style)
            FontUtils.setFontStyle(context, attr, this)

            val count = ta.indexCount
            for (i in 0 until count) {
                val index = ta.getIndex(i)
                // Only attributes present in the XML are visited. The style was applied before the
                // loop, so a typeface attribute replaces the font that style chose.
                if (index == R.styleable.GMRadioButton_gravity) {
                    attr = ta.getString(index)
                    FontUtils.setGravity(attr ?: "", this)
                } else if (index == R.styleable.GMRadioButton_compTextColor) {
                    // The setter calls updateColorState, so a disabled button keeps the disabled
                    // colour even when this attribute is set.
                    textResColor = ta.getResourceId(index, textResColor)
                } else if (index == R.styleable.GMRadioButton_typeface) {
                    attr = ta.getString(index)
                    this.typeface = FontUtils.createFont(context, attr)
                }
            }
            ta.recycle()
        }
    }

    protected open fun setCommonAttrs() {
        FontUtils.setFontStyle(context, "medium", this)
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
        buttonDrawable = ContextCompat.getDrawable(context, R.drawable.radiobutton_selector)
    }
}
