/*
 * Wraps a single GMCheckBox in a RelativeLayout that keeps it centred, and exposes properties for
 * its button drawable, its text colour and the padding around it. Every constructor runs
 * initAttrs, which builds the child before it applies defaults and XML attributes. That order is
 * needed because the useDarkBg setter and the colour update both touch the lateinit checkbox.
 */
package com.elrafen.gomocomponents.controls

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.elrafen.gomocomponents.R

class CenteredCheckBox : RelativeLayout {
    constructor(context: Context): super(context) {
        initAttrs(null)
    }
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
    }

    /**
     * Created in initGUI. Reading it before that throws, because it is lateinit.
     */
    lateinit var checkbox: GMCheckBox
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateColorState()
    }

    /**
     * Assigning 0 restores the default colour, because the getter maps 0 to primary_text_color.
     * Each assignment re-applies the colour at once.
     */
    var textResColor: Int = R.color.primary_text_color
        get() = if (field == 0) R.color.primary_text_color else field
        set(value) {
            field = value
            updateColorState()
        }

    var useDarkBg: Boolean = false
        set(value) {
            field = value
            if (value) {
                checkbox.buttonDrawable =
                    ContextCompat.getDrawable(context, R.drawable.checkbox_selector_dark_bg)
            } else {
                checkbox.buttonDrawable =
                    ContextCompat.getDrawable(context, R.drawable.checkbox_selector)
            }
        }

    var spacePx = 0
        set(value) {
            field = value
            // The same value goes on all four sides. For example, 8 gives 8px of padding at the
            // top, bottom, left and right.
            setPadding(value, value, value, value)
        }

    /**
     * Whenever the view is disabled, disabledTextColor wins over textResColor, so a custom colour
     * shows only while the view is enabled.
     */
    protected fun updateColorState() {
        if (isEnabled) {
            checkbox.setTextColor(ContextCompat.getColor(context, textResColor))
        } else {
            checkbox.setTextColor(ContextCompat.getColor(context, R.color.disabledTextColor))
        }
    }

    /**
     * initGUI must run first so that checkbox exists. setCommonAttrs then applies the light
     * drawable, which an XML useDarkBG can replace. The index loop visits only attributes set in
     * the XML, so absent ones keep those defaults.
     */
    protected fun initAttrs(attrs: AttributeSet?) {
        initGUI()
        setCommonAttrs()
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CenteredCheckBox)
            (0 until typedArray.indexCount).forEach {
                val attr = typedArray.getIndex(it)
                when (attr) {
                    R.styleable.CenteredCheckBox_useDarkBG -> useDarkBg = typedArray.getBoolean(attr, false)
                    R.styleable.CenteredCheckBox_padding -> spacePx = typedArray.getDimensionPixelOffset(attr, 0)
                }
            }
            typedArray.recycle()
        }
    }

    private fun setCommonAttrs() {
        gravity = Gravity.CENTER
        useDarkBg = false
    }

    private fun initGUI() {
        checkbox = GMCheckBox(context)
        val checkboxParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // center the checkbox inside the layout
        gravity = Gravity.CENTER
        checkboxParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)

        this.addView(checkbox, checkboxParams)
    }
}
