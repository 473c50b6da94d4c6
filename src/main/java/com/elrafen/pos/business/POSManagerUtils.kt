/*
 * Static checks against the POS client module data and permission helper: whether the account may
 * reach a given store location, whether the POS feature is permitted, and whether the client is a
 * full financial admin.
 */
package com.elrafen.pos.business

import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.dataviews.models.ClientModuleData
import com.elrafen.kotlinext.safe

class POSManagerUtils {
    companion object {

        fun hasAccessToStoreLocation(storeLocationId: Long): Boolean {
            val clientModuleData = POSDataManager.getClientModuleData()
            clientModuleData?.let {
                val accessibleLocations = it.accountInfo?.accessibleLocations
                // Missing module data, account info or location list all fall through to false,
                // since a null list never compares equal to true.
                if (accessibleLocations?.contains(storeLocationId) == true)
                    return true
            }

            return false
        }

        fun isPOSEnabled(): Boolean {
            return PermissionHelper.isAllow("pos_Allow_Enabled_Feature")
        }

        fun isFullFinancialAdmin(): Boolean {
            val clientModuleData = POSDataManager.getClientModuleData()
            return clientModuleData?.isFullFinancialAdmin.safe()
        }
    }

}
