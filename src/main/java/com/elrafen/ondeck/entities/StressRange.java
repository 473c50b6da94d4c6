/*
 * Stress filter that tests a swim set's or a workout's stress against the inherited integer range.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.Workout;

public class StressRange extends IntegerRange {
    public StressRange(){
        super();
    }

    public boolean isSwimSetMatched(SwimSet swimSet){
        return isInRange(swimSet.getStress());
    }

    public boolean isWorkoutMatched(Workout workout){
        return isInRange(workout.getStress());
    }

    /**
     * Picks the check by runtime type, and any other object falls through to the superclass rule.
     */
    @Override
    public boolean isMatched(Object object) {
        if(object instanceof SwimSet){
            return isSwimSetMatched((SwimSet) object);
        }else if(object instanceof Workout){
            return isWorkoutMatched((Workout) object);
        }
        return super.isMatched(object);
    }
}
