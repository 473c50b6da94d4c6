/*
 * Implements the point-of-sale repository by passing most calls straight to one remote data
 * source. Store locations are the exception: the in-memory list held by POSDataManager is tried
 * first, and the remote call is made only if that list is not usable.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.datasource.dsinterface.PointOfSaleRemoteDataSource
import com.elrafen.kotlinext.safe
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.model.PosSessionStatus
import com.elrafen.pos.model.SaleCart
import com.elrafen.pos.model.TeamStoreLocation
import javax.inject.Inject

class PointOfSaleRepositoryImpl @Inject constructor(
    val dataSource: PointOfSaleRemoteDataSource
) : PointOfSaleRepository {
    /**
     * successData() takes the payload of a successful result, so any failure detail is lost in the
     * Boolean returned here.
     */
    override suspend fun deleteSaleCart(saleCartId: Long): Boolean {
        return dataSource.deleteSaleCart(saleCartId).successData().safe()
    }

    override suspend fun getSessionStatus(): DataResult<PosSessionStatus> {
        return dataSource.getPosSessionStatus()
    }

    override suspend fun getSaleCart(cartId: Long): DataResult<SaleCart> {
        return dataSource.getSaleCart(cartId)
    }

    override suspend fun getAccountStoreLocation(): DataResult<List<TeamStoreLocation>> {
        val locations = POSDataManager.getStoreLocations()
        // Only a non-empty list is returned from memory; an empty list skips this branch and falls
        // through to the remote call.
        if (locations?.isNotEmpty().safe()) {
            return DataResult.Success(locations!!)
        }
        // The remote result goes back unchanged and is not written into POSDataManager here, so
        // the next call checks memory again.
        return dataSource.getAccountStoreLocations()
    }

    override suspend fun getStripeLocationId(locationId: Long): DataResult<String> {
        return dataSource.getStripeLocationId(locationId)
    }
}
