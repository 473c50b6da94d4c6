/*
 * Answers costume member-sizing permission questions for the role-based model. Each method tests
 * one private key constant with containsPerm.
 */
package com.elrafen.gomotion.accesspermission.rbac

import com.elrafen.core.accesspermissions.IRBACPermissible
import com.elrafen.core.accesspermissions.handler.abshandlers.CostumePermissionHandler

class CostumeRBACPermissionHandler: CostumePermissionHandler(), IRBACPermissible {
    override fun canUpdateInfoForAllMembers(): Boolean {
        return containsPerm(KEY_ALLOW_UPDATE_INFO)
    }

    override fun canUpdateInfoStatus(): Boolean {
        return containsPerm(KEY_ALLOW_UPDATE_STATUS)
    }

    override fun canViewMemberSizing(): Boolean {
        return containsPerm(KEY_ALLOW_VIEW_INFO)
    }

    /**
     * All three keys share the Class_MemberSizing prefix and are used only by this class.
     */
    companion object{
        private const val KEY_ALLOW_VIEW_INFO = "Class_MemberSizing_View"
        private const val KEY_ALLOW_UPDATE_INFO = "Class_MemberSizing_UpdateInfo"
        private const val KEY_ALLOW_UPDATE_STATUS = "Class_MemberSizing_UpdateInfoStatus"
    }
}
