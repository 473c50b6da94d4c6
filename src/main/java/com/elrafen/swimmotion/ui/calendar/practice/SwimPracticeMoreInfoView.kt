/*
 * A LinearLayout that inflates the swim practice editor layout into itself in every constructor
 * and exposes the resulting binding to its users. The binding is assigned in each constructor
 * before initLayout runs, so it is always set once the view exists.
 */
package com.elrafen.swimmotion.ui.calendar.practice

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elrafen.swimmotion.databinding.LayoutPracticeEditorSwimBinding

class SwimPracticeMoreInfoView : LinearLayout {
    val binding: LayoutPracticeEditorSwimBinding

    constructor(context: Context) : super(context) {
        // Passing this as the parent with attachToParent true makes the inflated root a child of
        // this layout.
        binding = LayoutPracticeEditorSwimBinding.inflate(LayoutInflater.from(context), this, true)
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = LayoutPracticeEditorSwimBinding.inflate(LayoutInflater.from(context), this, true)
        initLayout(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = LayoutPracticeEditorSwimBinding.inflate(LayoutInflater.from(context), this, true)
        initLayout(attrs)
    }

    private fun initLayout(attrs: AttributeSet? = null) {

    }
}
