/*
 * Callback reporting which action id was tapped on which dashboard widget type.
 */
package com.elrafen.dashboard.ui.view

import com.elrafen.dashboard.model.HomeDashboardType

interface OnWidgetTakeActionListener {
    fun onWidgetActionClicked(type : HomeDashboardType, actionId :Int)
}
