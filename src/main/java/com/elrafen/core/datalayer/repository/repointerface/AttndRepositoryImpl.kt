/*
 * Serves member and account basic-info lookups by reading the local data source first and falling
 * back to the remote one. Each of the four methods skips the cache when the criteria ask for a
 * reload or isSettingsAllowToUseCachedData() returns false. It returns a cached response as soon
 * as that response qualifies. Otherwise it calls the remote source, writes non-empty remote items
 * back to the local source and wraps the response with mapToPagingResult. Every remote error and
 * every other non-success outcome is reported as NotFoundMatchData, so callers of this repository
 * never receive the underlying error.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.NotFoundMatchData
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.dsinterface.AttndLocalDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.AttndRemoteDataSource
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.repository.BaseRepository
import com.elrafen.core.models.AccountPagination
import com.elrafen.core.models.MemberPagination
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.core.services.response.PaginatedResponse
import com.elrafen.ondeck.entities.DataViewAccountInfo
import com.elrafen.ondeck.entities.DataViewMemberInfo
import javax.inject.Inject

/**
 * Both data sources are injected; the local one is read before each remote call and written after
 * a successful one.
 */
class AttndRepositoryImpl @Inject constructor(
    val remoteDataSource: AttndRemoteDataSource,
    val localDataSource: AttndLocalDataSource,
) : BaseRepository(), AttndRepository {
    override suspend fun getBasicInfoForMembers(paginationCriteria: MemberPagination): DataResult<PagingResult<DataViewMemberInfo>> {
        // Substituting Success(null) makes the cache check below find no data, so reloads and
        // disallowed caching go straight to the remote call.
        val localResult = if(paginationCriteria.isReload || !this.isSettingsAllowToUseCachedData())
            DataResult.Success(null) else localDataSource.getBasicInfoForMembers(paginationCriteria)
        // Any non-null cached response is mapped and returned, even one whose item list is empty,
        // and the remote source is then not contacted.
        localResult.successData()?.let { paginatedResponse ->
            return DataResult.Success(
                mapToPagingResult(paginatedResponse)
            )
        }

        return when(val result = remoteDataSource.getBasicInfoForMembers(paginationCriteria)){
            is DataResult.Success ->
            {
                val data = result.data
                when{
                    // Null data and an empty item list are both treated as no match, and nothing
                    // is cached.
                    data?.items.isNullOrEmpty()-> DataResult.Error(NotFoundMatchData())
                    else -> {
                        // Items are cached together with the pagination criteria, only after the
                        // empty case has been ruled out.
                        localDataSource.cacheMemberInfos(data?.items.orEmpty(), paginationCriteria)
                        (DataResult.Success( mapToPagingResult(paginatedResponse = data )))
                    }
                }
            }
            is DataResult.Error->{
                // The remote error is replaced rather than passed through; the else branch does
                // the same for any other DataResult subtype.
                DataResult.Error(NotFoundMatchData())
            }
            else ->{
                DataResult.Error(NotFoundMatchData())
            }
        }
    }

    override suspend fun searchMemberByIds(paginationCriteria: MemberPagination): DataResult<PagingResult<DataViewMemberInfo>> {
        val localResult = if(paginationCriteria.isReload || !this.isSettingsAllowToUseCachedData() )
            DataResult.Success(null) else localDataSource.searchBasicInfoMemberByIds( paginationCriteria )
        // Cached results count only when they cover every requested id: with 5 ids and 3 cached
        // items the size check fails and the remote source is queried; a null item list never
        // matches.
        localResult.successData()?.let { paginatedResponse ->
            if(paginatedResponse.items?.size == paginationCriteria.memberIds.size)
                return DataResult.Success(
                           mapToPagingResult(paginatedResponse)
                       )
        }

        return when(val result = remoteDataSource.searchBasicInfoMemberByIds(paginationCriteria)){
            is DataResult.Success ->
                result.data?.let { data ->
                    if(!data.items.isNullOrEmpty())
                        // Unlike getBasicInfoForMembers, a remote success with an empty item list
                        // is still returned as Success, and only the caching is skipped; only null
                        // data becomes NotFoundMatchData.
                        localDataSource.cacheMemberInfoByIds(data.items.orEmpty())
                    (DataResult.Success( mapToPagingResult(paginatedResponse = data)))
                } ?:  DataResult.Error(NotFoundMatchData())
            is DataResult.Error->{
                DataResult.Error(NotFoundMatchData())
            }
            else ->{
                DataResult.Error(NotFoundMatchData())
            }
        }
    }

    /**
     * Same flow as getBasicInfoForMembers, using the account cache and the remote account lookup.
     */
    override suspend fun getBasicInfoForAccounts(paginationCriteria: AccountPagination)
           : DataResult<PagingResult<DataViewAccountInfo>> {
        val localResult = if(paginationCriteria.isReload || !this.isSettingsAllowToUseCachedData())
            DataResult.Success(null) else localDataSource.getBasicInfoForAccounts( paginationCriteria )
        localResult.successData()?.let { paginatedResponse ->
            return DataResult.Success(
                mapToPagingResult(paginatedResponse)
            )
        }
        return when(val result = remoteDataSource.getBasicInfoForAccounts( paginationCriteria )){
            is DataResult.Success ->
            {
                val data = result.data
                when{
                    data?.items.isNullOrEmpty()-> DataResult.Error(NotFoundMatchData())
                    else -> {
                        localDataSource.cacheAccountInfos(data?.items.orEmpty(), paginationCriteria)
                        (DataResult.Success( mapToPagingResult(paginatedResponse = data)))
                    }
                }
            }
            is DataResult.Error->{
                DataResult.Error(NotFoundMatchData())
            }
            else ->{
                DataResult.Error(NotFoundMatchData())
            }
        }
    }

    override suspend fun searchAccountByIds(paginationCriteria: AccountPagination)
            : DataResult<PagingResult<DataViewAccountInfo>> {
        val localResult = if(paginationCriteria.isReload || !this.isSettingsAllowToUseCachedData())
            DataResult.Success(null) else localDataSource.searchBasicInfoAccountByIds( paginationCriteria )
        // Same size rule as searchMemberByIds, compared against accountIds.
        localResult.successData()?.let { paginatedResponse ->
            if(paginatedResponse.items?.size == paginationCriteria.accountIds.size)
                return DataResult.Success(
                           mapToPagingResult(paginatedResponse)
                       )
        }

        // Remote success with non-null data returns Success even when items are empty; items are
        // cached without the criteria, unlike cacheAccountInfos.
        return when(val result = remoteDataSource.searchBasicInfoAccountByIds( paginationCriteria )){
            is DataResult.Success ->
                result.data?.let { data ->
                    if(!data.items.isNullOrEmpty()) localDataSource.cacheAccountInfosByIds(data.items.orEmpty() )
                    (DataResult.Success( mapToPagingResult(paginatedResponse = data )))
                } ?: DataResult.Error(NotFoundMatchData())
            is DataResult.Error->{
                DataResult.Error(NotFoundMatchData())
            }
            else ->{
                DataResult.Error(NotFoundMatchData())
            }
        }
    }
}
