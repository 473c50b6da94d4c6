/*
 * Maps two exact affiliation keys to abstract checks supplied by subclasses. The "SE_Update" key
 * is answered by canViewAnnouncement, and any other key yields false.
 */
package com.elrafen.core.accesspermissions.handler.abshandlers

import com.elrafen.core.accesspermissions.IPermissible

abstract class AffiliationPermissionHandler : IPermissible {

    override fun allow(key: String) = when (key) {
        "affiliation_Can_View_Curriculum_Update" -> canViewCurriculumUpdate()
        "affiliation_Can_View_SE_Update" -> canViewAnnouncement()
        else -> false
    }

    protected abstract fun canViewCurriculumUpdate(): Boolean
    protected abstract fun canViewAnnouncement(): Boolean
}
