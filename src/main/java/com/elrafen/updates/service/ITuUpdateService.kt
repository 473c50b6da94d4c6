/*
 * Declares the same paged update query and requisite-data lookup as the team update service, under
 * its own service name, plus a lookup of one update's details.
 */
package com.elrafen.updates.service

import com.elrafen.dataviews.supports.dataaccess.PaginatedList
import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.updates.detail.UpdateDetailData
import com.elrafen.updates.model.UpdateData
import com.elrafen.updates.model.UpdateRequisiteData

/**
 * Team updates service.
 */
@ApiService(name = "tuUpdateService")
interface ITuUpdateService {

    /**
     * Returns the detail model for one update, looked up by its integer id. The list call below
     * returns only the summary UpdateData.
     */
    fun getUpdateById(@Param("updateId") updateId: Int):UpdateDetailData

    fun getUpdates(@Param("start") start: Int, @Param("count") count: Int, @Param("filters") filters: Map<String, Any?>): PaginatedList<UpdateData>

    fun getRequisiteData(@Param("input") input: String): UpdateRequisiteData
}
