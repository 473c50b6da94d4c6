/*
 * An image view that shows a waiting animation from the moment it is built: each constructor sets
 * its drawable through setupSpinner.
 */
package com.elrafen.core.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.elrafen.core.CoreResourceUtils
import com.elrafen.core.R

class LoadingSpinnerImageView : AppCompatImageView {
    constructor(context: Context) : super(context, null) {
        setupSpinner()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupSpinner()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupSpinner()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setupSpinner() {
        // The drawable id comes from CoreResourceUtils rather than straight from R; the lint
        // suppression above covers the direct context.getDrawable call.
        setImageDrawable(context.getDrawable(CoreResourceUtils.getInstance().getDrawableId(R.drawable.waiting_animation)))
    }
}
