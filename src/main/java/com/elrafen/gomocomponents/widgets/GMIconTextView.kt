/*
 * Builds a LinearLayout holding an icon and a text view inflated from a binding, styled with
 * GMTextView's attributes. setCommonAttrs first gives the text the medium font and primary colour
 * and centres the children vertically. After that, the XML style, gravity, colour and size are
 * applied to the inner text view. The icon property shows the image view while a drawable is set
 * and hides it when the drawable is null. ivIcon and textView expose the inner views for further
 * changes.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.databinding.PartialIconTextviewBinding
import com.elrafen.gomocomponents.utils.FontUtils

class GMIconTextView : LinearLayout {

    /**
     * Inflated with attachToRoot true, so the partial layout's views become children of this view.
     * As a property initializer it runs before any constructor body, so initAttrs can use it.
     */
    private val binding: PartialIconTextviewBinding =
        PartialIconTextviewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    /**
     * The initial null is never pushed to the ImageView. Until icon is assigned, the image keeps
     * the visibility set in the layout file.
     */
    var icon : Drawable? = null
        set (value) {
            field = value
            binding.ivIcon.setImageDrawable(value)
            binding.ivIcon.visibility = if (value != null) View.VISIBLE else View.GONE
        }
        get() = field

    val ivIcon get() = binding.ivIcon
    val textView get() = binding.tvText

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
     * A null or empty style is ignored here. initAttrs, by contrast, passes the XML style through
     * without that check.
     */
    fun setStyle(style: String?) {
        if (!style.isNullOrEmpty()) {
            FontUtils.setFontStyle(context, style, binding.tvText)
        }
    }

    fun initAttrs(attrs: AttributeSet?) {
        setCommonAttrs()

        attrs?.let {
            val styledAttributes: TypedArray =
                context.obtainStyledAttributes(it, R.styleable.GMTextView)
            val style = styledAttributes.getString(R.styleable.GMTextView_style)
            FontUtils.setFontStyle(context, style, binding.tvText)

            val nAttrCount = styledAttributes.indexCount
            for (i in 0 until nAttrCount) {
                val index = styledAttributes.getIndex(i)
                when (index) {
                    R.styleable.GMTextView_gravity -> {
                        val gravityName: String = styledAttributes.getString(index) ?: ""
                        // Gravity is applied to the inner text view, not to the row.
                        FontUtils.setGravity(gravityName, binding.tvText)
                    }
                    R.styleable.GMTextView_compTextColor -> {
                        val colorText = styledAttributes.getColor(index, Color.BLACK)
                        binding.tvText.setTextColor(colorText)
                    }
                    R.styleable.GMTextView_compTextSize -> {
                        val textSize = styledAttributes.getDimensionPixelSize(index, 0)
                        // The size arrives in pixels and is set as pixels, so it is not scaled a
                        // second time.
                        binding.tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                    }

                }
            }
            styledAttributes.recycle()
        }
    }

    private fun setCommonAttrs() {
        FontUtils.setFontStyle(context, "medium", binding.tvText)
        binding.tvText.setTextColor(ContextCompat.getColor(context, R.color.primary_text_color))
        // This is the LinearLayout's own gravity, so the icon and text are centred vertically on
        // one line.
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
    }
}
