/*
 * Matches swim sets and workouts whose duration passes the inherited isInRange test; any other
 * object is handled by IntegerRange.isMatched.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.Workout;

public class DurationRange extends IntegerRange{
	public boolean isSwimSetMatched(SwimSet swimSet) {
		return isInRange(swimSet.getDuration());
	}

	public boolean isWorkoutMatched(Workout workout) {
		return isInRange(workout.getDuration());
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
