/*
 * Declares the point-of-sale reads: client module data, session status, a sale cart by id, the
 * account's store locations and a Stripe location id for a location, each wrapped in DataResult.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.dataviews.models.ClientModuleData
import com.elrafen.pos.model.PosSessionStatus
import com.elrafen.pos.model.SaleCart
import com.elrafen.pos.model.TeamStoreLocation

interface PointOfSaleDataSource {
    suspend fun loadPosClientModuleData(): DataResult<ClientModuleData>
    suspend fun getPosSessionStatus(): DataResult<PosSessionStatus>
    suspend fun getSaleCart(saleCartId: Long): DataResult<SaleCart>
    suspend fun getAccountStoreLocations(): DataResult<List<TeamStoreLocation>>
    suspend fun getStripeLocationId(locationId: Long): DataResult<String>
}
