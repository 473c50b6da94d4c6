/*
 * Caches pages of swimmers as JSON, keyed by team, account, a shared constant and the page's
 * amount and offset. loadSwimmers checks shouldUseCachedData, loads the string through DataCaching
 * and parses it as a List of Swimmer. cacheSwimmerList writes through saveList under the same key,
 * so a read finds a page only when it asks with the same amount and offset that the page was saved
 * with.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.google.gson.reflect.TypeToken
import com.elrafen.core.datacaching.DataCaching
import com.elrafen.core.datacaching.DataCachingConstant
import com.elrafen.core.datacaching.saveList
import com.elrafen.core.datalayer.NotFoundData
import com.elrafen.core.datalayer.datasource.BaseDataSource
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.mainset.model.Swimmer
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler
import com.elrafen.ondeck.businesses.CacheDataManager
import java.lang.reflect.Type
import javax.inject.Inject

class AdditionPracticeSwimmerLocalDataSourceImpl @Inject constructor(dataCaching: DataCaching) :
    BaseDataSource(dataCaching),
    AdditionPracticeSwimmerLocalDataSource {

    /**
     * Returns NotFoundData when caching is off or unusable or nothing is stored, and Error when a
     * stored entry fails to deserialize.
     */
    override suspend fun loadSwimmers(amount: Long, offset: Long): DataResult<out List<Swimmer>> {
        return try {
            if (!shouldUseCachedData(cacheKey(amount, offset))) {
                return DataResult.Error(NotFoundData())
            }
            dataCaching?.let {
                val key = cacheKey(amount, offset)
                val json = it.loadString(key)
                val data = if (json != null) {
                    try {
                        // A parameterized List type lets Gson build Swimmer elements. A raw List
                        // type would give generic maps instead.
                        val type: Type = TypeToken.getParameterized(List::class.java, Swimmer::class.java).type
                        RemoteInvocationHandler.createDeserializeGson().fromJson<Any>(json, type) as List<Swimmer>?
                    } catch (e: Exception) {
                        throw Exception("Deserialization failed for array key: $key", e)
                    }
                } else null
                data?.let { DataResult.Success(it) } ?: DataResult.Error(NotFoundData())
            } ?: DataResult.Error(NotFoundData())
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    private fun cacheKey(amount: Long, offset: Long): String {
        val teamId = CacheDataManager.getCurrentTeam()?.getFirstTeam()?.getId() ?: ""
        val loginAccountId = CacheDataManager.getCurrentLoggedInAccountId()
        // Example: amount 20 and offset 40 give a key ending in _20_40.json after the team,
        // account and constant parts.
        return "${teamId}_${loginAccountId}_${DataCachingConstant.ADDITION_SWIMMER_PRACTICE}_${amount}_${offset}.json"
    }

    override suspend fun cacheSwimmerList(list: List<Swimmer>?, amount: Long, offset: Long) {
        dataCaching?.let {
            // A null list is stored as an empty list rather than skipped.
            it.saveList(list ?: emptyList(), cacheKey(amount, offset))
        }
    }
}
