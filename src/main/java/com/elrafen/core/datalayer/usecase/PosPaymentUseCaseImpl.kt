/*
 * Finds the Stripe location id for a store location, first from the store locations cached in
 * POSDataManager, then by asking the repository directly, and otherwise returns an error naming
 * the store. loadStoreLocations runs first so that the cache is filled before getTeamLocation
 * reads it.
 */
package com.elrafen.core.datalayer.usecase

import com.elrafen.core.R
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.repository.repointerface.PointOfSaleRepository
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.model.TeamStoreLocation
import javax.inject.Inject

class PosPaymentUseCaseImpl @Inject constructor(private val posRepository: PointOfSaleRepository): PosPaymentUseCase {

    override suspend fun findStripeLocationId(storeLocationId: Long): DataResult<String> {
        loadStoreLocations()
        val teamLocation = getTeamLocation(storeLocationId)
        val locationId = teamLocation?.stripeLocationId
        // A blank id counts as missing, the same as a null one, so the repository is asked next.
        if (!locationId.isNullOrEmpty()) {
            return DataResult.Success(locationId)
        }

        val stripeLocationId = posRepository.getStripeLocationId(storeLocationId).successData()
        if (!stripeLocationId.isNullOrEmpty()) {
            return DataResult.Success(stripeLocationId)
        }
        // The store name is read again from the cache and is null when no cached location has this
        // id.
        val message = String.format(UIHelper.getResourceString(R.string.pos_cannot_find_stripe_location_error_format), getTeamLocation(storeLocationId)?.name)
        return DataResult.Error(BaseException(message))
    }

    private fun getTeamLocation(storeLocationId: Long): TeamStoreLocation? {
        return POSDataManager.getStoreLocations()?.firstOrNull { x -> x.id == storeLocationId}
    }

    private suspend fun loadStoreLocations() {
        // When the cache holds any store, the repository is not asked again, even if the wanted id
        // is not among them.
        if (getNumberOfStores() > 0) {
            return
        }
        val result = posRepository.getAccountStoreLocation()
        // A failed load leaves the cache as it was, so the next call tries to load again.
        if (result is DataResult.Success) {
            POSDataManager.setStoreLocations(result.successData())
        }
    }
    private fun getNumberOfStores() = POSDataManager.getStoreLocations()?.size.safe()
}
