/*
 * Restyles a tab container for its selected state. Compound buttons get the selected status and
 * caption visibility, other children are visible only when selected, and the container's
 * LinearLayout weight is larger when selected. The class is open so subclasses can replace this
 * styling.
 */
package com.elrafen.attendance.home

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton

open class AttendanceFragmentDecorator {
    open fun decorateTabViews(view: View, isSelected: Boolean) {
        val vg = view as ViewGroup
        val param =
                vg.layoutParams as LinearLayout.LayoutParams
        val childCount = vg.childCount
        for (i in 0 until childCount) {
            val v = vg.getChildAt(i)
            if (v is ODCompoundCenterButton) {
                val odCompoundCenterButton = v
                odCompoundCenterButton.setStatus(isSelected)
                odCompoundCenterButton.setCaptionVisibility(isSelected)
            } else v.visibility = if (isSelected) View.VISIBLE else View.GONE
        }
        // Selected tabs get 0.6 for main-set teams and 0.7 otherwise; unselected tabs get 0.2 or
        // 0.3.
        if (isSelected) if (CacheDataManager.isMainSetEnabledTeam()) {
            param.weight = 0.6f
        } else param.weight = 0.7f else param.weight = if (CacheDataManager.isMainSetEnabledTeam()) {
            0.2f
        } else 0.3f

        // Assigning layoutParams again makes the view apply the new weight.
        vg.layoutParams = param
    }
}
