/*
 * Loads swimmer pages cache-first: without refresh, and when the setting check allows, a non-empty
 * local page is returned. Otherwise the remote source is queried.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.dsinterface.AdditionPracticeSwimmerLocalDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.AdditionPracticeSwimmerRemoteDataSource
import com.elrafen.core.datalayer.repository.BaseRepository
import com.elrafen.mainset.model.Swimmer

import javax.inject.Inject

class AdditionSwimmerRepositoryImpl @Inject constructor(
    private val remoteDataSource: AdditionPracticeSwimmerRemoteDataSource,
    private val localDataSource : AdditionPracticeSwimmerLocalDataSource
): BaseRepository(), AdditionSwimmerRepository{
    override suspend fun loadSwimmers(refresh: Boolean,amount: Long, offset: Long) : DataResult<List<Swimmer>> {
        if(!refresh && isSettingsAllowToUseCachedData()){
            val rs = localDataSource.loadSwimmers(amount,offset)
            // An empty cached page counts as a miss and falls through to the remote source.
            if(rs is DataResult.Success && !rs.data.isNullOrEmpty()){
                return rs
            }
        }
        val result = remoteDataSource.loadSwimmers(amount, offset)
        if(result is DataResult.Success)
            result.data?.let {
                // Empty remote pages are never cached, so if amount 20 at offset 40 returns
                // nothing, that page is fetched remotely again next time.
                if(it.isNotEmpty())
                    localDataSource.cacheSwimmerList(it,amount,offset)
            }
        return result
    }
}
