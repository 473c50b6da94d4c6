package com.elrafen.core.datalayer.usecase

import com.elrafen.core.datalayer.datasource.DataResult

interface PosPaymentUseCase {

    /**
     * Looks up the Stripe location id for the given store location.
     * */
    suspend fun findStripeLocationId(storeLocationId: Long): DataResult<String>

}
