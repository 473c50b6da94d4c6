/*
 * Makes a two-column key/value row, with a left text view for the key and a right one for the
 * value, taken from an inflated binding. XML attributes and the public properties both write
 * straight into those two views. The style property makes the value align to its end when it is
 * far and to its start in every other case. The getters of style, padding, leftText and rightText
 * return only what was last assigned through them, not what the views currently show.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.databinding.PartialKeyValueViewBinding
import com.elrafen.gomocomponents.utils.FontUtils

class GMKeyValueView : LinearLayout {
    companion object {
        const val STYLE_NEAR = "near"
        const val STYLE_FAR = "far"
    }

    /**
     * As a property initializer this runs before the constructor bodies, so initAttrs can use the
     * binding.
     */
    private val binding: PartialKeyValueViewBinding = PartialKeyValueViewBinding.inflate(
        LayoutInflater.from(
            context
        ), this, true
    )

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
     * Any value other than STYLE_FAR, including null and STYLE_NEAR, gives start alignment.
     */
    var style: String? = null
        set(value) {
            if (value == STYLE_FAR){
                binding.tvRight.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
            } else {
                binding.tvRight.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            }
            field = value
        }

    /**
     * The same pixel value is applied to all four sides.
     */
    var padding: Int = 0
        set(value) {
            setPadding(value, value, value, value)
            field = value
        }

    var leftText: CharSequence? = null
        set(value) {
            binding.tvLeft.text = value
            field = value
        }

    var rightText: String? = null
        set(value) {
            binding.tvRight.setText(value)
            field = value
        }

    /**
     * Passes the value to the left GMTextView's setCompTextColor, which decides how it is
     * interpreted.
     */
    fun setLeftTextColor(colorId: Int) {
        binding.tvLeft.setCompTextColor(colorId)
    }

    /**
     * With null attrs nothing is applied. Unlike the other widgets, this one sets no defaults.
     */
    fun initAttrs(attrs: AttributeSet?) {
        attrs?.let {
            val styledAttributes: TypedArray =
                context.obtainStyledAttributes(it, R.styleable.GMKeyValueView)
            val nAttrCount = styledAttributes.indexCount
            for (i in 0 until nAttrCount) {
                val index = styledAttributes.getIndex(i)
                when (index) {
                    R.styleable.GMKeyValueView_style -> {
                        style = styledAttributes.getString(index)
                    }
                    R.styleable.GMKeyValueView_padding -> {
                        val padding = styledAttributes.getDimensionPixelOffset(index, 0)
                        // Calls setPadding directly instead of the padding property, so the
                        // padding getter stays 0 after XML inflation.
                        setPadding(padding, padding, padding, padding)
                    }
                    R.styleable.GMKeyValueView_styleKey -> {
                        // Reading by the styleable constant gives the same value as reading by
                        // index, because index equals this constant in this branch.
                        val keyStyle =
                            styledAttributes.getString(R.styleable.GMKeyValueView_styleKey)
                        FontUtils.setFontStyle(context, keyStyle, binding.tvLeft)
                    }
                    R.styleable.GMKeyValueView_styleValue -> {
                        val valueStyle =
                            styledAttributes.getString(R.styleable.GMKeyValueView_styleValue)
                        FontUtils.setFontStyle(context, valueStyle, binding.tvRight)
                    }
                    R.styleable.GMKeyValueView_textKey -> {
                        val keyText =
                            styledAttributes.getString(R.styleable.GMKeyValueView_textKey)
                        // A missing string leaves leftText null. Otherwise the string is stored as
                        // a SpannableString.
                        leftText = keyText?.let {
                            SpannableString.valueOf(keyText)
                        }
                    }

                    R.styleable.GMKeyValueView_textValue -> {
                        // Goes through the rightText setter, so the right view's text and the
                        // stored field stay the same.
                        rightText = styledAttributes.getString(R.styleable.GMKeyValueView_textValue)
                    }

                    R.styleable.GMKeyValueView_colorKey -> {
                        // Black is only the fallback default passed to getColor.
                        val keyColor = styledAttributes.getColor(index, Color.BLACK)
                        binding.tvLeft.setTextColor(keyColor)
                    }

                    R.styleable.GMKeyValueView_colorValue -> {
                        val valueColor = styledAttributes.getColor(index, Color.BLACK)
                        binding.tvRight.setTextColor(valueColor)
                    }
                }
            }
            styledAttributes.recycle()
        }
    }
}
