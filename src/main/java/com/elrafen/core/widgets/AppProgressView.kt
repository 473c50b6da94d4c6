/*
 * Linear layout that inflates a progress layout into itself and mirrors its own visibility onto
 * the inner progress bar, so showing or hiding this view also shows or hides the bar.
 */
package com.elrafen.core.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elrafen.core.databinding.PartialProgressBinding

class AppProgressView : LinearLayout {
    private lateinit var binding: PartialProgressBinding

    override fun setVisibility(visibility: Int) {
        // The bar is set first, then the container, so both always hold the same visibility value.
        binding.progressBar.setVisibility(visibility)
        super.setVisibility(visibility)
    }

    // super class constructors
    constructor(context: Context) : super(context) {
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
     * Init attributes
     *
     * @param attrs AttributeSet?
     */
    private fun initAttrs(attrs: AttributeSet?) {
        // attrs is not read; the layout is attached directly to this view.
        binding = PartialProgressBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
