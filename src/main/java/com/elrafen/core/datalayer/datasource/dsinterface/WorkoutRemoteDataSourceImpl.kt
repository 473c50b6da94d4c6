/*
 * Wraps calls to the injected workout service in DataResult, turning any thrown Exception into
 * DataResult.Error instead of letting it reach the caller. Attendance lookups pass straight
 * through. The member workout lookup first builds a WorkoutParam for one swimmer and a date range,
 * asking for every matching workout in a single page.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.service.IWorkoutService
import com.elrafen.mainset.service.request.WorkoutParam
import com.elrafen.mainset.service.response.WorkoutResponse
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.PracticeAttendee

import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WorkoutRemoteDataSourceImpl @Inject constructor(
    private val workoutService: IWorkoutService
) : WorkoutRemoteDataSource {
    /**
     * Runs on the caller's coroutine context, so any thread switch is left to the service.
     */
    override suspend fun getWorkoutAttendances(id: String, isMainSetPractice: Boolean): DataResult<List<PracticeAttendee>> {
        return try{
            DataResult.Success(workoutService.getWorkoutAttendances(id, isMainSetPractice))
        }catch (e : Exception) {
            DataResult.Error(e)
        }
    }

    /**
     * Moved to Dispatchers.IO, so callers may invoke it from the main thread.
     */
    override suspend fun getMemberWorkouts(memberId: Long, dateRange: DateRange, hasCoachPermission: Boolean): DataResult<WorkoutResponse<Workout>> = withContext(Dispatchers.IO) {
        val workoutParam = WorkoutParam()
        workoutParam.offset = 0
        // Offset 0 with amount Int.MAX_VALUE asks for all matching workouts in one page.
        workoutParam.amount = Int.MAX_VALUE
        if (!hasCoachPermission) {
            // Version stays at WorkoutParam's default for coaches and is set to 2 only without
            // coach permission.
            workoutParam.version = 2
        }
        workoutParam.forReport = true
        workoutParam.startDate = dateRange.from
        val endDateCalendar = Calendar.getInstance()
        endDateCalendar.time = dateRange.to
        // Working for the endDate set at the end of selected day
        endDateCalendar.add(Calendar.SECOND, 1)
        workoutParam.endDate = endDateCalendar.time
        // The Long id is narrowed to Int, so ids above Int.MAX_VALUE keep only their low 32 bits.
        workoutParam.swimmerId = memberId.toInt()
        try {
            DataResult.Success(workoutService.browseWorkouts(workoutParam))
        } catch (e: Exception){
            DataResult.Error(e)
        }
    }
}
