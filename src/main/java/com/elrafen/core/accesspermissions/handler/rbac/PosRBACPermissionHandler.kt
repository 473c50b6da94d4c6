/*
 * Answers point-of-sale access queries by mapping each one from PosPermissionHandler to a single
 * permission string, which containsPerm from IRBACPermissible then tests. The feature check is the
 * exception: it asks TeamFeaturesManager whether the POS menu item is present. Several queries
 * share one string, so a single grant can open more than one screen.
 */
package com.elrafen.core.accesspermissions.handler.rbac

import com.elrafen.core.accesspermissions.IRBACPermissible
import com.elrafen.core.accesspermissions.handler.abshandlers.PosPermissionHandler
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.ondeck.entities.Constants

class PosRBACPermissionHandler : PosPermissionHandler(), IRBACPermissible {
    companion object {
        private const val DASHBOARD_VIEW = "POS_Dashboard_View"
        private const val LOCATION_ACCESS_ALL = "POS_POSLocation_AccessAll"
        private const val ORG_SETUP_CONFIGURE = "POS_OrgSetup_Configure"
        private const val SALE_ORDER_MANAGE_ALL = "POS_SaleOrder_ManageAll"
        private const val SALE_SALE_PRODUCT = "POS_Sale_SaleProduct"
    }


    /**
     * Returning items and managing orders both test SALE_ORDER_MANAGE_ALL, so they always pass or
     * fail together. Sale access and selling products are paired the same way on
     * SALE_SALE_PRODUCT.
     */
    override fun canReturnItem(): Boolean = containsPerm(SALE_ORDER_MANAGE_ALL)
    override fun canSaleAccess(): Boolean = containsPerm(SALE_SALE_PRODUCT)
    override fun canOrdersAccess(): Boolean = containsPerm(SALE_ORDER_MANAGE_ALL)
    override fun canDashboardAccess(): Boolean = containsPerm(DASHBOARD_VIEW)
    override fun canConfigOrgPos(): Boolean = containsPerm(ORG_SETUP_CONFIGURE)
    override fun canPickingLocations(): Boolean = containsPerm(LOCATION_ACCESS_ALL)
    override fun canSaleProducts(): Boolean = containsPerm(SALE_SALE_PRODUCT)

    /**
     * Decided by the team's enabled menus, not by any RBAC permission string.
     */
    override fun canEnabledFeature(): Boolean {
        return TeamFeaturesManager.shouldHaveMenu(Constants.MENU_ITEMS.POS)
    }
}
