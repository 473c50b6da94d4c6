/*
 * Declares loading outstanding balances for the given account ids, with a refresh flag, returned
 * as a DataResult list.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.ondeck.entities.AccountOutstandingBalance

interface AttendanceRepository {

    suspend fun getOutstandingBalances(
        refresh: Boolean,
        accountIds: List<Int>
    ): DataResult<List<AccountOutstandingBalance>>
}
