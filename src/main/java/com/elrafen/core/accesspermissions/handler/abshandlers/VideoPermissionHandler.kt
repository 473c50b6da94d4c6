/*
 * Turns the video upload and member-video view keys into protected abstract checks and denies any
 * other key.
 */
package com.elrafen.core.accesspermissions.handler.abshandlers

import com.elrafen.core.accesspermissions.IPermissible

abstract class VideoPermissionHandler:IPermissible {
    override fun allow(key: String): Boolean {
        // These literals begin with upper-case "Video_". Because matching is case-sensitive,
        // "video_Video_Upload" is denied.
        return when(key){
            "Video_Video_Upload" -> canUploadVideo()
            "Video_MemberVideo_View" -> canViewMemberVideo()
            else -> false
        }
    }
    protected abstract fun canViewMemberVideo(): Boolean
    protected abstract fun canUploadVideo(): Boolean

}
