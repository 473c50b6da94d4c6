/*
 * Answers affiliation permission checks for role-based access. Each check tests one literal
 * permission key through the IRBACPermissible containsPerm.
 */
package com.elrafen.core.accesspermissions.handler.rbac

import com.elrafen.core.accesspermissions.IRBACPermissible
import com.elrafen.core.accesspermissions.handler.abshandlers.AffiliationPermissionHandler

class AffiliationRBACPermissionHandler : AffiliationPermissionHandler(),IRBACPermissible {
    override fun canViewCurriculumUpdate(): Boolean {
        return containsPerm("TeamUpdate_TeamUpdate_View")
    }

    /**
     * This uses a TUUpdate key, not the TeamUpdate key behind canViewCurriculumUpdate, so one role
     * can pass one check and fail the other.
     */
    override fun canViewAnnouncement(): Boolean {
        return containsPerm("TUUpdate_TUUpdate_ViewAll")
    }

    /**
     * This selects the IRBACPermissible implementation of the key lookup.
     */
    override fun containsPerm(permName: String): Boolean {
        return super<IRBACPermissible>.containsPerm(permName)
    }
}
