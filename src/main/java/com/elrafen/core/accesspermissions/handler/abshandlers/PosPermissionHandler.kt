/*
 * Turns point-of-sale permission keys into eight public abstract checks, one per key. allow
 * compares the key exactly and calls only the matching check. Any other key returns false. Because
 * the checks are public, they can also be called directly.
 */
package com.elrafen.core.accesspermissions.handler.abshandlers

import com.elrafen.core.accesspermissions.IPermissible

abstract class PosPermissionHandler:IPermissible {
    override fun allow(key: String): Boolean {
        // Each literal pairs with exactly one check. A call on an unknown key, for example one
        // with the wrong case, reaches no subclass code.
        return when (key){
            "pos_Allow_Enabled_Feature" -> canEnabledFeature()
            "pos_Allow_Account_Setup" -> canConfigOrgPos()
            "pos_Allow_Account_Sale_Products" -> canSaleProducts()
            "pos_Allow_Access_Dashboard" -> canDashboardAccess()
            "pos_Allow_Access_Sales" ->canSaleAccess()
            "pos_Allow_Access_Orders" ->canOrdersAccess()
            "pos_can_Account_Return_Item" -> canReturnItem()
            "pos_Allow_Account_Picking_Location" -> canPickingLocations()
            else -> false
        }
    }

    abstract fun canSaleAccess():Boolean
    abstract fun canEnabledFeature():Boolean
    abstract fun canPickingLocations():Boolean
    abstract fun canOrdersAccess():Boolean
    abstract fun canConfigOrgPos():Boolean
    abstract fun canReturnItem():Boolean
    abstract fun canDashboardAccess():Boolean
    abstract fun canSaleProducts():Boolean
}
