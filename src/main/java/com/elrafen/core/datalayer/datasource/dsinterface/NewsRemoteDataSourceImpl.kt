/*
 * Fetches all news for the current team from INewsService, which is looked up through
 * ServiceFactory on each call. The list is wrapped in DataResult.Success, and any exception from
 * the lookup or the call becomes DataResult.Error. No cache is passed to BaseDataSource.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.BaseDataSource
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.INewsService
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.News
import javax.inject.Inject

class NewsRemoteDataSourceImpl @Inject constructor(

) : BaseDataSource(null), NewsRemoteDataSource {
    override suspend fun getAllNews(): DataResult<List<News>> = try {
        // With no current team or alias, an empty string is sent as the alias.
        val teamAlias = CacheDataManager.getCurrentTeam()?.firstTeam?.alias.orEmpty()
        ServiceFactory.get(INewsService::class.java)
            .getAllNews(teamAlias).let { DataResult.Success(it) }
    } catch (ex: Exception) {
        DataResult.Error(ex)
    }
}
