package com.elrafen.core.services

import com.elrafen.core.models.classes.LessonLoc
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.mainset.remoting.base.AuthenticatedApi

@ApiService(name = "classMetaService")
@AuthenticatedApi
interface IClassMetaService {
    /**
     * One page of the team's class locations whose name matches term, sorted by order.
     */
    fun searchLessonLoc(
        @Param("offset") offset: Int,
        @Param("limit") limit: Int,
        @Param("term") term: String,
        @Param("order") order: Order
    ): PagingResult<LessonLoc>
}
