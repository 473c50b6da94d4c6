package com.elrafen.mainset.model;

import com.elrafen.ondeck.entities.IExerciseSet;

import java.util.List;

/**
 * A workout that can be attached to a practice: an ordered list of exercise sets, also known by
 * their ids.
 */
public interface IWorkout {
    List<? extends IExerciseSet> getExerciseSet();

    void setExerciseSet(List<? extends IExerciseSet> exerciseSets);

    long[] getExerciseSetIds();

    void setExerciseSetIds(long[] exerciseSetIds);
}
