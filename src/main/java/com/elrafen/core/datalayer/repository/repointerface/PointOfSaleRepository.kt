/*
 * Declares the suspend calls for point-of-sale data: sale carts, session status, store locations
 * and a Stripe location id.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.pos.model.PosSessionStatus
import com.elrafen.pos.model.SaleCart
import com.elrafen.pos.model.TeamStoreLocation

interface PointOfSaleRepository {
    /**
     * Returns a plain Boolean rather than a DataResult, unlike the other four calls.
     */
    suspend fun deleteSaleCart(saleCartId: Long): Boolean
    suspend fun getSessionStatus(): DataResult<PosSessionStatus>
    suspend fun getSaleCart(cartId: Long): DataResult<SaleCart>
    suspend fun getAccountStoreLocation(): DataResult<List<TeamStoreLocation>>
    suspend fun getStripeLocationId(locationId: Long): DataResult<String>
}
