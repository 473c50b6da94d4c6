/*
 * Adds the MEMBER_USAS tab to the member edit tabs, but only when USAS member info may be
 * displayed, the registration-manage permission is granted, and OMR is not connected.
 */
package com.elrafen.fragment

import com.elrafen.ama.member.EditMemberFragment
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants

class SwimmingEditMemberFragment : EditMemberFragment() {
    override fun getTabButtons(): List<Constants.ACCOUNT_TABS> {
        val availableTabs = super.getTabButtons().toMutableList()
        // If any one of the three checks fails, the parent's tabs are returned unchanged.
        if (!CacheDataManager.allowDisplayingUSASMemberInfo()
                || !PermissionHelper.isAllow("usaswimming_Member_Manage_Registration")
                || CacheDataManager.isUSASOMRConnected()
        ) return availableTabs
        availableTabs.add(Constants.ACCOUNT_TABS.MEMBER_USAS)
        return availableTabs
    }
}
