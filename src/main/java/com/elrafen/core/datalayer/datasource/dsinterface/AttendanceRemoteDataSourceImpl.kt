/*
 * Fetches outstanding balances from IAttendanceService and wraps the reply in DataResult.Success,
 * or any thrown Exception in DataResult.Error, so failures come back as values.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.mainset.service.request.AttendanceParam
import com.elrafen.ondeck.entities.AccountOutstandingBalance
import com.elrafen.ondeck.services.IAttendanceService
import javax.inject.Inject

class AttendanceRemoteDataSourceImpl @Inject constructor(
    private val service: IAttendanceService
) : AttendanceRemoteDataSource {

    override suspend fun getOutstandingBalances(accountIds: List<Int>): DataResult<List<AccountOutstandingBalance>> {
        return try {
            val params = AttendanceParam()
            // The ids go in as an array under the key ids, in the caller's order; an empty list
            // still sends an empty array.
            params.put("ids", accountIds.toTypedArray())
            val result = service.getAttendanceAccountOutstandingBalances(params)
            DataResult.Success(result)
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }
}
