/*
 * Draws a vertical bar whose inner entryView fills entryBar in proportion to value over maxValue,
 * with a label and a numeric caption. Colours and the label come from EntryBar styled attributes
 * at inflation. setEntryValue stores the numbers and picks the colour, while invalidateBar applies
 * the fill height later from a global layout listener, because it needs entryBar's measured
 * height. With the one-argument constructor the view inflates nothing and binding stays null, so
 * no method below ever changes a child view.
 */
package com.elrafen.core.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import com.elrafen.core.R
import com.elrafen.core.databinding.EntryVerticalBarBinding
import com.elrafen.ondeck.ui.helpers.UIHelper

class EntryVerticalBar : LinearLayout {
    private var binding: EntryVerticalBarBinding? = null

    private var maxValue: Int = 0
    private var value: Int = 0
    private var entryColor = 0
    private var exceededColor = 0

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { invalidateBar() }
    /**
     * Tracks whether layoutListener is registered, so attach and detach add and remove it at most
     * once each; inflateContentView sets it when entryBar's observer exists.
     */
    private var layoutListenerAdded = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflateContentView(inflater, context, attrs)
    }

    private fun setViewAttributes(ctx: Context, attrs: AttributeSet?, entryView: View) {
        val ta = ctx.obtainStyledAttributes(attrs, R.styleable.EntryBar)
        val count = ta.indexCount
        for (i in 0 until count) {
            when (val attr = ta.getIndex(i)) {
                R.styleable.EntryBar_entryColor -> {
                    // The colour is applied to entryView straight away, but setEntryValue later
                    // replaces that background with its own choice.
                    entryColor = ta.getInt(attr, R.color.primary_green_text)
                    if (binding?.entryView != null) {
                        binding?.entryView?.setBackgroundColor(entryColor)
                    }
                }
                R.styleable.EntryBar_exceededColor -> exceededColor = ta.getInt(attr, R.color.primary_red_text)
                R.styleable.EntryBar_label -> {
                    binding?.label?.text = ta.getString(attr)
                }
            }
        }
        ta.recycle()
    }


    protected fun inflateContentView(inflater: LayoutInflater, ctx: Context, attrs: AttributeSet?) {
        binding = EntryVerticalBarBinding.inflate(inflater, this, true)

        setViewAttributes(ctx, attrs, binding!!.root)
        val observer = binding?.entryBar?.viewTreeObserver
        // measuredHeight is only known after layout, so the fill height is recomputed on every
        // global layout pass (and set only when it changes, or each pass would ask for another).
        observer?.addOnGlobalLayoutListener(layoutListener)
        layoutListenerAdded = observer != null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers again after a detach removed the listener, so the bar keeps resizing when it
        // is attached once more.
        if (binding != null && !layoutListenerAdded) {
            viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            layoutListenerAdded = true
        }
    }

    override fun onDetachedFromWindow() {
        if (layoutListenerAdded) {
            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            layoutListenerAdded = false
        }
        super.onDetachedFromWindow()
    }

    fun setEntryValue(value: Int, maxValue: Int) {
        this.value = value
        this.maxValue = maxValue
        val isExceeded = value > maxValue

        if (binding != null) {
            // A maxValue of 0 shows the white background colour instead of a fill; otherwise a
            // value above maxValue uses exceededColor. The caption always takes entryColor and
            // shows only maxValue, for example 4 for 3 of 4.
            val color = if (maxValue == 0) UIHelper.getResourceColor(R.color.primary_white_background)
            else if (isExceeded) exceededColor else entryColor
            binding?.entryView?.setBackgroundColor(color)
            binding?.entryValue?.setTextColor(entryColor)
            binding?.entryValue?.text = "${this.maxValue}"
        }
    }

    private fun invalidateBar() {
        if (binding == null) {
            return
        }
        val barBounds = binding?.entryBar?.measuredHeight!!
        val barParams = binding?.entryView?.layoutParams as LayoutParams
        // Fill height in pixels: a measured height of 200 with value 3 and maxValue 4 gives 200 *
        // 3 / 4 = 150, and integer division truncates, so 1 of 3 gives 66. Value 5 with maxValue
        // 4, or any maxValue of 0, gives the full 200, which also keeps the division away from
        // zero.
        val height = if (maxValue == 0 || value > maxValue) barBounds
        else barBounds * value / maxValue
        if (barParams.height == height) return
        barParams.height = height
        binding?.entryView?.layoutParams = barParams
    }

    /**
     * Sets only entryBar's width; the fill height is still driven by invalidateBar on layout.
     */
    fun setBarsSize(width: Int) {
        if (binding == null) return
        val params  = binding?.entryBar?.layoutParams as LinearLayout.LayoutParams
        params.width = width
        binding!!.entryBar.layoutParams = params
    }

    /**
     * Replaces the maxValue-only caption with both numbers, such as 3/4; a later setEntryValue
     * switches it back to maxValue alone.
     */
    fun displayEntryValueWithMaxAllotted() {
        if (binding == null) return
        val valueCaption = binding!!.entryValue
        if  (valueCaption != null) {
            valueCaption.text = String.format("%d/%d", value, maxValue)
        }
    }

    /**
     * The label and marginRight swap visibility, so hiding the title shows the margin in its
     * place.
     */
    fun setBarTitleVisibility(isHidden: Boolean) {
        binding?.label?.visibility = if (isHidden) View.GONE else View.VISIBLE
        binding?.marginRight?.visibility = if (isHidden) View.VISIBLE else View.GONE
    }
}
