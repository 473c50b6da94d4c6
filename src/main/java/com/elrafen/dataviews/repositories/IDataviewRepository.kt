package com.elrafen.dataviews.repositories

import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.dataviews.services.SpecificationSavedViews
import com.elrafen.dataviews.supports.dataaccess.Order

/**
 * Where the rows and saved views of a data-view specification come from (DataViewManager asks
 * DataViewRepositoryFactory for one per spec). Calls block: run them off the UI thread.
 */
interface IDataviewRepository {
    fun getAllSavedViews(specId: String): SpecificationSavedViews

    fun getDataList(
        specId: String,
        condition: Map<String, Any?>?,
        startIndex: Int,
        pageSize: Int,
        sortedBy: List<Order?>?,
        excludedFieldNames: Set<String>?
    ): PaginatedResponse.PaginatedExtraResponse<*, *>

    fun appendSavedView(savedView: SavedView): SavedView?

    fun updateSavedView(savedView: SavedView): SavedView?
}
