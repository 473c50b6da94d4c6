/*
 * Serves available-student data by combining a remote and a local data source. Reads go to the
 * local cache only when no refresh is requested and the base repository's setting check allows
 * cached data; otherwise they fall back to the remote source. Successful remote payloads are
 * written back to the local source under the same request parameters, so later non-refresh calls
 * can be answered from the cache.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.NotFoundData
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.dsinterface.AdditionClassMemberLocalDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.AdditionClassMemberRemoteDataSource
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.repository.BaseRepository
import com.elrafen.core.entities.SearchStudentExtra
import com.elrafen.core.entities.SlotInstanceAvailableStudents
import com.elrafen.core.entities.Student
import com.elrafen.core.models.paging.PagingExtraResult
import com.elrafen.core.services.requestmodel.SearchAvailableStudentsPagination

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdditionClassMemberRepositoryImpl @Inject constructor(
    val remoteDataSource: AdditionClassMemberRemoteDataSource,
    val localDataSource : AdditionClassMemberLocalDataSource
) : BaseRepository(), AdditionClassMemberRepository {

    override suspend fun getSlotInstanceAvailableStudents(
        refresh: Boolean,
        classId: Int,
        slot: Int,
        weekDay: Int,
        takenDate: Date
    ) : DataResult<SlotInstanceAvailableStudents> {
        // The cache is consulted only when the caller did not force a refresh and the setting
        // check passes; otherwise the remote source is used directly.
        if (!refresh && isSettingsAllowToUseCachedData()) {
            val availableStudents =
                localDataSource.getSlotInstanceAvailableStudents(classId, slot, weekDay,takenDate)
            // A cache hit needs both a Success result and non-null data; a cached error or a null
            // payload falls through to the remote call.
            return if (availableStudents is DataResult.Success && availableStudents.data != null) {
                availableStudents
            }else{
                val result = remoteDataSource.getSlotInstanceAvailableStudents(
                    classId,
                    slot,
                    weekDay, takenDate
                )
                // Only a Success with non-null data is cached; an Error is returned unchanged and
                // leaves the cache untouched.
                if (result is DataResult.Success)
                    result.data?.let {
                        localDataSource.cacheSlotAvailableStudent(it,classId,slot, weekDay, takenDate)
                    }
                result
            }
        } else {
            // With refresh=true the network is always queried, and the fresh payload is cached
            // again for these same parameters.
            val result = remoteDataSource.getSlotInstanceAvailableStudents(
                classId,
                slot,
                weekDay, takenDate
            )
            if (result is DataResult.Success)
                result.data?.let {
                    localDataSource.cacheSlotAvailableStudent(it,classId,slot, weekDay, takenDate)
                }
            return result
        }
    }

    override suspend fun searchAvailableStudents(searchParam: SearchAvailableStudentsPagination): DataResult<PagingExtraResult<Student, SearchStudentExtra?>> {
        // Unlike the slot lookup, which runs in the caller's context, the whole search runs on the
        // IO dispatcher.
        return withContext(Dispatchers.IO) {
            if (!searchParam.isReload && isSettingsAllowToUseCachedData()) {
                // A local hit is mapped into a PagingExtraResult and returned early; a local miss
                // or error falls through to the remote search.
                localDataSource.searchAvailableStudents(searchParam).successData()?.let {
                    return@withContext DataResult.Success(mapToPagingExtraResult<Student, SearchStudentExtra?>(it)!!)
                }
            }

            // Remote errors are passed through unchanged.
            when (val result = remoteDataSource.searchAvailableStudents(searchParam)) {
                is DataResult.Success -> {
                    // A successful remote response with null data becomes an Error carrying
                    // NotFoundData instead of a Success.
                    result.data?.let {
                        // The raw remote payload is cached under the search parameters before
                        // mapping, so a later non-reload call with the same parameters can be
                        // served locally.
                        localDataSource.cacheSearchAvailableStudents(searchParam, it)
                        return@withContext DataResult.Success(mapToPagingExtraResult<Student, SearchStudentExtra?>(it)!!)
                    }
                        ?: return@withContext DataResult.Error(NotFoundData())
                }

                is DataResult.Error -> return@withContext result
            }
        }
    }
}
