/*
 * Turns the two social-feed keys, posting and edit/delete, into protected abstract checks. allow
 * runs only the matching one and returns false for anything else.
 */
package com.elrafen.core.accesspermissions.handler.abshandlers

import com.elrafen.core.accesspermissions.IPermissible

abstract class SocialFeedPermissionHandler:IPermissible {
    override fun allow(key: String): Boolean {
        // Creating a post and editing or deleting one are separate checks, so granting one does
        // not imply the other.
        return when(key){
            "socialfeed_Feed_Post" -> canCreatePost()
            "socialfeed_Edit_Delete_Post" -> canEditDeletePost()
            else -> false
        }
    }

    protected abstract fun canCreatePost(): Boolean
    protected abstract fun canEditDeletePost(): Boolean
}
