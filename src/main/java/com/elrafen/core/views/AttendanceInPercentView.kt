/*
 * Shows a count and a percentage with a separate percent sign, and takes text sizes and colours
 * either from code or from AttdInPercentStyleable XML attributes. Each constructor inflates the
 * layout through initLayout, which then applies any attribute it finds through the same public
 * setters. The count and the percent value share the primary size, and the sign uses the sub size.
 */
package com.elrafen.core.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.elrafen.core.R
import com.elrafen.core.databinding.PartialAttendanceInPercentBinding

class AttendanceInPercentView : LinearLayout {
    private lateinit var binding: PartialAttendanceInPercentBinding

    constructor(context: Context) : super(context, null) {
        initLayout(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayout(attrs)
    }

    /**
     * Both values appear as plain integers; the percent sign comes from its own view.
     */
    fun setInfo(count: Int, percent: Int) {
        binding.tvCount.text = count.toString()
        binding.tvPercent.text = percent.toString()
    }

    fun setPrimaryTextSize(pixelSize: Float) {
        binding.apply {
            tvCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixelSize)
            tvPercent.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixelSize)
        }
    }

    /**
     * Reports the count view's size in pixels; setPrimaryTextSize gives the percent view the same
     * value.
     */
    fun getPrimaryTextSize(): Float {
        binding.apply {
            return tvCount.textSize
        }
    }

    fun setSubTextSize(pixelSize: Float) {
        binding.apply {
            tvPercentSign.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixelSize)
        }
    }

    fun getSubTextSize(): Float {
        binding.apply {
            return tvPercentSign.textSize
        }
    }

    /**
     * Colours only the count; setPercentTextColor covers both the percent value and the sign.
     */
    fun setInTextColor(color: Int) {
        binding.tvCount.setTextColor(color)
    }

    fun setPercentTextColor(color: Int) {
        binding.apply {
            tvPercentSign.setTextColor(color)
            tvPercent.setTextColor(color)
        }
    }

    private fun initLayout(attrs: AttributeSet?) {
        binding = PartialAttendanceInPercentBinding.inflate(LayoutInflater.from(context), this, true)
        // Without attrs, as with the one-argument constructor, the layout's own sizes and colours
        // stay.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AttdInPercentStyleable)
            typedArray.getDimensionPixelSize(
                R.styleable.AttdInPercentStyleable_primaryTextSize,
                0
            ).let {
                // A zero read means the attribute is absent or set to zero, and in both cases the
                // layout's size is left unchanged.
                if (it != 0) {
                    setPrimaryTextSize(it.toFloat())
                }
            }
            typedArray.getDimensionPixelSize(
                R.styleable.AttdInPercentStyleable_subTextSize,
                0
            ).let {
                if (it != 0) {
                    setSubTextSize(it.toFloat())
                }
            }
            typedArray.getColor(
                R.styleable.AttdInPercentStyleable_inTextColor,
                0
            ).let {
                // Zero marks the attribute as unset, so an explicit 0 colour (transparent black)
                // is ignored.
                if (it != 0) {
                    setInTextColor(it)
                }
            }
            typedArray.getColor(
                R.styleable.AttdInPercentStyleable_percentTextColor,
                0
            ).let {
                if (it != 0) {
                    setPercentTextColor(it)
                }
            }
            // Returns the TypedArray to the pool; it must not be read after this.
            typedArray.recycle()
        }
    }
}
