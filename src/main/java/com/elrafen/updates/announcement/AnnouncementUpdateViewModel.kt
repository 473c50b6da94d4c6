/*
 * Loads announcements for the update list. It first fetches requisite data from ITuUpdateService
 * and builds a filter specification from it. That specification is registered with DataViewManager
 * under update_announcement. Pages are then fetched through the same service with the active
 * filter values, and returned pages are used unchanged.
 */
package com.elrafen.updates.announcement

import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.configs.Filter
import com.elrafen.dataviews.configs.FilterType
import com.elrafen.dataviews.configs.ListItem
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.dataviews.supports.dataaccess.PaginatedList
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.updates.UpdateViewModel
import com.elrafen.updates.model.UpdateData
import com.elrafen.updates.model.UpdateRequisiteData
import com.elrafen.updates.service.ITuUpdateService

class AnnouncementUpdateViewModel: UpdateViewModel<UpdateData>() {

    init {
        specificationId = SPEC_UPDATE_ANNOUNCEMENT
    }

    companion object {
        private const val SPEC_UPDATE_ANNOUNCEMENT = "update_announcement"
        private const val FIELDNAME_SUB_SYSTEM = "subSystem"
        private const val FIELDNAME_TITLE = "term"
    }

    override suspend fun loadRequisiteData(): UpdateRequisiteData? {
        // Any failure while loading is rethrown as BaseException with a fixed message, so callers
        // only see that exception type.
        try {
            return ServiceFactory.get(ITuUpdateService::class.java).getRequisiteData("")
        } catch (ex: Exception) {
            return throw BaseException("Can not load data!")
        }
    }

    override suspend fun fetchUpdates(start: Int, filterMaps: Map<String, Any?>): PaginatedList<UpdateData> {
        return ServiceFactory.get(ITuUpdateService::class.java).getUpdates(start, pageSize, filterMaps)
    }

    override fun parseSuitableData(returned: PaginatedResponse<UpdateData>): PaginatedResponse<UpdateData> {
        return returned
    }

    override suspend fun loadSpecification(requisiteData: UpdateRequisiteData): DataTableViewSpecification {

        val spec = DataTableViewSpecification()
        spec.isDefaultViewFromDefaultValues = true
        val filters = initSpecFilters(requisiteData)
        spec.filters = filters
        // Stored in the shared specification map under specificationId, so the spec can be found
        // by that key through DataViewManager.
        DataViewManager.getDataTableViewSpecificationMap().put(specificationId, spec)
        return spec
    }

    private fun initSpecFilters(requisiteData: UpdateRequisiteData): List<Filter> {

        // The first entry has id -1, which the level filter's default value selects. Subsystem
        // categories follow in the order given, each id turned to a string. With categories 3
        // "Ops" and 7 "HR", the list is -1 All, 3 Ops, 7 HR. Null categories leave only All.
        val subSystemList = mutableListOf(ListItem("-1", "All"))
        subSystemList.addAll(requisiteData.subSystemCategories?.map {
            ListItem(it.id.toString(), it.title)
        } ?: emptyList())

        val filterSubSystem = Filter().apply {
            this.title = "Level"
            this.fieldName = FIELDNAME_SUB_SYSTEM
            // Exclusive choice with default -1, so the level filter starts on All.
            this.filterType = FilterType.ExclusiveList
            this.isVisible = false
            this.filterItemValues = subSystemList
            this.extra = mapOf(
                Pair("defaultValue", mutableListOf("-1"))
            )
        }

        val filterTitle = Filter().apply {
            this.title = "Title or Description"
            this.fieldName = FIELDNAME_TITLE
            this.description = "Search for Announcements"
            this.isVisible = false
            // Text filter on the term field, marked instant-only and system, and hidden like the
            // level filter.
            this.isInstantFilterOnly = true
            this.isSystem = true
            filterType = FilterType.Text
            this.extra = mapOf(
                Pair("defaultValue", "")
            )
        }

        return listOf(filterSubSystem, filterTitle)
    }
}
