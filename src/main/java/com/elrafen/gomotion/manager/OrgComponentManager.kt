/*
 * Holds the current org context wrapper in shared static state and exposes its resource filters.
 */
package com.elrafen.gomotion.manager

import com.elrafen.core.CoreAppService
import com.elrafen.core.IStringResourceFilter
import com.elrafen.gomotion.orgcontext.GomoOrgContextWrapper
import com.elrafen.gomotion.util.GomoDrawableFilter
import com.elrafen.gomotion.util.GomoStringsFilter

public class OrgComponentManager {
    companion object {
        var orgContextWrapper: GomoOrgContextWrapper?= null

        /**
         * The drawable filter stays null until orgContextWrapper is assigned.
         */
        val drawableFilter: GomoDrawableFilter?
        get() = orgContextWrapper?.drawableFilter
        /**
         * The string filter never returns null: without a wrapper, or when the wrapper has no
         * string filter, it uses the GomoStringsFilter instance from CoreAppService.
         */
        val stringFilter: IStringResourceFilter
        get() {
            var filter = orgContextWrapper?.stringFilter
            if (filter == null) {
                filter = getDefaultStringFilter()
            }
            return filter
        }

        private fun getDefaultStringFilter(): GomoStringsFilter {
            return CoreAppService.getInstance()
                .getClassInstance(GomoStringsFilter::class.java)
        }
    }
}
