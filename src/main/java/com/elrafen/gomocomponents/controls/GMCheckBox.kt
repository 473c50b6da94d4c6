/*
 * Extends the AppCompat checkbox with padding tied to horizontal gravity, a light or dark check
 * drawable, and a text color that follows the enabled state. Every constructor ends in initAttrs,
 * which applies the defaults in setCommonAttrs before it reads GMCheckBox XML attributes. Text
 * color is stored as a resource id in textResColor and resolved by updateColorState whenever that
 * id or the enabled state changes.
 */
package com.elrafen.gomocomponents.controls

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.utils.FontUtils

open class GMCheckBox : AppCompatCheckBox {
    /**
     * Stored in pixels; the setter replaces all four paddings and sets top and bottom to zero.
     */
    var spacePx: Int = 0
        set(value) {
            field = value
            // Pad on the side matching the horizontal gravity, or both sides otherwise
            when {
                // Only the horizontal bits are compared, so CENTER, whose horizontal part is
                // CENTER_HORIZONTAL, falls to the else branch and pads both sides.
                gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.LEFT -> setPadding(value, 0, 0, 0)
                gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.RIGHT -> setPadding(0, 0, value, 0)
                else -> setPadding(value, 0, value, 0)
            }
        }

    var useDarkBg: Boolean = false
        set(value) {
            field = value
            this.buttonDrawable =
                if (field) ContextCompat.getDrawable(context, R.drawable.checkbox_selector_dark_bg)
                else ContextCompat.getDrawable(context, R.drawable.checkbox_selector)
        }

    /**
     * Holds a color resource id, not a color; a stored 0 reads back as primary_text_color.
     */
    var textResColor = R.color.primary_text_color
        get() = if (field == 0) R.color.primary_text_color else field
        set (value) {
            field = value
            updateColorState()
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

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateColorState()
    }

    override fun setGravity(gravity: Int) {
        super.setGravity(gravity)
        // Any gravity change re-runs the spacePx setter so the padding moves to the side that
        // matches the new gravity; when no positive spacing is stored, gmTinyGap is used. Example:
        // setCommonAttrs sets CENTER while spacePx is 0, which gives gmTinyGap on both sides.
        this.spacePx = spacePx.takeIf { it > 0 } ?: (context.resources.getDimensionPixelOffset(R.dimen.gmTinyGap))
    }

    /**
     * Disabled always shows disabledTextColor whatever textResColor holds, and the stored id is
     * kept, so enabling the view again restores it.
     */
    protected open fun updateColorState() {
        if (this.isEnabled) {
            this.setTextColor(ContextCompat.getColor(context, textResColor))
        } else {
            this.setTextColor(ContextCompat.getColor(context, R.color.disabledTextColor))
        }
    }

    protected open fun initAttrs(attrs: AttributeSet?) {
        setCommonAttrs()
        attrs?.let {
            val typedArray =
                    context.obtainStyledAttributes(attrs, R.styleable.GMCheckBox)
            val style = typedArray.getString(R.styleable.GMCheckBox_style)
            FontUtils.setFontStyle(context, style, this)
            for (i in 0 until typedArray.indexCount) {
                when (val attr = typedArray.getIndex(i)) {
                    R.styleable.GMCheckBox_gravity -> {
                        val gravity = typedArray.getString(attr) ?: ""
                        FontUtils.setGravity(gravity, this)
                    }
                    R.styleable.GMCheckBox_compTextColor -> {
                        // Read as a resource id, so a literal color value here yields the
                        // primary_text_color default.
                        this.textResColor = typedArray.getResourceId(attr, R.color.primary_text_color)
                    }
                    R.styleable.GMCheckBox_typeface -> {
                        val font = typedArray.getString(attr)
                        this.typeface = FontUtils.createFont(context, font)
                    }
                    R.styleable.GMCheckBox_useDarkBG -> this.useDarkBg = typedArray.getBoolean(attr, false)
                    R.styleable.GMCheckBox_drawablePadding -> {
                        // A value of 0 stays stored here, so the next gravity change replaces it
                        // with gmTinyGap.
                        this.spacePx = typedArray.getDimensionPixelOffset(attr, 0)
                    }
                    R.styleable.GMCheckBox_compTextSize -> {
                        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr, 0).toFloat())
                    }
                    R.styleable.GMCheckBox_compTextRes -> {
                        val textRes = typedArray.getResourceId(attr, 0)
                        this.setCompTextRes(textRes)
                    }
                    R.styleable.GMCheckBox_textAllCaps -> {
                        this.isAllCaps = typedArray.getBoolean(attr, false)
                    }
                }
            }
            typedArray.recycle()
        }
    }

    protected open fun setCompTextRes(textRes: Int){
        // 0 is the default when the attribute has no resource, and in that case the text is left
        // unchanged.
        if(textRes != 0){
            this.setText(textRes)
        }
    }

    /**
     * Runs before XML attributes so they can override these defaults; assigning gravity goes
     * through setGravity and so sets the initial padding.
     */
    protected open fun setCommonAttrs() {
        FontUtils.setFontStyle(context, "large", this)
        this.setTextColor(ContextCompat.getColor(context, textResColor))
        this.gravity = Gravity.CENTER
        this.isAllCaps = false
        this.useDarkBg = false
    }
}
