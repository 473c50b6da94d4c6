package com.elrafen.core.datalayer.datasource.dsinterface

import com.google.gson.reflect.TypeToken
import com.elrafen.core.datacaching.DataCaching
import com.elrafen.core.datacaching.DataCachingConstant
import com.elrafen.core.datacaching.saveList
import com.elrafen.core.datalayer.NotFoundData
import com.elrafen.core.datalayer.datasource.BaseDataSource
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.AccountOutstandingBalance
import java.util.UUID
import javax.inject.Inject

class AttendanceLocalDataSourceImpl @Inject constructor(
    dataCaching: DataCaching
) : BaseDataSource(dataCaching), AttendanceLocalDataSource {

    override suspend fun getOutstandingBalances(accountIds: List<Int>): DataResult<List<AccountOutstandingBalance>> {
        return try {
            // When shouldUseCachedData rejects this key, the result is NotFoundData.
            if (!shouldUseCachedData(cacheKey(accountIds))) {
                return DataResult.Error(NotFoundData())
            }

            // Load the cached JSON and deserialize it as a list of balances
            val result = dataCaching?.let { caching ->
                val key = cacheKey(accountIds)
                // A null dataCaching or a missing entry also ends as NotFoundData.
                caching.loadString(key)?.let { json ->
                    try {
                        // The element type is built at runtime because generic erasure drops the
                        // List type argument.
                        val type = TypeToken.getParameterized(List::class.java, AccountOutstandingBalance::class.java).type
                        RemoteInvocationHandler.createDeserializeGson().fromJson<List<AccountOutstandingBalance>>(json, type)
                    } catch (e: Exception) {
                        // Rethrown with the key so the outer catch returns an Error naming the
                        // failing entry.
                        throw Exception("Deserialization failed for array key: $key", e)
                    }
                }
            }
            result?.let { DataResult.Success(it) } ?: DataResult.Error(NotFoundData())
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    override suspend fun cacheOutstandingBalances(
        balanceList: List<AccountOutstandingBalance>,
        accountIds: List<Int>
    ) {
        dataCaching?.saveList(balanceList, cacheKey(accountIds))
    }

    // Private
    private fun cacheKey(accountIds: List<Int>): String {
        // Key is team, account, constant and a UUID of the ids joined in order ("1-2" and "2-1"
        // differ), short for any number of ids. No team gives an empty first segment.
        return "${CacheDataManager.getCurrentTeam()?.firstTeam?.id ?: ""}" + "_" +
                "${CacheDataManager.getCurrentLoggedInAccountId()}" + "_" +
                DataCachingConstant.TAKE_ATTND_SLOT_DETAIL + "_" +
                "${UUID.nameUUIDFromBytes(accountIds.joinToString("-").toByteArray())}.json"
    }
}
