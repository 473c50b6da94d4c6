/*
 * Serves workout attendance lists from the local data cache, keyed by current team, logged-in
 * account, workout id and practice kind. cacheWorkoutAttendance saves a list under that key, and
 * getWorkoutAttendances reads it back as JSON through the remote Gson setup. Both must build the
 * same key while the same team and account are current. Member workouts are not served from this
 * cache: getMemberWorkouts always reports NotFoundData.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.google.gson.reflect.TypeToken
import com.elrafen.core.datacaching.DataCaching
import com.elrafen.core.datacaching.DataCachingConstant
import com.elrafen.core.datacaching.saveList
import com.elrafen.core.datalayer.NotFoundData
import com.elrafen.core.datalayer.datasource.BaseDataSource
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler
import com.elrafen.mainset.service.response.WorkoutResponse
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.PracticeAttendee

import javax.inject.Inject

class WorkoutLocalDataSourceImpl @Inject constructor(
        dataCaching: DataCaching
) : BaseDataSource(dataCaching), WorkoutLocalDataSource {

    override suspend fun getWorkoutAttendances(
        id: String,
        isMainSetPractice: Boolean
    ): DataResult<List<PracticeAttendee>> {
        return try {
            // The key depends on who is logged in now, so a list cached under another team or
            // account is not found here.
            val cacheKey = workoutAttendanceCacheKey(id, isMainSetPractice)
            // NotFoundData means there is no usable cached copy.
            if (!shouldUseCachedData(cacheKey)) {
                return DataResult.Error(NotFoundData())
            }
            // A key with no stored string also yields NotFoundData.
            val response =
                    dataCaching?.loadString(cacheKey)?.let {
                        try {
                            // A parameterized TypeToken keeps PracticeAttendee as the element
                            // type; with a plain list class Gson would build untyped maps instead.
                            val listType =
                                    TypeToken.getParameterized(MutableList::class.java, PracticeAttendee::class.java).type

                            RemoteInvocationHandler.createDeserializeGson().fromJson<MutableList<PracticeAttendee>>(
                                    it,
                                    listType
                            )
                        } catch (e: Exception) {
                            // The wrapped exception carries the key and is caught by the outer
                            // catch, which returns it as DataResult.Error.
                            throw Exception("Deserialization failed for array key: $cacheKey", e)
                        }
                    }
            response?.let { DataResult.Success(it) } ?: DataResult.Error(NotFoundData())
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    override suspend fun getMemberWorkouts(
        memberId: Long,
        dateRange: DateRange,
        hasCoachPermission: Boolean
    ): DataResult<WorkoutResponse<Workout>> {
        return DataResult.Error(NotFoundData())
    }

    private fun workoutAttendanceCacheKey(id: String, isMainSetPractice: Boolean): String {
        val teamID = CacheDataManager.getCurrentTeam()?.firstTeam?.id ?: ""
        val loggedInAccountID = CacheDataManager.getCurrentLoggedInAccountId()
        // For team 7, account 42, id abc and a main set practice, the key is 7_42_, then the
        // constant, then _abc_true.json; with no current team it starts with an underscore.
        return "${teamID}_${loggedInAccountID}_${DataCachingConstant.WORKOUT_ATTENDANCE_OLD}_${id}_${isMainSetPractice}.json"
    }

    override suspend fun cacheWorkoutAttendance(
        id: String,
        isMainSetPractice: Boolean,
        attendee: List<PracticeAttendee>
    ) {
        try {
            val key: String = workoutAttendanceCacheKey(id, isMainSetPractice)
            // Saves under the same key the getter reads; if dataCaching is null nothing is saved,
            // and any failure is dropped without reaching the caller.
            dataCaching?.saveList<PracticeAttendee>(attendee, key)
        } catch (e: Exception) {
        }
    }

    override suspend fun cacheMemberWorkouts(
        memberId: Long,
        dateRange: DateRange,
        workouts: WorkoutResponse<Workout>
    ) {
    }
}
