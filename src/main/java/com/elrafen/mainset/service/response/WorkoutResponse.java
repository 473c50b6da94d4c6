/*
 * Extends Response with a total yard count and a list of attendance workouts.
 */
package com.elrafen.mainset.service.response;

import com.elrafen.mainset.model.AttendanceWorkout;
import com.elrafen.mainset.model.BaseSet;

import java.util.List;

public class WorkoutResponse<T extends BaseSet> extends Response<T>
{
	private int totalYards;
	/**
	 * This class declares only a getter for this list.
	 */
	private List<AttendanceWorkout> attendanceWorkouts;

	public int getTotalYards()
	{
		return this.totalYards;
	}

	public void setTotalYards(int totalYards)
	{
		this.totalYards = totalYards;
	}

	public List<AttendanceWorkout> getAttendanceWorkouts() {
		return this.attendanceWorkouts;
	}
}
