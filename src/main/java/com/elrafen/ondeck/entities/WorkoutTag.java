/*
 * A filter option wrapping one tag: a workout matches when its tag list contains that tag, and
 * other values fall back to the parent's matching.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.Tag;
import com.elrafen.mainset.model.Workout;

public class WorkoutTag extends FilterOption {
    private com.elrafen.mainset.model.Tag tag;

    public WorkoutTag(Tag tag) {
        this.setId(tag.getId());
        this.setName(tag.getName());
        this.tag = tag;
    }

    public boolean isWorkoutMatched(Workout workout) {
        // Uses contains, so matching depends on how the tag type defines equals.
        return workout.getTags().contains(tag);
    }

    @Override
    public boolean isMatched(Object value) {
        if (value instanceof Workout) {
            return isWorkoutMatched((Workout)value);
        }
        else {
            return super.isMatched(value);
        }
    }
}
