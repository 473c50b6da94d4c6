/*
 * Answers news permission checks for role-based access. Creating and editing news is allowed only
 * when the OrgTool manage-all key passes the IRBACPermissible lookup.
 */
package com.elrafen.core.accesspermissions.handler.rbac

import com.elrafen.core.accesspermissions.IRBACPermissible
import com.elrafen.core.accesspermissions.handler.abshandlers.NewsPermissionHandler

class NewsRBACPermissionHandler : NewsPermissionHandler(),IRBACPermissible {
    override fun allowCreateEditNews(): Boolean {
        return containsPerm("OrgTool_News_ManageAll")
    }

    override fun containsPerm(permName: String): Boolean {
        return super<IRBACPermissible>.containsPerm(permName)
    }
}
