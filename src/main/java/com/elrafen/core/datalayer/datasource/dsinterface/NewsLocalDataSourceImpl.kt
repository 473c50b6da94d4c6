/*
 * Reads and writes the news list as JSON in the shared cache. The cache key is built from the
 * current team's first team id, the logged-in account id and the news-list constant. getAllNews
 * first asks shouldUseCachedData whether the stored copy may be used, then loads the string and
 * parses it with the remote Gson. cacheAllNews stores a list under the same key. Failures while
 * reading or parsing come back as DataResult.Error instead of being thrown.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.google.gson.reflect.TypeToken
import com.elrafen.core.datacaching.DataCaching
import com.elrafen.core.datacaching.DataCachingConstant
import com.elrafen.core.datacaching.saveList
import com.elrafen.core.datalayer.datasource.BaseDataSource
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.News
import javax.inject.Inject

class NewsLocalDataSourceImpl @Inject constructor(
    dataCaching: DataCaching
) : BaseDataSource(dataCaching), NewsLocalDataSource {

    override suspend fun getAllNews(): DataResult<List<News>> = try {
        with(shouldUseCachedData(getCacheKey())) {
            // A stale cache gives an empty Success, not Error. An empty list also comes back when
            // there is no caching or nothing is stored under the key.
            if (!this) DataResult.Success(emptyList())
            else dataCaching?.let { caching ->
                val key = getCacheKey()
                caching.loadString(key)?.let { json ->
                    try {
                        val type = TypeToken.getParameterized(List::class.java, News::class.java).type
                        RemoteInvocationHandler.createDeserializeGson().fromJson<List<News>>(json, type)
                    } catch (e: Exception) {
                        // The parse error is wrapped with the key so that the outer catch returns
                        // an Error that names which cache entry was unreadable.
                        throw Exception("Deserialization failed for array key: $key", e)
                    }
                }
            }.let { DataResult.Success(it.orEmpty()) }
        }
    } catch (ex: Exception) {
        DataResult.Error(ex)
    }

    override suspend fun cacheAllNews(newsList: List<News>) {
        dataCaching?.saveList(newsList, getCacheKey())
    }

    /**
     * With no current team the id segment is empty, so the key starts with an underscore. Reads
     * and writes only meet when the team and account are the same at both times.
     */
    private fun getCacheKey() =
        "${CacheDataManager.getCurrentTeam()?.firstTeam?.id ?: ""}_${CacheDataManager.getCurrentLoggedInAccountId()}_${DataCachingConstant.NEWS_LIST}.json"
}
