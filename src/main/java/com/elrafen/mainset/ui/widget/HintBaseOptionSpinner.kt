/*
 * Turns position 0 into a hint when haveHintMessage is true. That position is reported as
 * disabled, getSelectedItem returns null while it is selected, and the selected view shows it in
 * the secondary text color.
 */
package com.elrafen.mainset.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.elrafen.core.R

class HintBaseOptionSpinner : MsBaseOptionSpinner {
    constructor(context: Context) : super(context) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayout()
    }

    fun initLayout() {

    }

    /**
     * Read on every call, so changing it affects the next selection lookup or view setup.
     */
    var haveHintMessage = false

    override fun getSelectedItem(): Any? {

        return if(isItemViewEnabled(selectedItemPosition)) {
            super.getSelectedItem()
        } else {
            null
        }
    }

    override fun isItemViewEnabled(position: Int): Boolean {
        // With haveHintMessage true, position 0 gives false and 1 gives true. With it false, every
        // position is enabled.
        return position != 0 || !haveHintMessage
    }

    override fun setupSelectedView(index: Int, data: Any?, view: View) {
        (view.findViewById<View>(android.R.id.text1) as? TextView)?.run {
            // The text color is set before the base setup runs.
            val resId = if (isItemViewEnabled(index)) {
                R.color.primary_text_color
            } else {
                R.color.second_text_color
            }
            setTextColor(ContextCompat.getColor(this@HintBaseOptionSpinner.context, resId))
        }

        super.setupSelectedView(index, data, view)
    }
}
