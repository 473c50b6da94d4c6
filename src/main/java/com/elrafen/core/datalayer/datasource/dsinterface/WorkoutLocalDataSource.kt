/*
 * Extends the workout contract with write methods, so a cache can store member workouts and
 * attendance lists that the matching getters later read back.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.service.response.WorkoutResponse
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.PracticeAttendee

interface WorkoutLocalDataSource: WorkoutDataSource {

    suspend fun cacheMemberWorkouts(memberId: Long, dateRange: DateRange, workouts: WorkoutResponse<Workout>)

    suspend fun cacheWorkoutAttendance(id: String, isMainSetPractice: Boolean, attendee: List<PracticeAttendee>)
}
