/*
 * Answers balance requests for a list of account ids from the local cache unless a refresh is
 * asked for or settings forbid cached data, and otherwise from the remote source. Each successful
 * remote result is written back to the cache under the same ids.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.dsinterface.AttendanceLocalDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.AttendanceRemoteDataSource
import com.elrafen.core.datalayer.repository.BaseRepository
import com.elrafen.ondeck.entities.AccountOutstandingBalance
import javax.inject.Inject

class AttendanceRepositoryImpl @Inject constructor(
    private val remoteDataSource: AttendanceRemoteDataSource,
    private val localDataSource: AttendanceLocalDataSource
) : BaseRepository(), AttendanceRepository {
    override suspend fun getOutstandingBalances(
        refresh: Boolean,
        accountIds: List<Int>
    ): DataResult<List<AccountOutstandingBalance>> {
        if (!refresh && isSettingsAllowToUseCachedData()) {
            // A local failure or a success with null data is not returned, so control falls
            // through to the remote fetch.
            localDataSource.getOutstandingBalances(accountIds).also {
                if (it is DataResult.Success && it.data != null) {
                    return it
                }
            }
        }

        return remoteDataSource.getOutstandingBalances(accountIds).also {
            if (it is DataResult.Success && it.data != null) {
                // Only non-null successful data is cached, so a remote failure leaves existing
                // cached balances untouched and is returned as is.
                localDataSource.cacheOutstandingBalances(it.data, accountIds)
            }
        }
    }
}
