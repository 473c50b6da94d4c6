/*
 * A text view that, unless the useDefStyle attribute is true, swaps its framework look for library
 * defaults and then for the GMTextView XML attributes. Every constructor ends in initAttrs. That
 * method checks useDefStyle and otherwise runs setCustomAttrs. setCustomAttrs first applies the
 * common defaults (medium font, primary text color, start-aligned and vertically centred text,
 * small start and end padding). It then lets each attribute present in XML override them.
 * defaultTextColor records the plain color chosen during this setup so callers can read it back
 * later.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.utils.FontUtils

open class GMTextView: AppCompatTextView {
    /**
     * Stays 0 when useDefStyle skips setup. A color state list from compTextColor leaves it at the
     * primary color written by setCommonAttrs.
     */
    var defaultTextColor: Int = 0
        private set
    fun setStyle(style: String?) {
        // Every call reapplies the font, including passing the same value again.
        FontUtils.setFontStyle(context, style, this)
    }

    constructor(context: Context) : super(context)  {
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

    /**
     * Fills the left and right slots of setPadding with the same value and keeps top and bottom as
     * they are.
     */
    fun setStartEndPadding(padding: Int) {
        setPadding(
            padding,
            paddingTop,
            padding,
            paddingBottom
        )
    }

    /**
     * Open so subclasses can replace or extend attribute handling. It runs from the superclass
     * constructor, before any subclass property initializers have run.
     */
    protected open fun initAttrs(attrs: AttributeSet?) {
        val isUseDefStyle = isUseDefStyle(attrs)

        // With useDefStyle true, no defaults or custom attributes are applied, so only what
        // AppCompatTextView took from the theme and style remains.
        if (isUseDefStyle) return

        setCustomAttrs(attrs)
    }

    private fun isUseDefStyle(attrs: AttributeSet?): Boolean {
        // Works with null attrs as well. The flag defaults to false when absent, so the custom
        // path is the usual one.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GMTextView)
        val useDefStyle = typedArray.getBoolean(R.styleable.GMTextView_useDefStyle, false)
        typedArray.recycle()
        return useDefStyle
    }

    private fun setCustomAttrs(attrs: AttributeSet?) {
        // Defaults run first so that every attribute handled below can override them.
        setCommonAttrs()
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.GMTextView, 0, 0
        )
        val style = typedArray.getString(R.styleable.GMTextView_style)
        // When no style attribute is given, null is still passed to FontUtils after setCommonAttrs
        // already set the medium font.
        FontUtils.setFontStyle(context, style, this)
        val n = typedArray.indexCount
        // Only attributes actually present are visited, so absent ones keep the defaults. Each
        // padding branch rewrites its own sides from the current values, so when padding and a
        // side-specific attribute are both set, whichever index is visited later wins on the
        // shared side.
        for (i in 0 until n) {
            val attr = typedArray.getIndex(i)
            if (attr == R.styleable.GMTextView_gravity) {
                FontUtils.setGravity(typedArray.getString(attr) ?: "", this)
            } else if (attr == R.styleable.GMTextView_compTextColor) {
                val textColor =
                    typedArray.getColorStateList(attr)
                // A plain color value also yields a state list here, so the else branch runs only
                // when none can be built. Only that branch updates defaultTextColor, falling back
                // to black.
                if(textColor != null)
                    setTextColor(textColor)
                else {
                    val color = typedArray.getColor(attr, Color.BLACK)
                    setTextColor(color)
                    defaultTextColor = color}
            } else if (attr == R.styleable.GMTextView_compTextSize) {
                // getDimensionPixelSize already converts to pixels (16dp at density 2 gives 32),
                // so the size is applied as raw pixels to avoid scaling twice.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr, 0).toFloat())
            } else if (attr == R.styleable.GMTextView_paddingStart) {
                val startPadding = typedArray.getDimensionPixelSize(attr, 0)
                setPadding(
                    startPadding,
                    paddingTop,
                    paddingEnd,
                    paddingBottom
                )
            } else if (attr == R.styleable.GMTextView_paddingEnd) {
                val paddingEnd = typedArray.getDimensionPixelSize(attr, 0)
                setPadding(
                    paddingStart,
                    paddingTop,
                    paddingEnd,
                    paddingBottom
                )
            } else if (attr == R.styleable.GMTextView_paddingTop) {
                val paddingTop = typedArray.getDimensionPixelSize(attr, 0)
                setPadding(
                    paddingStart,
                    paddingTop,
                    paddingEnd,
                    paddingBottom
                )
            } else if (attr == R.styleable.GMTextView_paddingBottom) {
                val paddingBottom = typedArray.getDimensionPixelSize(attr, 0)
                setPadding(
                    paddingStart,
                    paddingTop,
                    paddingEnd,
                    paddingBottom
                )
            } else if (attr == R.styleable.GMTextView_paddingHorizontal) {
                val paddingHorizontal = typedArray.getDimensionPixelSize(attr, 0)
                setPadding(
                    paddingHorizontal,
                    paddingTop,
                    paddingHorizontal,
                    paddingBottom
                )
            } else if (attr == R.styleable.GMTextView_paddingVertical) {
                val paddingVertical = typedArray.getDimensionPixelSize(attr, 0)
                setPadding(
                    paddingStart,
                    paddingVertical,
                    paddingEnd,
                    paddingVertical
                )
            } else if (attr == R.styleable.GMTextView_padding) {
                val padding = typedArray.getDimensionPixelSize(attr, 0)
                setPadding(padding, padding, padding, padding)
            } else if (attr == R.styleable.GMTextView_compTextRes) {
                // getResourceId returns 0 when the value is not a resource. The setters below
                // ignore 0.
                setCompTextRes(typedArray.getResourceId(attr, 0))
            } else if (attr == R.styleable.GMTextView_compHintRes) {
                setCompHintRes(typedArray.getResourceId(attr, 0))
            }
        }
        // Recycling returns the TypedArray to its pool, so it must not be read after this line.
        typedArray.recycle()
    }

    /**
     * Protected and open so subclasses can route hints elsewhere. A 0 id leaves the existing hint
     * untouched.
     */
    protected open fun setCompHintRes(res: Int) {
        if(res == 0) return
        setHint(res)
    }

    /**
     * Same pattern as the hint: a 0 id keeps the current text, and subclasses can override.
     */
    protected open fun setCompTextRes(res: Int) {
        if(res == 0) return
        setText(res)
    }

    private fun setCommonAttrs() {
        FontUtils.setFontStyle(context, "medium", this)
        setTextColor(ContextCompat.getColor(context, R.color.primary_text_color))
        defaultTextColor = currentTextColor
        // START and CENTER_VERTICAL share no bits, so adding them gives the same value as or-ing
        // the flags.
        gravity = Gravity.START + Gravity.CENTER_VERTICAL
        // gmTinyGap is resolved to pixels and applied to both horizontal sides, replacing any
        // horizontal padding from the theme or style.
        setStartEndPadding(resources.getDimensionPixelSize(R.dimen.gmTinyGap))
    }

    /**
     * Unlike the compTextColor attribute path, this does not change defaultTextColor.
     */
    fun setCompTextColor(color: Int) {
        setTextColor(color)
    }
}
