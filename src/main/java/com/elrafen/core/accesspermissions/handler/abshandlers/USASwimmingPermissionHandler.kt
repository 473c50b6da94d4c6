/*
 * Turns four USA Swimming management keys into protected abstract checks. allow runs only the
 * check that matches and denies unknown keys. The pairing comes only from this table: for example,
 * the "Member_Manage_Registration" key is answered by canManageAllAndRegistration.
 */
package com.elrafen.core.accesspermissions.handler.abshandlers

import com.elrafen.core.accesspermissions.IPermissible

abstract class USASwimmingPermissionHandler:IPermissible {
    override fun allow(key: String): Boolean {
        // Equality is case-sensitive, so the upper-case "MANAGEMENT" parts must match exactly as
        // written.
        return when (key){
            "usaswimming_MANAGEMENT_USAS_ALLOWED" -> canManageUsasAll()
            "usaswimming_Update_Member_Certification" -> canUpdateMemberCertificationAll()
            "usaswimming_MANAGEMENT_USAS_CERTIFICATE_ALLOWED" -> canManageUsasCertificateAll()
            "usaswimming_Member_Manage_Registration" -> canManageAllAndRegistration()
            else -> false
        }
    }

    protected abstract fun canManageUsasAll(): Boolean
    protected abstract fun canManageUsasCertificateAll(): Boolean
    protected abstract fun canUpdateMemberCertificationAll(): Boolean
    protected abstract fun canManageAllAndRegistration(): Boolean
}
