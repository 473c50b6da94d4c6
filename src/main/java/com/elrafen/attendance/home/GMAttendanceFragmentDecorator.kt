/*
 * Styles tabs with an equal 0.5 weight whatever their selection state. Compound button captions
 * become single-line text that auto-sizes between the extra-small and large font dimensions.
 * Unlike the base class, it never changes caption visibility. Sizes are read from the BaseActivity
 * instance's resources, so that instance must exist.
 */
package com.elrafen.attendance.home

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import com.elrafen.core.R
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton

class GMAttendanceFragmentDecorator : AttendanceFragmentDecorator() {

    override fun decorateTabViews(view: View, isSelected: Boolean) {
        val vg = view as ViewGroup
        val childCount = vg.childCount
        for (i in 0 until childCount) {
            val v = vg.getChildAt(i)
            if (v is ODCompoundCenterButton) {
                val odCompoundCenterButton = v
                val txtCaption = odCompoundCenterButton.findViewById<TextView>(R.id.txtCaption)
                // Buttons without a txtCaption child only get their status set.
                if(txtCaption != null) {
                    txtCaption.maxLines = 1
                    // getDimensionPixelSize returns pixels, hence COMPLEX_UNIT_PX, with sizes
                    // stepping by 1 pixel.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txtCaption, getTabMinSize(),
                            getTabMaxSize(), 1, TypedValue.COMPLEX_UNIT_PX)
                }
                odCompoundCenterButton.setStatus(isSelected)
            } else v.visibility = if (isSelected) View.VISIBLE else View.GONE
        }
        val param = vg.layoutParams as LinearLayout.LayoutParams
        // The weight is the same for selected and unselected tabs.
        param.weight = 0.5f

        vg.layoutParams = param
    }

    private fun getTabMaxSize(): Int{
        return BaseActivity.getInstance()!!.resources.getDimensionPixelSize(R.dimen.largeFontSize)
    }
    private fun getTabMinSize(): Int{
        return BaseActivity.getInstance()!!.resources.getDimensionPixelSize(R.dimen.xSmallFontSize)
    }
}
