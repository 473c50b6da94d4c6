/*
 * Answers dashboard permission checks for role-based access. Every check resolves to a single
 * customize key through canManagementDashboard.
 */
package com.elrafen.core.accesspermissions.handler.rbac

import com.elrafen.core.accesspermissions.IRBACPermissible
import com.elrafen.core.accesspermissions.handler.abshandlers.DashboardPermissionHandler

class DashboardRBACPermissionHandler : DashboardPermissionHandler(), IRBACPermissible {
    override fun canManagementDashboard(): Boolean {
        return containsPerm("AdminDashboard_DashboardSetting_Customize")
    }

    /**
     * This and the four checks below only forward to canManagementDashboard, so the single
     * Customize key grants or denies all of them at once.
     */
    override fun canUpdateWidgetSetting(): Boolean = canManagementDashboard()

    override fun canReorderDressCode(): Boolean = canManagementDashboard()

    override fun canViewChartManagement(): Boolean = canManagementDashboard()

    override fun canChangeVisibilityFinance(): Boolean = canManagementDashboard()

    override fun canProvideFeedback(): Boolean = canManagementDashboard()

    override fun containsPerm(permName: String): Boolean {
        return super<IRBACPermissible>.containsPerm(permName)
    }
}
