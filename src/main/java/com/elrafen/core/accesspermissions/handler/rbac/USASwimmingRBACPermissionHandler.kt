/*
 * Answers swimming registration and certification queries by testing RBAC permission strings with
 * containsPerm.
 */
package com.elrafen.core.accesspermissions.handler.rbac

import com.elrafen.core.accesspermissions.IRBACPermissible
import com.elrafen.core.accesspermissions.handler.abshandlers.USASwimmingPermissionHandler

class USASwimmingRBACPermissionHandler : USASwimmingPermissionHandler(), IRBACPermissible {
    companion object {
        private const val SWIM_MEMBER_REGIS_MANAGE_ALL = "SWIM_MemberRegistration_ManageAll"
    }

    /**
     * This check and canManageUsasCertificateAll test the same constant, so a role holding it
     * passes both.
     */
    override fun canManageUsasAll(): Boolean {
        return containsPerm(SWIM_MEMBER_REGIS_MANAGE_ALL)
    }

    override fun canManageUsasCertificateAll(): Boolean {
        return containsPerm(SWIM_MEMBER_REGIS_MANAGE_ALL)
    }

    override fun canUpdateMemberCertificationAll(): Boolean {
        return containsPerm("SWIM_MemberCertification_Update")
    }

    /**
     * Uses a different string from SWIM_MEMBER_REGIS_MANAGE_ALL, so passing canManageUsasAll does
     * not decide this check.
     */
    override fun canManageAllAndRegistration(): Boolean {
        return containsPerm("USAS_Registration_ManageAll")
    }
}
