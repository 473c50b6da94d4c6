/*
 * Extends the balance lookup with a suspend write that stores a fetched balance list under the
 * given account ids.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.ondeck.entities.AccountOutstandingBalance

interface AttendanceLocalDataSource : AttendanceDataSource {
    suspend fun cacheOutstandingBalances(balanceList: List<AccountOutstandingBalance>, accountIds: List<Int>)
}
