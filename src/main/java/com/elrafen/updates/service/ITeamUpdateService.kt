/*
 * Declares the calls for getting a team's requisite update data from an input string and a page of
 * updates. Each argument is bound by its @Param name.
 */
package com.elrafen.updates.service

import com.elrafen.dataviews.supports.dataaccess.PaginatedList
import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.updates.model.UpdateData
import com.elrafen.updates.model.UpdateRequisiteData

/**
 * Team updates service.
 */
@ApiService(name = "teamUpdateService")
interface ITeamUpdateService {
    fun getRequisiteData(@Param("input") input: String): UpdateRequisiteData

    /**
     * The start and count arguments select the page. Filter values may be null here, which the
     * alert service's filter map does not allow.
     */
    fun getUpdates(@Param("start") start: Int, @Param("count") count: Int, @Param("filters") filters: Map<String, Any?>): PaginatedList<UpdateData>
}
