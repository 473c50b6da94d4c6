/*
 * Builds an AppCompatEditText that starts with the library's medium font, primary text colour and,
 * on Android Q and later, a custom cursor drawable, then applies any GMEditText XML attributes on
 * top. Every constructor goes through initAttrs, which calls setCommonAttrs first so that values
 * read from XML afterwards override those defaults. The hasBorder property swaps the background
 * and resets padding in one step. Hint resources from XML go through setCompHintRes, which
 * subclasses may override.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.utils.FontUtils

open class GMEditText : AppCompatEditText {
    constructor(context: Context) : super(context) {
        initAttrs(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initAttrs(attrs)
    }

    /**
     * Setting this replaces the whole background, and false sets it to null. In both cases the
     * padding is reset: start and end become gmSmallGap, and top and bottom become 0.
     */
    var hasBorder: Boolean = false
        set(value) {
            field = value
            background =
                if (value) ContextCompat.getDrawable(context, R.drawable.rectangle_border) else null
            val gap = context.resources.getDimensionPixelOffset(R.dimen.gmSmallGap)
            setStartEndPadding(gap)
        }

    /**
     * Top and bottom padding are set to 0 as well. Because setPadding is used, the value goes to
     * left and right rather than to relative start and end.
     */
    fun setStartEndPadding(padding: Int) {
        setPadding(padding, 0, padding, 0)
    }

    /**
     * Wraps the hint in a SpannableString with a RelativeSizeSpan of 1f over the whole text, so
     * the hint keeps the view's text size.
     */
    fun setCustomHint(charSequence: CharSequence?) {
        val spannedTextList = SpannableString(charSequence)
        spannedTextList.setSpan(
            RelativeSizeSpan(1f),
            0,
            charSequence?.length ?: 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        super.setHint(spannedTextList)
    }


    /**
     * Runs setCommonAttrs even when attrs is null, so views created in code still get the
     * defaults.
     */
    fun initAttrs(attrs: AttributeSet?) {
        setCommonAttrs()
        attrs?.let {
            val styledAttributes: TypedArray =
                context.obtainStyledAttributes(it, R.styleable.GMEditText, 0, 0)
            // The style is read and applied before the loop, so colour or size attributes in the
            // loop are applied after whatever the style sets.
            val style = styledAttributes.getString(R.styleable.GMEditText_style)
            FontUtils.setFontStyle(context, style, this)
            val nAttrCount = styledAttributes.indexCount
            // Goes only over the attributes that actually have values, so the defaults passed to
            // the getters are just fallbacks.
            for (i in 0 until nAttrCount) {
                val index = styledAttributes.getIndex(i)
                when (index) {
                    R.styleable.GMEditText_gravity -> {
                        val gravityName: String = styledAttributes.getString(index) ?: ""
                        FontUtils.setGravity(gravityName, this)
                    }
                    R.styleable.GMEditText_compTextColor -> {
                        val colorText = styledAttributes.getColor(index, Color.BLACK)
                        setTextColor(colorText)
                    }
                    R.styleable.GMEditText_compTextSize -> {
                        // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it from
                        // being scaled twice. For example, 16sp at a scale of 2 becomes 32px and
                        // stays 32px.
                        val textSize = styledAttributes.getDimensionPixelSize(index, 0)
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                    }
                    R.styleable.GMEditText_hasBorder -> {
                        // Goes through the property setter, so the background and padding change
                        // too.
                        hasBorder = styledAttributes.getBoolean(index, false)
                    }
                    R.styleable.GMEditText_compHintRes -> {
                        setCompHintRes(styledAttributes.getResourceId(index, 0))
                    }

                }
            }
            // The TypedArray must be recycled after reading and is not used again.
            styledAttributes.recycle()
        }
    }

    /**
     * An id of 0 means no resource, so the current hint is kept.
     */
    protected open fun setCompHintRes(resId: Int) {
        if (resId != 0) {
            setHint(resId)
        }
    }

    private fun setCommonAttrs() {
        FontUtils.setFontStyle(context, "medium", this)
        setTextColor(ContextCompat.getColor(context, R.color.primary_text_color))
        // The textCursorDrawable setter exists only from API 29, so older devices keep the theme's
        // cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            textCursorDrawable = ContextCompat.getDrawable(context, R.drawable.cursor_color)
        }
    }
}
