/*
 * Matches swim sets and workouts whose distance, cast to int, passes the inherited isInRange test;
 * any other object is passed to IntegerRange.isMatched.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.Workout;

public class DistanceRange extends IntegerRange {

	public boolean isSwimSetMatched(SwimSet swimSet) {
		return isInRange((int)swimSet.getDistance());
	}

	public boolean isWorkoutMatched(Workout workout) {
		return isInRange((int)workout.getDistance());
	}

	@Override
	public boolean isMatched(Object object) {
		if (object instanceof SwimSet) {
			return isSwimSetMatched((SwimSet)object);
		} else if (object instanceof Workout) {
			return isWorkoutMatched((Workout)object);
		} else {
			return super.isMatched(object);
		}
	}
}
