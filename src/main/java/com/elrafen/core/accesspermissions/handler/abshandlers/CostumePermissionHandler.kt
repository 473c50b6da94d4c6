/*
 * Maps three exact "costumes" keys to abstract checks, and returns false for any other key. Keys
 * route here only if a handler is registered under "costumes".
 */
package com.elrafen.core.accesspermissions.handler.abshandlers

import com.elrafen.core.accesspermissions.IPermissible

abstract class CostumePermissionHandler : IPermissible {
    override fun allow(key: String) = when (key) {
        "costumes_Allow_Update_Info_Status" -> canUpdateInfoStatus()
        "costumes_Member_Sizing_Tool" -> canUpdateInfoForAllMembers()
        "costumes_Can_View_Member_Sizing" -> canViewMemberSizing()
        else -> false
    }

    abstract fun canUpdateInfoStatus(): Boolean
    abstract fun canUpdateInfoForAllMembers(): Boolean
    abstract fun canViewMemberSizing(): Boolean
}
