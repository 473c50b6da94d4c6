/*
 * Forwards each data-view call to IDataViewService, which it gets from ServiceFactory, and handles
 * the replies before callers see them. The constructor's specification and useTeamTimeZone flag
 * drive the time-zone step. Conditions for list and listAllIds go through
 * DataViewHelper.denormalizeValues, and saved views returned by append and update go through
 * normalizeValueSavedViews. Null replies for saved views and list pages become empty objects, and
 * the other calls return what the service gives.
 */
package com.elrafen.dataviews.repositories

import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.configs.Filter
import com.elrafen.dataviews.helpers.DataViewHelper
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.dataviews.services.IDataViewService
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.dataviews.services.SpecificationSavedViews
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.mainset.remoting.ServiceFactory

/**
 * The backend's data views (IDataViewService). When the spec reads its dates in the team's time
 * zone, filter values go out in the backend's form (date ranges as UTC text) and saved views come
 * back in the app's form.
 */
class DataViewRepository(
    private val specification: DataTableViewSpecification?,
    private val useTeamTimeZone: Boolean
) : IDataviewRepository {

    /**
     * Looked up through ServiceFactory on every access rather than held by the repository.
     */
    private val service: IDataViewService
        get() = ServiceFactory.get(IDataViewService::class.java)

    override fun getAllSavedViews(specId: String): SpecificationSavedViews {
        // A null reply becomes an empty SpecificationSavedViews, whose list getter yields an empty
        // list.
        return service.getAllSavedViews(specId) ?: SpecificationSavedViews()
    }

    override fun getDataList(
        specId: String,
        condition: Map<String, Any?>?,
        startIndex: Int,
        pageSize: Int,
        sortedBy: List<Order?>?,
        excludedFieldNames: Set<String>?
    ): PaginatedResponse.PaginatedExtraResponse<*, *> {
        // Either way a null condition goes out as an empty map; with no specification the helper
        // has no parsers and copies the values unchanged.
        val sentCondition: Map<String, Any?> =
            if (useTeamTimeZone) DataViewHelper.denormalizeValues(specification, condition)
            else condition ?: emptyMap()
        // Null orders are dropped, a null exclusion set becomes empty, and a null page reply
        // becomes an empty response.
        return service.list<Any, ExtraResult>(
            specId, sentCondition, startIndex, pageSize,
            sortedBy?.filterNotNull() ?: emptyList(), excludedFieldNames ?: emptySet()
        ) ?: PaginatedResponse.PaginatedExtraResponse<Any, ExtraResult>()
    }

    override fun appendSavedView(savedView: SavedView): SavedView? {
        return normalized(service.appendSavedView(savedView))
    }

    override fun updateSavedView(savedView: SavedView): SavedView? {
        return normalized(service.updateSavedView(savedView))
    }

    override fun getSpecification(specId: String): DataTableViewSpecification? {
        return service.getSpecification(specId)
    }

    override fun getAllIds(savedView: SavedView): PaginatedResponse<Long>? {
        val condition: Map<String, Any?>? = savedView.valueMap
        // The helper builds a new map, so the saved view's own valueMap stays in the app's form.
        val sentCondition: Map<String, Any?> =
            if (useTeamTimeZone) DataViewHelper.denormalizeValues(specification, condition)
            else condition ?: emptyMap()
        return service.listAllIds(savedView.specId, sentCondition)
    }

    override fun removeSavedView(savedViewId: Long) {
        service.removeSavedView(savedViewId)
    }

    override fun markDefaultSavedview(savedViewId: Long, specId: String) {
        service.markDefaultSavedView(savedViewId, specId)
    }

    override fun refreshFilter(savedView: SavedView): List<Filter>? {
        return service.refreshFilters(savedView.specId, savedView)
    }

    /**
     * Replaces the view's valueMap in place and returns the same object; null passes through.
     */
    private fun normalized(savedView: SavedView?): SavedView? {
        if (savedView != null && useTeamTimeZone) {
            DataViewHelper.normalizeValueSavedViews(specification, listOf(savedView))
        }
        return savedView
    }
}
