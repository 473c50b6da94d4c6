/*
 * Inflates a horizontal checkbox-item layout into this LinearLayout and exposes a label and a font
 * size whose setters push each new value into the bound text view. Every constructor inflates
 * first. When XML attributes are supplied, it then reads text and fontSize from the
 * LinearCheckboxStyle styleable. That order is required because both setters write through
 * binding, which is only assigned by inflation.
 */
package com.elrafen.ondeck.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elrafen.core.R
import com.elrafen.core.databinding.LayoutCheckboxHorizontalItemBinding

class LinearCheckbox: LinearLayout {
    constructor(context: Context) : super(context) {
        initLayout(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initLayout(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initLayout(attrs)
    }

    private lateinit var binding: LayoutCheckboxHorizontalItemBinding

    var text = ""
        set(value) {
            field = value
            binding.tvCbName.text = text
        }

    var fontSize: Float = resources.getDimension(R.dimen.mediumFontSize)
        set(value) {
            field = value
            // The value is in pixels, as getDimension returns, so COMPLEX_UNIT_PX applies it
            // without scaling it a second time.
            binding.tvCbName.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
        }

    private fun initLayout(attrs: AttributeSet?) {
        binding = LayoutCheckboxHorizontalItemBinding.inflate(LayoutInflater.from(context), this, true)
        attrs?.let {
            val typedValue = context.obtainStyledAttributes(it, R.styleable.LinearCheckboxStyle)
            // A missing attribute yields an empty label rather than null.
            text = typedValue.getString(R.styleable.LinearCheckboxStyle_text) ?: ""
            fontSize = typedValue.getDimension(R.styleable.LinearCheckboxStyle_fontSize, resources.getDimension(R.dimen.mediumFontSize))
            // The TypedArray is recycled only after every value has been read from it.
            typedValue.recycle()
        }
    }
}
