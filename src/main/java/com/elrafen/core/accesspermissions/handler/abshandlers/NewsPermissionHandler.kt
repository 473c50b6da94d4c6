/*
 * Grants the single news create/edit key through allowCreateEditNews and denies every other key.
 */
package com.elrafen.core.accesspermissions.handler.abshandlers

import com.elrafen.core.accesspermissions.IPermissible

abstract  class NewsPermissionHandler:IPermissible {
    override fun allow(key: String): Boolean {
        return if (key == "news_Create_Edit_News") allowCreateEditNews() else false
    }

    abstract fun allowCreateEditNews() : Boolean
}
