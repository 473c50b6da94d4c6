/*
 * A yes/no filter option that matches workouts by their favorite flag; a null workout matches only
 * the "No" option.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.Workout;

public class WorkoutFavorite extends YesNo {
    /**
     * Copies only the name and id from the given option.
     */
    public WorkoutFavorite(YesNo option) {
        this.setName(option.getName());
        this.setId(option.getId());
    }

    @Override
    public boolean isWorkoutMatched (Workout entity) {
        if (entity == null) {
            return "No".equalsIgnoreCase(getName());
        }

        return (entity.isFavorite() && "Yes".equalsIgnoreCase(getName()) ||
                !entity.isFavorite() && "No".equalsIgnoreCase(getName()));
    }
}
