/*
 * Maps six exact dashboard keys to abstract checks that subclasses implement, and returns false
 * for any other key.
 */
package com.elrafen.core.accesspermissions.handler.abshandlers

import com.elrafen.core.accesspermissions.IPermissible

abstract class DashboardPermissionHandler : IPermissible {
    /**
     * Each key must match its branch exactly. For example, "dashboard_Allow_Reorder_DressCode"
     * returns false, because the branch is spelled "dashboard_allow_Reorder_DressCode", and the
     * widget key is spelled "Setitng".
     */
    override fun allow(key: String) = when (key) {
        "dashboard_Visible_Chart_Management" -> canViewChartManagement()
        "dashboard_Management_Dashboard_N_Settings" -> canManagementDashboard()
        "dashboard_Allow_Manage_Provide_FeedBack" -> canProvideFeedback()
        "dashboard_Allow_Manage_Finance_Position" -> canChangeVisibilityFinance()
        "dashboard_allow_Reorder_DressCode" -> canReorderDressCode()
        "dashboard_Update_Widget_Setitng" -> canUpdateWidgetSetting()
        else -> false
    }

    abstract fun canViewChartManagement(): Boolean
    abstract fun canManagementDashboard(): Boolean
    abstract fun canProvideFeedback(): Boolean
    abstract fun canChangeVisibilityFinance(): Boolean
    abstract fun canReorderDressCode(): Boolean
    abstract fun canUpdateWidgetSetting(): Boolean
}
