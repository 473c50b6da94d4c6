/*
 * Supplies the affiliate-network update list with its filter specification and paged data. The
 * flow is loadRequisiteData, whose result feeds loadSpecification to build Season, Level and text
 * filters and register them under specificationId. fetchUpdates then pulls pages using the chosen
 * filter values. Responses are passed through unchanged.
 */
package com.elrafen.updates.affnetwork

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
import com.elrafen.updates.service.ITeamUpdateService

class AffNetworkUpdatesViewModel : UpdateViewModel<UpdateData>() {
    companion object {
        /**
         * These field names are the keys the filter values carry in the filterMaps sent to the
         * update service.
         */
        private const val FIELDNAME_SUB_SYSTEM = "subSystem" // DropdownList
        private const val FIELDNAME_CATEGORY_ID = "categoryId" // DropdownList
        private const val FIELDNAME_TITLE = "term" // Search
        private const val SPEC_UPDATE_AFFILIATION = "update_affiliation"
    }

    init {
        // Set in init so the id is in place before loadSpecification registers the specification
        // under it.
        specificationId = SPEC_UPDATE_AFFILIATION
    }

    override suspend fun loadRequisiteData(): UpdateRequisiteData {
        return try {
            ServiceFactory.get(ITeamUpdateService::class.java).getRequisiteData("")
        } catch (ex: Exception) {
            // Any failure while loading is rethrown as a BaseException with a fixed message, so
            // callers only see that type.
            throw BaseException("Can not load data!")
        }
    }

    override suspend fun loadSpecification(requisiteData: UpdateRequisiteData): DataTableViewSpecification {
        val dataSpecification = DataTableViewSpecification().apply {
            setDefaultViewFromDefaultValues(true)
            filters = initSpecFilters(requisiteData)
        }

        // Registering in the shared map lets DataViewManager look the specification up by id; a
        // later load replaces the earlier entry.
        DataViewManager.getDataTableViewSpecificationMap()[specificationId] = dataSpecification

        return dataSpecification
    }


    override suspend fun fetchUpdates(start: Int, filterMaps: Map<String, Any?>): PaginatedList<UpdateData> {
        // Passes start, pageSize and the current filter values straight to the service.
        return ServiceFactory.get(ITeamUpdateService::class.java).getUpdates(start, pageSize, filterMaps)
    }

    private fun initSpecFilters(requisiteData: UpdateRequisiteData): List<Filter> {
        // "All" with key -1 always comes first. Subsystem categories with ids 3 and 7 give [-1
        // All, 3, 7]; a null category list leaves only All.
        val levelDDLItemValues = listOf(ListItem("-1", "All")).plus(requisiteData.subSystemCategories?.map { ListItem("${it.id}", it.title) } ?: emptyList()).toMutableList()

        val filterSeason = Filter().apply {
            title = "Season"
            fieldName = FIELDNAME_CATEGORY_ID
            filterType = FilterType.ExclusiveList
            setVisible(false)
            filterItemValues = requisiteData.enabledSessionCategories().map {
                ListItem(it.id.toString(), it.title)
            }

            // Defaults to the first enabled season. With no enabled seasons the default list holds
            // a single null.
            filterItemValues.firstOrNull().also {
                extra = mapOf("defaultValue" to mutableListOf(it?.key))
            }
        }

        val filterLevel = Filter().apply {
            title = "Level"
            fieldName = FIELDNAME_SUB_SYSTEM
            filterType = FilterType.ExclusiveList
            setVisible(false)
            filterItemValues = levelDDLItemValues
            // Level starts on All (-1), while the title search starts empty and applies only as an
            // instant filter.
            extra = mapOf("defaultValue" to mutableListOf("-1"))
        }

        val filterTitle = Filter().apply {
            title = "Title or Description"
            fieldName = FIELDNAME_TITLE
            description = "Search for Update"
            filterType = FilterType.Text
            setVisible(false)
            setSystem(true)
            setInstantFilterOnly(true)
            extra = mapOf("defaultValue" to "")
        }

        return listOf(filterSeason, filterLevel, filterTitle)
    }

    /**
     * The response needs no reshaping for this screen, so it is returned as received.
     */
    override fun parseSuitableData(returned: PaginatedResponse<UpdateData>): PaginatedResponse<UpdateData> {
        return returned
    }
}
