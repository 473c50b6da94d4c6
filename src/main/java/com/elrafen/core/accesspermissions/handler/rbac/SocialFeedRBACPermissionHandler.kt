/*
 * Allows posting, and editing or deleting any feed post, according to two separate RBAC permission
 * strings checked through containsPerm.
 */
package com.elrafen.core.accesspermissions.handler.rbac

import com.elrafen.core.accesspermissions.IRBACPermissible
import com.elrafen.core.accesspermissions.handler.abshandlers.SocialFeedPermissionHandler

class SocialFeedRBACPermissionHandler : SocialFeedPermissionHandler(), IRBACPermissible {
    override fun canCreatePost(): Boolean {
        return containsPerm("SocialFeed_Feed_Post")
    }

    override fun canEditDeletePost(): Boolean {
        return containsPerm("SocialFeed_Feed_EditDeleteAll")
    }
}
