/*
 * Reads and writes cached practice details and roster-location member lists as JSON strings
 * through the DataCaching inherited from BaseDataSource. Each read builds a key and asks
 * shouldUseCachedData whether that key may be used. It then loads the stored string and parses it
 * with the Gson from RemoteInvocationHandler. Each write builds the same key and passes the object
 * to the save or saveList helper. Keys include the current team id and the logged-in account id,
 * so a read finds only entries written under the same team and account.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.google.gson.reflect.TypeToken
import com.elrafen.core.datacaching.DataCaching
import com.elrafen.core.datacaching.DataCachingConstant
import com.elrafen.core.datacaching.save
import com.elrafen.core.datacaching.saveList
import com.elrafen.core.datalayer.NotFoundData
import com.elrafen.core.datalayer.datasource.BaseDataSource
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member
import javax.inject.Inject

class PracticeLocalDataSourceImpl @Inject constructor(
    dataCaching: DataCaching,
) : BaseDataSource(dataCaching), PracticeLocalDataSource {

    /**
     * Any exception, including a parse error wrapped with the key, comes back as DataResult.Error
     * carrying that exception. A stored body that Gson reads as null ends in NotFoundData.
     */
    override suspend fun getFullPracticeById(practiceScheduleId: Long): DataResult<Practice> {
        return try {
            val cacheKey = fullPracticeCacheKey(practiceScheduleId)
            // A rejected cache key gives NotFoundData, which callers read as "nothing cached".
            if (!shouldUseCachedData(cacheKey)) {
                DataResult.Error(NotFoundData())
            } else {
                // A null dataCaching or no stored string also ends in NotFoundData.
                val data: Practice? = dataCaching?.loadString(cacheKey)?.let { json ->
                    try {
                        RemoteInvocationHandler.createDeserializeGson()
                            .fromJson(json, Practice::class.java)
                    } catch (parseError: Exception) {
                        // The wrapper puts the key into the message and keeps the parse error as
                        // its cause. The outer catch then returns it as DataResult.Error rather
                        // than NotFoundData, so a corrupt entry is distinguishable from a miss.
                        throw Exception("Deserialization failed for key: $cacheKey", parseError)
                    }
                }
                data?.let { DataResult.Success(it) } ?: DataResult.Error(NotFoundData())
            }
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    override suspend fun getMembersByRosterLocation(
        locationId: Long,
        rosterId: Long
    ): DataResult<List<Member>> {
        return try {
            val cacheKey = membersByRosterLocationCacheKey(locationId, rosterId)
            if (!shouldUseCachedData(cacheKey)) {
                DataResult.Error(NotFoundData())
            } else {
                val data: List<Member>? = dataCaching?.loadString(cacheKey)?.let { json ->
                    try {
                        // The element type is built at runtime because a List class literal
                        // carries no type argument. Without it, Gson would produce generic maps
                        // instead of Member objects.
                        val memberListType = TypeToken.getParameterized(List::class.java, Member::class.java).type
                        RemoteInvocationHandler.createDeserializeGson()
                            .fromJson<List<Member>>(json, memberListType)
                    } catch (parseError: Exception) {
                        throw Exception("Deserialization failed for array key: $cacheKey", parseError)
                    }
                }
                data?.let { DataResult.Success(it) } ?: DataResult.Error(NotFoundData())
            }
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    /**
     * This must use the same key builder as getFullPracticeById, or stored entries are never
     * found. Nothing is saved when dataCaching is null.
     */
    override suspend fun cacheFullPractice(practiceScheduleId: Long, practice: Practice) {
        try {
            dataCaching?.let { caching ->
                val cacheKey = fullPracticeCacheKey(practiceScheduleId)
                caching.save(practice, cacheKey)
            }
        } catch (e: Exception) {
            // Cache save is best-effort; do not break caller flow
        }
    }

    override suspend fun cacheMembersByRosterLocation(
        locationId: Long,
        rosterId: Long,
        members: List<Member>
    ) {
        try {
            dataCaching?.let { caching ->
                val cacheKey = membersByRosterLocationCacheKey(locationId, rosterId)
                caching.saveList(members, cacheKey)
            }
        } catch (e: Exception) {
            // Cache save is best-effort; do not break caller flow
        }
    }

    private fun fullPracticeCacheKey(practiceScheduleId: Long): String {
        // For example, team id 7, account 42 and schedule 15 give
        // "7_42_<PRACTICE_FULL_DATA>_15.json". With no current team, the key starts with "_".
        return "${CacheDataManager.getCurrentTeam()?.firstTeam?.id ?: ""}_${CacheDataManager.getCurrentLoggedInAccountId()}_${DataCachingConstant.PRACTICE_FULL_DATA}_${practiceScheduleId}.json"
    }

    private fun membersByRosterLocationCacheKey(locationId: Long, rosterGroupId: Long): String {
        // Location comes before roster, so swapping the two ids gives a different key.
        return "${CacheDataManager.getCurrentTeam()?.firstTeam?.id ?: ""}_${CacheDataManager.getCurrentLoggedInAccountId()}_${DataCachingConstant.MEMBERS_BY_ROSTER_LOCATION}_${locationId}_${rosterGroupId}.json"
    }
}
