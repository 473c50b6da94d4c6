/*
 * Decides whether the user may view member videos or upload videos, each from its own RBAC
 * permission string tested with containsPerm.
 */
package com.elrafen.core.accesspermissions.handler.rbac

import com.elrafen.core.accesspermissions.IRBACPermissible
import com.elrafen.core.accesspermissions.handler.abshandlers.VideoPermissionHandler

class VideoRBACPermissionHandler : VideoPermissionHandler(), IRBACPermissible {
    override fun canViewMemberVideo(): Boolean {
        return containsPerm("Video_MemberVideo_View")
    }

    override fun canUploadVideo(): Boolean {
        return containsPerm("Video_Video_Upload")
    }
}
