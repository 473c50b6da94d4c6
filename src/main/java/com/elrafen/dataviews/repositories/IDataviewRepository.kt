package com.elrafen.dataviews.repositories

import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.configs.Filter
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

    fun getSpecification(specId: String): DataTableViewSpecification?

    /** The ids of every row the saved view's filters match. */
    fun getAllIds(savedView: SavedView): PaginatedResponse<Long>?

    fun removeSavedView(savedViewId: Long)

    fun markDefaultSavedview(savedViewId: Long, specId: String)

    /** The spec's filters with their choices refreshed for the saved view. */
    fun refreshFilter(savedView: SavedView): List<Filter>?
}
