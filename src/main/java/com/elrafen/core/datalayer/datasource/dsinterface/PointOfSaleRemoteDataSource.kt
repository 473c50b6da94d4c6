/*
 * Remote point-of-sale source, which adds deletion of a sale cart by id to the shared reads.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult

interface PointOfSaleRemoteDataSource : PointOfSaleDataSource {
    suspend fun deleteSaleCart(saleCartId: Long): DataResult<Boolean>
}
