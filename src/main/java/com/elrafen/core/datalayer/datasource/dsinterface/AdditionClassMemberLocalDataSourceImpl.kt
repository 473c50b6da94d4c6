/*
 * Reads and writes cached JSON for two lookups used when adding members to a class: the available
 * students of one slot instance and a paged student search. Each cache key joins the current team
 * id, the logged-in account id and a shared constant with the lookup's own arguments, so entries
 * are kept apart per team and account. Reads first ask the inherited shouldUseCachedData, then
 * load the string through the injected DataCaching and parse it with the Gson from
 * RemoteInvocationHandler. The cache methods write through the save extension under the same key.
 * Neither read throws: every failure comes back as DataResult.Error.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datacaching.DataCaching
import com.elrafen.core.datacaching.DataCachingConstant
import com.elrafen.core.datacaching.save
import com.elrafen.core.datalayer.NotFoundData
import com.elrafen.core.datalayer.datasource.BaseDataSource
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.entities.SearchStudentExtra
import com.elrafen.core.entities.SlotInstanceAvailableStudents
import com.elrafen.core.entities.Student
import com.elrafen.core.services.requestmodel.SearchAvailableStudentsPagination
import com.elrafen.core.services.response.PaginatedExtraResponse
import com.elrafen.core.services.response.PaginatedResponse
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler
import com.elrafen.ondeck.businesses.CacheDataManager
import com.google.gson.reflect.TypeToken
import java.util.Date
import javax.inject.Inject

class AdditionClassMemberLocalDataSourceImpl @Inject constructor(dataCaching: DataCaching) :
    BaseDataSource(dataCaching),
    AdditionClassMemberLocalDataSource {

    /**
     * A miss and a failure are told apart by the Error's payload: NotFoundData when nothing usable
     * is stored, the thrown exception otherwise.
     */
    override suspend fun getSlotInstanceAvailableStudents(
        classId: Int,
        slot: Int,
        weekDay: Int,
        takenDate: Date?
    ): DataResult<SlotInstanceAvailableStudents> {
        return try {
            // NotFoundData here means "no usable cache". The key is built again below, so both
            // calls must produce the same string.
            if (!shouldUseCachedData(cacheKey(classId, slot, weekDay, takenDate))) {
                return DataResult.Error(NotFoundData())
            }

            // If no DataCaching was injected, the result is also NotFoundData.
            dataCaching?.let {
                val key = cacheKey(classId, slot, weekDay, takenDate)
                val json = it.loadString(key)
                val data = if (json != null) {
                    try {
                        RemoteInvocationHandler.createDeserializeGson()
                            .fromJson(json, SlotInstanceAvailableStudents::class.java)
                    } catch (e: Exception) {
                        // The wrapped exception names the key, and the outer catch turns it into
                        // DataResult.Error, so a corrupt entry is reported as a failure rather
                        // than treated as a miss.
                        throw Exception("Deserialization failed for key: $key", e)
                    }
                } else null
                data?.let { DataResult.Success(it) } ?: DataResult.Error(NotFoundData())
            } ?: DataResult.Error(NotFoundData())

        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    override suspend fun searchAvailableStudents(searchParam: SearchAvailableStudentsPagination): DataResult<PaginatedExtraResponse<Student, SearchStudentExtra>> {
        return try {
            // Same flow as the slot lookup, but keyed by the search parameters' hashCode instead
            // of by their fields.
            if (!shouldUseCachedData(cacheKey(searchParam))) {
                return DataResult.Error(NotFoundData())
            }
            dataCaching?.let {
                val key = cacheKey(searchParam)
                val json = it.loadString(key)
                // Gson is given the full generic type here, so items are read back as Student and
                // extra as SearchStudentExtra.
                val data = (if (json != null) {
                    try {
                        RemoteInvocationHandler.createDeserializeGson()
                            .fromJson<PaginatedExtraResponse<Student, SearchStudentExtra>>(
                                json,
                                object : TypeToken<PaginatedExtraResponse<Student, SearchStudentExtra>>() {}.type
                            )
                    } catch (e: Exception) {
                        throw Exception("Deserialization failed for key: $key", e)
                    }
                } else null) as PaginatedExtraResponse<Student, SearchStudentExtra>?
                data?.let { DataResult.Success(it) } ?: DataResult.Error(NotFoundData())
            }
                ?: DataResult.Error(NotFoundData())
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    /**
     * Stores the object under the key built from the same four arguments, which is the key the
     * matching read looks up.
     */
    override suspend fun cacheSlotAvailableStudent(
        slotInstanceAvailableStudents: SlotInstanceAvailableStudents,
        classId: Int,
        slot: Int,
        weekDay: Int,
        takenDate: Date?
    ) {
        dataCaching?.let {
            it.save(
                slotInstanceAvailableStudents,
                cacheKey(classId, slot, weekDay, takenDate)
            )
        }
    }

    /**
     * Writes under the hashCode-based key that searchAvailableStudents reads, so the write and the
     * later read only meet when they are given equal search parameters.
     */
    override suspend fun cacheSearchAvailableStudents(
        searchParam: SearchAvailableStudentsPagination,
        data: PaginatedResponse<Student>
    ) {
        dataCaching?.let {
            it.save(
                data,
                cacheKey(searchParam)
            )
        }
    }

    private fun cacheKey(
        classId: Int,
        slot: Int,
        weekDay: Int,
        takenDate: Date?
    ): String {
        val teamId = CacheDataManager.getCurrentTeam()?.getFirstTeam()?.getId() ?: ""
        val loginAccountId = CacheDataManager.getCurrentLoggedInAccountId()
        // Example: classId 12, slot 3 and weekDay 2 give a key ending in _12_3_2_ followed by the
        // ISO form of takenDate and .json. Any change to this format means reads no longer find
        // entries already written.
        return "${teamId}_${loginAccountId}_${DataCachingConstant.ADDITION_CLASS_MEMBER}_${classId}_${slot}_${weekDay}_${
            DateFormatUtils.dateToStringISO(takenDate)
        }.json"
    }

    private fun cacheKey(searchParam: SearchAvailableStudentsPagination): String {
        val teamId = CacheDataManager.getCurrentTeam()?.getFirstTeam()?.getId() ?: ""
        val loginAccountId = CacheDataManager.getCurrentLoggedInAccountId()
        // Two searches share an entry only when their hashCode values are equal, so the key is
        // only as distinct as SearchAvailableStudentsPagination.hashCode.
        return "${teamId}_${loginAccountId}_${DataCachingConstant.ADDITION_CLASS_MEMBER}_${searchParam.hashCode()}.json"
    }

}
