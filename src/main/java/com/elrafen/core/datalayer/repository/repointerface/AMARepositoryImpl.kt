/*
 * Answers member and account queries from a local cache when allowed and otherwise from a remote
 * source, storing fresh remote results back into the cache. Each cached read is skipped when the
 * caller asks for a reload or when isSettingsAllowToUseCachedData() returns false. List queries
 * convert a PaginatedResponse into a PagingResult with mapToPagingResult before returning. Full
 * and basic account detail and the annual fee updates go only to the remote source. Deletion
 * reports failure by throwing, while the other methods return a DataResult.Error.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.NotFoundData
import com.elrafen.core.datalayer.NotFoundMatchData
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.dsinterface.AMALocalDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.AMARemoteDataSource
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.repository.BaseRepository
import com.elrafen.core.models.AccountPagination
import com.elrafen.core.models.AnnualFeeDateResponse
import com.elrafen.core.models.MemberPagination
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.core.services.response.PaginatedResponse
import com.elrafen.dataviews.services.ServiceResult
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.DataViewAccountInfo
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.entities.MemberDetail

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AMARepositoryImpl @Inject constructor(val remoteDataSource: AMARemoteDataSource, val localDataSource: AMALocalDataSource): BaseRepository(), AMARepository {
    override suspend fun getMemberDetailById(reload: Boolean, memberId: Int): DataResult<MemberDetail?> {
        // The cache is read only when reload is false and settings allow it; a local Error, or any
        // result other than Success, falls through to the remote call.
        if(!reload && isSettingsAllowToUseCachedData()){
            val localData = localDataSource.getMemberDetailById(memberId)
            if(localData is DataResult.Success) return localData
        }
        val result = remoteDataSource.getMemberDetailById(memberId)
        if(result is DataResult.Error) return result
        // Safe to smart-cast here because the Error branch has already returned.
        result as DataResult.Success
        // A remote Success with null data becomes a NotFoundData error, so a null member is never
        // cached.
        val data = result.data ?: return DataResult.Error(NotFoundData("Not found member"))
        // The member is cached under memberId before the original remote result is returned.
        localDataSource.cacheMemberById(memberId ,data)
        return result
    }

    override suspend fun getAccountFullDetail(accountId: Long): DataResult<Account> {
        // No cache is involved here: null data becomes NotFoundData, and an Error is rewrapped
        // with the same throwable.
        return when(val result = remoteDataSource.getAccountFullDetailById(accountId)){
            is DataResult.Success -> {
                val data = result.data ?: return DataResult.Error(NotFoundData("Not found account"))
                DataResult.Success(data)
            }
            is DataResult.Error -> DataResult.Error(result.throwable)
        }
    }

    override suspend fun getAccountDetail(accountId: Long): DataResult<Account> {
        // Mirrors getAccountFullDetail but calls the remote getAccountDetail.
        return when(val result = remoteDataSource.getAccountDetail(accountId)){
            is DataResult.Success -> {
                val data = result.data ?: return DataResult.Error(NotFoundData("Not found account"))
                DataResult.Success(data)
            }
            is DataResult.Error -> DataResult.Error(result.throwable)
        }
    }

    override suspend fun deleteMembers(memberIds: List<Int>): ServiceResult {
        // Ids are widened from Int to Long for the remote call.
        val result = remoteDataSource.deleteMembers(memberIds.map { it.toLong() })
        when(result){
            is DataResult.Success -> {
                // Local member data is removed only when the remote explicitly reports true.
                // SuccessResult still carries the data when it is false or null.
                if(result.data == true){
                    UserDataManager.deleteUsasMembers(memberIds)
                }
                return SuccessResult(result.data)
            }
            else -> {
                // A remote failure is rethrown rather than returned, so callers must catch it.
                throw (result as DataResult.Error).throwable
            }
        }
    }

    override suspend fun getBasicInfoForMembers(paginationCriteria: MemberPagination): DataResult<PagingResult<DataViewMemberInfo>> {
        // Success(null) stands in for "no cached data", so successData() yields null and the
        // remote path runs.
        val localData = if(paginationCriteria.isReload || !isSettingsAllowToUseCachedData()) DataResult.Success(null) else localDataSource.getBasicInfoForMembers(paginationCriteria)
        var data = localData.successData() as PaginatedResponse<DataViewMemberInfo>?
        if(data != null) return DataResult.Success(data.mapToPagingResult())
        val result = remoteDataSource.getBasicInfoForMembers(paginationCriteria)
        data = (result as? DataResult.Success)?.data
        // A remote Error, null data or empty items all collapse into NotFoundMatchData, so the
        // original throwable is not passed on. An empty page is reported as not found.
        if(data == null || data.items.isNullOrEmpty()) return DataResult.Error(NotFoundMatchData())
        // Items are cached together with the pagination criteria they were fetched for.
        localDataSource.cacheMemberInfos(data.items ?: emptyList(), paginationCriteria)
        return DataResult.Success(data.mapToPagingResult())
    }

    override suspend fun searchMemberByIds(paginationCriteria: MemberPagination): DataResult<PagingResult<DataViewMemberInfo>> {
        val localData = if(paginationCriteria.isReload || !isSettingsAllowToUseCachedData()) DataResult.Success(null) else localDataSource.searchBasicInfoMemberByIds(paginationCriteria)
        val data = localData.successData() as PaginatedResponse<DataViewMemberInfo>?
        if(data != null && data.items != null && (data.items?.size == paginationCriteria.memberIds.size)) return DataResult.Success(data.mapToPagingResult())
        //has result -> show local
        //no result -> hit api
        val result = remoteDataSource.searchBasicInfoMemberByIds(paginationCriteria)
        if(result is DataResult.Success){
            // Only a non-empty remote page is cached. Unlike getBasicInfoForMembers, an empty
            // remote Success is still returned as a Success.
            if(result.data?.items != null && result.data?.items?.isNotEmpty() == true){
                localDataSource.cacheMemberInfoByIds(result.data?.items ?: emptyList())
            }
        }
        // Any remote Error, or a Success without data, becomes NotFoundMatchData.
        if(result.successData() == null) return DataResult.Error(NotFoundMatchData())
        return DataResult.Success(result.successData()!!.mapToPagingResult())
    }

    override suspend fun getBasicInfoForAccounts(paginationCriteria: AccountPagination): DataResult<PagingResult<DataViewAccountInfo>> {
        // Same cache-then-remote flow as getBasicInfoForMembers, for accounts.
        val localData = if(paginationCriteria.isReload || !isSettingsAllowToUseCachedData()) DataResult.Success(null) else localDataSource.getBasicInfoForAccounts(paginationCriteria)
        var data = localData.successData() as PaginatedResponse<DataViewAccountInfo>?
        if(data != null) return DataResult.Success(data.mapToPagingResult())
        val result = remoteDataSource.getBasicInfoForAccounts(paginationCriteria)
        data = (result as? DataResult.Success)?.data
        if(data == null || data.items.isNullOrEmpty()) return DataResult.Error(NotFoundMatchData())
        localDataSource.cacheAccountInfos(data.items ?: emptyList(), paginationCriteria)
        return DataResult.Success(data.mapToPagingResult())
    }

    override suspend fun searchAccountByIds(paginationCriteria: AccountPagination): DataResult<PagingResult<DataViewAccountInfo>> {
        //1. get local
        val localData = if(paginationCriteria.isReload || !isSettingsAllowToUseCachedData()) DataResult.Success(null) else localDataSource.searchBasicInfoAccountByIds(paginationCriteria)
        val data = localData.successData() as PaginatedResponse<DataViewAccountInfo>?
        if(data != null && data.items != null && (data.items?.size == paginationCriteria.accountIds.size)) return DataResult.Success(data.mapToPagingResult())
        //has result -> show local
        //no result -> hit api
        //2. get remote
        //2.1 if remote result is null -> return DataResult.Error()
        //2.2 else -> return DataResult.Success()
        val result = remoteDataSource.searchBasicInfoAccountByIds(paginationCriteria)
        //save local
        if(result is DataResult.Success){
            // Non-empty remote pages are cached by id, without the pagination criteria.
            if(result.data?.items != null && result.data?.items?.isNotEmpty() == true){
                localDataSource.cacheAccountInfosByIds(result.data?.items ?: emptyList())
            }
        }
        // A missing remote result becomes NotFoundMatchData, while an empty page still succeeds.
        if(result.successData() == null) return DataResult.Error(NotFoundMatchData())
        return DataResult.Success(result.successData()!!.mapToPagingResult())
    }

    override suspend fun getUpcomingBirthdayForMember(param: MemberPagination): DataResult<PagingResult<DataViewMemberInfo>> {
        val localData = if(param.isReload || !isSettingsAllowToUseCachedData()) DataResult.Success(null) else localDataSource.getUpcomingBirthdayForMember(param)
        // mapToPagingResult is applied to a possibly null response here. A null outcome means
        // there is no usable cached page and the remote is queried.
        val localResult = (localData.successData() as PaginatedResponse<DataViewMemberInfo>?).mapToPagingResult()
        if(localResult != null) return DataResult.Success(localResult)
        val result = remoteDataSource.getUpcomingBirthdayForMember(param)
        val data = (result as? DataResult.Success)?.data
        // Unlike the other list queries, a missing or empty remote page yields NotFoundData rather
        // than NotFoundMatchData.
        if(data == null || data.items.isNullOrEmpty()) return DataResult.Error(NotFoundData())
        // The whole response is cached, not only its items, keyed by the same param.
        localDataSource.cacheUpcomingBirthdayForMember(data, param)
        return DataResult.Success(data.mapToPagingResult())
    }

    override suspend fun updateAnnualRegFeePaidDateForMember(
        memberId: Long,
        date: Date?
    ): DataResult<AnnualFeeDateResponse?> = withContext(Dispatchers.IO) {
        remoteDataSource.updateAnnualRegFeePaidDateForMember(memberId, date)
    }

    override suspend fun updateAnnualRegFeePaidDateForAccount(
        accountId: Long,
        date: Date?
    ): DataResult<AnnualFeeDateResponse?> = withContext(Dispatchers.IO) {
        remoteDataSource.updateAnnualRegFeePaidDateForAccount(accountId, date)
    }
}
