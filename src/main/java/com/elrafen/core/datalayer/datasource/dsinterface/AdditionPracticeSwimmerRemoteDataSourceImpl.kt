/*
 * Loads one page of swimmers through the ISwimmerService obtained from ServiceFactory, and turns
 * any thrown exception into DataResult.Error.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.mainset.model.Swimmer
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.ISwimmerService
import com.elrafen.mainset.service.request.SwimmerBrowseParam
import javax.inject.Inject

/**
 * No dependencies are injected; the service is fetched from ServiceFactory on each call.
 */
class AdditionPracticeSwimmerRemoteDataSourceImpl @Inject constructor() :
    AdditionPracticeSwimmerRemoteDataSource {

    override suspend fun loadSwimmers(amount: Long, offset: Long): DataResult<out List<Swimmer>> {
        return try {
            val param = SwimmerBrowseParam().apply {
                // toInt keeps only the low 32 bits, so a Long above Int.MAX_VALUE wraps to a
                // different value.
                this.amount = amount.toInt()
                this.offset = offset.toInt()
            }
            // A null response or null items gives an empty list.
            DataResult.Success(ServiceFactory.get(ISwimmerService::class.java).list(param)?.items.orEmpty())
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }
}
