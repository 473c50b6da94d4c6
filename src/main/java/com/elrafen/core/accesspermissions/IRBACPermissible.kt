/*
 * Checks the logged-in account's permission keys with a case-sensitive contains. Any null along
 * the chain gives false.
 */
package com.elrafen.core.accesspermissions

import com.elrafen.ondeck.businesses.CacheDataManager

interface IRBACPermissible {
    fun containsPerm(permKey: String): Boolean {
        return CacheDataManager.getCurrentLoggedInAccount()?.detailInfo?.permissionKeys?.contains(permKey) ?: false
    }
}
