/*
 * Declares one suspend lookup of outstanding balances for a list of account ids, wrapped in
 * DataResult.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.ondeck.entities.AccountOutstandingBalance

interface AttendanceDataSource {
    suspend fun getOutstandingBalances(accountIds: List<Int>): DataResult<List<AccountOutstandingBalance>>
}
