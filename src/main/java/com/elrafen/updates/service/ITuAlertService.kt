/*
 * Declares one call that returns a page of alerts as UpdateData, chosen by a start offset, a count
 * and a filter map whose values must not be null.
 */
package com.elrafen.updates.service

import com.elrafen.dataviews.supports.dataaccess.PaginatedList
import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.updates.model.UpdateData

@ApiService(name = "tuAlertService")
interface ITuAlertService {
    fun getAlerts(@Param("start") start: Int, @Param("count") count: Int, @Param("filters") filters: Map<String, Any>): PaginatedList<UpdateData>
}
