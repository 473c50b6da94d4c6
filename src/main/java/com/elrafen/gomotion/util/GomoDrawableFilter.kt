package com.elrafen.gomotion.util

/**
 * Maps a drawable id to the one the organisation's region shows. The default keeps every id;
 * regions that need other icons (GB, IE) override filterOrgDrawable.
 */
open class GomoDrawableFilter {
    open fun filterOrgDrawable(resourceId: Int): Int {
        return resourceId
    }
}
