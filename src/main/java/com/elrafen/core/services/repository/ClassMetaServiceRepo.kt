/*
 * Loads class locations from the remote class-meta service in one call, asking for a single page
 * sorted with case ignored.
 */
package com.elrafen.core.services.repository

import com.elrafen.core.models.classes.LessonLoc
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.core.services.IClassMetaService
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.mainset.remoting.ServiceFactory

class ClassMetaServiceRepo {
    fun getAllClassLocations(): PagingResult<LessonLoc> {
        val sofRequest = ServiceFactory.get(
            IClassMetaService::class.java
        )
        val order = Order("", true)
        order.setIgnoreCase(true)
        // The bound 99999999 is large so that one response can hold the whole list rather than one
        // of several pages.
        return sofRequest.searchLessonLoc(0, 99999999, "", order)
    }
}
