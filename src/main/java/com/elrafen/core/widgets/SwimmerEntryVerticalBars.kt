/*
 * A row of EntryVerticalBar views taken from an inflated layout, filled with values by position.
 * inflateContentView collects the bars in layout order into entryBars, and each setter pairs index
 * i of values and maxValues with bar i. Only the two-argument constructor inflates. With the
 * one-argument constructor, binding stays null and entryBars stays empty, so the setters change no
 * bar.
 */
package com.elrafen.core.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.elrafen.core.databinding.SwimmerEntryVerticalBarsBinding

class SwimmerEntryVerticalBars : LinearLayout {
    private var binding: SwimmerEntryVerticalBarsBinding? = null
    private val entryBars = mutableListOf<EntryVerticalBar>()
    var values: IntArray = IntArray(0)
        private set
    var maxValues: IntArray = IntArray(0)
        private set

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflateContentView(inflater, context, attrs)
    }

    protected fun inflateContentView(inflater: LayoutInflater, context: Context?, attrs: AttributeSet?) {
        binding = SwimmerEntryVerticalBarsBinding.inflate(inflater, this, true)
        binding?.let {
            // The range includes childCount; getChildAt returns null at that index, so the is
            // check skips it.
            for (index in 0..it.container.childCount) {
                if (it.container.getChildAt(index) is EntryVerticalBar)
                    entryBars.add(it.container.getChildAt(index) as EntryVerticalBar)
            }
        }
    }

    fun setBarValues(values: IntArray, maxValues: IntArray) {
        // Arrays of different lengths are ignored completely, so values and maxValues keep their
        // earlier contents.
        if (values.size != maxValues.size) return
        this.values = values
        this.maxValues = maxValues
        for (index in values.indices) {
            // Extra entries are dropped: 5 values with 4 bars fill bars 0 to 3, but the properties
            // above still hold all 5.
            if (index >= entryBars.size) return
            entryBars[index].setEntryValue(values[index], maxValues[index])
        }
    }

    /**
     * Unlike setBarValues, this does not store the arrays in values and maxValues.
     */
    fun setBarValuesWithMaxAllotted(values: IntArray, maxValues: IntArray) {
        if (values.size != maxValues.size) return
        for (index in values.indices) {
            if (index >= entryBars.size) return
            entryBars[index].setEntryValue(values[index], maxValues[index])
            entryBars[index].displayEntryValueWithMaxAllotted()
        }
    }

    fun setBarsSize(width: Int) {
        for (bar in entryBars) {
            bar.setBarsSize(width)
        }
    }

    fun setBarTitleVisibility (isHidden:Boolean){
        binding?.let {
            // This walks the container's children directly instead of entryBars, so it works on
            // whatever bars the layout has.
            for (index in 0..it.container.childCount)
            {
                val entryBar = it.container.getChildAt(index);
                if (entryBar is EntryVerticalBar){
                    entryBar.setBarTitleVisibility(isHidden);
                }
            }
        }
    }
}
