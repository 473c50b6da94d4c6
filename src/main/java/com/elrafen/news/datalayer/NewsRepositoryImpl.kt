/*
 * Serves news from the local source when it already holds news, and otherwise from the remote
 * source. Non-empty remote results are handed to the local source's cacheAllNews. The remote
 * result, including any Error, is returned as is.
 */
package com.elrafen.news.datalayer

import com.elrafen.core.di.datalayer.datasource.DataSourceResult
import com.elrafen.ondeck.entities.News
import javax.inject.Inject

class NewsRepositoryImpl @Inject constructor(
    private val remoteDataSource: INewsDataSource,
    private val localDataSource: INewsDataSource
) :
    INewsRepository {
    override fun getAllNews(): DataSourceResult<List<News>> {
        //get data from cache
        val dataFromCache = localDataSource.getAllNews()
        // A Success with a null or empty list counts as a miss, so the remote source is queried.
        if (dataFromCache is DataSourceResult.Success
            && !dataFromCache.data.isNullOrEmpty()
        ) {
            return dataFromCache
        }
        //get from remote data source
        return remoteDataSource.getAllNews().also {
            when (it) {
                is DataSourceResult.Success -> {
                    if (!it.data.isNullOrEmpty()) {
                        localDataSource.cacheAllNews(it.data)
                    }
                }
                else -> {}
            }
        }
    }
}
