/*
 * Fetches all news from INewsService through ServiceFactory, scoped by the current team's
 * first-team alias, or an empty string when there is no team. Any thrown exception comes back as
 * DataSourceResult.Error. cacheAllNews keeps nothing, so later reads call the service again.
 */
package com.elrafen.news.datalayer

import com.elrafen.core.di.datalayer.datasource.BaseDataSource
import com.elrafen.core.di.datalayer.datasource.DataSourceResult
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.INewsService
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.News
import javax.inject.Inject

class NewsLocalDataSourceImpl @Inject constructor() : BaseDataSource(),
    INewsDataSource {
    override fun getAllNews(): DataSourceResult<List<News>> {
        return try {
            DataSourceResult.Success(
                data = ServiceFactory.get(INewsService::class.java).getAllNews(
                    CacheDataManager.getCurrentTeam()?.firstTeam?.alias ?: ""
                )
            )
        } catch (ex: Exception) {
            // Callers branch on the result type instead of catching service or network exceptions.
            DataSourceResult.Error(ex)
        }
    }

    override fun cacheAllNews(newsList: List<News>) {
    }
}
