/*
 * Compound button made from an inflated layout, with a text view and an icon image, hosted in this
 * LinearLayout. Each constructor inflates the binding and attaches it to this view before
 * initAttrs runs, because every attribute is applied to binding.tvText, binding.ivIcon or
 * binding.root. XML attributes are the only styling source. After construction, callers can change
 * only the text and the icon, through setText and setIcon.
 */
package com.elrafen.gomocomponents.controls

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import androidx.annotation.DrawableRes

import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.databinding.PartialTextButtonRightIcBinding
import com.elrafen.gomocomponents.utils.FontUtils

/**
 * GoMo TextButton with right side icon
 */
class GMRightIconButton : LinearLayout {
    /**
     * Assigned in every constructor before initAttrs, which reads it.
     */
    private val binding: PartialTextButtonRightIcBinding

    constructor(context: Context) : super(context) {
        binding = PartialTextButtonRightIcBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = PartialTextButtonRightIcBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = PartialTextButtonRightIcBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // Without an AttributeSet nothing is styled, and the inflated layout keeps its own
        // defaults.
        attrs?.let {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.GMRightIconButton)

            // The style is applied whether or not the attribute is present, with a null string
            // when it is absent.
            var attr = ta.getString(R.styleable.GMRightIconButton_style)
            FontUtils.setFontStyle(context, attr, binding.tvText)

            val count = ta.indexCount
            for (i in 0 until count) {
                val index = ta.getIndex(i)
                if (index == R.styleable.GMRightIconButton_gravity) {
                    attr = ta.getString(index)
                    FontUtils.setGravity(attr ?: "", binding.tvText)
                } else if (index == R.styleable.GMRightIconButton_compTextColor) {
                    // A resolved colour is set once, and nothing in this class applies it again
                    // later.
                    val color = ta.getColor(index, Color.BLACK)
                    binding.tvText.setTextColor(color)
                } else if (index == R.styleable.GMRightIconButton_compTextSize) {
                    // The dimension is converted to whole pixels and passed as COMPLEX_UNIT_PX so
                    // it is not scaled a second time. For example, 14sp at density 2 and font
                    // scale 1 becomes 28 px.
                    binding.tvText.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        ta.getDimensionPixelSize(index, 0).toFloat()
                    )
                } else if (index == R.styleable.GMRightIconButton_text) {
                    attr = ta.getString(index)
                    binding.tvText.text = attr
                } else if (index == R.styleable.GMRightIconButton_backgroundColor) {
                    val color = ta.getColor(index, Color.WHITE)
                    binding.root.setBackgroundColor(color)
                } else if (index == R.styleable.GMRightIconButton_iconResource) {
                    val icon = ta.getResourceId(index, 0)
                    binding.ivIcon.setImageResource(icon)
                } else if (index == R.styleable.GMRightIconButton_tint) {
                    val color = ta.getColor(index, Color.BLACK)
                    // setColorFilter with a plain colour tints the whole drawable using SRC_ATOP
                    // mode.
                    binding.ivIcon.setColorFilter(color)
                } else if(index == R.styleable.GMRightIconButton_resource_dimension){
                    // The same size is used for width and height, so the icon is always square.
                    val size = ta.getDimensionPixelSize(index, WRAP_CONTENT)
                    // The existing params are changed and assigned back so the view requests a new
                    // layout. The params exist because the icon came from a layout inflated into a
                    // parent.
                    binding.ivIcon.layoutParams = binding.ivIcon.layoutParams.apply {
                        width = size
                        height = size
                    }
                }
            }
            ta.recycle()
        }
    }

    fun setText(text: CharSequence) {
        binding.tvText.text = text
    }

    /**
     * Returns a String snapshot of the current text, not the live CharSequence.
     */
    fun getText() = binding.tvText.text.toString()

    fun setIcon(@DrawableRes iconRes: Int) {
        binding.ivIcon.setImageResource(iconRes)
    }
}
