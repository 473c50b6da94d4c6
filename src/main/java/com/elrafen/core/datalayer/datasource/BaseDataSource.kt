/*
 * Base for data sources: it checks cache freshness from an entry's creation time and runs blocking
 * calls on a dispatcher, returning DataResult.
 */
package com.elrafen.core.datalayer.datasource

import com.elrafen.core.datacaching.DataCaching
import com.elrafen.ondeck.businesses.ApplicationDataManager

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BaseDataSource(protected val dataCaching: DataCaching?) {

    /**
     * False when there is no cache or no creation date for the key; with a 60000 ms timeout, an
     * entry made 30000 ms ago counts as fresh.
     */
    protected fun shouldUseCachedData(cacheKey: String): Boolean {
        val currentTime = System.currentTimeMillis()
        return dataCaching?.getCreatedDate(cacheKey)?.let {
            (currentTime - it.time) < cachedDataTimeout
        } ?: false
    }

    val cachedDataTimeout: Long
        get() = ApplicationDataManager.cachingConfiguration.periodDurationMs

    /**
     * Any Exception thrown by callable becomes DataResult.Error instead of propagating to the
     * caller.
     */
    protected suspend fun <T> processResult(
            dispatcher: CoroutineDispatcher = Dispatchers.IO,
            callable: () -> T
    ): DataResult<T> {
        return withContext(dispatcher) {
            try {
                DataResult.Success(callable())
            } catch (e: Exception) {
                DataResult.Error(e)
            }
        }
    }
}
