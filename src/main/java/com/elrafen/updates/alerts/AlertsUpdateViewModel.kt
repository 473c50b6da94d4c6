/*
 * Supplies alert pages to the update list under the alertCenter specification, without requisite
 * data or a built specification. Its saved views hold only the default view. Each page is fetched
 * from ITuAlertService using the base class's page size.
 */
package com.elrafen.updates.alerts

import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.dataviews.supports.dataaccess.PaginatedList
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.updates.UpdateViewModel
import com.elrafen.updates.model.UpdateData
import com.elrafen.updates.model.UpdateRequisiteData
import com.elrafen.updates.service.ITuAlertService

class AlertsUpdateViewModel: UpdateViewModel<UpdateData>() {
    init {
        specificationId = "alertCenter"
    }
    override fun initSpecificationAndSavedViews() {
        // Hands the base a list with one default saved view instead of loading saved views from
        // elsewhere.
        onSavedViewsLoaded(mutableListOf(makeDefaultSavedView()))
    }

    override suspend fun loadRequisiteData(): UpdateRequisiteData? {
        return null
    }

    override suspend fun loadSpecification(requisiteData: UpdateRequisiteData): DataTableViewSpecification? {
        return null
    }

    override fun parseSuitableData(returned: PaginatedResponse<UpdateData>): PaginatedResponse<UpdateData> {
        return PaginatedResponse()
    }

    override suspend fun fetchUpdates(
        start: Int,
        filterMaps: Map<String, Any?>
    ): PaginatedList<UpdateData> {
        // start is the page offset given by the base, and pageSize comes from UpdateViewModel.
        return ServiceFactory.get(ITuAlertService::class.java).getAlerts(start,
            pageSize,
            emptyMap())
    }
}
