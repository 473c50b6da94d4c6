package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.dsinterface.NewsLocalDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.NewsRemoteDataSource
import com.elrafen.core.datalayer.repository.BaseRepository
import com.elrafen.ondeck.entities.News
import javax.inject.Inject

class NewsRepositoryImpl @Inject constructor(
    private val remoteDataSource: NewsRemoteDataSource,
    private val localDataSource: NewsLocalDataSource
) : BaseRepository(), NewsRepository {
    override suspend fun getAllNews(refresh: Boolean): DataResult<List<News>> {
        // The cache is read only when the caller did not ask for a refresh and the data settings
        // allow cached data; otherwise this goes straight to remote.
        if (!refresh && isSettingsAllowToUseCachedData()) {
            // if current config in DataSetting allows to get data from init cache, then we have to get it first
            val localData = localDataSource.getAllNews()
            if (/* localData has data */localData is DataResult.Success) {
                // A null or empty cached list is not a hit, so it falls through to the remote
                // fetch.
                localData.data?.let { list ->
                    if (list.isNotEmpty()) {
                        return localData
                    }
                }
            }
        }

        //if the temporary dto list is NULL or DataSetting wants to refresh, get data from remote
        val remoteData = remoteDataSource.getAllNews()
        // if DataSetting allows to override cache data
        if (isSettingsAllowToUseCachedData() && remoteData is DataResult.Success) {
            // Only a non-empty remote list is cached, so an empty reply or a failure leaves the
            // earlier cache in place.
            remoteData.data?.let { list ->
                if (list.isNotEmpty()) {//already have data
                    localDataSource.cacheAllNews(list)
                }
            }
        }
        // The remote result is returned as-is, failures included.
        return remoteData
    }
}
